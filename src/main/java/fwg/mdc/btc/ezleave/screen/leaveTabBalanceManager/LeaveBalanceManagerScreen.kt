/*
 * Shows a leave-balance list for one user, fetched from a remote API through Retrofit and RxJava
 * and grouped under sticky paid and unpaid headers. Fragment arguments give the user id and
 * toolbar flags, and onActivityCreated starts the first load. The public
 * loadViewabsencebalanceData checks the network, then calls its private overload. That overload
 * subscribes on the IO scheduler, flattens each paid-type group's entries into
 * datalistSumpaidtypeItem, and rebuilds the adapter and decoration on the main thread.
 * Swipe-to-refresh, the error view's Try Again button and the checkOffline callback all go back
 * through the same load path, and onDestroyView disposes the subscription and any pending refresh.
 */
package fwg.mdc.btc.ezleave.screen.leaveTabBalanceManager

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.net.Uri
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter
import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration

import com.google.gson.Gson
import com.obmerex.core.connection.Network
import com.obmerex.core.screen.ScreenFragment
import com.obmerex.core.system.systemInfo
import com.prirazo.android.artistalbumfinder.extension.changStatusLogin
import com.prirazo.android.artistalbumfinder.extension.getLanguage
import com.vlonjatg.progressactivity.ProgressRelativeLayout

import fwg.mdc.btc.ezleave.R
import fwg.mdc.btc.ezleave.adapter.LeaveBlanceManagerAdapter
import fwg.mdc.btc.ezleave.connection.ArticlesApiClient
import fwg.mdc.btc.ezleave.connection.RetrofitBuilder
import fwg.mdc.btc.ezleave.data.ConfigData
import fwg.mdc.btc.ezleave.data.LeaveInfo
import fwg.mdc.btc.ezleave.data.viewabsencebalance_data.ListSumpaidtypeItem
import fwg.mdc.btc.ezleave.extension.checkOffline
import fwg.mdc.btc.ezleave.extension.dialogCheckInternet
import fwg.mdc.btc.ezleave.extension.dialogValidate
import fwg.mdc.btc.ezleave.extension.dialogValidateFail
import fwg.mdc.btc.ezleave.extension.TimeYears
import fwg.mdc.btc.ezleave.model.api_viewabsencebalance.Head
import fwg.mdc.btc.ezleave.model.api_viewabsencebalance.PaidtypeItem
import fwg.mdc.btc.ezleave.screen.LoginScreen
import fwg.mdc.btc.ezleave.screen.LeaveRequestScreen
import fwg.mdc.btc.ezleave.screen.leaveHistoryScreen.LeaveHistoryManagerContainScreen
import fwg.mdc.btc.ezleave.sharedVariable.ShareData
import fwg.mdc.btc.ezleave.singleton.CacheManager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.IOException

import org.json.JSONArray

/**
 * Acts as its own click listener for the leave-history button; the close button and list rows use
 * lambdas instead.
 */
class LeaveBalanceManagerScreen : ScreenFragment(), View.OnClickListener {

    /**
     * Never read here; the live toolbar flag is enableTool, filled from the "ENABLETOOL" argument.
     */
    private var enableToolbar = false
    /**
     * Nothing in this class sets this, so it stays false and only takes part in the header-name
     * check in setToolbar.
     */
    private var isManager = false
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private var nameHeader: String? = null
    private var titleDate: TextView? = null
    /**
     * Holds the latest delayed refresh so onDestroyView can take it off the handler.
     */
    private var mRunnable: Runnable? = null
    /**
     * Created when the fragment is constructed, so it is bound to that thread's looper; the posted
     * refresh runs there.
     */
    private val handler = Handler()

    private var listpaidtypeData: String? = null
    private var onProgress: View? = null

    private val leaveList = arrayListOf<LeaveInfo>()
    lateinit var layNodata: RelativeLayout
    lateinit var rootview: View

    companion object {

        /**
         * Packs the values into the argument bundle; onCreateScreen reads only "USER_ID",
         * "ENABLETOOL" and "checkGoBack" back from it.
         */
        fun newInstance(obid: String?, userid: String?, enableToolbar: Boolean, isManager: Boolean, checkGoBack: Boolean): LeaveBalanceManagerScreen {
            val leaveBalanceManagerScreen = LeaveBalanceManagerScreen()
            val bundle = Bundle()
            bundle.putString("name", obid)
            bundle.putString("USER_ID", userid)
            bundle.putBoolean("ENABLETOOL", enableToolbar)
            bundle.putBoolean("isManager", isManager)
            bundle.putBoolean("checkGoBack", checkGoBack)

            leaveBalanceManagerScreen.arguments = bundle
            return leaveBalanceManagerScreen
        }

    }


    private var adapter: LeaveBlanceManagerAdapter? = null
    private var paidtypeItemList = arrayListOf<PaidtypeItem>()
    private var datalistSumpaidtypeItem = arrayListOf<ListSumpaidtypeItem>()

    /**
     * Builds the view in a fixed order: read the arguments, bind the views and refresh listener,
     * then set up the toolbar.
     */
    override fun onCreateScreen(savedInstanceState: Bundle?): View {
        /* Inflate the layout for this fragment */

        rootview = InflateView(R.layout.screen_leave_balance_manager)

        if (rootview != null) {

            // enableTool comes from "ENABLETOOL" and is passed on to setToolbar.
            if (arguments != null) {
                nameHeader = null
                userid = arguments?.getString("USER_ID")
                // Stays null when no arguments were given, and the enableTool!! below then throws,
                // so the screen must be created through newInstance.
                enableTool = arguments?.getBoolean("ENABLETOOL")
                checkGoBack = arguments?.getBoolean("checkGoBack")
            }

            // Also hands checkOffline a callback that reloads the balance.
            initInstance(rootview)

            // Runs after initInstance and assigns txtHeadName, which onActivityCreated
            // dereferences with !!, so this call must come before that callback.
            this.setToolbar(rootview, enableTool!!)

        }
        return rootview
    }

    override fun onResume() {
        super.onResume()


    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        savedInstanceState?.getString("dataGotFromServer")

        // The header text is set and then cleared right away, so it starts empty until a
        // successful load sets the employee name.
        txtHeadName!!.text = nameHeader

        txtHeadName!!.text = ""

        // First load of the balance; the view already exists here, which requireView() in the load
        // path depends on.
        loadViewabsencebalanceData()



    }

    /**
     * Entry point for every reload except the error view's Try Again; it shows the loading state
     * before the request goes out.
     */
    fun loadViewabsencebalanceData() {
        val network = Network()
        if(network.IsCanUseInternet() == true){

            requireView().findViewById<ProgressRelativeLayout>(R.id.progressActivity).showLoading()

            // userid must already be set from the arguments; the year string comes from TimeYears
            // for the current context.
            loadViewabsencebalanceData(this.userid!!, getLanguage(), TimeYears(context!!))

        }else{
            // Offline: no request is made and only the no-internet dialog appears; the list keeps
            // whatever it already shows.
            val msg = resources.getString(R.string.dialog_invalid_cant_internet)
            dialogCheckInternet(context!!,msg)

        }
    }

    private var userid: String? = null

    /**
     * Binds the title, history button, close button and name header; the close action depends on
     * checkGoBack.
     */
    private fun setToolbar(rootview: View, showTool: Boolean) {
        val btnTitle = rootview.findViewById<TextView>(R.id.toolbar_title)
        val btnLeaveHistory = rootview.findViewById<ImageView>(R.id.btn_leave_history)
        val closeLeaveRequest = rootview.findViewById<ImageView>(R.id.btn_cross)
        txtHeadName = rootview.findViewById<TextView>(R.id.txt_head_name)


        // With isManager always false, the name header is hidden whenever the toolbar flag is
        // true.
        if (showTool && !isManager) {
            txtHeadName!!.visibility = View.GONE
        }




        btnTitle.text = resources.getString(R.string.toolbar_title_leave_balance)
        btnLeaveHistory.setOnClickListener(this)
        closeLeaveRequest.setOnClickListener{

            // A null checkGoBack leaves the close button without any effect.
            if(checkGoBack != null) {
                if (checkGoBack!!) {

                    // true means the close button offers logout. The confirmation is stored in the
                    // dialogValidate property from the extension package and uses the main
                    // activity as its context.
                    dialogValidate = Dialog((systemInfo.getMainActivity() as Context), R.style.AlertDialogCustom)
                    dialogValidate.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    dialogValidate.getWindow().setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    dialogValidate.setContentView(R.layout.dialog_validate_login)
                    dialogValidate.setCanceledOnTouchOutside(true)//ตั้ง true เวลาเคลิ๊กนอกพื้นที่แดรก จะปิด
                    val btnOK = dialogValidate.findViewById(R.id.btnOk) as View
                    val textDescription = dialogValidate.findViewById(R.id.tvDialogLogin) as TextView
                    val titleDescription = dialogValidate.findViewById(R.id.tv_dialog_title) as TextView



                    titleDescription.text = resources.getString(R.string.logout)
                    textDescription.text = resources.getString(R.string.dialog_adsence_logout)
                    // Logout order: clear the stored login and user, update the login status,
                    // notify observers of the status content URI, then replace the screen with
                    // LoginScreen on the UI thread.
                    btnOK.setOnClickListener {
                        ShareData.setLogin(false)
                        ShareData.clearUser(context)
                        changStatusLogin(0)
                        activity?.contentResolver?.notifyChange(Uri.parse("content://fwg.mdc.btc.ezprompt.data.Provider/satatus"), null) //listener loginstatus offline : online
                        this.UpdateUI {

                            ReplaceScreen(LoginScreen())
                        }
                        dialogValidate.dismiss()

                    }
                    dialogValidate.show()

                } else {

                    // false means the close button just goes back one screen.
                    this.UpdateUI {
                        goback()
                    }

                }
            }
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)




    }

    lateinit var list: RecyclerView
    /**
     * Rebuilt after each successful load; only one instance is attached to the list at a time.
     */
    private var decor: StickyHeaderDecoration? = null

    /**
     * Looks up the views used by later loads. The refresh spinner is stopped from the start.
     */
    private fun initInstance(rootview: View) {
        titleDate = rootview.findViewById(R.id.title_date) as TextView
        onProgress = rootview.findViewById(R.id.onProgress)
        swipeRefreshLayout = rootview.findViewById(R.id.swipeRefreshLayout) as SwipeRefreshLayout
        layNodata = rootview.findViewById(R.id.lay_nodata) as RelativeLayout
        setSwipeRefresh(swipeRefreshLayout)
        swipeRefreshLayout.setRefreshing(false)
        list = rootview.findViewById(R.id.list)

        btnLeaveHistory = rootview.findViewById(R.id.btn_leave_history)
        btnLeaveHistory.setOnClickListener(this)


        // Its callback reloads through the network-checked path and logs the value it is given.
        checkOffline {

            // check online status
            loadViewabsencebalanceData() // load ข้อมูลจาก server

            Log.e("checkOffline", it.toString())
        }

    }


    lateinit var btnLeaveHistory: ImageView
    private var enableTool: Boolean? = null
    private var checkGoBack: Boolean? = null
    /**
     * The history screen gets the current userid, a fixed "absenceid" key, empname and the toolbar
     * flag. empname stays null until a load for another user fills it in.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.btn_leave_history -> {

                IntentScreen(LeaveHistoryManagerContainScreen.newInstance(this.userid!!, "absenceid", empname, enableTool))

            }

        }
    }

    /**
     * These are the section header ids. The rows carry them as stickyID: paid rows the first,
     * unpaid rows the second.
     */
    private val headerLeaveSection = intArrayOf(
            ConfigData.headerLeavePaid, ConfigData.headerLeaveUnPaid)
    /**
     * Set only when the loaded balance belongs to a user other than the one cached as "USER_ID".
     */
    private var empname: String? = null

    private var txtHeadName: TextView? = null
    lateinit var disposable: Disposable


    /**
     * Built on first use, so a context must be attached at that point.
     */
    val client: ArticlesApiClient by lazy {
        RetrofitBuilder.create(this.context!!, "https://api.leave.example/")
    }


    /**
     * Empties the list and redraws before the request, so the old rows disappear while loading.
     * The result goes into disposable, which is replaced on every call.
     */
    private fun loadViewabsencebalanceData(userid: String, language: String, timeYears: String) {


        datalistSumpaidtypeItem.clear()
        adapter?.notifyDataSetChanged()
        disposable = client.geteviewabsencebalance(userid, language, timeYears)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->


                    requireView().findViewById<ProgressRelativeLayout>(R.id.progressActivity).showContent()

                    val gson = Gson()

                    Log.e("result geteviewabsencebalance", response.body().toString())

                    if (response.isSuccessful) {

                        Log.e("result body", response.body().toString())

                        // data
                        val head: Head = response.body()!!.head!!
                        // The API's own status is read from head: "0" is success, "1" shows the
                        // code itself in the dialog, and anything else shows errordesc.
                        val errorDesc: String? = head.errordesc
                        val errorcode: String? = head.errorcode

                        // check header
                        if (errorcode.equals("0")) {// success

                            // A userid different from the cached "USER_ID" means someone else's
                            // balance is shown, so the name header appears with that employee's
                            // name.
                            if (CacheManager.getInstance().get("USER_ID").equals(userid) != true) {
                                txtHeadName!!.visibility = View.VISIBLE
                                empname = response.body()!!.body!!.empname
                                requireView().findViewById<TextView>(R.id.txt_head_name).text = response.body()!!.body!!.empname

                            } else {
                                txtHeadName!!.visibility = View.GONE

                            }




                            // The period end date from the response fills the date title above the
                            // list.
                            requireView().findViewById<TextView>(R.id.title_date).text = response.body()!!.body!!.periodenddate

                            // Each element is one paid-type group with a paidtype code, a
                            // description and a nested listtype array of leave entries.
                            paidtypeItemList = response.body()!!.body!!.paidtype as ArrayList<PaidtypeItem>


                            // An empty group list shows the no-data layout and leaves the list as
                            // it was after the clear at the start.
                            if (paidtypeItemList.size != 0) {
                                requireView().findViewById<RelativeLayout>(R.id.lay_nodata).visibility = View.GONE
                                paidtypeItemList.indices.forEach { i ->

                                    val paidtypeItem: PaidtypeItem = PaidtypeItem()

                                    // Each group is turned back into JSON through Gson and read as
                                    // a JSONArray, so every field comes out as a string with
                                    // getString.
                                    val jsonbody: String = gson.toJson(response.body()!!.body!!.paidtype)
                                    val JSONbody: JSONArray = JSONArray(jsonbody)
                                    paidtypeItem.paidtype = JSONbody.getJSONObject(i).getString("paidtype")
                                    paidtypeItem.description = JSONbody.getJSONObject(i).getString("description")

                                    // The nested listtype array comes out as JSON text and is
                                    // parsed again on the next line.
                                    listpaidtypeData = JSONbody.getJSONObject(i).getString("listtype")


                                    val listBody: JSONArray = JSONArray(listpaidtypeData)

                                    //add listData
                                    (0 until listBody.length()).forEach {

                                        val listSumpaidtypeItem: ListSumpaidtypeItem = ListSumpaidtypeItem()

                                        listSumpaidtypeItem.balanceminute = listBody.getJSONObject(it).getString("balanceminute")
                                        listSumpaidtypeItem.entitlement = listBody.getJSONObject(it).getString("entitlement")
                                        listSumpaidtypeItem.absencetype = listBody.getJSONObject(it).getString("absencetype")
                                        listSumpaidtypeItem.balanceday = listBody.getJSONObject(it).getString("balanceday")
                                        listSumpaidtypeItem.balancehour = listBody.getJSONObject(it).getString("balancehour")
                                        listSumpaidtypeItem.absencetypeid = listBody.getJSONObject(it).getString("absencetypeid")
                                        listSumpaidtypeItem.mintake = listBody.getJSONObject(it).getString("mintake")
                                        listSumpaidtypeItem.mintype = listBody.getJSONObject(it).getString("mintype")

                                        // paid leave goes under the paid header, unpaid leave under the unpaid one
                                        when (paidtypeItem.paidtype!!) {
                                            "P" -> {
                                                // Every entry in a "P" group gets the paid header id
                                                // and every entry in a "U" group the unpaid one;
                                                // other codes leave stickyID unset. For example, a P
                                                // group with two entries and a U group with one give
                                                // three rows: two with headerLeavePaid, then one
                                                // with headerLeaveUnPaid.
                                                listSumpaidtypeItem.stickyID = ConfigData.headerLeavePaid
                                            }

                                            "U" -> {
                                                listSumpaidtypeItem.stickyID = ConfigData.headerLeaveUnPaid
                                            }


                                        }

                                        // All groups end up in one flat list in response order,
                                        // and the sticky decoration draws the headers from the
                                        // stickyID values.
                                        datalistSumpaidtypeItem.add(listSumpaidtypeItem)


                                    }


                                }


//                                 setup list เลือก header ตอน create adapter set StickyHeaderAdapter

                                list.layoutManager = LinearLayoutManager(context).apply {
                                    orientation = RecyclerView.VERTICAL
                                }


                                // If an earlier load left an adapter, it gets the new rows first;
                                // a new adapter is then built anyway and attached below.
                                adapter?.updateLeaveTypeList(datalistSumpaidtypeItem)

                                adapter = LeaveBlanceManagerAdapter(userid,datalistSumpaidtypeItem,enableTool)
                                // Tapping a row opens the leave request screen for that absence
                                // type. The fields are force-unwrapped, so each row needs
                                // absencetype, absencetypeid, mintake, mintype and stickyID set.
                                adapter!!.setLeaveBlanceCallBack{ listSumpaidtypeItem: ListSumpaidtypeItem, userID: String ->

                                    //redirect && set data to leaveRequestScreen
                                    Log.e("leaveBlanceCallBack",listSumpaidtypeItem.toString()+userID)
                                    this@LeaveBalanceManagerScreen.IntentScreen(LeaveRequestScreen.newInstance(
                                            listSumpaidtypeItem.absencetype!!,
                                            listSumpaidtypeItem.absencetypeid!!,
                                            listSumpaidtypeItem.mintake!!,
                                            listSumpaidtypeItem.mintype!!,
                                            listSumpaidtypeItem.stickyID!!,
                                            userID
                                    ))

                                }


                                // The adapter must also implement StickyHeaderAdapter, otherwise
                                // this cast throws.
                                decor = StickyHeaderDecoration(adapter as StickyHeaderAdapter<*>)
                                // Removes the decoration from an earlier load so that headers are
                                // not drawn twice after a refresh.
                                if (list.getItemDecorationCount() > 0) {
                                    list.removeItemDecorationAt(0);
                                }
                                list.addItemDecoration(decor!!)


                                list.adapter = adapter

                            } else {
                                // layout null data
                                requireView().findViewById<RelativeLayout>(R.id.lay_nodata).visibility = View.VISIBLE
                            }

                        // fail
                        } else if (errorcode == "1") {
                            // With code "1" the dialog shows the code itself, not errordesc.
                            dialogValidateFail(context!!, "แจ้งเตือน", errorcode)
                        } else {
                            dialogValidateFail(context!!, "แจ้งเตือน", errorDesc!!)
                        }


                    }else{

                        // HTTP failure: 404 and 500 with an error body hide the header areas;
                        // other codes only end the loading state.
                        requireView().findViewById<ProgressRelativeLayout>(R.id.progressActivity).showContent()

                        if (response.code() == 404) {
                            requireView().findViewById<TextView>(R.id.txt_head_name).visibility =View.INVISIBLE
                            requireView().findViewById<RelativeLayout>(R.id.head_title_leave_list).visibility =View.INVISIBLE
                            requireView().findViewById<RelativeLayout>(R.id.sub_title_leave_list).visibility =View.INVISIBLE

                            // A 404 keeps the list hidden and shows the HTTP status message in a
                            // dialog.
                            dialogValidateFail(context!!, "แจ้งเตือน", response.message())

                        }

                        else if (response.code() == 500 && response.errorBody() !=null) {
                            requireView().findViewById<TextView>(R.id.txt_head_name).visibility =View.INVISIBLE
                            requireView().findViewById<RelativeLayout>(R.id.head_title_leave_list).visibility =View.INVISIBLE
                            requireView().findViewById<RelativeLayout>(R.id.sub_title_leave_list).visibility =View.INVISIBLE

                            // A 500 replaces the content with an error state showing the error
                            // body text and a Try Again button bound to errorClickListener.
                            requireView().findViewById<ProgressRelativeLayout>(R.id.progressActivity).showError(
                                    R.drawable.ic_cancel_leave,
                                    "Internal Server Error 500",
                                    response.errorBody()!!.string(),
                                    "Try Again",
                                    errorClickListener)

                            // An IOException while reading the error body is only printed and
                            // logged, so the error view already shown stays on screen.
                            try {
                                Log.e("errorResponse", ""+response.errorBody()!!.string())

                                if(response.errorBody()!!.string() == ""){
                                    Log.e("responseBodyError null","responseBodyError null")

                                }
                                Log.e("responseBodyError",response.errorBody()?.toString())
                                val responseText = response.errorBody()?.string()
                                Log.e("result formatter",responseText!!.replace("\"",""))

                            } catch (e: IOException) {
                                e.printStackTrace()
                                e.printStackTrace()
                                Log.e("result IOException", Unit.toString())
                            }


                        }

                    }

                }, { error ->
                    Log.e("error data", error.toString())
                    // Network or parsing failures in the stream land here and show the same Try
                    // Again error state as a 500, with the exception text.
                    requireView().findViewById<ProgressRelativeLayout>(R.id.progressActivity).showError(
                            R.drawable.ic_cancel_leave, "แจ้งเตือน", error.toString(), "Try Again", errorClickListener)
                })
    }

    /**
     * Cleanup when the view goes away, so no response or delayed refresh calls requireView() on a
     * destroyed view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // The subscription exists only after a load has been started, so it is disposed only when
        // initialized.
        if (this::disposable.isInitialized) disposable.dispose()
        // Drops a refresh that was posted but has not run yet.
        handler.removeCallbacks(mRunnable)
    }

    /**
     * This is the Try Again action on the 500 and failed-request error views. It reloads with the
     * same arguments as loadViewabsencebalanceData().
     */
    private val errorClickListener = View.OnClickListener {

        // Skips the network check in loadViewabsencebalanceData and calls the request overload
        // directly.
        requireView().findViewById<ProgressRelativeLayout>(R.id.progressActivity).showLoading()

        loadViewabsencebalanceData(this.userid!!, getLanguage(), TimeYears(context!!))


    }


    /**
     * Sets up swipe-to-refresh; each swipe posts a runnable that reloads after a one-second delay.
     */
    private fun setSwipeRefresh(swipeRefreshLayout: SwipeRefreshLayout) {

        this@LeaveBalanceManagerScreen.UpdateUI {
            // The Handler is built with the screen, on the main thread, so the runnable runs there
            // one second after a swipe; leaving the screen drops a refresh that has not run yet.
            swipeRefreshLayout.setOnRefreshListener {
                // When swipe to refresh.

                mRunnable = Runnable {

                    // The list is emptied before the reload. If the device is offline, the reload
                    // only shows a dialog and the list stays empty.
                    datalistSumpaidtypeItem.clear()
                    adapter?.notifyDataSetChanged()
                    loadViewabsencebalanceData()



                    // The spinner stops as soon as the request has been sent, not when the
                    // response arrives.
                    swipeRefreshLayout.isRefreshing = false
                }
                // Every swipe posts a new runnable and overwrites mRunnable, so onDestroyView can
                // remove only the most recent one.
                handler.postDelayed(mRunnable, 1000)
            }
        }


    }

    /**
     * Adds nothing to the bundle, and the "dataGotFromServer" key read in onActivityCreated is
     * never written here.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }


}
