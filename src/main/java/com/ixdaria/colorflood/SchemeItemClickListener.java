/*
 * Handles a pick in the scheme grid dialog: the grid position becomes schemeIndex, the summary
 * image shows that scheme, defaultTransparency is recomputed and the dialog closes.
 */
package com.ixdaria.colorflood;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class SchemeItemClickListener implements OnItemClickListener {
	final Options options;
	private final ColorImageAdapter adapter;
	private final Dialog dialog;

	public SchemeItemClickListener(Options options,
			ColorImageAdapter adapter, Dialog dialog) {
		this.options = options;
		this.adapter = adapter;
		this.dialog = dialog;
	}

	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		options.schemeIndex = position;
		options.colorSchemeImage.setImageResource(adapter
				.getImageResource(position));
		// Same formula as in Options.onCreate, so the default box of the transparency dialog
		// follows the new scheme.
		options.defaultTransparency = ((ColorPalette.colorValues[options.schemeIndex] >>> 24) * 100) / 255;
		dialog.dismiss();
	}
}
