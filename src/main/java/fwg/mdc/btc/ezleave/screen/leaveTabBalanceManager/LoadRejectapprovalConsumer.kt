/*
 * Handles the HTTP response to a single approve-or-reject request from
 * LeaveBalanceApproveManagerScreen. It copies the head's error fields onto the screen and shows an
 * iOS-style dialog with the outcome. The body's rescode picks the dialog title, and its
 * resdescription is turned into display text through getRequestMessage. Confirming the dialog
 * redraws the adapter, empties screen.listteamItem and calls loadApprovallistData with approver,
 * so the list is fetched again. When isBatch is true, these consumers share screen.checkList as a
 * counter, and only the response that brings it up to the size of listteamItemDataConvet shows a
 * dialog.
 */
package fwg.mdc.btc.ezleave.screen.leaveTabBalanceManager

import android.util.Log
import com.gdacciaro.iOSDialog.iOSDialogBuilder
import com.google.gson.JsonObject
import com.prirazo.android.artistalbumfinder.extension.getRequestMessage
import com.vlonjatg.progressactivity.ProgressRelativeLayout
import fwg.mdc.btc.ezleave.R
import io.reactivex.functions.Consumer
import org.json.JSONObject
import retrofit2.Response

internal class LoadRejectapprovalConsumer(
        private val screen: LeaveBalanceApproveManagerScreen,
        val isBatch: Boolean,
        val approver: String?) :
        Consumer<Response<JsonObject>> {
    override fun accept(response: Response<JsonObject>) {
        // Only a successful HTTP response is parsed; any other status clears the progress layout
        // and shows the failure dialog at the bottom.
        if (response.isSuccessful) {
            screen.view!!.findViewById<ProgressRelativeLayout>(R.id.progressActivity).showContent()
            // The Gson JsonObject is turned back into text and parsed with org.json, and "head"
            // and "body" are each read as strings and parsed again as their own objects.
            val jsonObj = JSONObject(response.body().toString())
            val headObj = jsonObj.getString("head")
            val objheadJson = JSONObject(headObj)

            // These head values stay on the screen, and the missing-body branch below shows
            // errordesc as its subtitle.
            screen.errorflag = objheadJson.optString("errorflag")
            screen.errordesc = objheadJson.optString("errordesc")
            screen.errorcode = objheadJson.optString("errorcode")
            val builder = iOSDialogBuilder(screen.context)
            // A missing or null "body" goes to the failure dialog below.
            if (!jsonObj.isNull("body")) {
                val bodyObj = jsonObj.getString("body")
                val bodyobjJson = JSONObject(bodyObj)
                val rescode = bodyobjJson.getString("rescode")
                val resdescription = bodyobjJson.getString("resdescription")
                if(!isBatch)
                {
                    builder.setTitle(if (rescode == "200") "สำเร็จ" else "ไม่สำเร็จ")
                    builder.setSubtitle(screen.context!!.getRequestMessage(resdescription))
                    builder.setBoldPositiveLabel(true)
                    builder.setCancelable(false)
                    builder.setPositiveListener("ยืนยัน") { dialog ->
                        screen.leaveApproveManagerAdapter!!.notifyDataSetChanged()
                        screen.listteamItem.clear()
                        // approver!! throws if the consumer was built with a null approver, so the
                        // reload needs a non-null value.
                        screen.loadApprovallistData(approver!!)
                        dialog.dismiss()
                    }
                    builder.build().show()
                }else{
                    // Batch mode: only show the result once every selected item has been processed
                    screen.checkList = screen.checkList + 1
                    Log.e("checkList",screen.checkList.toString())
                    // Example: with three items in listteamItemDataConvet, the counter goes 1, 2,
                    // 3, and only the third response to arrive shows a dialog, titled by that
                    // response's own rescode.
                    if(screen.listteamItemDataConvet.size <= screen.checkList)
                    {
                        builder.setTitle(if (rescode == "200") "สำเร็จ" else "ไม่สำเร็จ")
                        builder.setSubtitle(screen.context!!.getRequestMessage(resdescription))
                        builder.setBoldPositiveLabel(true)
                        builder.setCancelable(false)
                        builder.setPositiveListener("ยืนยัน") { dialog ->
                            screen.leaveApproveManagerAdapter!!.notifyDataSetChanged()
                            screen.listteamItem.clear()
                            screen.loadApprovallistData(approver!!)
                            dialog.dismiss()
                        }
                        builder.build().show()
                    }
                }

            }else{
                screen.view!!.findViewById<ProgressRelativeLayout>(R.id.progressActivity).showContent()
                builder.setTitle("ไม่สำเร็จ")
                builder.setSubtitle(screen.errordesc)
                builder.setBoldPositiveLabel(true)
                builder.setCancelable(false)
                builder.setPositiveListener("ยืนยัน") { dialog ->

                    dialog.dismiss()
                }
                builder.build().show()
            }
        } else {
            // Any non-2xx status lands here, where the subtitle is the HTTP reason phrase and
            // confirming only closes the dialog without reloading the list.
            Log.e("result loadSubmitabsence IOException", response.toString())
            screen.view!!.findViewById<ProgressRelativeLayout>(R.id.progressActivity).showContent()
            val builder = iOSDialogBuilder(screen.context)
            builder.setTitle("ไม่สำเร็จ")
            builder.setSubtitle(response.message())
            builder.setBoldPositiveLabel(true)
            builder.setCancelable(false)
            builder.setPositiveListener("ยืนยัน") { dialog -> dialog.dismiss() }
            builder.build().show()
        }
    }
}
