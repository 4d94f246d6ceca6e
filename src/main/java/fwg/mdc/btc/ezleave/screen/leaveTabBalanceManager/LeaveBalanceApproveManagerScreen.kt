/*
 * Shows a manager the leave requests that wait for approval and sends approve or reject decisions
 * back to the server. loadApprovallistData(userid) fetches the list through the Retrofit client
 * and flattens each employee's absence requests into ListteamItemData rows. setAdapter then builds
 * a new LeaveApproveManagerAdapter with a sticky-header decoration over those rows. The adapter
 * reports selections back through the listener interfaces this fragment implements, and the submit
 * and reject buttons turn the last reported selection into ApproveListAll entries that
 * loadSubmitapprovalALLData sends as one JSON batch. Every request runs on the io scheduler,
 * updates views on the main thread and keeps its subscription in disposable, which onDestroyView
 * disposes.
 */
package fwg.mdc.btc.ezleave.screen.leaveTabBalanceManager

import android.content.Context
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter
import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration

import com.gdacciaro.iOSDialog.iOSDialogBuilder
import com.gdacciaro.iOSDialog.iOSDialogClickListener
import com.google.gson.Gson
import com.marozzi.roundbutton.RoundButton
import com.obmerex.core.connection.Network
import com.obmerex.core.screen.ScreenFragment
import com.prirazo.android.artistalbumfinder.extension.getLanguage

import fwg.mdc.btc.ezleave.R
import fwg.mdc.btc.ezleave.adapter.LeaveApproveManagerAdapter
import fwg.mdc.btc.ezleave.connection.RetrofitBuilder
import fwg.mdc.btc.ezleave.data.ApproveListAll
import fwg.mdc.btc.ezleave.data.appprovalModel.ListteamItemData
import fwg.mdc.btc.ezleave.extension.TimeYears
import fwg.mdc.btc.ezleave.extension.checkOffline
import fwg.mdc.btc.ezleave.extension.dialogCheckInternet
import fwg.mdc.btc.ezleave.listener.ApproveWorkListenter
import fwg.mdc.btc.ezleave.listener.SimpleListListener
import fwg.mdc.btc.ezleave.model.api_view_approvallist.ListapprovalItem
import fwg.mdc.btc.ezleave.model.api_view_approvallist.ResponseApprovallist
import fwg.mdc.btc.ezleave.screen.leaveSearchTeamWork.LeaveSearchTeamWorkScreen

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.screen_leave_approve_manager.view.*

import java.util.ArrayList

/**
 * The fragment is its own click, selection, checkbox and touch listener. The private getters
 * further down return this, so the adapter reports straight back into the overrides at the bottom
 * of the class.
 */
@Suppress("UNCHECKED_CAST")
class LeaveBalanceApproveManagerScreen : ScreenFragment(), View.OnClickListener, ApproveWorkListenter.onItemClickListener, SimpleListListener.OnListapprovalSelectListener, CompoundButton.OnCheckedChangeListener, SimpleListListener.OnListNotapprovalSelectListener, RecyclerView.OnItemTouchListener {


    private lateinit var mRecyclerView: RecyclerView
    private var onProgress: RelativeLayout? = null
    private var viewNoData: View? = null
    private var viewHeader: View? = null
    private var dataNotFound: TextView? = null
    private var enableToolbar = false
    lateinit var rootview: View
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private var linearlayoutButton: LinearLayout? = null
    private var checkboxAllTeamwork:CheckBox? = null
    private var btnReject: RoundButton? = null
    private var btnSubmits: RoundButton? = null
    /**
     * Holds one entry per employee as the server returned it. A successful load replaces this
     * reference with the response list, and the adapter gets it beside the flattened rows.
     */
    private var listapprovalItem: ArrayList<ListapprovalItem> = arrayListOf()
    private var decor: StickyHeaderDecoration? = null
    var checkList: Int = 0
    private var dataConvet: String? = null
    private var empNameHead: String? = null
    /**
     * Holds the flattened rows shown in the list, one per absence request. Each load clears and
     * refills this same list object instead of replacing it.
     */
    var listteamItem: ArrayList<ListteamItemData> = arrayListOf()
    private var toolbarTitle: TextView? = null
    /**
     * The last selection the adapter reported through onListapprovalSelectListener. The approve
     * and reject buttons build their batch from it, so it stays empty until the adapter reports
     * something.
     */
    var listteamItemDataConvet: ArrayList<ListteamItemData> = arrayListOf()
    /**
     * The batch payload for loadSubmitapprovalALLData. It is replaced with a new empty list after
     * each bulk answer, whether it succeeded or failed.
     */
    private var listApproveListAll: ArrayList<ApproveListAll> = arrayListOf()
    private var mcontext: Context? = context
    private var position: Int? = null
    private var linearLayoutManager: LinearLayoutManager? = null
    private var txtHeadName: TextView? = null
    var userid: String? = null
    // for dialog
    var errorflag: String? = null
    var errorcode: String? = null
    var errordesc: String? = null
    var rescode: String? = null
    var resdescription: String? = null
    // connect network
    val client by lazy { RetrofitBuilder.create(context!!, "https://api.leaveapp.example/") }
    /**
     * Only the most recent request is held here, because each call reassigns it.
     */
    lateinit var disposable: Disposable
    var leaveApproveManagerAdapter: LeaveApproveManagerAdapter? = null

    /**
     * สร้างฟังชั่นท์เป็น interface เพือเอาไป implement ที่ parent
     * */
    var checkNumber : ((String) -> Any)? = null

    /**
     * The retry button of the error view reloads for the stored userid, whatever user the failed
     * load was for.
     */
    private val errorClickListener = View.OnClickListener {
        view!!.progressActivity.showLoading()
        loadApprovallistData(userid!!)
    }


    companion object {
        /**
         * The user id is stored under "USER_ID", and onCreateScreen reads it back into userid. The
         * obid value goes under "name", which this class does not read.
         */
        fun newInstance(obid: String?,userid:String): LeaveBalanceApproveManagerScreen {
            val instance = LeaveBalanceApproveManagerScreen()
            val args = Bundle()
            args.putString("name", obid)
            args.putString("USER_ID",userid)
            instance.arguments = args
            return instance
        }
    }


    /**
     * Views are bound in setLayout before setToolbar and before any load, because the load
     * callbacks write into those view fields. The loader is passed to checkOffline, and
     * onActivityCreated also calls it.
     */
    override fun onCreateScreen(savedInstanceState: Bundle?): View {
        rootview = InflateView(R.layout.screen_leave_approve_manager)
        if (rootview != null) {
            if (arguments != null) {
                userid = arguments?.getString("USER_ID")
            }
            setLayout(rootview)
            setToolbar(rootview, enableToolbar)
            checkOffline {
                loadApprovallistData()
                Log.e("checkOffline", it.toString())
            }
        }
        mcontext = context
        checkNumber!!.invoke("5")
        return rootview
    }

    /**
     * Loads only when Network reports internet is usable. Otherwise it shows the no-internet
     * dialog and leaves the list as it is.
     */
    private fun loadApprovallistData() {
        if (Network().IsCanUseInternet()) {
            view!!.progressActivity.showLoading()
            loadApprovallistData(userid!!)
        } else {
            dialogCheckInternet(this@LeaveBalanceApproveManagerScreen.context!!, resources.getString(R.string.dialog_invalid_cant_internet))
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        loadApprovallistData()
    }

    /**
     * The cross button is always hidden here. The search button opens the team-search screen for
     * the current userid.
     */
    private fun setToolbar(rootview: View, showToolbar: Boolean) {
        toolbarTitle = rootview.findViewById(R.id.toolbar_title)
        val btnSearch = rootview.findViewById<ImageView>(R.id.btn_leave_searching)
        val btnCross = rootview.findViewById<ImageView>(R.id.btn_cross)
        txtHeadName = rootview.findViewById(R.id.tv_emp_name_heade)
        toolbarTitle?.text = resources.getText(R.string.toolbar_title_approved)
        btnCross.visibility = View.GONE
        btnSearch.setOnClickListener { IntentScreen(LeaveSearchTeamWorkScreen.newInstance(userid)) }
    }

    /**
     * loaddataApprovalList
     * @param userid
     */

    internal fun loadApprovallistData(userid: String) {
        if (view!!.progressActivity != null)
            view!!.progressActivity.showLoading()
        // The lists are cleared before the request, so the old rows disappear even if the call
        // then fails. The error consumer shows the error view, whose button loads again.
        listapprovalItem.clear()
        listteamItem.clear()
        // The year from TimeYears(context) goes with the request alongside the user and the
        // language, so context must be non-null when this runs.
        disposable = client.getapprovallist(userid, getLanguage(), TimeYears(context!!)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<ResponseApprovallist> { approvallist ->
                    view!!.progressActivity.showContent()
                    Log.e("result getManagerApproveSearch", approvallist.toString())
                    // If head is null, no view visibility is changed, but setAdapter below still
                    // runs with the lists that were cleared above, so the list shows empty.
                    if (approvallist.head != null) {
                        if (approvallist.head.errorcode == "0") {
                            viewHeader!!.visibility = View.VISIBLE
                            viewNoData!!.visibility = View.GONE
                            // The field now points at the response list itself. The list cleared
                            // above is dropped, and the adapter sees the server's list.
                            listapprovalItem = approvallist.body!!.listapproval as ArrayList<ListapprovalItem>
                            empNameHead = approvallist.body.empname
                            // Each absence request becomes one row that carries its employee's
                            // index as stickyID and the employee's request count as sizeData,
                            // which the header decoration groups by. Example: employees A with 3
                            // requests and B with 2 give rows with stickyID 0,0,0,1,1, sizeData
                            // 3,3,3,2,2, and a title count of 5.
                            listapprovalItem.forEachIndexed { index, item ->
                                val size = item.listabsencerequest!!.size
                                item.listabsencerequest.forEach { absence ->
                                    val data = ListteamItemData()
                                    data.empname = item.empname
                                    data.userid = item.userid
                                    data.absenceid = absence?.absenceid
                                    data.absencenm = absence?.absencenm
                                    data.absencedate = absence?.absencedate
                                    data.paidtype = absence?.paidtype
                                    data.startdate = absence?.startdate
                                    data.starttime = absence?.starttime
                                    data.id = absence?.id
                                    data.enddate = absence?.enddate
                                    data.endtime = absence?.endtime
                                    data.duration = absence?.duration
                                    data.reasonid = absence?.reasonid
                                    data.reasonnm = absence?.reasonnm
                                    data.stickyID = index
                                    data.sizeData = size
                                    data.remarks = absence?.remarks
                                    Log.e(" listteamItemData index", index.toString())
                                    listteamItem.add(data)
                                }
                                // The title is rewritten after each employee, so once the loop
                                // ends it shows the total row count across all employees.
                                toolbarTitle!!.text = resources.getString(R.string.toolbar_title_leave) + "(" + listteamItem.size.toString() + ")"
                            }
                        } else {
                            Log.e("error", "error")
                            view!!.progressActivity.showContent()
                            viewHeader!!.visibility = View.GONE
                            viewNoData!!.visibility = View.VISIBLE
                            dataNotFound!!.text = approvallist.head.errordesc
                        }
                    }
                    // This runs for success, error head and missing head alike, so the
                    // RecyclerView always gets a new adapter after a response arrives.
                    setAdapter(listapprovalItem, listteamItem)
                }, Consumer<Throwable> { e ->
                    e.printStackTrace()
                    // A failed call (network error, parsing error) leaves the lists empty and
                    // shows the error view instead of the list.
                    view!!.progressActivity.showError(R.drawable.ic_cancel_leave, "ไม่สำเร็จ", e.toString(), "Try Again", errorClickListener)
                })
    }

    /**
     * loaddataSubmitApprovalList
     * @param userid
     * @param language
     */

    private fun loadSubmitapprovalData(userid: String, language: String, approveid: String, absenceid: String, approvalflag: String, approver: String, reloadList: Boolean) {
        Log.e("loadSubmitapprovalData userid ", userid + "\t" + language + "\t" + approveid + "\t" + absenceid + "\t" + approvalflag + "\t" + approver)
        disposable = client.getSubmitapproval(userid, language, approveid, absenceid, approvalflag, approver).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { result ->
                    view!!.progressActivity.showContent()
                    Log.e("result getSubmitapproval", result.toString())
                    // The reloadList flag decides whether the list is reloaded. The reload uses
                    // approver, not userid, as the user to load.
                    if (reloadList) loadApprovallistData(approver)
                }, Consumer<Throwable> { e ->
                    view!!.progressActivity.showContent()
                    iOSDialogBuilder(context)
                            .setTitle("ไม่สำเร็จ")
                            .setSubtitle(e.message)
                            .setBoldPositiveLabel(true)
                            .setCancelable(false)
                            .setPositiveListener("ยืนยัน", iOSDialogClickListener { dialog -> dialog.dismiss() })
                            .build().show()
                    Log.e("result getSubmitapproval ERROR", "" + e.message)
                })
    }

    /**
     * The reject counterpart of loadSubmitapprovalData, calling getSubmitReject with the same
     * parameters. Its error path only logs, and no dialog is shown.
     */
    private fun loadRejectapprovalData(userid: String, language: String, approveid: String, absenceid: String, approvalflag: String, approver: String, reloadList: Boolean) {
        disposable = client.getSubmitReject(userid, language, approveid, absenceid, approvalflag, approver).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { result ->
                    view!!.progressActivity.showContent()
                    Log.e("result getSubmitReject", result.toString())
                    // As in the approve call, a reload happens only when reloadList is true, keyed by
                    // approver.
                    if (reloadList) loadApprovallistData(approver)
                }, Consumer<Throwable> { e ->
                    view!!.progressActivity.showContent()
                    Log.e("result getSubmitReject ERROR", "" + e.message)
                })
    }

    /**
     * The whole batch travels as one JSON string built by Gson from the ApproveListAll entries. An
     * empty list is serialized and sent the same way.
     */
    private fun loadSubmitapprovalALLData(userid: String, language: String, listApproveListAll: Iterable<ApproveListAll>) {
        val gson = Gson()
        Log.e("listApproveListAll", gson.toJson(listApproveListAll))

        disposable = client.getSubmitapprovalALL(userid, language, gson.toJson(listApproveListAll)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer { result ->
            view!!.progressActivity.showContent()
            Log.e("result getSubmitapprovalALL", result.toString())
            // The list is replaced after every answer, here and in the error path below, so the
            // next confirm sends only its own entries.
            this.listApproveListAll = arrayListOf()
            // The reload starts before the result is checked, so the list refreshes even when the
            // server refuses the batch and the dialog below appears.
            loadApprovallistData(userid)
            // A head other than "0" means the server refused some entries (or answered no head).
            val head = result.body()?.getAsJsonObject("head")
            // A missing body or head gives null here, which is not "0", so the dialog shows. Its
            // subtitle falls back to the HTTP message when the server gives no errordesc.
            if (head?.get("errorcode")?.asString != "0") {
                iOSDialogBuilder(context)
                        .setTitle(resources.getString(R.string.dialog_leave_request_already))
                        .setSubtitle(head?.get("errordesc")?.asString ?: result.message())
                        .setBoldPositiveLabel(true)
                        .setCancelable(false)
                        .setPositiveListener(resources.getString(R.string.btn_newpass), iOSDialogClickListener { dialog -> dialog.dismiss() })
                        .build().show()
            }
        }, Consumer<Throwable> { e ->
            view!!.progressActivity.showContent()
            // The error path does not reload, so the rows that were on screen stay as they were.
            this.listApproveListAll = arrayListOf()
            iOSDialogBuilder(context)
                    .setTitle(resources.getString(R.string.dialog_leave_request_already))
                    .setSubtitle(e.message)
                    .setBoldPositiveLabel(true)
                    .setCancelable(false)
                    .setPositiveListener(resources.getString(R.string.btn_newpass), iOSDialogClickListener { dialog -> dialog.dismiss() })
                    .build().show()
        })

    }


    /*call interface from itemClickListener*/
    private val itemClickListener: ApproveWorkListenter.onItemClickListener
        get() = this
    private val listapprovalSelectListener: SimpleListListener.OnListapprovalSelectListener
        get() = this
    private val listNotapprovalSelectListener: SimpleListListener.OnListNotapprovalSelectListener
        get() = this


    /**
     * Each call makes a new adapter and layout manager, so any selection held inside the old
     * adapter is lost on reload.
     */
    private fun setAdapter(listapprovalItem: ArrayList<ListapprovalItem>, listteamItemData: ArrayList<ListteamItemData>) {
        leaveApproveManagerAdapter = LeaveApproveManagerAdapter(mcontext, listapprovalItem, listteamItemData, itemClickListener,listapprovalSelectListener,listNotapprovalSelectListener)
        linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager!!.orientation = LinearLayoutManager.VERTICAL
        mRecyclerView.layoutManager = linearLayoutManager
        mRecyclerView.itemAnimator = DefaultItemAnimator()
        decor = StickyHeaderDecoration(leaveApproveManagerAdapter as StickyHeaderAdapter<*>?)
        // Only one decoration is added in this class, so removing index 0 drops the previous
        // sticky decoration. Without it, headers from the old adapter would be drawn as well.
        if (mRecyclerView.itemDecorationCount > 0) {
            mRecyclerView.removeItemDecorationAt(0)
        }
        mRecyclerView.addItemDecoration(decor!!)
        mRecyclerView.addOnItemTouchListener(this)
        mRecyclerView.adapter = leaveApproveManagerAdapter
        // Tapping a team entry opens the team-search screen for that row's userid, not for the
        // manager's.
        leaveApproveManagerAdapter?.checkTeam = {
            Log.e("checkTeam",it.toString())
            IntentScreen(LeaveSearchTeamWorkScreen.newInstance(it.userid))}
        leaveApproveManagerAdapter?.checkListteamItemData = { _, _ -> }
        // The adapter reports whether any row is selected. false hides both the button bar and the
        // submit button with GONE, so they take no space.
        leaveApproveManagerAdapter?.checkButton = {
            Log.e("checkButton",it.toString())
            if (it){
                linearlayoutButton!!.visibility = View.VISIBLE
                btnSubmits!!.visibility = View.VISIBLE
            }else{
                linearlayoutButton!!.visibility = View.GONE
                btnSubmits!!.visibility = View.GONE
            }
        }
        leaveApproveManagerAdapter?.checkBoxButton = { }
        // Counts the selected flags. Example: [true,false,true] gives 2, so submit shows. All
        // false hides it with INVISIBLE, which keeps its space, unlike the GONE used by
        // checkButton.
        leaveApproveManagerAdapter?.checkAllClick = {
            var tmp = 0
            it.forEach { click ->
                if (click)tmp++
            }
            if (tmp > 0) btnSubmits!!.visibility =  View.VISIBLE else btnSubmits!!.visibility = View.INVISIBLE
        }
    }

    /*set Layout*/
    private fun setLayout(rootView: View) {
        // The select-all checkbox calls the adapter through !!, so toggling it before the first
        // setAdapter has run throws.
        checkboxAllTeamwork = rootView.findViewById<View>(R.id.checkbox_all_teamwork) as CheckBox
        mRecyclerView = rootView.findViewById(R.id.list_teamwork)
        linearlayoutButton = rootView.findViewById(R.id.layout_btn)
        swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout)
        // The refresh listener is registered inside UpdateUI. isRefreshing is set false so the
        // spinner does not stay visible; loading is shown through progressActivity instead.
        setSwipeRefresh(swipeRefreshLayout)
        swipeRefreshLayout.isRefreshing = false
        btnReject = rootView.findViewById<View>(R.id.btn_reject) as RoundButton
        btnSubmits = rootView.findViewById<View>(R.id.btn_submit) as RoundButton
        onProgress = rootView.findViewById<View>(R.id.onProgress) as RelativeLayout
        viewNoData = rootView.findViewById(R.id.viewNoData)
        viewHeader = rootView.findViewById(R.id.layout_header)
        dataNotFound = rootView.findViewById(R.id.txt_data_not_found)

        /*event listener*/
        btnSubmits!!.setOnClickListener(this)
        btnReject!!.setOnClickListener(this)
        if (checkboxAllTeamwork != null){
            checkboxAllTeamwork?.setOnCheckedChangeListener { buttonView, isChecked ->
                Log.e("leaveApproveManagerAdapter",isChecked.toString())
                leaveApproveManagerAdapter!!.setClickAllAdapter(isChecked)
            }
        }
    }

    /**
     * Both branches only act after the user confirms the dialog. Cancel dismisses it and sends
     * nothing.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_submit -> run {
                iOSDialogBuilder(context)
                        .setTitle(resources.getString(R.string.dialog_leave_confirm_approval))
                        .setBoldPositiveLabel(true)
                        .setCancelable(false)
                        .setPositiveListener(resources.getString(R.string.btn_ok), iOSDialogClickListener { dialog ->
                            view!!.progressActivity.showLoading()
                            // Each item is inserted at its own index. The list is reset after
                            // each bulk call, failed or not, so it is empty here.
                            for ((index,item) in listteamItemDataConvet.withIndex()){
                                // Each selected row maps to one entry: its userid, absenceid, and
                                // its id as approveid, with flag "AP" for approve.
                                val apprs = ApproveListAll()
                                apprs.userid = item.userid
                                apprs.absenceid = item.absenceid
                                apprs.approveid = item.id
                                apprs.approvalflag = "AP"
                                listApproveListAll.add(index,apprs)
                            }
                            Log.e("listApproveListAll size",listApproveListAll.size.toString())
                            Log.e("listApproveListAll data",listApproveListAll.toString())
                            // The request is started before the dialog is dismissed. The loading
                            // view shown above stays until the response handler calls showContent.
                            loadSubmitapprovalALLData(userid!!,getLanguage(),listApproveListAll)
                            dialog.dismiss()
                        })
                        .setNegativeListener(resources.getString(R.string.btn_cancel), iOSDialogClickListener { dialog -> dialog.dismiss() })
                        .build().show()
                Log.e("btn_submit", "btn_submit")
            }
            R.id.btn_reject -> run {
                iOSDialogBuilder(context)
                        .setTitle(resources.getString(R.string.dialog_leave_confirm_reject))
                        .setBoldPositiveLabel(true)
                        .setCancelable(false)
                        .setPositiveListener(resources.getString(R.string.btn_ok), iOSDialogClickListener { dialog ->
                            view!!.progressActivity.showLoading()
                            // This is the same build as the approve button, with flag "DN" in
                            // place of "AP". It reads listteamItemDataConvet, which holds the last
                            // selection the adapter reported. If nothing was reported, it is empty
                            // and an empty list is sent.
                            for ((index,item) in listteamItemDataConvet.withIndex()){
                                val apprs = ApproveListAll()
                                apprs.userid = item.userid
                                apprs.absenceid = item.absenceid
                                apprs.approveid = item.id
                                apprs.approvalflag = "DN"
                                listApproveListAll.add(index,apprs)
                            }
                            loadSubmitapprovalALLData(userid!!,getLanguage(),listApproveListAll)
                            Log.e("listApproveListAll size",listApproveListAll.size.toString())
                            dialog.dismiss()
                        })
                        .setNegativeListener(resources.getString(R.string.btn_cancel), iOSDialogClickListener { dialog -> dialog.dismiss() })
                        .build().show()
            }
        }
    }

    /**
     * Counts the true states, so the buttons show when at least one row is selected. Example:
     * [false,true,false] gives 1, which shows the bar and submit. An empty list gives 0 and hides
     * both.
     */
    override fun checkAdapterSelect(stateClick: ArrayList<Boolean>) {
        var tmp = 0
        stateClick.forEach {
            if (it)tmp++
        }
        if (tmp > 0){
            linearlayoutButton!!.visibility = View.VISIBLE
            btnSubmits!!.visibility = View.VISIBLE
        }else{
            linearlayoutButton!!.visibility = View.GONE
            btnSubmits!!.visibility = View.GONE
        }
    }

    /*set sweap */
    private fun setSwipeRefresh(swipeRefreshLayout: SwipeRefreshLayout) {
        // Each pull-to-refresh reloads for the stored userid through the overload that does not
        // check the network first.
        UpdateUI(Runnable {
            swipeRefreshLayout.setOnRefreshListener {
                swipeRefreshLayout.isRefreshing = false
                loadApprovallistData(userid!!)
            }
        })
    }

    /**
     * The reported list is stored as is. A null list throws here because of !!.
     */
    override fun onListapprovalSelectListener(listteamItemData: ArrayList<ListteamItemData>?) {
        /*convet list*/
        listteamItemDataConvet = listteamItemData!!
    }


    /**
     * Reacts only to ACTION_UP. The header's text view is found under the touch point, and its
     * text is passed as the second argument when LeaveBalanceManagerScreen is opened.
     */
    override fun onTouchEvent(rv: RecyclerView, event: MotionEvent) {
        when (event.action) {
            MotionEvent.ACTION_UP -> {
                val headView = decor!!.findHeaderViewUnder(event.x, event.y)
                if (headView != null) {
                    val dateheader = headView.findViewById<TextView>(R.id.welfare_history_header_id)
                    IntentScreen(LeaveBalanceManagerScreen.newInstance("", dateheader.text.toString(),false,true,true))
                }
            }
        }
    }

    override fun onInterceptTouchEvent(rv: RecyclerView, event: MotionEvent): Boolean {
        // The touch listener only claims touches that land on no child view, which is the area
        // drawn by the sticky header. onTouchEvent then opens the screen for the header that was
        // tapped. A tap with no move between down and up reaches this listener only here (the
        // RecyclerView asks it to intercept the up and does not pass the up on), so it is handed on.
        val onHeader = rv.findChildViewUnder(event.x, event.y) == null
        if (onHeader) onTouchEvent(rv, event)
        return onHeader
    }

    /**
     * Only logs. The parent's request is otherwise ignored.
     */
    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        Log.e("onRequestDisallowInterceptTouchEvent check ",disallowIntercept.toString())
    }

    /**
     * This rejects the list the adapter passes in directly, not listteamItemDataConvet, after the
     * same confirm dialog and with the same "DN" batch as the reject button.
     */
    override fun onListNotapprovalSelectListener(listteamItemData: ArrayList<ListteamItemData>?) {

        iOSDialogBuilder(context)
                .setTitle(resources.getString(R.string.dialog_leave_confirm_reject))
                .setBoldPositiveLabel(true)
                .setCancelable(false)
                .setPositiveListener(resources.getString(R.string.btn_ok), iOSDialogClickListener { dialog ->
                    view!!.progressActivity.showLoading()
                    // A null list passes the call itself but throws here, once the user confirms.
                    for ((index,item) in listteamItemData!!.withIndex()){
                        val apprs = ApproveListAll()
                        apprs.userid = item.userid
                        apprs.absenceid = item.absenceid
                        apprs.approveid = item.id
                        apprs.approvalflag = "DN"
                        listApproveListAll.add(index,apprs)
                    }
                    loadSubmitapprovalALLData(userid!!,getLanguage(),listApproveListAll)
                    Log.e("listApproveListAll size",listApproveListAll.size.toString())
                    dialog.dismiss()
                })
                .setNegativeListener(resources.getString(R.string.btn_cancel), iOSDialogClickListener { dialog -> dialog.dismiss() })
                .build().show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // isInitialized covers the case where no request was ever started. Only the latest
        // subscription is disposed, because each request overwrites the field.
        if (this::disposable.isInitialized) disposable.dispose()
    }

    /**
     * Forwards the checked state to the adapter's select-all through !!, so it needs an adapter
     * set by setAdapter first.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        Log.e("leaveApproveManagerAdapter",isChecked.toString())
        leaveApproveManagerAdapter!!.setClickAllAdapter(isChecked)
    }

}
