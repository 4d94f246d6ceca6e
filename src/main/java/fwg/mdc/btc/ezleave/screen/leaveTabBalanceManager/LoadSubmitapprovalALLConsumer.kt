/*
 * Handles the response to a bulk approval submission, whose body is a JSON array with one result
 * object per submitted entry. The head's error fields are copied onto the screen. The loop folds
 * each entry's rescode into screen.rescode, so that a single refusal marks the whole batch as
 * failed. On success the list is fetched again for userid at once and btn_submit is hidden. On
 * failure a dialog built from the head's errordesc does the same once confirmed. A non-success
 * HTTP status only shows a dialog and leaves the list as it was.
 */
package fwg.mdc.btc.ezleave.screen.leaveTabBalanceManager

import android.util.Log
import android.view.View
import com.gdacciaro.iOSDialog.iOSDialogBuilder
import com.google.gson.JsonObject
import com.marozzi.roundbutton.RoundButton
import com.prirazo.android.artistalbumfinder.extension.getLanguage
import com.prirazo.android.artistalbumfinder.extension.getRequestMessage
import com.vlonjatg.progressactivity.ProgressRelativeLayout
import fwg.mdc.btc.ezleave.R
import io.reactivex.functions.Consumer
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Response

internal class LoadSubmitapprovalALLConsumer(
            private val screen: LeaveBalanceApproveManagerScreen, private val userid: String?
        ) :
        Consumer<Response<JsonObject>> {
    override fun accept(response: Response<JsonObject>) {
        // The progress layout is switched to content before the status is checked, so every path
        // below ends with the list area visible.
        screen.view!!.findViewById<ProgressRelativeLayout>(R.id.progressActivity).showContent()
        Log.e("result loadSubmitapprovalALLData result", response.body().toString())

        if (response.isSuccessful) {

            val jsonObj = JSONObject(response.body().toString())
            val headObj = jsonObj.getString("head")
            val bodyObj = jsonObj.getString("body")
            Log.wtf(screen.tag, bodyObj)
            val objheadJson = JSONObject(headObj)

            screen.errorflag = objheadJson.optString("errorflag")
            screen.errordesc = objheadJson.optString("errordesc")
            screen.errorcode = objheadJson.optString("errorcode")

            Log.e("body", bodyObj)

            if (jsonObj.getString("body") != null) {
                // An empty array gives the range 0..-1, so the loop never runs and screen.rescode
                // keeps whatever value an earlier response left there.
                val obj = JSONArray(bodyObj)
                var sizearray = obj.length() - 1
                var resdescription: String? = null
                // Example: rescodes "200", "500", "200" give screen.rescode "200" after the first
                // entry, "500" after the second, and "500" again after the third.
                for (counta in 0..sizearray) {
                    val jsonbodyObj: JSONObject = obj.getJSONObject(counta)
                    resdescription = jsonbodyObj.getString("resdescription")
                    Log.e("resdescription", resdescription)
                    val absenceid = jsonbodyObj.getString("absenceid")
                    val userid_ = jsonbodyObj.getString("userid")
                    val approvalflag = jsonbodyObj.getString("approvalflag")
                    // The first rescode other than "200" is kept, so one refused entry makes the
                    // whole batch a failure; resdescription is still the last entry's.
                    screen.rescode = if (counta > 0 && screen.rescode != "200") screen.rescode else jsonbodyObj.getString("rescode")
                    val approveid = jsonbodyObj.getString("approveid")
                }

                // Success shows no dialog, so the list reload and the hidden submit button are the
                // only feedback.
                if (screen.rescode == "200") {
                    screen.leaveApproveManagerAdapter!!.notifyDataSetChanged()
                    screen.listteamItem.clear()
                    screen.loadApprovallistData(userid!!)
                    val button = screen.view!!.findViewById<RoundButton>(R.id.btn_submit)
                    button.visibility = View.GONE

                } else {
                    val builder = iOSDialogBuilder(screen.context)
                    Log.e("resdescription", "" + resdescription)

                    // Both language branches use the head's errordesc, not the last entry's
                    // resdescription, which is only logged.
                    if (getLanguage().equals("th") || getLanguage().equals("TH"))
                    {
                        builder.setSubtitle(screen.context!!.getRequestMessage(screen.errordesc!!))
                    }else{
                        builder.setSubtitle(screen.context!!.getRequestMessage(screen.errordesc!!))
                    }
                    builder.setBoldPositiveLabel(true)
                    builder.setCancelable(false)
                    builder.setPositiveListener(screen.resources.getString(R.string.btn_ok)) { dialog ->
                        screen.leaveApproveManagerAdapter!!.notifyDataSetChanged()
                        screen.listteamItem.clear()
                        screen.loadApprovallistData(userid!!)
                        dialog.dismiss()
                        val button = screen.view!!.findViewById<RoundButton>(R.id.btn_submit)
                        button.visibility = View.GONE
                    }
                    builder.build().show()

                }
            }

        } else {


            // screen.resdescription is not set anywhere in this consumer, so the subtitle shows
            // whatever the screen already held.
            val builder = iOSDialogBuilder(screen.context)
            builder.setTitle(screen.resources.getString(R.string.dialog_leave_request_already))
            builder.setSubtitle(screen.resdescription)

            builder.setBoldPositiveLabel(true)
            builder.setCancelable(false)
            builder.setPositiveListener(screen.resources.getString(R.string.btn_newpass)) { dialog ->
                dialog.dismiss()
            }
            builder.build().show()
        }

    }
}
