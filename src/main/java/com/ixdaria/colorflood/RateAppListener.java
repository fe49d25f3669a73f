package com.ixdaria.colorflood;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Sends the user to Google Play Store to rate the app.
 */
class RateAppListener implements View.OnClickListener
{
	/** The review form of this app's store listing. */
	static final String REVIEW_URL = "https://play.google.com/store/apps/details?id=com.ixdaria.colorflood&feature=search_result&write_review=true";

	final About about;
	
	// the on click listener for the rate button.
	RateAppListener(About about) 
	{
		this.about = about;
	}
	
	public void onClick(View v) 
	{
		// play the sound if it is enabled
		if (about.soundEnabled) about.soundPool.play(about.soundId, 1, 1, 0, 0, 1);
		// link to the market
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(REVIEW_URL));
		// The store link asks for the review form of this package's listing. Any app that handles
		// ACTION_VIEW for it may open it.
		about.startActivity(intent);
	}
}
