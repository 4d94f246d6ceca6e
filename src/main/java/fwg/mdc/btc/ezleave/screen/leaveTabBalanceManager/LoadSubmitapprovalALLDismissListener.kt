/*
 * Stateless dialog listener that only dismisses the clicked dialog, so one shared instance can
 * serve every dialog.
 */
package fwg.mdc.btc.ezleave.screen.leaveTabBalanceManager

import com.gdacciaro.iOSDialog.iOSDialog
import com.gdacciaro.iOSDialog.iOSDialogClickListener

internal object LoadSubmitapprovalALLDismissListener : iOSDialogClickListener {
    override fun onClick(dialog: iOSDialog) {
        dialog.dismiss()
    }
}
