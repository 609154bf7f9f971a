/*
 * Binds absolute image paths to square thumbnails in a grid. ViewHolder caches the ImageView of
 * each recycled cell. Tapping a thumbnail stores its path in EditActivity.fname and then starts
 * FrameShareActivity.
 */
package priletro.mynamethreedtext;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class CreationAdapter extends BaseAdapter {
	/**
	 * Holds its own copy of the paths, so the caller's list is not shared; setCreationList
	 * replaces the contents and refreshes the grid.
	 */
	private ArrayList<String> creationList = new ArrayList<String>();
	private Context context;

	public CreationAdapter(ArrayList<String> creationList, Context context) {
		this.creationList.addAll(creationList);
		this.context = context;
	}

	@Override
	public int getCount() {
		return creationList.size();
	}

	@Override
	public Object getItem(int position) {
		return creationList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();

		// Only new cells are inflated and sized; a reused cell gets its holder back from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(R.layout.creation_list_layout, null);

			setView(convertView, holder);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		setData(position, holder);

		return convertView;
	}

	private class ViewHolder {
		ImageView img_creation;
		View view_to_disable;
	}

	private void setView(View convertView, ViewHolder holder) {
		holder.img_creation = (ImageView) convertView.findViewById(R.id.img_creation);
		// A quarter of the screen width minus 3 pixels. For example, a 1080-pixel screen gives
		// 1080 / 4 - 3 = 267 pixels square.
		int wh = context.getResources().getDisplayMetrics().widthPixels / 4 - 3;
		holder.img_creation.getLayoutParams().width = wh;
		holder.img_creation.getLayoutParams().height = wh;
	}

	private void setData(int position, ViewHolder holder) {
		ImageLoader.getInstance().displayImage("file://" + creationList.get(position), holder.img_creation);
		holder.img_creation.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Set before the activity starts, in the same order that EditActivity.save3dText
				// uses after SaveImage sets it.
				EditActivity.fname = creationList.get(position);
				context.startActivity(new Intent(context, FrameShareActivity.class));
			}
		});
	}
	
	public void setCreationList(ArrayList<String> creationList) {
		this.creationList.clear();
		this.creationList.addAll(creationList);
		notifyDataSetChanged();
	}
}
