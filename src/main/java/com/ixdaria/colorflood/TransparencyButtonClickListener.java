/*
 * Opens the Options transparency dialog when the transparency row is clicked; it holds no other
 * state.
 */
package com.ixdaria.colorflood;

import android.view.View;
import android.view.View.OnClickListener;

class TransparencyButtonClickListener implements OnClickListener {
	final Options options;

	TransparencyButtonClickListener(Options options) {
		this.options = options;
	}

	public void onClick(View v) {
		options.showTransparencyDialog();
	}
}
