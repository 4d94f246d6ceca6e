// Stand-in for the iOSDialog library, written for this app: a click on one of the dialog's buttons.
package com.gdacciaro.iOSDialog;

public interface iOSDialogClickListener {
    void onClick(iOSDialog dialog);
}
