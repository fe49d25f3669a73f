/*
 * Maps the mode spinner's selection into Options.modeIndex, and plays the stroke sound for any
 * selection other than the one recorded when Options was created.
 */
package com.ixdaria.colorflood;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

class ModeItemSelectedListener implements OnItemSelectedListener {
	final Options options;

	ModeItemSelectedListener(Options options) {
		this.options = options;
	}

	public void onItemSelected(AdapterView<?> l, View v, int position,
			long id) {
		if (options.playSoundEffects) {
			// modeItemId is the item id selected at creation, so the spinner's initial selection
			// callback stays silent, as does later reselecting that same item.
			if (options.modeItemId != id)
				options.soundPool.play(options.strokeSoundId, 1, 1, 0,
						0, 1);
		}

		// spinner position -> stored mode value
		if (position == 0) {
			options.modeIndex = 3;
		} else if (position == 1) {
			options.modeIndex = 0;
		} else if (position == 2) {
			options.modeIndex = 1;
		} else {
			// Any position past 2 maps to mode 2; Options.modeToSpinnerPosition applies the
			// reverse mapping.
			options.modeIndex = 2;
		}
	}

	public void onNothingSelected(AdapterView<?> arg0) {
		
	}
}
