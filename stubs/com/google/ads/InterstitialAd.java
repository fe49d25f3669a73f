// Stand-in for the ad service's class, not the real one: it serves no ads and only lets the game run.
package com.google.ads;

import android.app.Activity;

/** The interstitial: never has an ad ready, so nothing is shown. */
public class InterstitialAd implements Ad {
	private AdListener listener;

	public InterstitialAd(Activity activity, String adUnitId) {
	}

	/** Loads an ad: there is none to load. */
	public void loadAd(AdRequest request) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/** Whether an ad is ready to show. */
	public boolean isReady() {
		return false;
	}

	/** Shows the ad, of which there is none. */
	public void show() {
	}
}
