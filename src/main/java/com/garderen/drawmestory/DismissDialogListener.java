/*
 * Click listener that only dismisses the dialog it was given; popMensaje attaches it to the accept
 * button of a message dialog.
 */
package com.garderen.drawmestory;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final DrawActivity activity;
    final Dialog dialog;

    DismissDialogListener(DrawActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
