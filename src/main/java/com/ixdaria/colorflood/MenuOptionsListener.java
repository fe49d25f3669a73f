/*
 * Plays the stroke sound on click, then starts the Options activity for a result.
 */
package com.ixdaria.colorflood;

import android.content.Intent;
import android.view.View;

class MenuOptionsListener implements View.OnClickListener
{
    final Menu menu;

    MenuOptionsListener(Menu menu)
    {
        this.menu = menu;
    }

    @Override
    public void onClick(View view)
    {
        menu.playStrokeSound();

        Intent intent_options = new Intent(menu.getApplicationContext(), Options.class);
        // Request code 0, unlike the 1 used for About, Help and Statistics.
        menu.startActivityForResult(intent_options, 0);
    }
}
