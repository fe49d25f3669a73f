/*
 * Closes the dialog it was built with when clicked; unlike the game dialog listeners, it plays no
 * sound.
 */
package com.ixdaria.colorflood;

import android.app.Dialog;
import android.view.View;

// closes the statistics dialog
class DismissStatisticsListener implements View.OnClickListener
{
	final Statistics statistics;
	final private Dialog dialog;

	DismissStatisticsListener(Statistics statistics, Dialog dialog) 
	{
		this.statistics = statistics;
		this.dialog = dialog;
	}
	
	public void onClick(View v) 
	{
		dialog.dismiss();
	}
}
