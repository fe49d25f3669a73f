package com.ixdaria.colorflood;

import android.app.Dialog;
import android.view.View;

/**
 * The on click listener that discards the values chosen in the transparency dialog.
 */
class RevertTransparencyListener implements View.OnClickListener {
	final private Dialog dialog;
	final Options options;

    /**
     * @param options
     * @param dialog
     */
	RevertTransparencyListener(Options options, Dialog dialog) {
		this.options = options;
		this.dialog = dialog;
	}

	/**
	 * Reverts the transparency back to the last saved value
	 * @param v
	 */
	public void onClick(View v) {
		// play the sound if it is enabled
		if (options.soundOn) 
	    	options.soundPool.play(options.strokeSoundId, 1, 1, 0, 0, 1);
		// Drops any change not applied by restoring the last saved value. The value text is not
		// touched here.
		options.transparency = options.savedTransparency;
		dialog.dismiss();
	}
}
