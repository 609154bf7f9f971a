/*
 * Shows the image saved at the path in EditActivity.fname and lets the user share it through a
 * chooser or delete it. Delete, the header back button and the system back key each start
 * MainActivity. An interstitial ad loaded in onCreate is shown after that navigation, but only if
 * it has finished loading by then. The path is read from EditActivity's static field on each use,
 * so it must be set before this screen opens.
 */
package priletro.mynamethreedtext;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

public class FrameShareActivity extends Activity {
	private TextView headerText;
	private ImageView img_framed_image,btn_share,btn_delete,img_back;
	private InterstitialAd iad;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_frame_share);
		// One AdRequest is built and reused for both the interstitial and the banner at the
		// bottom.
		iad = new InterstitialAd(this);
		iad.setAdUnitId(getString(R.string.admobentry));
		final AdRequest adRequest = new AdRequest.Builder().build();
		iad.loadAd(adRequest);
		AdView adView = (AdView) findViewById(R.id.adView);
		adView.loadAd(adRequest);
		
		findViews();
	}

	

	private void findViews() {
		Typeface	font = Typeface.createFromAsset(getAssets(), "RobotoRegular.ttf");
		
		headerText=(TextView)findViewById(R.id.headerText);
		headerText.setTypeface(font);
		
		img_framed_image=(ImageView)findViewById(R.id.img_framed_image);
		ImageLoader.getInstance().displayImage("file://"+EditActivity.fname, img_framed_image);
		
		btn_share=(ImageView)findViewById(R.id.btn_share);
		btn_share.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("image/*");
				// The receiving app gets the same file URI that the preview uses.
				shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://"+EditActivity.fname));
				startActivity(Intent.createChooser(shareIntent, "Share Image Via"));
				
			}
		});
		
		btn_delete=(ImageView)findViewById(R.id.btn_delete);
		btn_delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new File(EditActivity.fname).delete();
				Intent intent=new Intent(FrameShareActivity.this, MainActivity.class);
				startActivity(intent);
			// If the ad is still loading, nothing is shown and the user simply lands on
			// MainActivity.
			if(iad.isLoaded()){
            		iad.show();
            	}

			}
		});
		
		img_back=(ImageView)findViewById(R.id.img_back);
		img_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(FrameShareActivity.this, MainActivity.class);
				startActivity(intent);
			if(iad.isLoaded()){
            		iad.show();
            	}
			}
		});
	}

	@Override
	public void onBackPressed() {
		// super is not called, so back does not finish this screen; it opens MainActivity instead.
		Intent in=new Intent(this,MainActivity.class);
		startActivity(in);
		if(iad.isLoaded()){
    		iad.show();
    	}
	}

}
