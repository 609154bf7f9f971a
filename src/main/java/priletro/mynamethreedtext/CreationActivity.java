/*
 * Shows a grid of the JPEG images saved in the app-named folder on external storage, which is the
 * same folder EditActivity's SaveImage writes into. onCreate loads an interstitial ad and a banner
 * ad from one AdRequest. findViews then builds an empty CreationAdapter. getAllCreationFiles fills
 * it once read permission is held, either at once or after onRequestPermissionsResult grants it.
 * If the interstitial has loaded, it is shown after listing and when the user leaves.
 */
package priletro.mynamethreedtext;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class CreationActivity extends Activity {
	private ImageView img_back;
	private TextView headerText;

	/**
	 * Set in findViews during onCreate, before onResume first runs and uses it.
	 */
	private String TEXT_CREATION_BASE_DIR_STRING = null;
	private GridView grid_creation;

	private ArrayList<String> creationList;
	private CreationAdapter creationAdapter;

	// Admob
	private InterstitialAd iad;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_creation);

		// admob for intersatial add
		iad = new InterstitialAd(this);
		iad.setAdUnitId(getString(R.string.admobentry));

		AdRequest adRequest = new AdRequest.Builder().build();
		iad.loadAd(adRequest);

		// admob for banner add
		AdView adView = (AdView) this.findViewById(R.id.adView);

		// Initiate a generic request to load it with an ad
		adView.loadAd(adRequest);

		img_back = (ImageView) findViewById(R.id.img_back);

		img_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				if (iad.isLoaded()) {
					iad.show();
				}
			}
		});

		findViews();
	}

	public void onBackPressed() {
		super.onBackPressed();
		if (iad.isLoaded()) {
			iad.show();
		}
	}

	private void findViews() {
		Typeface font = Typeface.createFromAsset(getAssets(),
				"RobotoRegular.ttf");

		headerText = (TextView) findViewById(R.id.headerText);
		headerText.setTypeface(font);

		// Must match the folder SaveImage builds (storage root, "/", app_name), or saved images
		// will not be listed here.
		TEXT_CREATION_BASE_DIR_STRING = Environment
				.getExternalStorageDirectory()
				+ "/"
				+ getResources().getString(R.string.app_name);
		grid_creation = (GridView) findViewById(R.id.grid_creation);

		creationList = new ArrayList<>();
		creationAdapter = new CreationAdapter(creationList, this);
		grid_creation.setAdapter(creationAdapter);

		// Below Android M the permission is granted at install, so files are listed at once. On M
		// and up the request uses code 100, which onRequestPermissionsResult matches.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (ActivityCompat.checkSelfPermission(this,
					Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(this,
						new String[] { Manifest.permission.READ_EXTERNAL_STORAGE },
						100);
			} else {
				getAllCreationFiles();
			}
		} else {
			getAllCreationFiles();
		}
	}

	private void getAllCreationFiles() {
		File file = new File(TEXT_CREATION_BASE_DIR_STRING);
		File[] list = file.listFiles();
		// listFiles returns null when the folder is missing or unreadable, so the grid simply
		// stays empty.
		if (list != null)
			for (File f : list) {
				if (f.isFile() && f.getName().endsWith(".jpg")) {
					creationList.add(f.getAbsolutePath());
				}
			}
		// Reverses the order listFiles returned. The adapter keeps its own copy, so the list must
		// be pushed through setCreationList before the grid changes.
		Collections.reverse(creationList);
		creationAdapter.setCreationList(creationList);
		if (iad.isLoaded()) {
			iad.show();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		File dir = new File(this.TEXT_CREATION_BASE_DIR_STRING);

		// Creates the folder if it is absent; an existing folder is left as it is.
		dir.mkdirs();
	}

	@SuppressLint("NewApi")
	@Override
	public void onRequestPermissionsResult(final int requestCode,
			@NonNull final String[] permissions,
			@NonNull final int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
		case 100:
			// If the permission is denied, nothing is listed and the grid stays empty.
			if (grantResults != null && grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				getAllCreationFiles();
			}
			break;
		}
	}
}
