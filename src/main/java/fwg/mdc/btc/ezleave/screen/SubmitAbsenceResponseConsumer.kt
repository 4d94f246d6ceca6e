/*
 * Handles the server reply to an absence submission made from a LeaveRequestScreen, writing its
 * results back into that screen's public fields. It restores the progress layout to its content
 * state. It then parses the JSON "head" into errorflag, errordesc and errorcode, and the "body"
 * into resdescription and rescode. A rescode of "200" opens the shared dialogValidate, whose OK
 * button is handled by SubmitAbsenceDialogOkListener; other codes show dialogValidateFail.
 * Finally, the two half-day salary layouts are shown or hidden from screen.alldayCheck.
 */
package fwg.mdc.btc.ezleave.screen

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.TextView
import com.google.gson.JsonObject
import com.obmerex.core.system.systemInfo
import com.vlonjatg.progressactivity.ProgressRelativeLayout
import fwg.mdc.btc.ezleave.R
import fwg.mdc.btc.ezleave.extension.dialogValidate
import fwg.mdc.btc.ezleave.extension.dialogValidateFail
import io.reactivex.functions.Consumer
import org.json.JSONObject
import retrofit2.Response

/**
 * screen is public so that SubmitAbsenceDialogOkListener can navigate from it after the dialog
 * closes.
 */
class SubmitAbsenceResponseConsumer(val screen : LeaveRequestScreen) : Consumer<Response<JsonObject>> {
            override fun accept(response: Response<JsonObject>) {
                // The null check covers layouts without a progressActivity view, but screen.view
                // itself must exist, or the !! throws.
                if(screen.view!!.findViewById<ProgressRelativeLayout>(R.id.progressActivity)!=null){
                    screen.view!!.findViewById<ProgressRelativeLayout>(R.id.progressActivity).showContent()
                }
                Log.e("result getSubmitabsence ", response.toString())
                if (response.isSuccessful()) {
                    Log.e("result loadSubmitabsence isSuccessful ",  "" + response.body())
                    screen.view!!.findViewById<ProgressRelativeLayout>(R.id.progressActivity).showContent()

                    // The Gson body is turned into text by string concatenation and re-parsed with
                    // org.json. A null body becomes the text "null", which JSONObject rejects with
                    // a JSONException.
                    var rootobject = JSONObject("" + response.body())
                    // getString throws if "head" is missing, while the optString calls below
                    // return an empty string for any missing key.
                    var dataHead = rootobject.getString("head")
                    var headObject = JSONObject(dataHead)
                    screen.errorflag = headObject.optString("errorflag")
                    screen.errordesc = headObject.optString("errordesc")
                    screen.errorcode = headObject.optString("errorcode")
                    // An empty body is detected by its text form. For example,
                    // {"head":{...},"body":{}} skips parsing and goes to the failure dialog below.
                    if (rootobject.getString("body") != "{}") {
                        var dataBody = rootobject.getString("body")
                        Log.e("result loadSubmitabsence bodyObject ", "" + dataBody)
                        var dataBodyObject = JSONObject(dataBody)
                        screen.resdescription = dataBodyObject.getString("resdescription")
                        screen.rescode = dataBodyObject.getString("rescode")
                        Log.e("rescode dataBodyObject", screen.resdescription)
                        // org.json getString turns a numeric 200 into "200" as well, so both a
                        // numeric and a string rescode match here.
                        if (screen.rescode == "200") {
                            // The dialog is stored in the shared dialogValidate so the OK listener
                            // can dismiss this same instance.
                            dialogValidate = Dialog(systemInfo.getMainActivity(), R.style.AlertDialogCustom)
                            dialogValidate.requestWindowFeature(Window.FEATURE_NO_TITLE)
                            dialogValidate.window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                            dialogValidate.setContentView(R.layout.dialog_validate_login)
                            // Touching outside closes the dialog without running the OK listener,
                            // so the navigation only happens through the button.
                            dialogValidate.setCanceledOnTouchOutside(true)
                            var btn_confirm_otp = dialogValidate.findViewById<View>(R.id.btnOk)
                            var tv_dialog = dialogValidate.findViewById<TextView>(R.id.tvDialogLogin)
                            tv_dialog.setText(screen.resdescription)



                            btn_confirm_otp.setOnClickListener(SubmitAbsenceDialogOkListener(this))
                            dialogValidate.show()
                        } else {
                            dialogValidateFail(screen.context!!, "", screen.resdescription!!)
                            if(screen.view!!.findViewById<ProgressRelativeLayout>(R.id.progressActivity)!=null){
                                screen.view!!.findViewById<ProgressRelativeLayout>(R.id.progressActivity).showContent()

                            }
                            if (screen.alldayCheck!!) {
                                screen.layoutSalaryhFirstHalf!!.setVisibility(View.VISIBLE)
                                screen.layoutSalarySecondHalf!!.setVisibility(View.VISIBLE)

                            } else {
                                screen.layoutSalaryhFirstHalf!!.setVisibility(View.GONE)
                                screen.layoutSalarySecondHalf!!.setVisibility(View.GONE)
                            }
                        }

                    } else {
                        // In this empty-body branch, resdescription was not set by this reply, so
                        // the message is whatever the screen already held; if it is still null,
                        // the !! throws.
                        dialogValidateFail(screen.context!!, "", screen.resdescription!!)

                    }

                } else {
                    // For a non-2xx HTTP status, only the content view is restored; no dialog is
                    // shown.
                    if(screen.view!!.findViewById<ProgressRelativeLayout>(R.id.progressActivity)!=null){
                        screen.view!!.findViewById<ProgressRelativeLayout>(R.id.progressActivity).showContent()

                    }
                }
                // This block runs after every branch above, so the visibility it sets is the one
                // left on screen. When alldayCheck is true, both half-day layouts end up GONE,
                // even after the failed-rescode branch made them VISIBLE; when it is false, they
                // end up VISIBLE.
                if (screen.alldayCheck!!) {
                    screen.layoutSalaryhFirstHalf!!.setVisibility(View.GONE)
                    screen.layoutSalarySecondHalf!!.setVisibility(View.GONE)
                } else {
                    screen.layoutSalaryhFirstHalf!!.setVisibility(View.VISIBLE)
                    screen.layoutSalarySecondHalf!!.setVisibility(View.VISIBLE)
                }
            }
        }
