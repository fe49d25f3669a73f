/*
 * Handles a menu button click by playing the stroke sound and starting the About activity for a
 * result with request code 1.
 */
package com.ixdaria.colorflood;

import android.content.Intent;
import android.view.View;

class MenuAboutListener implements View.OnClickListener
{
    final Menu menu;

    MenuAboutListener(Menu menu)
    {
        this.menu = menu;
    }

    @Override
    public void onClick(View view)
    {
        //make a noise
        menu.playStrokeSound();

        //bring up the about window
        Intent intent_about = new Intent(menu.getApplicationContext(), About.class);
        // Passes the menu's sound setting under the "sound" key.
        intent_about.putExtra("sound", menu.soundEnabled);

        menu.startActivityForResult(intent_about, 1);
    }
}
