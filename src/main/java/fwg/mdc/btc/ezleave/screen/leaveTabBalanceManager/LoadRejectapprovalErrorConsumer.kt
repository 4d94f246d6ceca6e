/*
 * Error path for the approve-or-reject request: it switches the progress layout back to content,
 * shows a dialog whose subtitle is the throwable's message, and logs that message.
 */
package fwg.mdc.btc.ezleave.screen.leaveTabBalanceManager

import android.util.Log
import com.gdacciaro.iOSDialog.iOSDialogBuilder
import com.vlonjatg.progressactivity.ProgressRelativeLayout
import fwg.mdc.btc.ezleave.R
import io.reactivex.functions.Consumer

internal class LoadRejectapprovalErrorConsumer(private val screen: LeaveBalanceApproveManagerScreen) :
    Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        screen.view!!.findViewById<ProgressRelativeLayout>(R.id.progressActivity).showContent()
        val builder = iOSDialogBuilder(screen.context)
        builder.setTitle("ไม่สำเร็จ")
        // t!! throws if the throwable passed in is null.
        builder.setSubtitle(t!!.message)
        builder.setBoldPositiveLabel(true)
        builder.setCancelable(false)
        builder.setPositiveListener("ยืนยัน") { dialog ->
            screen.leaveApproveManagerAdapter!!.notifyDataSetChanged()
            dialog.dismiss()
        }
        builder.build().show()
        Log.e("result getManagerApproveSearch ERROR", "" + t.message)
    }

}
