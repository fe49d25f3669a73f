package com.ixdaria.colorflood;

import android.content.Intent;
import android.view.View;

/**
 * Shares a short text with the game's store link through the chooser.
 */
class ShareClickListener implements View.OnClickListener
{
	final About about;
	
	ShareClickListener(About about) 
	{
		this.about = about;
	}
	
	public void onClick(View v) 
	{
		// play the sound if it is enabled
		if (about.soundEnabled) about.soundPool.play(about.soundId, 1, 1, 0, 0, 1);
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, about.getString(R.string.share_text) + " https://play.google.com/store/apps/details?id=com.ixdaria.colorflood");
		about.startActivity(Intent.createChooser(intent, about.getString(R.string.share)));
	}
}
