/*
 * Confirms the statistics reset: on click it clears them, then refreshes their display text, then
 * dismisses the dialog.
 */
package com.ixdaria.colorflood;

import android.app.Dialog;
import android.view.View;

// the on click listener that resets the statistics
class ResetStatisticsListener implements View.OnClickListener
{
	final Statistics statistics;
	final private Dialog dialog;

	ResetStatisticsListener(Statistics statistics, Dialog dialog) 
	{
		this.statistics = statistics;
		this.dialog = dialog;
	}
	
	public void onClick(View v) 
	{
		statistics.resetStats();
		// Refreshing after resetStats makes the text show the cleared values.
		statistics.updateStatsText();
		dialog.dismiss();
	}
}
