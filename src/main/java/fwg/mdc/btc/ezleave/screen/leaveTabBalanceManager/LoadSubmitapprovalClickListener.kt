/*
 * On confirm, redraws the owner's adapter, clears listteamItem and calls loadApprovallistData for
 * the consumer's approver before dismissing; approver!! throws when it is null.
 */
package fwg.mdc.btc.ezleave.screen.leaveTabBalanceManager

import com.gdacciaro.iOSDialog.iOSDialog
import com.gdacciaro.iOSDialog.iOSDialogClickListener

internal class LoadSubmitapprovalClickListener(
        private val consumer: SubmitApprovalConsumer) : iOSDialogClickListener {
    override fun onClick(dialog: iOSDialog) {
        consumer.owner.leaveApproveManagerAdapter!!.notifyDataSetChanged()
        consumer.owner.listteamItem.clear()
        consumer.owner.loadApprovallistData(consumer.approver!!)
        dialog.dismiss()
    }
}
