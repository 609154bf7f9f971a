package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ads library's interstitial: no ad service is reachable, so an ad never loads
 * and show has nothing to show.
 */
public class InterstitialAd {
	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest adRequest) {
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
