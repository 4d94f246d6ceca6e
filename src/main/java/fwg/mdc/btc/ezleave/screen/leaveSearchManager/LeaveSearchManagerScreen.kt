/*
 * Lets the user pick a leave type and a year, then hands the chosen absence type id and year to
 * the listener given to the constructor and closes the screen. After the view is built,
 * onActivityCreated starts one request for absence types and years. RxJava runs it on an IO thread
 * and delivers the result on the main thread. The response is parsed into two lists that back the
 * type and year dialogs. The dialogs report choices through the two selection callbacks, which
 * fill typeSelect and typeYear. The search button needs both values before it calls the listener.
 */
package fwg.mdc.btc.ezleave.screen.leaveSearchManager

import android.annotation.SuppressLint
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
import fwg.mdc.btc.ezleave.extension.dialogValidateFail
import fwg.mdc.btc.ezleave.listener.SimpleListListener
import fwg.mdc.btc.ezleave.model.api_viewabsencetype.Body
import fwg.mdc.btc.ezleave.model.api_viewabsencetype.ResponseViewAbsenseType
import fwg.mdc.btc.ezleave.singleton.CacheManager
import fwg.mdc.btc.ezleave.util.BaseParcelable
import fwg.mdc.btc.ezleave.util.DateTime
import fwg.mdc.btc.ezleave.util.LeaveUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import org.json.JSONObject

@SuppressLint("ValidFragment")
class LeaveSearchManagerScreen @SuppressLint("ValidFragment")
/**
 * The listener may be null; in that case a valid search still closes the screen but reports the
 * choice to no one.
 */
constructor(var listViewabsencehistoryTypeListener: SimpleListListener.OnListViewabsencehistoryTypeListener? = null) : ScreenFragment(), View.OnClickListener,
    SimpleListListener.OnSelectListListener,SimpleListListener.OnSelectYearListListener {

    lateinit var rootview: View
    lateinit var leaveType: TextView
    lateinit var leaveYear: TextView
    lateinit var btn_cross: ImageButton


    /**
     * Filled from the "ppsID" argument when arguments are present.
     */
    private var param1: String? = null
    /**
     * Set to true by the selection callbacks; the search check tests typeSelect and typeYear, not
     * these flags.
     */
    private var isSelectType: Boolean = false
    private var isSelectYear: Boolean = false

    /**
     * Replaced by the list passed under "ListleaveInfo" when arguments are present.
     */
    private var leaveInfoList: ArrayList<LeaveInfo> = ArrayList()
    private var yearList: ArrayList<LeaveYearInfo> = ArrayList()
    private var paidtypeItemList = ArrayList<PaidtypeItemData>()
    /**
     * Backs the leave type dialog; it stays empty until the first successful response arrives.
     */
    private var listtypeItemDataArray = ArrayList<ListtypeItemData>()
    /**
     * Backs the year dialog; each entry wraps one year string from the response.
     */
    private var listtypeItemYearArray = ArrayList<ListyearItemData>()
    private var yearsData = YearsData()
    /**
     * Holds the body of the most recent successful response.
     */
    private var responseViewAbsenseType = ResponseViewAbsenseType()

    lateinit var btnSearch: Button
    /**
     * Stays null until a year is chosen; the search button tests it first.
     */
    private var typeYear: String? = null
    private var typeSelect: String? = null


    /**
     * Built on first access, which needs an attached context because of the non-null assertion;
     * the first access happens in loadGetabsencetype.
     */
    val client: ArticlesApiClient by lazy {
        RetrofitBuilder
            .create(
                context!!,
                "https://api.leave.example/"
            )
    }

    override fun onCreateScreen(savedInstanceState: Bundle?): View {
        this.rootview = this.InflateView(R.layout.screen_leave_search)

        if (rootview != null) {
            if (this.arguments != null) {
                // When arguments exist, "ListleaveInfo" must hold a BaseParcelable whose value is
                // an ArrayList<LeaveInfo>; if it is missing, the non-null assertion throws.
                this.param1 = this.arguments!!.getString("ppsID")
                leaveInfoList =
                    this.arguments!!.getParcelable<BaseParcelable>("ListleaveInfo")!!.value as ArrayList<LeaveInfo>

            }
            this.initInstance(rootview)
        }
        return this.rootview
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Runs after the view exists, so the parsed lists are ready to feed dialogs that open from
        // that view.
        this.loadGetabsencetype(
            "TH"
        )
    }

    /**
     * The running requests; they are dropped with the view.
     */
    val disposable = CompositeDisposable()

    override fun onDestroyView() {
        // clear() disposes the running request so its callback cannot touch views after they are
        // destroyed, and the container stays usable if the view is created again.
        disposable.clear()
        super.onDestroyView()
    }

    private fun loadGetabsencetype(language: String) {
        // Needs "USER_ID" in CacheManager, or the assertion throws; the language sent is the one
        // returned by getLanguage().
        disposable.add(this.client.getViewAbsencetype(
            CacheManager.getInstance().get("USER_ID")!!,
            getLanguage()
        )

            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { result ->

                    Log.e("loadGetabsencetype", "${result.body()}")
                    // The response body is turned into its string form and parsed again as JSON;
                    // getString throws if the "head" or "body" key is missing.
                    val jsonObj = JSONObject("${result.body()}")
                    val obj = JSONObject(jsonObj.getString("head"))
                    obj.optString("model")
                    obj.optString("method")
                    obj.optString("errorflag")
                    obj.optString("errordesc")
                    val bodyJson = jsonObj.getString("body")
                    val gson = Gson()
                    // A TypeToken gives Gson the target type, so the "body" JSON becomes a Body
                    // object.
                    val type = object : TypeToken<Body>() {}.type
                    responseViewAbsenseType.body = gson.fromJson(bodyJson, type)
                    // Both lists are cleared only on success, so a repeated load replaces the
                    // entries instead of adding duplicates.
                    listtypeItemDataArray.clear()
                    listtypeItemYearArray.clear()

                    // Leave types are grouped by paid type; stickyID marks the group (A = 1, P = 2, U = 3)
                    for (itemPaidtInfo in responseViewAbsenseType.body!!.paidtype!!) {
                        // Only the per-listtype items inside the branches are added to the list.
                        // Paid types other than A, P or U add nothing.
                        Log.e("result paidtype result", itemPaidtInfo!!.paidtype)
                        Log.e("result description result", itemPaidtInfo.description)

                        // The comparison is case-sensitive, so a lowercase "a" matches none of the
                        // branches.
                        if (itemPaidtInfo.paidtype.equals("A")) {
                            for (itemListtypeInfo in itemPaidtInfo.listtype!!) {
                                Log.e(
                                    "result absencetype result A",
                                    itemListtypeInfo!!.absencetype
                                )
                                Log.e(
                                    "result absencetypeid result A",
                                    itemListtypeInfo.absencetypeid
                                )
                                // Each listtype entry is copied into a new item, in response
                                // order; for example, paid type A with two listtype entries adds
                                // two items with stickyID 1.
                                var paidtypeItemData = ListtypeItemData();
                                paidtypeItemData.absencetype = itemListtypeInfo.absencetype
                                paidtypeItemData.absencetypeid = itemListtypeInfo.absencetypeid
                                paidtypeItemData.stickyID = 1

                                listtypeItemDataArray.add(paidtypeItemData)
                            }
                        } else if (itemPaidtInfo.paidtype.equals("P")) {
                            for (itemListtypeInfo in itemPaidtInfo.listtype!!) {
                                Log.e(
                                    "result absencetype result P",
                                    itemListtypeInfo!!.absencetype
                                )
                                Log.e(
                                    "result absencetypeid result P",
                                    itemListtypeInfo.absencetypeid
                                )
                                var paidtypeItemData = ListtypeItemData();
                                paidtypeItemData.absencetype = itemListtypeInfo.absencetype
                                paidtypeItemData.absencetypeid = itemListtypeInfo.absencetypeid
                                paidtypeItemData.stickyID = 2
                                listtypeItemDataArray.add(paidtypeItemData)
                            }
                        } else if (itemPaidtInfo.paidtype.equals("U")) {
                            for (itemListtypeInfo in itemPaidtInfo.listtype!!) {
                                Log.e(
                                    "result absencetype result A",
                                    itemListtypeInfo!!.absencetype
                                )
                                Log.e(
                                    "result absencetypeid result A",
                                    itemListtypeInfo.absencetypeid
                                )
                                var paidtypeItemData = ListtypeItemData();
                                paidtypeItemData.absencetype = itemListtypeInfo.absencetype
                                paidtypeItemData.absencetypeid = itemListtypeInfo.absencetypeid
                                paidtypeItemData.stickyID = 3
                                listtypeItemDataArray.add(paidtypeItemData)
                            }
                        }

                    }

                    // Each string in years.listyear becomes one item; a list of two year strings
                    // gives two dialog rows, and the chosen string is later passed on unchanged as
                    // typeYear.
                    for (itemListYearInfo in responseViewAbsenseType.body?.years!!.listyear!!) {
                        val listyearItemData = ListyearItemData()
                        listyearItemData.year = itemListYearInfo
                        listtypeItemYearArray.add(listyearItemData)
                    }


                },
                { error ->
                    Log.e("result loadGetabsencetype ERROR", error.toString())
                }
            ))
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

    }

    private fun initInstance(rootView: View) {
        // The toolbar title is set to an empty string, and all four views send their clicks to
        // onClick.
        rootView.findViewById<TextView>(R.id.toolbar_title).text = ""
        btn_cross = rootView.findViewById(R.id.btn_cross)
        leaveType = rootView.findViewById(R.id.tv_type_leave_dialog)
        leaveYear = rootView.findViewById(R.id.tv_year_dialog)
        btnSearch = rootView.findViewById(R.id.btn_search)

        btn_cross.setOnClickListener(this)
        btnSearch.setOnClickListener(this)

        leaveType.setOnClickListener(this)
        leaveYear.setOnClickListener(this)


        // Builds two entries: id 1 for the current year and id 2 for the year before it.
        yearList = ArrayList<LeaveYearInfo>()

        for (i in 1..2) {
            var yearInfo = LeaveYearInfo()
            yearInfo.id = i
            // The year is read again on each pass, so both entries come from the calendar at the
            // moment this runs.
            val curYear: Int = Calendar.getInstance().get(Calendar.YEAR)
            Log.e(LeaveUtil.TAG, "year :" + curYear)

            if (i == 1) {
                // yearShow is the value returned by DateTime.convertYearEngToThai, while
                // yearRequest keeps the plain calendar year as a string.
                yearInfo.yearShow = DateTime.convertYearEngToThai(curYear).toString()
                yearInfo.yearRequest = curYear.toString()
            } else if (i == 2) {
                yearInfo.yearShow = DateTime.convertYearEngToThai(curYear - 1).toString()
                yearInfo.yearRequest = (curYear - 1).toString()
            }
            yearList.add(yearInfo)

        }
    }

    override fun onClick(v: View?) {
        // Chooses the action from the id of the clicked view; v must not be null.
        when (v!!.id) {
            R.id.btn_cross -> {
                // The close action is passed to UpdateUI as a Runnable instead of being called
                // directly.
                UpdateUI(Runnable {
                    goback()
                })
            }
            R.id.tv_type_leave_dialog -> {

                val topic = getString(R.string.search_select_leave_type_hint)

                // The dialog receives this screen as its selection listener and the shared list,
                // so it shows whatever the last successful load put there.
                LeaveTypeListDialog(this, topic, listtypeItemDataArray).show(
                    fragmentManager,
                    "my_fragment"
                )
            }

            R.id.tv_year_dialog -> {

                val topic = getString(R.string.search_select_time)

                ListYearsDialog(this, topic, listtypeItemYearArray).show(
                    fragmentManager,
                    "my_fragment"
                )

            }
            R.id.btn_search -> {
                // The year is checked before the type, so if both are missing only the year
                // message is shown.
                if (typeYear != null) {
                    if (typeSelect != null) {
                        // The screen closes first, and then the listener receives the absence type
                        // id and the year string.
                        goback()
                        listViewabsencehistoryTypeListener?.onListViewabsencehistoryTypeListener(
                            typeSelect!!,
                            typeYear!!
                        )

                    } else {
                        // context?.run shows the validation dialog only while the fragment is
                        // attached; otherwise the click does nothing.
                        context?.run {

                            dialogValidateFail(this,
                                this@LeaveSearchManagerScreen.resources.getString(R.string.dialog_leave_request),
                                this@LeaveSearchManagerScreen.resources.getString(R.string.dialog_leave_request_type_null)
                            )
                        }
                    }
                } else {
                    context?.run {

                        dialogValidateFail(this,
                            this@LeaveSearchManagerScreen.resources.getString(R.string.dialog_leave_request),
                            this@LeaveSearchManagerScreen.resources.getString(R.string.dialog_leave_request_year_null)
                        )
                    }
                }
            }
        }
    }

    /**
     * The label shown to the user is absencetype, but the value kept for the search is
     * absencetypeid.
     */
    override fun onSelectListListener(listtypeItemData: ListtypeItemData) {
        Log.e("SimpleListData", Gson().toJson(listtypeItemData))

        isSelectType = true
        leaveType.text = listtypeItemData.absencetype
        typeSelect = listtypeItemData.absencetypeid

        // getColor(int, Theme) exists from API 23 (M), so older devices use the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            leaveType.setTextColor(context!!.resources.getColor(R.color.White, null))

        } else {
            leaveType.setTextColor(context!!.resources.getColor(R.color.White))
        }

    }

    /**
     * The same year string serves as both the visible label and the value sent with the search.
     */
    override fun onSelectYearListListener(listyearItemData: ListyearItemData) {
        isSelectYear = true
        leaveYear.text = listyearItemData.year
        typeYear = listyearItemData.year
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            leaveYear.setTextColor(context!!.resources.getColor(R.color.White, null))
        } else {
            leaveYear.setTextColor(context!!.resources.getColor(R.color.White))
        }
    }


}
