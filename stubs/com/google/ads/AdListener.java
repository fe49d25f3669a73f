// Stand-in for the ad service's class, not the real one: it serves no ads and only lets the game run.
package com.google.ads;

/** Listener of an ad's events. */
public interface AdListener {
	/** The ad was received. */
	void onReceiveAd(Ad ad);

	/** The ad could not be received. */
	void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error);

	/** The ad was presented. */
	void onPresentScreen(Ad ad);

	/** The ad was dismissed. */
	void onDismissScreen(Ad ad);

	/** The user left the app through the ad. */
	void onLeaveApplication(Ad ad);
}
