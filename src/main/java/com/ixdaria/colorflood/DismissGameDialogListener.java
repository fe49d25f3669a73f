package com.ixdaria.colorflood;

import android.app.Dialog;
import android.view.View;

// dismisses the dialog
class DismissGameDialogListener implements View.OnClickListener 
{
	final ColorFloodGame game;
	final private Dialog dialog;

	DismissGameDialogListener(ColorFloodGame game, Dialog dialog)
	{
		this.game = game;
		this.dialog = dialog;
	}
	
	public void onClick(View v) 
	{
		//play the sound if it is enabled
		if (game.soundEnabled) game.soundPool.play(game.strokeSoundId, 1, 1, 0, 0, 1);
		// Only closes the dialog. The game state is left as it was.
		dialog.dismiss();
	}
}
