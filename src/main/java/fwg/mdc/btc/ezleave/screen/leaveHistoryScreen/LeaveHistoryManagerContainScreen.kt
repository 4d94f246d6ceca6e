/*
 * Loads one employee's leave history for a year from the leave API. It sorts every returned record
 * into approved, rejected and waiting lists plus a combined list, and shows one of those lists at
 * a time in a child fragment under a filter label with its count. onViewCreated starts the first
 * load; later loads come from the search screen, the All screen's reload callback and a completed
 * cancel. Each load goes through loadApiViewabsencehistory, which clears the four lists before
 * refilling them, while the bottom navigation only switches child screens over the lists already
 * held. Every request is kept in one CompositeDisposable tied to the view.
 */
@file:JvmName("LeaveHistoryManagerContainScreenKt")

package fwg.mdc.btc.ezleave.screen.leaveHistoryScreen

import android.os.Bundle
import android.os.Handler
import android.support.design.widget.BottomNavigationView
import android.support.v4.app.Fragment
import android.support.v4.widget.SwipeRefreshLayout
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.gdacciaro.iOSDialog.iOSDialogBuilder
import com.obmerex.core.screen.ScreenFragment
import com.obmerex.core.util.NumberUtil
import com.prirazo.android.artistalbumfinder.extension.getLanguage
import com.prirazo.android.artistalbumfinder.extension.getRequestMessage
import com.vlonjatg.progressactivity.ProgressRelativeLayout

import fwg.mdc.btc.ezleave.R
import fwg.mdc.btc.ezleave.connection.ArticlesApiClient
import fwg.mdc.btc.ezleave.connection.RetrofitBuilder
import fwg.mdc.btc.ezleave.data.LeaveInfo
import fwg.mdc.btc.ezleave.data.viewHistory.ListapprovalItem
import fwg.mdc.btc.ezleave.extension.TimeYears
import fwg.mdc.btc.ezleave.extension.dialogValidateFail
import fwg.mdc.btc.ezleave.extension.queryGoBack
import fwg.mdc.btc.ezleave.extension.queryCancelLeave
import fwg.mdc.btc.ezleave.listener.SimpleListListener
import fwg.mdc.btc.ezleave.screen.LeaveHistoryScreen.LeaveHistoryApproveScreen
import fwg.mdc.btc.ezleave.screen.leaveSearchManager.LeaveSearchManagerScreen
import fwg.mdc.btc.ezleave.singleton.CacheManager
import fwg.mdc.btc.ezleave.util.DateTime

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.Calendar

import org.json.JSONObject

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class LeaveHistoryManagerContainScreen : ScreenFragment(), View.OnClickListener
    , SimpleListListener.OnListViewabsencehistoryTypeListener, SimpleListListener.OnListLoadHistoryListener {

    // Compares instances by the value of [a].
    class Foo(val a: String) : Comparable<Foo> {
        /**
         * compareValuesBy applies the selectors in order and returns the first non-zero result, so
         * with the single selector Foo("apple") sorts before Foo("pear"); adding a selector to the
         * array adds a tie-breaker.
         */
        override fun compareTo(other: Foo): Int = compareValuesBy(this,other, *selectors)

        companion object {
            // Kept in the companion so one array is shared by every instance instead of being
            // built on each comparison.
            val selectors: Array<(Foo) -> Comparable<*>> = arrayOf(Foo::a)
        }
    }
    lateinit var btn_search: ImageView
    lateinit var btn_cross: ImageView
    // The inflated layout, returned from onCreateScreen and passed to initInstance for the view
    // lookups.
    private lateinit var rootview: View
    // Whose history is loaded; read from the "USER_ID" argument and dereferenced with !! on every
    // load and cancel, so the arguments must carry it.
    private var uesr_ID: String? = null
    private var absenceid: String? = null
    private var empname: String? = null
    // Together with errorflag, rescode and resdescription, filled from the cancel response in
    // cancelabsence.
    var errorcode: String? = null
    var errorflag: String? = null
    // Set from the history response head when its flag is not "N" or its body is missing, and
    // handed to every child screen opened afterwards.
    var errordesc: String? = null
    var rescode: String? = null
    var resdescription: String? = null
    private lateinit var yearlyData: String
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private var leaveInfoList: ArrayList<LeaveInfo>? = null

    lateinit var navigationView: BottomNavigationView


    // Filled by loadApiViewabsencehistory: each record goes into its status list and also into
    // _leaveListAll, so the All count is the sum of the other three.
    private var _leaveApproveList = ArrayList<ListapprovalItem>()
    private val _leaveWaitList = ArrayList<ListapprovalItem>()
    private val _leaveRejectList = ArrayList<ListapprovalItem>()
    private val _leaveListAll = ArrayList<ListapprovalItem>()
    private var sortedLeaveListAll = ArrayList<ListapprovalItem>()

    // Names the shown tab, with the item count appended in parentheses when the list is non-empty.
    private var leaveTypeFilter: TextView? = null
    private var dateStartFilter: TextView? = null
    private var dateEndFilter: TextView? = null
    private var txtHeadNameHistory: TextView? = null
    private var nameHeader: String? = null
    // From the "ENABLETOOL" argument and forwarded unchanged to every child screen.
    var enableTool = false
    private var minDate = "";
    private var maxDate = "";

    private var peoplesoftID ="";

    override fun onCreateScreen(savedInstanceState: Bundle?): View {
        // InflateView comes from ScreenFragment; the argument keys read below must match those
        // written in newInstance, including "ABSENDCE_ID".
        rootview = InflateView(R.layout.screen_leave_history_contain)
        if (rootview != null) {
            if (arguments != null) {
                uesr_ID = arguments!!.getString("USER_ID")
                absenceid = arguments!!.getString("ABSENDCE_ID")
                empname = arguments!!.getString("EMP_NAME")
                enableTool = arguments!!.getBoolean("ENABLETOOL")

            }
            // Runs before onViewCreated, so leaveTypeFilter and the other views are looked up
            // before any response handler writes to them.
            initInstance(rootview)
        }
        return rootview
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The loading view stays until a successful response calls showContent.
        requireView().findViewById<ProgressRelativeLayout>(R.id.progressActivity).showLoading()
        // First load: the user from the arguments, the year from TimeYears, no absence id and an
        // empty typeHistory, which opens the All tab.
        loadApiViewabsencehistory(uesr_ID!!, TimeYears(context!!), getLanguage(), "","")
    }

    // The running requests; they are dropped with the view they would update.
    val disposable = CompositeDisposable()

    override fun onDestroyView() {
        disposable.clear()
        super.onDestroyView()
    }

    // Built on first use with the fragment's context, so the first request must run while the
    // fragment is attached.
    val client: ArticlesApiClient by lazy  {
        RetrofitBuilder
            .create(context!!, "https://leave-api.example/")
    }




    // Fetches the history and rebuilds the lists. userid and yearly choose whose history and which
    // year, absenceid is passed through to the API, and typeHistory picks the tab opened
    // afterwards: "Approve" or "Wait" open those tabs, and any other value, "Reject" included,
    // opens All.
    fun loadApiViewabsencehistory(userid:String,yearly:String,language:String,absenceid:String,typeHistory:String) {
        // Clearing first makes a reload replace the previous result instead of appending to it,
        // and the lists stay empty if the request fails.
        _leaveApproveList.clear()
        _leaveWaitList.clear()
        _leaveRejectList.clear()
        _leaveListAll.clear()
        disposable.add(
            client.getViewabsencehistory(userid, yearly, language, absenceid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { absencehistory ->
                        requireView().findViewById<ProgressRelativeLayout>(R.id.progressActivity).showContent()
                        Log.e("result getViewabsencehistory",  absencehistory.body.toString())
                        if (absencehistory.body != null) {
                            // Only "N" counts as success; any other flag with a body goes to the
                            // dialog branch further down.
                            if (absencehistory.head!!.errorflag.equals("N")) {
                                // The name header is hidden when the history is the signed-in
                                // user's own, matched against the cached "USER_ID", and shows the
                                // response's empname when it is someone else's.
                                if (CacheManager.getInstance().get("USER_ID").equals(absencehistory.body!!.userid)
                                ) {
                                    requireView().findViewById<TextView>(R.id.txt_head_name_history).visibility =
                                        View.GONE
                                } else {
                                    requireView().findViewById<TextView>(R.id.txt_head_name_history).visibility =
                                        View.VISIBLE
                                    requireView().findViewById<TextView>(R.id.txt_head_name_history).text =
                                        absencehistory.body!!.empname
                                }
                                //setDate Start and setDate End
                                requireView().findViewById<TextView>(R.id.tv_filter_date_start).text =
                                    absencehistory.body!!.periodStartdate
                                requireView().findViewById<TextView>(R.id.tv_filter_date_end).text =
                                    absencehistory.body!!.periodEnddate

                                // Each period's three lists are dereferenced with !!, so the
                                // response must carry all three per period, even when empty. Each
                                // record is copied into a new ListapprovalItem tagged by
                                // statuscheckname, and that copy goes into its status list and
                                // _leaveListAll; for example, 2 approved, 1 denied and 3 waiting
                                // across all periods gives All(6).
                                for (period in absencehistory.body!!.listabsencehistory!!) {
                                    for (item in period!!.listapproval!!) {
                                        val copy = ListapprovalItem()
                                        copy.absenceid = item!!.absenceid
                                        copy.absencenm = item.absencenm
                                        copy.startdate = item.startdate

                                        copy.enddate = item.enddate;
                                        copy.duration = item.duration
                                        copy.additional = item.additional
                                        copy.absencedate = item.absencedate
                                        copy.status = item.status
                                        copy.statuscode = item.statuscode
                                        copy.cancel = item.cancel
                                        copy.absdate = item.absdate
                                        copy.statuscheckname = "Approve"
                                        _leaveApproveList.add(copy)
                                        _leaveListAll.add(copy)
                                    }
                                    // The API's listdeny records become the Reject list.
                                    for (item in period.listdeny!!) {
                                        val copy = ListapprovalItem()
                                        copy.absenceid = item!!.absenceid
                                        copy.absencenm = item.absencenm
                                        copy.startdate = item.startdate
                                        copy.enddate = item.enddate
                                        copy.duration = item.duration
                                        copy.additional = item.additional
                                        copy.absencedate = item.absencedate
                                        copy.status = item.status
                                        copy.statuscode = item.statuscode
                                        copy.cancel = item.cancel
                                        copy.absdate = item.absdate
                                        copy.statuscheckname = "Reject"
                                        _leaveRejectList.add(copy)
                                        _leaveListAll.add(copy)
                                    }
                                    for (item in period.listwaitingapproval!!) {
                                        val copy = ListapprovalItem()
                                        copy.absenceid = item!!.absenceid
                                        copy.absencenm = item.absencenm
                                        copy.startdate = item.startdate
                                        copy.enddate = item.enddate
                                        copy.duration = item.duration
                                        copy.additional = item.additional
                                        copy.absencedate = item.absencedate
                                        copy.statuscode = item.statuscode
                                        copy.cancel = item.cancel
                                        copy.absdate = item.absdate
                                        copy.status = item.status
                                        copy.statuscheckname = "Wait"
                                        _leaveWaitList.add(copy)
                                        _leaveListAll.add(copy)
                                    }
                                }

                                // Default label, overwritten by the Approve and Wait branches;
                                // unlike the tabs' labels, it keeps its count even when zero, as
                                // "(0)".
                                leaveTypeFilter!!.text = getString(R.string.leave_history_all)+ "(${_leaveListAll.size})"
                                if (typeHistory.equals("Approve")){
                                    // The count is appended only when the list is non-empty, so an
                                    // empty tab shows the bare label.
                                    if (_leaveApproveList.size != 0) {
                                        leaveTypeFilter!!.text = getString(R.string.leave_history_approve)+ "(${_leaveApproveList.size})"
                                    }else{
                                        leaveTypeFilter!!.text = getString(R.string.leave_history_approve)
                                    }
                                    openFragment(LeaveHistoryApproveScreen.newInstance("data", _leaveApproveList,errordesc,enableTool))
                                }
                                else if (typeHistory.equals("Wait")){
                                    if (_leaveWaitList.size != 0) {
                                        leaveTypeFilter!!.text = resources.getString(R.string.leave_history_wait) +"(${_leaveWaitList.size})"
                                    }else{
                                        leaveTypeFilter!!.text = resources.getString(R.string.leave_history_wait)

                                    }

                                    openFragment(LeaveHistoryWaitScreen.newInstance("data", _leaveWaitList,errordesc,enableTool))
                                }else{
                                    // LeaveHistoryAllScreen also receives the fragment as its
                                    // reload listener, which calls back into
                                    // onListLoadHistoryListener.
                                    openFragment(LeaveHistoryAllScreen.newInstance(uesr_ID!!, _leaveListAll,listLoadHistoryListener,errordesc,enableTool))
                                }
                            } else {
                                requireView().findViewById<ProgressRelativeLayout>(R.id.progressActivity).showContent()
                                // Stored in the field so each child screen opened afterwards
                                // receives the message.
                                errordesc = absencehistory.head!!.errordesc
                                if(context != null) {
                                    dialogValidateFail(context!!,resources.getString(R.string.dialog_leave_request),errordesc!!)
                                }

                                leaveTypeFilter!!.text = getString(R.string.leave_history_all)+ "(${_leaveListAll.size})"
                                // The lists were cleared before the request and not refilled in
                                // this branch, so this All tab opens empty.
                                openFragment(LeaveHistoryAllScreen.newInstance(uesr_ID!!, _leaveListAll,listLoadHistoryListener,errordesc,enableTool))

                            }

                        }  else{
                         // Without a body only a "Y" flag is handled, and the header then uses the
                         // empname argument, compared against the requested userid instead of a
                         // response field; any other flag leaves the view as it is.
                         if (absencehistory.head!!.errorflag.equals("Y")) {
                            errordesc = absencehistory.head!!.errordesc
                            if (CacheManager.getInstance().get("USER_ID").equals(userid)
                            ) {
                                requireView().findViewById<TextView>(R.id.txt_head_name_history).visibility =
                                    View.GONE
                            } else {
                                requireView().findViewById<TextView>(R.id.txt_head_name_history).visibility =
                                    View.VISIBLE
                                requireView().findViewById<TextView>(R.id.txt_head_name_history).text =
                                    empname
                            }

                            // Label without a count here, unlike the other branches.
                            leaveTypeFilter!!.text = resources.getText(R.string.leave_history_all)
                            openFragment(LeaveHistoryAllScreen.newInstance(uesr_ID!!, _leaveListAll,listLoadHistoryListener,errordesc,enableTool))
                        }
                    }
                    },
                    {throwable ->
                        dialogValidateFail(context!!,resources.getString(R.string.dialog_leave_request),throwable.toString())
                    }

                ))
    }

    // Sets and reveals the header name from outside; it relies on initInstance having set
    // txtHeadNameHistory.
    fun setShowHeadNameHistory(nameHeader: String){
        txtHeadNameHistory!!.text = nameHeader
        txtHeadNameHistory!!.visibility = View.VISIBLE
    }

    private fun initInstance(rootView: View) {
        val toolbarTitleTextView = rootView.findViewById<TextView>(R.id.toolbar_title)
        navigationView = rootView.findViewById<BottomNavigationView>(R.id.navigation)
        btn_search = rootView.findViewById<ImageView>(R.id.btn_search)
        btn_cross = rootView.findViewById<ImageView>(R.id.btn_cross)
        leaveTypeFilter = rootView.findViewById<TextView>(R.id.tv_filter_leave_type)
        dateStartFilter = rootView.findViewById<TextView>(R.id.tv_filter_date_start)
        dateEndFilter = rootView.findViewById<TextView>(R.id.tv_filter_date_end)
        txtHeadNameHistory = rootView.findViewById<TextView>(R.id.txt_head_name_history)
        // Starting label shown before any response arrives.
        leaveTypeFilter!!.text = context!!.resources.getString(R.string.leave_history_all)
        navigationView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener)

        // Fills the date range labels with the whole current year until a successful response
        // overwrites them with its period dates.
        setInitFilter(dateStartFilter!!, dateEndFilter!!, yearCurrent)
        btn_search.setOnClickListener(this)
        btn_cross.setOnClickListener(this)
        toolbarTitleTextView.text = context!!.resources.getString(R.string.toolbar_title_leave_history)
        // The callback registered here leaves this screen through goback.
        queryGoBack {
            this.goback()
        }
        // Cancels the selected absence, then reloads the history shown for typeHistory
        queryCancelLeave { data,typeHistory ->
            Log.e("queryCancelLeave ", typeHistory)
            Log.e("dataHistoryAllCalcel", data.toString())
            Log.e("dataHistoryAllCalcel it.absencedate!! ", data.absencedate!!)
            Log.e("dataHistoryAllCalcel it.absencedate!! convetThaitoEnglish",DateTime.convetThaitoEnglish(data.absencedate!!))
            // absdate is what goes to the API as the absence date, while absencedate is only
            // logged; the year comes from TimeYears.
            cancelabsence(uesr_ID!!, getLanguage(),data.absenceid!!,data.absdate!!, TimeYears(context!!),typeHistory)
        }
    }

    // Each call replaces the container's child fragment and pushes an entry onto the child back
    // stack, so every tab switch adds one entry.
    private fun openFragment(fragment: Fragment) {
        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(R.id.container, fragment)
        transaction.addToBackStack(null)
        transaction.commit()
    }

    override fun onClick(v: View?) {
        // v!! expects a view; only the two buttons register this listener.
        when (v!!.id) {
            R.id.btn_search -> {
                // The search screen gets this fragment as its listener, and its choice comes back
                // through onListViewabsencehistoryTypeListener to reload the history.
                IntentScreen(
                    LeaveSearchManagerScreen(
                        listViewabsencehistoryTypeListener
                    )
                )
            }
            R.id.btn_cross -> {
                // goback is run through UpdateUI.
                UpdateUI(Runnable { this.goback() })
            }
        }
    }

    // Builds unpadded "year-1-1" and "year-12-31" strings, formats them with
    // DateTime.getDateHistory and keeps the results in minDate and maxDate as well as on the two
    // labels.
    private fun setInitFilter(_tvStartDate: TextView, _tvEndDate: TextView, _year: Int) {
        val startDate: String = _year.toString() + "-1-1"
        val endDate: String = _year.toString() + "-12-31"
        val startDateShow: String = DateTime.getDateHistory(startDate)
        val endDateShow: String = DateTime.getDateHistory(endDate)

        minDate = startDateShow
        maxDate = endDateShow

        _tvStartDate.text = startDateShow
        _tvEndDate.text = endDateShow

    }

    val yearCurrent: Int
        get() {
            // The year is turned into text and parsed back by NumberUtil.parseInteger.
            return NumberUtil.parseInteger("" + Calendar.getInstance().get(Calendar.YEAR))
        }

    private fun setSwipeRefresh(swipeRefreshLayout: SwipeRefreshLayout) {
        // Each pull turns the refresh indicator off 2000 ms later and makes no request; a fresh
        // Runnable is posted on every pull and earlier ones are not removed.
        UpdateUI(Runnable {
            var mRunnable: Runnable? = null
            val mHandler = Handler()
            swipeRefreshLayout.setOnRefreshListener {
                mRunnable = Runnable { swipeRefreshLayout.isRefreshing = false }
                mHandler.postDelayed(mRunnable, 2000)
            }
        })
    }

    // Asks the API to cancel one absence and reports the outcome in a dialog. The body's toString
    // is parsed as JSON holding "head" and "body" objects; a present body with errorcode "0"
    // counts as success, and only then is the history reloaded, after the user taps OK, with
    // typeHistory reopening the same tab.
    private fun cancelabsence(userid:String, language:String,absenceid:String, absencedate:String, yearly:String, typeHistory:String) {
        disposable.add(
            client.getCancelabsencehistory(userid, language, absenceid, absencedate, yearly)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { it ->
                        Log.e("result getSubmitapproval result",  it.body().toString())
                        // isSuccessful checks the HTTP status; a failing status shows the
                        // response's own toString in the dialog.
                        if (it.isSuccessful) {
                            val jsonObject =
                                JSONObject(it.body().toString())
                            val headObject = JSONObject(jsonObject.getString("head"))
                            errorflag = headObject.optString("errorflag")
                            // This local shadows the errordesc field, so the value handed to child
                            // screens stays as the last history load left it.
                            val errordesc = headObject.optString("errordesc")
                            errorcode = headObject.optString("errorcode")

                            // A missing or null "body" shows the head's errordesc.
                            if (!jsonObject.isNull("body")) {
                                // optString turns a missing errorcode into an empty string, which
                                // falls to the refusal dialog.
                                if (errorcode == "0"){
                                    val bodyObject = JSONObject(jsonObject.getString("body"))
                                    rescode = bodyObject.getString("rescode")
                                    resdescription = bodyObject.getString("resdescription");
                                    // setCancelable(false) leaves OK as the only way out, and OK
                                    // is where the reload runs.
                                    iOSDialogBuilder(context)
                                        .setTitle(resources.getString(R.string.dialog_leave_request))
                                        .setSubtitle(context!!.getRequestMessage(resdescription!!))
                                        .setBoldPositiveLabel(true)
                                        .setCancelable(false)
                                        .setPositiveListener(resources.getString(R.string.btn_ok)) { dialog ->
                                            loadApiViewabsencehistory(uesr_ID!!, TimeYears(context!!), getLanguage(), "", typeHistory)
                                            dialog.dismiss()
                                        }.build().show()
                                }else{
                                    // The refusal's text is the head's errordesc read above.
                                    dialogValidateFail(context!!,resources.getString(R.string.dialog_leave_request),errordesc)
                                }
                            }  else{
                                // No body: the head's errordesc is shown whatever errorcode says.
                                dialogValidateFail(context!!,resources.getString(R.string.dialog_leave_request),errordesc)
                            }
                        }else{
                            dialogValidateFail(context!!,resources.getString(R.string.dialog_leave_request),it.toString())
                            Log.e("result loadSubmitabsence IOException", it.toString())
                        }

                    },
                    {throwable ->
                        Log.e("error",throwable.toString())
                        // Failures that reach the error callback show the throwable's message in a
                        // dialog with a single OK.
                        iOSDialogBuilder(context)
                            .setTitle(resources.getString(R.string.dialog_leave_request))
                            .setSubtitle(throwable.message)
                            .setBoldPositiveLabel(true)
                            .setCancelable(false)
                            .setPositiveListener(resources.getString(R.string.btn_ok)) { dialog -> dialog.dismiss() }
                            .build().show()
                        Log.e("result getSubmitapproval ERROR", throwable.toString())
                    }

                ))
    }
    // Hands out the fragment itself, which implements the interface.
    private val listViewabsencehistoryTypeListener: SimpleListListener.OnListViewabsencehistoryTypeListener
        private get() {
            return this
        }

    // Receives the search screen's choice. A null yearly is only logged; otherwise absenceid must
    // be non-null, and the reload opens the All tab without switching to the loading view first.
    override fun onListViewabsencehistoryTypeListener(absenceid: String?, yearly: String?) {
        if (yearly != null) {
            Log.e("onListViewabsencehistoryTypeListener",yearly.toString())
            loadApiViewabsencehistory(uesr_ID!!,yearly,getLanguage(),absenceid!!,"")
        }else{
            Log.e("onListViewabsencehistoryTypeListener null","onListViewabsencehistoryTypeListener null")
        }
    }

    // The fragment itself is the listener given to LeaveHistoryAllScreen.
    private val listLoadHistoryListener: SimpleListListener.OnListLoadHistoryListener
        private get() {
            return this
        }

    // Reloads the current year's full history for uesr_ID and reopens All; data is only logged.
    override fun onListLoadHistoryListener(data:String? ) {
        Log.e("onListLoadHistoryListener",data)
        requireView().findViewById<ProgressRelativeLayout>(R.id.progressActivity).showLoading()
        loadApiViewabsencehistory(uesr_ID!!, TimeYears(context!!), getLanguage(), "","")
    }

    // The same reload as onListLoadHistoryListener, shaped as a click listener.
    private val errorClickListener = View.OnClickListener {
        requireView().findViewById<ProgressRelativeLayout>(R.id.progressActivity).showLoading()
        loadApiViewabsencehistory(uesr_ID!!, TimeYears(context!!), getLanguage(), "","")
    }

    // Switches tabs over the lists from the last load without a request. Returning true marks the
    // item selected; an unknown id returns false and the selection does not change.
    private val mOnNavigationItemSelectedListener =
        BottomNavigationView.OnNavigationItemSelectedListener { item ->
            when (item.itemId) {
                R.id.navigation_leave_history_all -> {
                    if (_leaveListAll.size != 0) {
                        leaveTypeFilter!!.text = getString(R.string.leave_history_all) + "(${_leaveListAll.size})"
                    }else {
                        leaveTypeFilter!!.text = getString(R.string.leave_history_all)
                    }
                    openFragment(LeaveHistoryAllScreen.newInstance(uesr_ID!!, _leaveListAll,listLoadHistoryListener,errordesc,enableTool))
                    return@OnNavigationItemSelectedListener true
                }

                R.id.navigation_leave_wait -> {
                    if (_leaveWaitList.size != 0) {
                        leaveTypeFilter!!.text = resources.getString(R.string.leave_history_wait) + "(${_leaveWaitList.size})"
                    }else{
                        leaveTypeFilter!!.text = resources.getString(R.string.leave_history_wait)
                    }
                    openFragment(LeaveHistoryWaitScreen.newInstance("data", _leaveWaitList,errordesc,enableTool))
                    return@OnNavigationItemSelectedListener true
                }

                R.id.navigation_leave_approve -> {
                    if (_leaveApproveList.size !=0) {
                        leaveTypeFilter!!.text = getString(R.string.leave_history_approve)+"(${_leaveApproveList.size})"
                    }else{
                        leaveTypeFilter!!.text = getString(R.string.leave_history_approve)
                    }
                    openFragment(LeaveHistoryApproveScreen.newInstance("data", _leaveApproveList,errordesc,enableTool))
                    return@OnNavigationItemSelectedListener true
                }

                R.id.navigation_leave_reject -> {
                    if (_leaveRejectList.size !=0) {
                        leaveTypeFilter!!.text = resources.getString(R.string.leave_history_reject)+"(${_leaveRejectList.size})"
                    }else{
                        leaveTypeFilter!!.text = resources.getString(R.string.leave_history_reject)
                    }
                    openFragment(LeaveHistoryRejectScreen.newInstance("data", _leaveRejectList,errordesc,enableTool))
                    return@OnNavigationItemSelectedListener true
                }
            }
            false
        }

    companion object {

        /**
         * Writes the arguments that onCreateScreen reads back. enableTool must be non-null because
         * it is dereferenced with !!, while empname may be null.
         */
        fun newInstance(
            USER_ID: String,
            absenceid: String,
            empname: String?,
            enableTool: Boolean?
        ): LeaveHistoryManagerContainScreen {
            val leaveHistoryManagerScreen = LeaveHistoryManagerContainScreen()
            val arguments = Bundle()
            arguments.putString("USER_ID", USER_ID)
            arguments.putString("ABSENDCE_ID", absenceid)
            arguments.putString("EMP_NAME", empname)
            arguments.putBoolean("ENABLETOOL", enableTool!!)
            leaveHistoryManagerScreen.arguments = arguments
            return leaveHistoryManagerScreen
        }

    }

}
