/*
 * Toggles the transparency dialog between default and custom: checking the default box stores -1
 * and locks the bar, while unchecking it takes the bar's current progress as options.transparency.
 */
package com.ixdaria.colorflood;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.SeekBar;

class TransparencyCheckedChangeListener implements
		OnCheckedChangeListener {
	final Options options;
	private final SeekBar seekBar;
	private final ColorSchemeView schemeView;

	TransparencyCheckedChangeListener(Options options, SeekBar seekBar,
			ColorSchemeView schemeView) {
		this.options = options;
		this.seekBar = seekBar;
		this.schemeView = schemeView;
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (!isChecked) {
			seekBar.setEnabled(true);
			options.transparency = seekBar.getProgress();
			schemeView.setTransparency(options.transparency);
			schemeView.invalidate();

		} else {
			// setProgress runs before setTransparency(-1), so even if the bar's change listener
			// redraws the preview, the -1 is applied last.
			options.transparency = -1;
			seekBar.setProgress(options.defaultTransparency);
			seekBar.setEnabled(false);
			schemeView.setTransparency(options.transparency);
			schemeView.invalidate();
		}
	}
}
