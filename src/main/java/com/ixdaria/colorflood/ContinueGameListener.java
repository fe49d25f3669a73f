package com.ixdaria.colorflood;

import android.app.Dialog;
import android.view.View;

// continues the game and dismisses the dialog
class ContinueGameListener implements View.OnClickListener 
{
	final ColorFloodGame game;
	final private Dialog dialog;
	
	ContinueGameListener(ColorFloodGame game, Dialog dialog)
	{
		this.game = game;
		this.dialog = dialog;
	}
	
	public void onClick(View v) 
	{
		//play the sound if it is enabled
		if (game.soundEnabled) game.soundPool.play(game.strokeSoundId, 1, 1, 0, 0, 1);
		// Same effect as ResumeGameListener: state 1 is set, then the dialog closes.
		game.gameView.setGameState(1);
		dialog.dismiss();
	}
}
