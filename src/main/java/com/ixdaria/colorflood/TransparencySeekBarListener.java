/*
 * Updates the transparency dialog's percent label and preview while the bar moves; it does not
 * change options.transparency.
 */
package com.ixdaria.colorflood;

import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

class TransparencySeekBarListener implements OnSeekBarChangeListener {
	final Options options;
	private final TextView valueText;
	private final ColorSchemeView schemeView;

	TransparencySeekBarListener(Options options, TextView valueText,
			ColorSchemeView schemeView) {
		this.options = options;
		this.valueText = valueText;
		this.schemeView = schemeView;
	}

	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// The text rounds while the preview value truncates: progress 34 shows 74% but passes
		// (int) 13.6 + 60 = 73.
		valueText.setText(String.format("%.0f", 60 + progress * 0.4f) + "%");
		schemeView.setTransparency((int) (progress * 40 / 100f) + 60);
		schemeView.invalidate();
	}

	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	public void onStopTrackingTouch(SeekBar seekBar) {

	}
}
