package com.google.android.gms.ads;

/**
 * Stand-in for the ads library, which is not served here and has no reachable ad service: an ad
 * request that carries nothing.
 */
public class AdRequest {
	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
