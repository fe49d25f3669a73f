/*
 * Switches sound off; the stroke sound plays only when effects are enabled and sound was on, so
 * clicking an already selected Off stays silent.
 */
package com.ixdaria.colorflood;

import android.view.View;
import android.view.View.OnClickListener;

class SoundOffClickListener implements OnClickListener {
	final Options options;

	SoundOffClickListener(Options options) {
		this.options = options;
	}

	public void onClick(View v) {
		if (options.playSoundEffects && options.soundOn) {
			options.soundPool.play(options.strokeSoundId, 1, 1, 0, 0, 1);
		}
		options.soundOn = false;
	}
}
