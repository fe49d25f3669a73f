package com.ixdaria.colorflood;

import android.content.Intent;
import android.view.View;

/**
 * The on click listener that opens the achievements activity.
 */
class OpenAchievementsListener implements View.OnClickListener {
    final Statistics statistics;

    /**
     * @param statistics
     */
    OpenAchievementsListener(Statistics statistics) {
        this.statistics = statistics;
    }

    /**
     * Opens the {@code Achievements} activity
     * @param view
     */
    public void onClick(View view) {
        // play the sound if it is enabled
        if (statistics.soundOn)
            statistics.soundPool.play(statistics.strokeSoundId, 1, 1, 0, 0, 1);
        // The intent is built from the application context. statistics must be an activity, since
        // it also starts the new one.
        Intent goingToAchievements = new Intent(statistics
                .getApplicationContext(), Achievements.class);
        statistics.startActivity(goingToAchievements);
    }
}
