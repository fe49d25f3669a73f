/*
 * Starts the game activity from the menu after playing the menu's click sound.
 */
package com.ixdaria.colorflood;

import android.content.Intent;
import android.util.Log;
import android.view.View;

// runs the game when the play button is clicked
class PlayButtonListener implements View.OnClickListener
{
	final Menu menu;

	PlayButtonListener(Menu menu)
	{
		this.menu = menu;
	}
	
	public void onClick(View v) 
	{
	    menu.playStrokeSound();
		Intent goingToGame = new Intent(menu.getApplicationContext(), ColorFloodGame.class);
		Log.d("DEBUG", "click play");
		// The game's result comes back to the menu's onActivityResult with request code 1.
		menu.startActivityForResult(goingToGame, 1);		
	}
}
