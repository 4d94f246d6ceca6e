/*
 * Shows a user's leave history as a vertical list and lets the user cancel an absence from it. The
 * list, user ID, tool flag and empty-list message come in through the argument bundle that
 * newInstance builds; onCreate reads them before onCreateScreen builds the adapter, and
 * onActivityCreated toggles the no-data panel. A cancel tap from the adapter calls the server
 * through Retrofit and RxJava, shows the outcome in a dialog, and on success asks a listener to
 * reload the history. Requests in flight are cleared in onDestroyView.
 */
@file:JvmName("LeaveHistoryAllScreenKt")

package fwg.mdc.btc.ezleave.screen.leaveHistoryScreen

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.gdacciaro.iOSDialog.iOSDialogBuilder
import com.gdacciaro.iOSDialog.iOSDialogClickListener
import com.obmerex.core.screen.ScreenFragment
import com.prirazo.android.artistalbumfinder.extension.getRequestMessage
import com.prirazo.android.artistalbumfinder.extension.language

import fwg.mdc.btc.ezleave.R
import fwg.mdc.btc.ezleave.adapter.HistoryAllAdapter
import fwg.mdc.btc.ezleave.connection.ArticlesApiClient
import fwg.mdc.btc.ezleave.connection.RetrofitBuilder
import fwg.mdc.btc.ezleave.data.viewHistory.ListapprovalItem
import fwg.mdc.btc.ezleave.extension.TimeYears
import fwg.mdc.btc.ezleave.listener.SimpleListListener
import fwg.mdc.btc.ezleave.util.BaseParcelable

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import org.json.JSONObject

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class LeaveHistoryAllScreen : ScreenFragment() {

    lateinit var rootview: View
    private var uesr_ID: String? = null
    private var param2: java.util.ArrayList<ListapprovalItem> = java.util.ArrayList()
    /**
     * Holds the empty-list message from the arguments at first; a cancel response later overwrites
     * it with the head's errordesc.
     */
    var errordesc: String? = null
    var errorcode: String? = null
    var errorflag: String? = null
    private var enableTool: Boolean? = null
    var rescode: String? = null
    var resdescription: String? = null
    lateinit var pass: String

    lateinit var rc_History: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // These keys must match the ones newInstance writes.
            uesr_ID = it.getString("USER_ID")
            enableTool = it.getBoolean("ENABLETOOL")
            errordesc = it.getString("ERROR_DESC")
            val dataExtra = arguments?.getParcelable<BaseParcelable>(ARG_PARAM2)
            // The list travels wrapped in BaseParcelable; the non-null assertion throws if the
            // bundle has no ARG_PARAM2 entry.
            param2 = dataExtra!!.value as java.util.ArrayList<ListapprovalItem>
        }
    }

    override fun onCreateScreen(savedInstanceState: Bundle?): View {
        rootview = InflateView(R.layout.fragment_leave_history_all_screen)
        // initInstance reads param2 and enableTool, so it relies on onCreate having run first.
        initInstance(rootview)
        return rootview
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // An empty list shows the no-data panel. The message is replaced only when one was passed,
        // otherwise the layout's own text stays.
        if (param2.size == 0) {
            view!!.findViewById<RelativeLayout>(R.id.lay_nodata).visibility = View.VISIBLE
            if (errordesc != null) {
                view!!.findViewById<TextView>(R.id.data_not_found).text = errordesc
            }
        } else {
            view!!.findViewById<RelativeLayout>(R.id.lay_nodata).visibility = View.GONE
        }
    }

    private fun initInstance(rootview: View) {
        rc_History = rootview.findViewById(R.id.rc_notification_screen)
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = RecyclerView.VERTICAL
        rc_History.layoutManager = layoutManager

        // enableTool is asserted non-null here, so the fragment must have arguments.
        val adapter = HistoryAllAdapter(context!!, param2, "All",enableTool!!)
        // An item with no absencedate still sends the cancel request, with an empty string for the
        // date; absenceid must be non-null in both branches.
        adapter.dataHistoryAllCalcel = {
            if (it.absencedate!= null){
                Log.e("dataHistoryAllCalcel",it.absencedate.toString())
                cancelabsence(uesr_ID!!,language,it.absenceid!!,it.absencedate!!,TimeYears(adapter.context))
            }else{
                Log.e("dataHistoryAllCalcel null","dataHistoryAllCalcel null")
                cancelabsence(uesr_ID!!,language,it.absenceid!!,"",TimeYears(adapter.context))
            }
        }
        rc_History.adapter = adapter
        rc_History.adapter!!.notifyDataSetChanged()
    }

    /**
     * Built on first use, which is the first cancel request, so a context must be attached by
     * then.
     */
    val client: ArticlesApiClient by lazy { RetrofitBuilder.create(context!!, "https://api.leaveapp.example/") }
    // The running requests; they are dropped with the view they would update.
    val disposable = CompositeDisposable()

    override fun onDestroyView() {
        // clear() rather than dispose() keeps the container usable for requests made after the
        // view is created again.
        disposable.clear()
        super.onDestroyView()
    }

    fun cancelabsence(userid: String,language: String,absenceid:String,absencedate:String,yearly: String) {
        // The call runs on the IO scheduler and the result is observed on the main thread, since
        // the handlers show dialogs and touch the adapter.
        disposable.add(client.getCancelabsencehistory(userid,language,absenceid,absencedate,yearly).subscribeOn(Schedulers.io())
            .observeOn(
                AndroidSchedulers.mainThread()
            )
            .subscribe({ result ->
                Log.e("result getSubmitapproval result", result.body().toString())
                // A response that is not successful is only logged, and the user sees no dialog.
                if (result.isSuccessful) {
                    val jObjError = JSONObject(result.body().toString())
                    // The "head" value is read as a string and parsed a second time as its own
                    // JSON object.
                    val jsonObjecthead = JSONObject(jObjError.getString("head"))
                    errorflag = jsonObjecthead.optString("errorflag")
                    errordesc = jsonObjecthead.optString("errordesc")
                    errorcode = jsonObjecthead.optString("errorcode")

                    // A missing or null "body" shows the head's errordesc.
                    if (!jObjError.isNull("body")) {
                        // getString throws if rescode or resdescription is missing. RxJava's
                        // lambda observer routes an exception thrown in this handler to the error
                        // handler below, which shows the failure dialog.
                        val jsonObjectBody = JSONObject(jObjError.getString("body"))
                        rescode = jsonObjectBody.getString("rescode")
                        resdescription = jsonObjectBody.getString("resdescription")

                        iOSDialogBuilder(context)
                            .setTitle("สำเร็จ")
                            .setSubtitle(context!!.getRequestMessage(resdescription!!))
                            .setBoldPositiveLabel(true)
                            .setCancelable(false)
                            .setPositiveListener(
                                "ยืนยัน",
                                iOSDialogClickListener {
                                    // After a successful cancel the list is refreshed. The
                                    // listener call with "data" then asks the owner to load the
                                    // history again.
                                    rc_History.adapter!!.notifyDataSetChanged()
                                    (onListLoadHistoryListener ?: parentFragment as SimpleListListener.OnListLoadHistoryListener)
                                        .onListLoadHistoryListener("data")
                                    it.dismiss()
                                }
                            ).build().show()
                    } else {
                        iOSDialogBuilder(context)
                            .setTitle("ไม่สำเร็จ")
                            .setSubtitle(errordesc)
                            .setBoldPositiveLabel(true)
                            .setCancelable(false)
                            .setPositiveListener(
                                "ยืนยัน",
                                iOSDialogClickListener {
                                    it.dismiss()
                                }
                            ).build().show()
                    }
                } else {
                    Log.e("result loadSubmitabsence IOException", result.toString())
                }
            }, { error ->
                Log.e("error", error.toString())

                // A network or parsing failure shows its message, which may be null, in a
                // non-cancelable dialog.
                iOSDialogBuilder(context)
                    .setTitle("ไม่สำเร็จ")
                    .setSubtitle(error.message)
                    .setBoldPositiveLabel(true)
                    .setCancelable(false)
                    .setPositiveListener(
                        "ยืนยัน",
                        iOSDialogClickListener {
                            it.dismiss()
                        }
                    ).build().show()
                Log.e("result getSubmitapproval ERROR", error.toString())
            }))
    }

    /**
     * Set only through newInstance; when it is null the success dialog uses the parent fragment as
     * the listener.
     */
    var onListLoadHistoryListener: SimpleListListener.OnListLoadHistoryListener? = null

    var loadDataLeaveHistory: ((String) -> Any)? = null
    lateinit var swipeRefreshLayout: SwipeRefreshLayout

    companion object {
        /**
         * Creates the screen with its arguments. The errorcode parameter is stored under
         * "ERROR_DESC", so onCreate reads it back as errordesc, the text shown when the list is
         * empty.
         */
        @JvmStatic
        fun newInstance(
            uesr_ID: String,
            param2: java.util.ArrayList<ListapprovalItem>,
            listLoadHistoryListener: SimpleListListener.OnListLoadHistoryListener,
            errorcode: String?,
            enableTool: Boolean
        ) = LeaveHistoryAllScreen().apply {
            // The listener is set on the instance, not stored in the arguments, so it is null in a
            // fragment the system re-creates from its arguments; the dialog callback then falls
            // back to the parent screen, which is that listener.
            this.onListLoadHistoryListener = listLoadHistoryListener
            // Only what is put in this bundle survives when the system re-creates the fragment.
            arguments = Bundle().apply {
                putString("USER_ID", uesr_ID)
                putString("ERROR_DESC", errorcode)
                putBoolean("ENABLETOOL", enableTool)
                putParcelable(ARG_PARAM2, BaseParcelable(param2))
            }
        }
    }
}
