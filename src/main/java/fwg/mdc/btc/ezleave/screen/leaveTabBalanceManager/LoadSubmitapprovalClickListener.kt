package fwg.mdc.btc.ezleave.screen.leaveTabBalanceManager

import com.gdacciaro.iOSDialog.iOSDialog
import com.gdacciaro.iOSDialog.iOSDialogClickListener

/**
 * Reuses the consumer's screen and approver so confirming refreshes the same approver's list;
 * approver must be non-null.
 */
internal class LoadSubmitapprovalClickListener(
        private val consumer: LoadSubmitapprovalConsumer) : iOSDialogClickListener {
    override fun onClick(dialog: iOSDialog) {
        consumer.screen.leaveApproveManagerAdapter!!.notifyDataSetChanged()
        consumer.screen.listteamItem.clear()
        consumer.screen.loadApprovallistData(consumer.approver!!)
        dialog.dismiss()
    }
}
