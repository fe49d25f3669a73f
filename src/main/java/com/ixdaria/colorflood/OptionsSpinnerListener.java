/*
 * Handles Options size-list selection: plays the stroke sound if effects are on and the choice
 * changed, then records the position.
 */
package com.ixdaria.colorflood;

import android.view.View;
import android.widget.AdapterView;

class OptionsSpinnerListener implements AdapterView.OnItemSelectedListener
{
    final Options options;
    OptionsSpinnerListener(Options options) {this.options = options;}

    @Override
    public void onItemSelected(AdapterView parent, View view, int pos, long id)
    {
        //only make a noise when the selection differs from the stored one
        if ( (options.playSoundEffects) &&
             (options.sizeItemId != id) ) options.soundPool.play(options.strokeSoundId, 1.0f, 1.0f, 0, 0, 1.0f);

        // Stored as a position, while the sound check compares the row id with sizeItemId.
        options.sizeIndex = pos;
    }

    @Override
    public void onNothingSelected(AdapterView parent) {}
}
