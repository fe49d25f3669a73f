package com.ixdaria.colorflood;

import android.app.Dialog;
import android.view.View;

// resumes the game and dismisses the dialog
class ResumeGameListener implements View.OnClickListener 
{
	final ColorFloodGame game;
	final private Dialog dialog;
	
	ResumeGameListener(ColorFloodGame game, Dialog dialog)
	{
		this.game = game;
		this.dialog = dialog;
	}
	
	public void onClick(View v) 
	{
		// play the sound if it is enabled
		if (game.soundEnabled) game.soundPool.play(game.strokeSoundId, 1, 1, 0, 0, 1);
		// State 1 is set before the dialog closes, so the board accepts touches again.
		game.gameView.setGameState(1);
		dialog.dismiss();
	}
}
