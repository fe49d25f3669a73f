package com.ixdaria.colorflood;

import android.app.Dialog;
import android.view.View;

// dismisses the dialog, ends the current game and starts a new game
class ConfirmNewGameListener implements View.OnClickListener 
{
	final ColorFloodGame game;
	final private Dialog dialog;

	ConfirmNewGameListener(ColorFloodGame game, Dialog dialog)
	{
		this.game = game;
		this.dialog = dialog;
	}
	
	public void onClick(View v) 
	{
		//play the sound if it is enabled
		if (game.soundEnabled) game.soundPool.play(game.strokeSoundId, 1, 1, 0, 0, 1);
		
		// Unlike ConfirmRestartListener, this closes the dialog before setting state 3 and
		// starting the new game.
		dialog.dismiss();
		// change the game state
		game.gameView.setGameState(3);
		game.startNewGame();
	}
}
