/*
 * RecyclerView adapter over an array of texture asset paths. Each row loads its asset, crops a
 * square from it and shows it as a rounded thumbnail. Tapping a row loads the asset again, crops
 * 300 by 200 and sets the result as the background of EditActivity.txt_name. Both paths write the
 * shared static EditActivity.round, so its value is whichever load finished last. Row size and
 * thumbnail crop both come from screen width / 6 + 20, which keeps them matched.
 */
package priletro.mynamethreedtext;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.NonViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class TextureAdapter extends RecyclerView.Adapter<TextureAdapter.ViewHolder> {

    /**
     * Used for the inflater and for the resources and display metrics that set every size.
     */
    private Context context;
    private int pos;

    private String[] images;
    public TextureAdapter(String[] images, Context context) {
        this.images = images;
        this.context = context;
    }

    @Override
    public TextureAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching it gives the row layout params, which the
        // ViewHolder then resizes. RecyclerView does the attaching itself.
        final View view = LayoutInflater.from(context).inflate(R.layout.texture_layout, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Only the last row hides view_to_disable; with 5 images that is position 4. The else
        // branch is needed because a recycled holder keeps whatever visibility it had before.
        if(position == (images.length -1)){
            holder.view_to_disable.setVisibility(View.GONE);
        }
        else{
            holder.view_to_disable.setVisibility(View.VISIBLE);
        }

        // A target of its own (size 0 means the loader's maximum, as loadImage uses), so this load
        // is not cancelled by another load of the same URI, such as EditActivity's first background.
        ImageLoader.getInstance().displayImage("assets://"+images[position], new NonViewAware(new ImageSize(0, 0), ViewScaleType.CROP), new ImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    }

                    @SuppressLint("NewApi")
					@Override
                    public void onLoadingComplete(String imageUri, View view,
                                                  Bitmap loadedImage) {

                        // Crops a square from the top left of a mutable copy. On a 1080-pixel-wide
                        // screen that is 200 by 200, so the asset must be at least that large or
                        // createBitmap throws. EditActivity.round is reassigned on every completed
                        // load; only a row still bound to this position shows it.
                        EditActivity.round = RoundedBitmapDrawableFactory.create(context.getResources(), Bitmap.createBitmap(loadedImage.copy(Bitmap.Config.ARGB_8888, true), 0, 0,
                                context.getResources().getDisplayMetrics().widthPixels/6+20,
                                context.getResources().getDisplayMetrics().widthPixels/6+20));

                        EditActivity.round.setCornerRadius(5f);

						if (holder.getAdapterPosition() == position)
							holder.img_texture.setImageDrawable(EditActivity.round);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });

        holder.img_texture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The position captured at bind time picks the asset. loadImage uses no view, so
                // the full decoded bitmap reaches the listener.
                ImageLoader.getInstance().loadImage("assets://" + images[position], new ImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    }

                    @SuppressLint("NewApi")
					@Override
                    public void onLoadingComplete(String imageUri, View view,
                                                  Bitmap loadedImage) {

                        // The top-left 300 by 200 region is kept, so the asset must be at least
                        // 300 wide and 200 tall or createBitmap throws.
                        EditActivity.round = RoundedBitmapDrawableFactory.create(context.getResources(), Bitmap.createBitmap(loadedImage.copy(Bitmap.Config.ARGB_8888, true), 0, 0,
                                300,
                                200));

                        EditActivity.round.setCornerRadius(15f);

                            // setBackground exists from API 16 onward; older devices use
                            // setBackgroundDrawable. EditActivity.txt_name is static and must be
                            // non-null when a row is tapped.
                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                                EditActivity.txt_name.setBackground(EditActivity.round);
                            } else{
                                EditActivity.txt_name.setBackgroundDrawable(EditActivity.round);
                            }
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });

            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty array gives an empty list, and onBindViewHolder is then never called.
        return images.length;
    }

    public int getPosition(){
        return pos;
    }

    /**
     * Sizes each row from the screen width using integer division. On a 1080-pixel-wide screen,
     * 1080 / 6 = 180, so the row and image are 200 wide and the image is 170 tall.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img_texture;
        View view_to_disable;

        public ViewHolder(View view) {
            super(view);
            img_texture = (ImageView) view.findViewById(R.id.img_texture);
            view.getLayoutParams().width = context.getResources().getDisplayMetrics().widthPixels/6+20;
            img_texture.getLayoutParams().width = context.getResources().getDisplayMetrics().widthPixels/6+20;
            img_texture.getLayoutParams().height = context.getResources().getDisplayMetrics().widthPixels/6-10;
            view_to_disable = view.findViewById(R.id.view_to_disable);
        }
    }

}
