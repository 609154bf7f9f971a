/*
 * Feeds font asset paths to a horizontal RecyclerView in which each item previews its own font.
 * Tapping an item applies that font to EditActivity.txt_name and records its position.
 * EditActivity reads the position back through getPosition whenever it rebuilds the typeface.
 */
package priletro.mynamethreedtext;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class FontsAdapter extends RecyclerView.Adapter<FontsAdapter.ViewHolder> {

	private String[] fonts;
	private Context context;
	/**
	 * Last tapped position. It is 0 before any tap, which matches the first font EditActivity
	 * applies.
	 */
	private int pos;

	public FontsAdapter(String[] fonts, Context context) {
		this.fonts = fonts;
		this.context = context;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.font_layout, parent, false);
		ViewHolder holder = new ViewHolder(view);
		return holder;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		// Loads the Typeface from assets on every bind, including when an item scrolls back into
		// view.
		holder.txt_font_sample.setTypeface(Typeface.createFromAsset(context.getAssets(), fonts[position]));
		holder.txt_font_sample.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EditActivity.txt_name.setTypeface(Typeface.createFromAsset(context.getAssets(), fonts[position]));
				Log.d("fontsName", fonts[position]);
				pos = position;
			}
		});
	}

	@Override
	public int getItemCount() {
		return fonts.length;
	}

	class ViewHolder extends RecyclerView.ViewHolder {
		public ViewHolder(View view) {
			super(view);
			txt_font_sample = (TextView) view.findViewById(R.id.txt_font_sample);
			// Each item takes a third of the screen width; for example, a 1080-pixel screen gives
			// 360 pixels.
			view.getLayoutParams().width = context.getResources().getDisplayMetrics().widthPixels / 3;
		}

		TextView txt_font_sample;
		View view_to_disable;
	}

	public int getPosition() {
		return pos;
	}
}
