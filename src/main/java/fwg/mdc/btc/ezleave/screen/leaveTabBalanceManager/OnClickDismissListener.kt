/*
 * Singleton click listener whose only effect is to close the dialog it receives.
 */
package fwg.mdc.btc.ezleave.screen.leaveTabBalanceManager

import com.gdacciaro.iOSDialog.iOSDialog
import com.gdacciaro.iOSDialog.iOSDialogClickListener

object OnClickDismissListener : iOSDialogClickListener {
    override fun onClick(dialog: iOSDialog) {
        dialog.dismiss()
    }
}
