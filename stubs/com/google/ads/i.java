// Stand-in for the ad service's class, not the real one: it serves no ads and only lets the game run.
package com.google.ads;

import android.app.Activity;

/** The interstitial: never has an ad ready, so nothing is shown. */
public class i implements a_2 {
	private c_2 listener;

	public i(Activity activity, String adUnitId) {
	}

	/** Loads an ad: there is none to load. */
	public void a(d_2 request) {
	}

	public void a(c_2 listener) {
		this.listener = listener;
	}

	/** Whether an ad is ready to show. */
	public boolean a() {
		return false;
	}

	/** Shows the ad, of which there is none. */
	public void b() {
	}
}
