package com.ixdaria.colorflood;

import android.view.View;

/**
 * The onClickListener that shows the reset dialog.
 */
class StatisticsButtonListener implements View.OnClickListener {
    final Statistics statistics;

    StatisticsButtonListener(Statistics statistics) {
        this.statistics = statistics;
    }

    public void onClick(View view) {
        // play the sound if it is enabled
        if (statistics.soundOn)
            statistics.soundPool.play(statistics.strokeSoundId, 1, 1, 0, 0, 1);
        // This only shows the dialog. Resetting happens in ResetStatisticsListener when the user
        // confirms.
        statistics.showResetDialog();
    }
}
