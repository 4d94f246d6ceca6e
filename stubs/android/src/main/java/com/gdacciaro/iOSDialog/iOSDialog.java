// Stand-in for the iOSDialog library, written for this app: a built dialog, shown and dismissed.
package com.gdacciaro.iOSDialog;

import android.app.Dialog;

public class iOSDialog {
    private final Dialog dialog;

    iOSDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
