package com.ixdaria.colorflood;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Sends the user from the result dialog to Google Play Store to rate the app.
 */
class RateAppDialogListener implements View.OnClickListener
{
	final ColorFloodGame game;
	final private Dialog dialog;
	
	RateAppDialogListener(ColorFloodGame game, Dialog dialog)
	{
		this.game = game;
		this.dialog = dialog;
	}
	
	public void onClick(View v) 
	{
		// play the sound if it is enabled
		if (game.soundEnabled) game.soundPool.play(game.strokeSoundId, 1, 1, 0, 0, 1);
		dialog.dismiss();
		// link to the market
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(RateAppListener.REVIEW_URL));
		game.startActivity(intent);
	}
}
