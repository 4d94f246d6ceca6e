/*
 * Handles a Retrofit response to an approval submit by parsing its JSON "head" and "body" objects,
 * copying the error and result fields onto the owner screen, and showing an iOS-style result
 * dialog. Most dialogs reload the approval list when confirmed: they clear owner.listteamItem and
 * then call owner.loadApprovallistData with the approver. In batch mode, owner.checkList counts
 * the responses and compares the count with owner.listteamItemDataConvet.size. An HTTP failure
 * shows the status message and only dismisses the dialog.
 */
package fwg.mdc.btc.ezleave.screen.leaveTabBalanceManager

import android.util.Log

import com.gdacciaro.iOSDialog.iOSDialog
import com.gdacciaro.iOSDialog.iOSDialogBuilder
import com.gdacciaro.iOSDialog.iOSDialogClickListener
import com.google.gson.JsonObject
import com.prirazo.android.artistalbumfinder.extension.getRequestMessage
import com.vlonjatg.progressactivity.ProgressRelativeLayout

import fwg.mdc.btc.ezleave.R

import io.reactivex.functions.Consumer

import org.json.JSONObject

import retrofit2.Response

/**
 * Handles one submit response; isBatch true means one call in a batch, where only the last answer shows
 * the dialog.
 */
class SubmitApprovalConsumer(val owner: LeaveBalanceApproveManagerScreen, val isBatch: Boolean, val approver: String?) :
        Consumer<Response<JsonObject>> {

    override fun accept(result: Response<JsonObject>) {
        // The progress layout goes back to its content before any parsing, so the spinner stops
        // whatever the result; owner.view!! throws if the screen has no view.
        owner.view!!.findViewById<ProgressRelativeLayout>(R.id.progressActivity).showContent()
        Log.e("result getSubmitapproval result", "" + result.body())
        if (result.isSuccessful) {
            // The Gson body is turned into a string and parsed again with org.json, so the rest of
            // the method works on JSONObject.
            val jsonObjectDetails = JSONObject(
                    result.body().toString()
            )
            // "head" is read with getString, so a response without it throws JSONException here
            // and no dialog is shown.
            val jsonHead = JSONObject(
                    jsonObjectDetails.getString("head")
            )
            // optString gives an empty string for a missing key, so these three fields are always
            // overwritten, even with blanks.
            owner.errorflag = jsonHead.optString("errorflag")
            owner.errordesc = jsonHead.optString("errordesc")
            owner.errorcode = jsonHead.optString("errorcode")
            // A missing or null body goes to the failure dialog.
            if (jsonObjectDetails.isNull("body") == false) {
                // rescode and resdescription are read with getString, so both are required
                // whenever a non-null body is present.
                val jsonbody = JSONObject(jsonObjectDetails.getString("body"))
                owner.rescode = jsonbody.getString("rescode")
                owner.resdescription = jsonbody.getString("resdescription")
                val builder = iOSDialogBuilder(owner.context)
                if (!isBatch) {
                    // Only rescode "200" gets the success title; every other code, including an
                    // empty one, gets the failure title.
                    builder.setTitle(if (owner.rescode == "200") "สำเร็จ" else "ไม่สำเร็จ")
                    // The !! holds here because getString just set resdescription to a non-null
                    // value.
                    builder.setSubtitle(owner.context!!.getRequestMessage(owner.resdescription!!))
                    builder.setBoldPositiveLabel(true)
                    // With cancelling disabled, the user has to press the positive button, so the
                    // reload in its listener runs.
                    builder.setCancelable(false)
                    builder.setPositiveListener("ยืนยัน", object : iOSDialogClickListener {
                        override fun onClick(dialog: iOSDialog) {

                            owner.listteamItem.clear()
                            // approver!! throws if this consumer was built with a null approver.
                            owner.loadApprovallistData(approver!!)
                            dialog.dismiss()

                        }
                    })
                    builder.build().show()
                } else {
                    // Batch submit: show the result dialog only once every selected item has been answered
                    owner.checkList += 1
                    // checkList is never reset in this class, so it must be zeroed before each
                    // batch starts. Example: with 3 selected items, responses 1 and 2 only count,
                    // and response 3 makes 3 <= 3 true and shows the dialog.
                    Log.e("checkList", "${owner.checkList}")
                    // Each response overwrites the owner's rescode and resdescription, so the
                    // dialog reports only the response that completed the count.
                    if(owner.listteamItemDataConvet.size <= owner.checkList){
                        builder.setTitle(if (owner.rescode == "200") "สำเร็จ" else "ไม่สำเร็จ")
                        builder.setSubtitle(owner.context!!.getRequestMessage(owner.resdescription!!))
                        builder.setBoldPositiveLabel(true)
                        builder.setCancelable(false)
                        builder.setPositiveListener("ยืนยัน", object : iOSDialogClickListener {
                            override fun onClick(dialog: iOSDialog) {

                                // leaveApproveManagerAdapter!! throws if no adapter has been set.
                                owner.leaveApproveManagerAdapter!!.notifyDataSetChanged()
                                owner.listteamItem.clear()
                                owner.loadApprovallistData(approver!!)
                                dialog.dismiss()

                            }
                        })
                        builder.build().show()
                    }
                }

            } else {
                // Unlike the HTTP-failure branch below, confirming this dialog still reloads the
                // approval list.
                val builder = iOSDialogBuilder(owner.context)
                builder.setTitle("ไม่สำเร็จ")
                // With no body the reason is the head's errordesc, read above.
                builder.setSubtitle(owner.errordesc)
                builder.setBoldPositiveLabel(true)
                builder.setCancelable(false)
                builder.setPositiveListener("ยืนยัน", object : iOSDialogClickListener {
                    override fun onClick(dialog: iOSDialog) {

                        owner.leaveApproveManagerAdapter!!.notifyDataSetChanged()
                        owner.listteamItem.clear()
                        owner.loadApprovallistData(approver!!)
                        dialog.dismiss()

                    }
                })
                builder.build().show()
            }
        } else {
            // Non-2xx responses show the failure dialog; the list is not reloaded.
            Log.e("result loadSubmitabsence IOException", "" + result.toString())
            val builder = iOSDialogBuilder(owner.context)
            builder.setTitle("ไม่สำเร็จ")
            // The subtitle is the HTTP status message, because no JSON is parsed on this path.
            builder.setSubtitle(result.message())
            builder.setBoldPositiveLabel(true)
            builder.setCancelable(false)
            // LoadSubmitDismissListener only dismisses the dialog.
            builder.setPositiveListener("ยืนยัน", LoadSubmitDismissListener)
            builder.build().show()

        }
    }
}
