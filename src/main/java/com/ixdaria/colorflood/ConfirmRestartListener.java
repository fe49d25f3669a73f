package com.ixdaria.colorflood;

import android.app.Dialog;
import android.view.View;

// ends the current game, dismisses the dialog and starts a new game
class ConfirmRestartListener implements View.OnClickListener 
{
	final ColorFloodGame game;
	final private Dialog dialog;
	
	ConfirmRestartListener(ColorFloodGame game, Dialog dialog)
	{
		this.game = game;
		this.dialog = dialog;
	}
	
	public void onClick(View v) 
	{
		// play the sound if it is enabled
		if (game.soundEnabled) game.soundPool.play(game.strokeSoundId, 1, 1, 0, 0, 1);
		// State 3 is set before startNewGame; in that state GameActionListener also starts a game
		// without asking.
		game.gameView.setGameState(3);
		dialog.dismiss();
		game.startNewGame();
	}
}
