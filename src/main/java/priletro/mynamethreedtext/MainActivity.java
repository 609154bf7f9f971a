/*
 * Home screen with two tappable rows, one opening EditActivity and the other opening
 * CreationActivity. Both rows share one click handler that tells them apart by view id. An
 * interstitial loaded in onCreate is shown after either launch if it is ready. Back sends the user
 * to the launcher home screen instead of closing the app's screens.
 */
package priletro.mynamethreedtext;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends Activity implements View.OnClickListener {
	private LinearLayout linear_start,linear_creation;
	private TextView txt_start,txt_creation;
	private InterstitialAd iad;

	@Override
	public void onBackPressed() {
			// ACTION_MAIN with CATEGORY_HOME brings up the device home screen. Since super is not
			// called, this activity stays in its task underneath.
			Intent startMain = new Intent(Intent.ACTION_MAIN);
			startMain.addCategory(Intent.CATEGORY_HOME);
			startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(startMain);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		iad = new InterstitialAd(this);
		iad.setAdUnitId(getString(R.string.admobentry));
		final AdRequest adRequest = new AdRequest.Builder().build();
		iad.loadAd(adRequest);
		AdView adView = (AdView) findViewById(R.id.adView);
		adView.loadAd(adRequest);
		setViews();
	}

	private void setViews() {
		// The font file must exist in assets, or createFromAsset throws.
		Typeface	font = Typeface.createFromAsset(getAssets(), "Roboto-Medium.ttf");

		linear_start=(LinearLayout)findViewById(R.id.linear_start);
		linear_creation=(LinearLayout)findViewById(R.id.linear_creation);
		linear_start.setOnClickListener(this);
		linear_creation.setOnClickListener(this);

		txt_start=(TextView)findViewById(R.id.txt_start);
		txt_start.setTypeface(font);

		txt_creation=(TextView)findViewById(R.id.txt_creation);
		txt_creation.setTypeface(font);

	}


	@Override
	public void onClick(View v) {
		// Ids other than the two rows fall through to default and do nothing.
		switch (v.getId()) {
		case R.id.linear_start:
			Intent intent1=new Intent(this, EditActivity.class);
			startActivity(intent1);
			if(iad.isLoaded()){
				iad.show();
			}

			break;

		case R.id.linear_creation:

			Intent intent2=new Intent(this, CreationActivity.class);
			startActivity(intent2);
			if(iad.isLoaded()){
				iad.show();
			}

			break;
		default:
			break;
		}

	}




}
