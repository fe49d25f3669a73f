package com.ixdaria.colorflood;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

// this on click listener opens achievements from a game dialog
class OpenAchievementsDialogListener implements View.OnClickListener
{
	final ColorFloodGame game;
	final private Dialog dialog;
	
	OpenAchievementsDialogListener(ColorFloodGame game, Dialog dialog) 
	{
		this.game = game;
		this.dialog = dialog;
	}
	
	public void onClick(View v) 
	{
		// play the sound if it is enabled
		if (game.soundEnabled) game.soundPool.play(game.strokeSoundId, 1, 1, 0, 0, 1);
		// The dialog closes before achievements start. The game activity is not finished, so Back
		// returns to it.
		dialog.dismiss();
		Intent goingToAchievements = new Intent(game.getApplicationContext(), Achievements.class);
		game.startActivity(goingToAchievements);
	}
}
