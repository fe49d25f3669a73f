/*
 * Plays the stroke sound on a menu button click, then starts the Statistics activity for a result
 * with request code 1.
 */
package com.ixdaria.colorflood;

import android.content.Intent;
import android.view.View;

class MenuStatisticsListener implements View.OnClickListener
{
    final Menu menu;

    MenuStatisticsListener(Menu menu)
    {

        this.menu = menu;
    }

    @Override
    public void onClick(View view)
    {
        menu.playStrokeSound();

        //bring up the statistics window
        Intent intent_stats = new Intent(menu.getApplicationContext(), Statistics.class);
        // Sends the menu's sound setting under the "sound" key.
        intent_stats.putExtra("sound", menu.soundEnabled);

        menu.startActivityForResult(intent_stats, 1);
    }
}
