package com.ixdaria.colorflood;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

// listener for touch events on the game board
class GameTouchListener implements View.OnTouchListener 
{
	final ColorFloodGame game;
	
	GameTouchListener(ColorFloodGame game)
	{
		this.game = game;
	}
	
	public boolean onTouch(View v, MotionEvent event) 
	{
		// accept touches if the game is still on
		if (game.gameView.getGameState() != 3 && 
			game.gameView.getGameState() != 4)
		{
			Log.d("ColorFlood", "on touch");
			// Only the down action is handled, so one tap makes one move.
			if (event.getAction() == MotionEvent.ACTION_DOWN) 
			{
				// get the coordinates
				int x = (int) event.getX();
				int y = (int) event.getY();
				Log.d("ColorFlood", "on touch action down");
				// depending on the game mode
				if (game.mode == 0 || game.mode == 3) 
				{
					game.onBoardTouch(x, y);
				}
				else if (game.mode == 1)
				{
					game.onPlayerTouch(x, y);
				}
				else 
				{
					game.onTwoPlayerTouch(x, y);
				}
			}
		}
		// signal the event has been consumed
		return true;
	}
}
