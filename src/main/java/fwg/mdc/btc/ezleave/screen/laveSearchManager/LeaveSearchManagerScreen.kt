/*
 * Shows a leave search form whose leave-type choices come from a network request. newInstance puts
 * a ppsID and a list of LeaveInfo into the arguments, onCreateScreen reads them back and binds the
 * views, and onActivityCreated then starts the absence-type request. Its success callback parses
 * the JSON body, flattens the paid groups into listtypeItemDataArray, and LeaveTypeListDialog
 * shows that list when the type label is tapped. The selection callbacks write the chosen item
 * back into the labels and fields, and onDestroyView clears the subscriptions.
 */
package fwg.mdc.btc.ezleave.screen.laveSearchManager

import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.obmerex.core.screen.ScreenFragment
import com.prirazo.android.artistalbumfinder.extension.getLanguage

import fwg.mdc.btc.ezleave.R
import fwg.mdc.btc.ezleave.connection.ArticlesApiClient
import fwg.mdc.btc.ezleave.connection.RetrofitBuilder
import fwg.mdc.btc.ezleave.data.LeaveInfo
import fwg.mdc.btc.ezleave.data.LeaveYearInfo
import fwg.mdc.btc.ezleave.data.view_absence_type.ListtypeItemData
import fwg.mdc.btc.ezleave.data.view_absence_type.ListyearItemData
import fwg.mdc.btc.ezleave.data.view_absence_type.PaidtypeItemData
import fwg.mdc.btc.ezleave.data.view_absence_type.YearsData
import fwg.mdc.btc.ezleave.dialog.LeaveTypeListDialog
import fwg.mdc.btc.ezleave.dialog.ListYearsDialog
import fwg.mdc.btc.ezleave.listener.SimpleListListener
import fwg.mdc.btc.ezleave.model.absencetype.Body
import fwg.mdc.btc.ezleave.model.absencetype.ResponseViewAbsenseType
import fwg.mdc.btc.ezleave.singleton.CacheManager
import fwg.mdc.btc.ezleave.util.BaseParcelable
import fwg.mdc.btc.ezleave.util.DateTime
import fwg.mdc.btc.ezleave.util.LeaveUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.Calendar

import org.json.JSONObject

/**
 * The screen is its own click listener and its own listener for both dialogs; the two getters
 * below just return this so the dialogs can call onSelectListListener and
 * onSelectYearListListener.
 */
class LeaveSearchManagerScreen : ScreenFragment(), View.OnClickListener, SimpleListListener.OnSelectListListener, SimpleListListener.OnSelectYearListListener {
    lateinit var rootview: View
    // The running requests; they are dropped with the view they would update.
    val disposable = CompositeDisposable()
    /**
     * The client is built on first access, which is the request in loadGetabsencetype; context!!
     * means that first access must happen while the fragment is attached.
     */
    val client: ArticlesApiClient by lazy {
        RetrofitBuilder.create(context!!, "https://api.leaveapp.example/")
    }
    private fun getOnSelectListListener(): SimpleListListener.OnSelectListListener {
        return this
    }
    private fun getOnSelectYearListListener(): SimpleListListener.OnSelectYearListListener {
        return this
    }

    /**
     * This holds the "ppsID" argument once onCreateScreen has read it.
     */
    private var param1: String? = null
    /**
     * isSelectType and isSelectYear start false and are set true only by the two selection
     * callbacks.
     */
    private var isSelectType: Boolean = false
    private var isSelectYear: Boolean = false
    private var leaveInfoList: ArrayList<LeaveInfo> = ArrayList()
    lateinit var btn_cross: ImageButton
    lateinit var leaveType: TextView
    lateinit var leaveYear: TextView
    lateinit var btnSearch: Button
    private var yearList: ArrayList<LeaveYearInfo> = ArrayList()
    private  var paidtypeItemList: ArrayList<PaidtypeItemData> = ArrayList()
    /**
     * This list is filled by the absence-type response. The type dialog is given this same
     * instance, so opening it before the response arrives shows it empty.
     */
    private  var listtypeItemDataArray: ArrayList<ListtypeItemData> = ArrayList()
    /**
     * This holds the absencetypeid of the last type picked in the dialog, and stays null until a
     * pick is made.
     */
    private  var typeSelect: String? = null
    private var responseViewAbsenseType: ResponseViewAbsenseType = ResponseViewAbsenseType()
    private var yearsData: YearsData = YearsData()
    private var listtypeItemYearArray: ArrayList<ListyearItemData> = ArrayList()

    companion object {
        // The leave list is wrapped in BaseParcelable so that a whole ArrayList fits in the Bundle
        // under one key; onCreateScreen unwraps it with an unchecked cast.
        fun newInstance(ppsID: String, leaveInfo: ArrayList<LeaveInfo>): LeaveSearchManagerScreen {
            val screen = LeaveSearchManagerScreen()
            val bundle = Bundle()
            bundle.putString("ppsID", ppsID)
            bundle.putParcelable("ListleaveInfo", BaseParcelable(leaveInfo))
            screen.arguments = bundle
            return screen
        }
    }

    override fun onCreateScreen(savedInstanceState: Bundle?): View {
        rootview = InflateView(R.layout.screen_leave_search)

        if (arguments != null) {
            param1 = arguments!!.getString("ppsID")
            // This expects a BaseParcelable under "ListleaveInfo" holding an ArrayList<LeaveInfo>.
            // A missing entry throws at !!, which is why instances should come from newInstance.
            leaveInfoList = (arguments?.getParcelable<BaseParcelable>("ListleaveInfo")!!.value as ArrayList<LeaveInfo>)
        }

        // The views are bound before the root view is returned, so the lateinit view fields are
        // set before any click or dialog callback can reach them.
        initInstance(rootview)
        return rootview
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {

        super.onActivityCreated(savedInstanceState)
        // The request starts only after the view exists, because its success callback uses view!!
        // to reach a label.
        loadGetabsencetype("TH")
    }

    override fun onDestroyView() {
        // clear disposes pending requests without disposing the container itself, so a later view
        // can add new requests to it. Without this, a late response would run view!! on a
        // destroyed view.
        disposable.clear()
        super.onDestroyView()
    }

    //get leave type

    private fun loadGetabsencetype(language: String) {
        // A "USER_ID" entry must already be in CacheManager, or !! throws before any request is
        // made.
        disposable.add(client.getViewAbsencetype(CacheManager.getInstance().get("USER_ID")!!, getLanguage())

            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->

                Log.e("loadGetabsencetype", "" + response.body())

                // The body's string form is parsed as JSON. An exception thrown anywhere in this
                // success lambda is passed by RxJava to the error lambda below, which only logs
                // it.
                val resultJson = JSONObject("" + response.body())
                val head = JSONObject(resultJson.getString("head"))
                // These head values are read but not stored, and nothing below branches on them.
                head.optString("model")
                head.optString("method")
                head.optString("errorflag")
                head.optString("errordesc")
                // The body is taken out as a raw string so Gson can map it onto the Body model.
                var bodyJson = resultJson.getString("body")

                // Each response sets this label back to the fixed text, over any type shown
                // before.
                view!!.findViewById<TextView>(R.id.tv_leave_type_dialog).text = "ประเภทการลา"

                var gson = Gson()
                // The anonymous TypeToken subclass captures Body as a reflected type for Gson.
                val dataType = object : TypeToken<Body>() {

                }.type


                // The parsed body is kept in the shared responseViewAbsenseType field rather than
                // a local.
                responseViewAbsenseType.body = gson.fromJson<Body>(bodyJson, dataType)
                // Clearing first means that a repeated load replaces the items instead of
                // appending duplicates.
                listtypeItemDataArray.clear()
                // If body or paidtype is null, !! throws before any item is added, and the list
                // stays empty.
                responseViewAbsenseType.body!!.paidtype!!.forEach { result ->

                    Log.e("result paidtype result", result!!.paidtype)
                    Log.e("result description result", result.description)

                    // Each paid group is flattened into one list, tagged by stickyID: "A" is 1,
                    // "P" is 2 and "U" is 3. Any other paidtype code is skipped. Items are
                    // appended in response order to the list cleared above.
                    if (result.paidtype.equals("A")) {
                        result.listtype!!.forEach { result2 ->
                            Log.e("result absencetype result A", result2!!.absencetype)
                            Log.e("result absencetypeid result A", result2.absencetypeid)
                            var data2 = ListtypeItemData()
                            data2.absencetype = result2.absencetype
                            data2.absencetypeid = result2.absencetypeid
                            data2.stickyID = 1
                            listtypeItemDataArray.add(data2)
                        }
                    } else if (result.paidtype.equals("P")) {
                        result.listtype!!.forEach { result2 ->
                            Log.e("result absencetype result P", result2!!.absencetype)
                            Log.e("result absencetypeid result P", result2.absencetypeid)
                            var data2 = ListtypeItemData()
                            data2.absencetype = result2.absencetype
                            data2.absencetypeid = result2.absencetypeid
                            data2.stickyID = 2
                            listtypeItemDataArray.add(data2)
                        }
                    } else if (result.paidtype.equals("U")) {
                        result.listtype!!.forEach { result2 ->
                            Log.e("result absencetype result A", result2!!.absencetype)
                            Log.e("result absencetypeid result A", result2.absencetypeid)
                            var data2 = ListtypeItemData()
                            data2.absencetype = result2.absencetype
                            data2.absencetypeid = result2.absencetypeid
                            data2.stickyID = 3
                            listtypeItemDataArray.add(data2)
                        }
                    }


                }
                // By this point the type list is already filled, so a null years or listyear
                // throws only into the error lambda and leaves that list in place.
                responseViewAbsenseType.body?.years!!.listyear!!.forEach { }
            }, { error ->
                Log.e("result loadGetabsencetype ERROR",error.toString())
            }))
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
    }

    /**
     * This binds the toolbar title, the four clickable views and their listener, then builds
     * yearList.
     */
    private fun initInstance(rootview: View) {
        val title = rootview.findViewById<TextView>(R.id.toolbar_title)
        title.text = context!!.resources.getString(R.string.toolbar_title_leave_history)

        btn_cross = rootview.findViewById(R.id.btn_cross)
        leaveType = rootview.findViewById(R.id.tv_leave_type_dialog)
        leaveYear = rootview.findViewById(R.id.tv_year_dialog)
        btnSearch = rootview.findViewById(R.id.btn_search)

        btn_cross.setOnClickListener(this)
        btnSearch.setOnClickListener(this)
        leaveType.setOnClickListener(this)
        leaveYear.setOnClickListener(this)

        yearList = ArrayList()
        // The loop makes exactly two entries: with current year Y, id 1 gets yearRequest Y and id
        // 2 gets Y - 1. Each yearShow is that same year passed through
        // DateTime.convertYearEngToThai.
        for (i in 1..2) {
            val leaveYearInfo = LeaveYearInfo()
            leaveYearInfo.id = i
            var year: Int = Calendar.getInstance()[Calendar.YEAR]
            Log.e(LeaveUtil.TAG, "year :" + year)
            if (i == 1) {
                leaveYearInfo.yearShow = (DateTime.convertYearEngToThai(year)).toString()
                leaveYearInfo.yearRequest = "" + year.toString()

            } else if (i == 2) {
                leaveYearInfo.yearShow = (DateTime.convertYearEngToThai(year - 1)).toString()
                leaveYearInfo.yearRequest = "" + (year - 1).toString()
            }


            yearList.add(leaveYearInfo)
        }
    }

    override fun onClick(v: View?) {
        // A null view throws here; ids not listed in the when branches are ignored.
        when (v!!.id) {
            R.id.btn_cross -> {
                UpdateUI(Runnable { goback() })
            }
            R.id.tv_leave_type_dialog -> {
                // The dialog reports a pick back through onSelectListListener on this screen.
                LeaveTypeListDialog(
                    getOnSelectListListener(),
                    getString(R.string.search_select_leave_type_hint),
                    listtypeItemDataArray
                )
                    .show(fragmentManager, "my_fragment")
            }
            R.id.tv_year_dialog -> {

                // The year dialog reports a pick back through onSelectYearListListener on this
                // screen.
                ListYearsDialog(
                    getOnSelectYearListListener(),
                    getString(R.string.search_select_time),
                    listtypeItemYearArray
                )
                    .show(fragmentManager, "my_fragment")
            }
            R.id.btn_search -> {

                IntentScreen(LeaveSearchManagerScreen())

            }
        }
    }

    /**
     * A pick shows the type's name in the label and keeps its id in typeSelect, which is the value
     * a search would use.
     */
    override fun onSelectListListener(listtypeItemData: ListtypeItemData) {

        Log.e("SimpleListData", Gson().toJson(listtypeItemData))
        isSelectType = true
        leaveType.text = listtypeItemData.absencetype
        typeSelect = listtypeItemData.absencetypeid
        // getColor(int, Theme) exists only from API 23 (M); older versions fall back to the
        // single-argument form. A null theme resolves the colour without theme attributes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            leaveType.setTextColor(context!!.resources.getColor(R.color.White, null))
        } else {
            leaveType.setTextColor(context!!.resources.getColor(R.color.White))
        }
    }

    /**
     * Only the displayed text and the flag change here; no year value is kept in a field apart
     * from the label text.
     */
    override fun onSelectYearListListener(listyearItemData: ListyearItemData) {

        isSelectYear = true
        leaveYear.text = listyearItemData.year
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            leaveYear.setTextColor(context!!.resources.getColor(R.color.White, null))
        } else {
            leaveYear.setTextColor(context!!.resources.getColor(R.color.White))
        }
    }
}
