package com.ixdaria.colorflood;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;

/**
 * The on click listener that applies the values chosen in the transparency dialog.
 */
class ApplyTransparencyListener implements View.OnClickListener {
	final private Dialog dialog;
	final Options options;
	private final SeekBar seekBar;
	private final CheckBox checkBox;

    /**
     * @param options
     * @param checkBox
     * @param seekBar
     * @param dialog
     */
	ApplyTransparencyListener(Options options, CheckBox checkBox,
			SeekBar seekBar, Dialog dialog) {
		this.options = options;
		this.checkBox = checkBox;
		this.seekBar = seekBar;
		this.dialog = dialog;
	}

	/**
	 * Saves the currently set values for transparency.
	 * @param v
	 */
	public void onClick(View v) {
		// play the sound if it is enabled
		if (options.soundOn) 
	    	options.soundPool.play(options.strokeSoundId, 1, 1, 0, 0, 1);
		// A checked box means the default: transparency becomes -1 and the seek bar value is
		// ignored.
		if (checkBox.isChecked()) {
			options.transparency = -1;
			options.transparencyValueText.setText(options.getString(R.string.default_str));
		} else {
			// The value shown is 0.4 * progress + 60 percent, so progress 50 shows 80%.
			options.transparency = seekBar.getProgress();	
			// add the 60% come from the minimum level(60%) we set up
			options.transparencyValueText.setText(
					String.format("%.0f", (0.4f * options.transparency + 60)) + "%");
		}
		// RevertTransparencyListener restores this saved copy when the dialog is cancelled.
		options.savedTransparency = options.transparency;
		dialog.dismiss();
	}
}
