package com.ixdaria.colorflood;

import android.view.View;

// listener for the new game button
class GameActionListener implements View.OnClickListener 
{
	final ColorFloodGame game;
	
	GameActionListener(ColorFloodGame game)
	{
		this.game = game;
	}
	
	public void onClick(View v) 
	{
		// play the sound if it is enabled
		if (game.soundEnabled) game.soundPool.play(game.strokeSoundId, 1, 1, 0, 0, 1);
		// In states 3 and 4 a new game starts at once. In any other state the user is asked first.
		if (game.gameView.getGameState() != 3 && 
			game.gameView.getGameState() != 4)
		{
			// ask before starting a new game
			game.showNewGameDialog();
		}
		else 
		{
			// start a new game
			game.startNewGame();
		}
	}
}
