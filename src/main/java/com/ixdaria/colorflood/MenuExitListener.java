package com.ixdaria.colorflood;

import android.app.Dialog;
import android.view.View;

class MenuExitListener implements View.OnClickListener
{
    final Menu menu;
    private final Dialog dialog;

    MenuExitListener(Menu menu, Dialog dialog)
    {
        this.menu   = menu;
        this.dialog = dialog;
    }

    /**
     * The dialog is dismissed before the menu finishes, so no dialog window outlives its activity.
     */
    @Override
    public void onClick(View view)
    {
        //make a noise
        menu.playStrokeSound();
        //close the dialog box
        dialog.dismiss();
        //close the menu activity
        menu.finish();
    }
}
