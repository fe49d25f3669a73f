package com.ixdaria.colorflood;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the store's listing of the maker's other apps.
 */
class MoreAppsClickListener implements View.OnClickListener
{
	final About about;
	
	MoreAppsClickListener(About about) 
	{
		this.about = about;
	}
	
	public void onClick(View v) 
	{
		// play the sound if it is enabled
		if (about.soundEnabled) about.soundPool.play(about.soundId, 1, 1, 0, 0, 1);
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=pub:ixdaria&c=apps"));
		about.startActivity(intent);
	}
}
