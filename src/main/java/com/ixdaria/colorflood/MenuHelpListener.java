/*
 * Handles a menu button click by playing the stroke sound, then starting the Help activity for a
 * result with request code 1.
 */
package com.ixdaria.colorflood;

import android.content.Intent;
import android.view.View;

class MenuHelpListener implements View.OnClickListener
{
    final Menu menu;

    MenuHelpListener(Menu menu) {this.menu = menu;}

    @Override
    public void onClick(View view)
    {
        //make a noise
        menu.playStrokeSound();

        Intent intent_help = new Intent(menu.getApplicationContext(), Help.class);
        // Forwards the sound setting.
        intent_help.putExtra("sound", menu.soundEnabled);

        menu.startActivityForResult(intent_help, 1);
    }
}
