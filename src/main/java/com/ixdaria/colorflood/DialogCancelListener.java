package com.ixdaria.colorflood;

import android.app.Dialog;
import android.view.View;

class DialogCancelListener implements View.OnClickListener
{
    final Menu menu;
    private final Dialog dialog;

    DialogCancelListener(Menu menu, Dialog dialog)
    {
        this.menu   = menu;
        this.dialog = dialog;
    }

    /**
     * Only closes the dialog. Unlike the exit listener, the menu activity keeps running.
     */
    @Override
    public void onClick(View view)
    {
        //make a noise
        menu.playStrokeSound();

        //close the dialog, send a dismiss notice
        dialog.dismiss();
    }
}
