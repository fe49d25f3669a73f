/*
 * Opens the Options scheme picker dialog when the scheme row is clicked.
 */
package com.ixdaria.colorflood;

import android.view.View;
import android.view.View.OnClickListener;

class SchemeButtonClickListener implements OnClickListener {
	final Options options;

	SchemeButtonClickListener(Options options) {
		this.options = options;
	}

	public void onClick(View v) {
		options.showSchemeDialog();
	}
}
