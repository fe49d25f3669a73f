/*
 * Handles the borders "No" radio: plays the stroke sound when sound effects are on, then sets
 * bordersOn false on the shared Options activity.
 */
package com.ixdaria.colorflood;

import android.view.View;
import android.view.View.OnClickListener;

class BordersNoClickListener implements OnClickListener {
	final Options options;

	BordersNoClickListener(Options options) {
		this.options = options;
	}

	public void onClick(View v) {
		if (options.playSoundEffects) {
			options.soundPool.play(options.strokeSoundId, 1, 1, 0, 0, 1);
		}
		options.bordersOn = false;
	}
}
