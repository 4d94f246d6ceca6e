/*
 * Builds and submits one leave request. newInstance packs the leave type, ids, minimum type and
 * paid flag into arguments. onCreateScreen reads them back, setValue binds the widgets and
 * listeners, and onActivityCreated fetches the absence reasons that decide whether the reason
 * picker is shown. Date pickers, the all-day switch and the half-day radios write shared fields
 * (dStart, dEnd, alldayCheck, halfdayflag, halfperiod, starttime, endtime), which onClick reads to
 * build a multipart post in loadSubmitabsence. Imageutils delivers picked images through
 * image_attachment, which keeps the bytes sent as attachfile, and every request lives in one
 * CompositeDisposable that is cleared with the view.
 */
package fwg.mdc.btc.ezleave.screen

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.support.v7.app.AlertDialog
import android.text.Editable
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageButton
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView

import com.google.gson.Gson
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.obmerex.core.screen.ScreenFragment
import com.obmerex.core.system.systemInfo
import com.prirazo.android.artistalbumfinder.extension.changStatusLogin
import com.prirazo.android.artistalbumfinder.extension.language
import com.vlonjatg.progressactivity.ProgressRelativeLayout

import fwg.mdc.btc.ezleave.R
import fwg.mdc.btc.ezleave.connection.ArticlesApiClient
import fwg.mdc.btc.ezleave.connection.RetrofitBuilder
import fwg.mdc.btc.ezleave.data.ConfigData
import fwg.mdc.btc.ezleave.data.LeaveInfo
import fwg.mdc.btc.ezleave.dialog.DatePickerLeaveDialog
import fwg.mdc.btc.ezleave.dialog.ListAbsenceReasonDialog
import fwg.mdc.btc.ezleave.dialog.SimpleDialog
import fwg.mdc.btc.ezleave.extension.TimeYears
import fwg.mdc.btc.ezleave.extension.dialogValidateFail
import fwg.mdc.btc.ezleave.extension.formatTo
import fwg.mdc.btc.ezleave.extension.toDate
import fwg.mdc.btc.ezleave.libs.DateTimeFormat
import fwg.mdc.btc.ezleave.listener.SimpleListListener
import fwg.mdc.btc.ezleave.model.requestabsence.ListabsencereasonItem
import fwg.mdc.btc.ezleave.singleton.CacheManager
import fwg.mdc.btc.ezleave.util.DateTime
import fwg.mdc.btc.ezleave.util.Imageutils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Calendar
import java.util.Date
import java.util.HashMap

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * The screen implements its own touch, click, checked-change, reason-select, date-select and
 * image-attachment listener interfaces, so this one instance is handed to every view, dialog and
 * Imageutils as the callback target.
 */
class LeaveRequestScreen : ScreenFragment(), View.OnTouchListener, View.OnClickListener, SimpleListListener.OnAbsenceSelectListener,
        Imageutils.ImageAttachmentListener, SimpleListListener.OnStartDateTimeSelectListener, SimpleListListener.OnEndDateTimeSelectListener, CompoundButton.OnCheckedChangeListener {
    private var rootView: View? = null
    private val TAG = "LeaveRequestScreen"
    /**
     * Reasons returned by loadRequestabsenceData; the list stays empty until that request
     * succeeds, and while it is empty onClick will not open the reason dialog.
     */
    private var listabsencereasonItem: ArrayList<ListabsencereasonItem> = ArrayList()
    /**
     * The reason picked in the dialog; while it or its reasonid is null, submit sends an empty
     * string as reasonid.
     */
    private var listabsencereasonItemData: ListabsencereasonItem? = null
    private var btnSubmit: Button? = null
    // The running requests; they are dropped with the view they would update.
    val disposable = CompositeDisposable()
    private var radio_salary: RadioButton? = null
    /**
     * The two half-day radios decide halfperiod: the second half gives "A" and the first half
     * gives "B", both in onClick and when the all-day switch is turned off.
     */
    private var radioSalaryFirstHalf: RadioButton? = null
    private var radioSalarySecondHalf: RadioButton? = null
    private var image_icon_name: ImageButton? = null
    private var titleSalary: TextView? = null
    private var titleNonSalary: TextView? = null
    private var titleEndDate: TextView? = null
    private var imgLeaveFile: ImageButton? = null
    private var titleLeaveType: TextView? = null
    private var titleLeaveFileName: TextView? = null
    private var tvLeaveReasonDialog: TextView? = null
    private var edtStartDate: EditText? = null
    private var edtEnddate: EditText? = null
    private var startTimeData: EditText? = null
    private var endTimeData: EditText? = null
    private var edtLeaveReason: EditText? = null
    private var btnCancel: Button? = null
    private var alldaySwitch: Switch? = null
    /**
     * Taken once in setValue from edtLeaveReason; the submit branches call toString() on this
     * field instead of reading the EditText again.
     */
    private var leaveReason: Editable? = null
    var layoutSalarySecondHalf: RelativeLayout? = null
    var layoutSalaryhFirstHalf: RelativeLayout? = null
    private var imgLeavePhoto: ImageButton? = null
    /**
     * user_id, absenceid, mintake and mintype come only from the arguments in onCreateScreen;
     * user_id and absenceid are force-unwrapped by both requests, so the screen has to be created
     * through newInstance.
     */
    private var user_id: String? = null
    private var absenceid: String? = null
    private var mintake: String? = null
    /**
     * Decides what turning the all-day switch off does: "D", "H" or "M" flips the switch back on,
     * "X" moves to half-day with the end date hidden, and any other value shows the half-day
     * choices while keeping the end date.
     */
    private var mintype: String? = null
    private var title_type: String? = null
    /**
     * Set to "F" when the view is created, then to "Y" or "N" as the all-day switch turns on or
     * off.
     */
    private var requestType: String? = null
    private var imageutils: Imageutils? = null
    var fileUri: Uri? = null
    /**
     * dStart and dEnd are the raw strings sent as startdate and enddate; getStartdateEndDate fills
     * both with today and the picker callbacks replace them, and the switch and submit code
     * force-unwrap both.
     */
    private var dEnd: String? = null
    private var dStart: String? = null
    private var dateEnd: Date? = null
    private var dateStart: Date? = null
    /**
     * A value of 1 labels the salary title as paid and 2 as unpaid; any other value leaves the
     * layout's own text.
     */
    private var check_paid_unpaid: Int? = null
    private var currentTimeForRequest: String? = null
    /**
     * Becomes non-null once an attachment arrives, and its presence alone is what makes submit add
     * the attachfile part.
     */
    private var pathfile: File? = null
    var bitmap: Bitmap? = null
    private var byteArrayConvet: ByteArray? = null
    var rescode: String? = null
    var resdescription: String? = null
    var errorflag: String? = null
    var errorcode: String? = null
    var errordesc: String? = null
    /**
     * The half-day fields are passed as they stand when all-day is off. They stay null until the
     * switch actually changes, because setValue checks the switch before attaching its listener.
     */
    private var halfperiod: String? = null
    private var halfdayflag: String? = null
    private var starttime: String? = null
    private var endtime: String? = null
    /**
     * Formats the current moment with DateTimeFormat according to ConfigData.isThLang. As a side
     * effect it stores the clock time as HH:mm:ss in currentTimeForRequest, for example 14:05:09.
     */
    private fun getCurrentDate(): String {

        val date = Date(System.currentTimeMillis())
        val dStr: String = DateTimeFormat().getDateTimeFormat(date, ConfigData.isThLang)
        val calendar = Calendar.getInstance()
        val sdf = SimpleDateFormat("HH:mm:ss")
        currentTimeForRequest = sdf.format(calendar.time)
        return dStr
    }

    /**
     * Returns this fragment typed as the reason-select callback that ListAbsenceReasonDialog
     * expects.
     */
    private fun getOnAbsenceSelectListener(): SimpleListListener.OnAbsenceSelectListener {
        return this
    }

    /**
     * Built on first use, which force-unwraps context, so it must first be touched while attached;
     * loadRequestabsenceData from onActivityCreated is the first caller.
     */
    val client: ArticlesApiClient by lazy {
        RetrofitBuilder.create(context!!, "https://api.leave-portal.example/")
    }

    companion object {
        /**
         * The keys written here must match the reads in onCreateScreen exactly, including the
         * spelling ABSENDCE_ID; absenceid and mintake may be null here even though the requests
         * later force-unwrap absenceid.
         */
        fun newInstance(absencetype: String, absenceid: String?, mintake: String?, mintype: String, checkPaidUnpaid: Int, userID: String): LeaveRequestScreen {
            val screen = LeaveRequestScreen()
            val bundle = Bundle()
            bundle.putString("ABSENDCE_ID", absenceid)
            bundle.putString("USER_ID", userID)
            bundle.putString("MIN_TAKE", mintake)
            bundle.putString("MIN_TYPE", mintype)
            bundle.putString("TITLE_LEAVE_TYPE", absencetype)
            bundle.putInt("CHECK_PAID_UNPAID", checkPaidUnpaid)
            screen.arguments = bundle
            return screen
        }
    }

    /**
     * Two-float value whose plus adds component-wise: (2,3) plus (4,1) gives (6,4). The log in
     * onCreateScreen is its only use here.
     */
    data class Vec(val x: Float, val y: Float) {
        fun plus(v: Vec): Vec {
            return Vec(x + v.x, y + v.y)
        }
    }

    /**
     * Arguments are read before setValue runs because setValue fills the leave type title and the
     * paid or unpaid label from title_type and check_paid_unpaid.
     */
    override fun onCreateScreen(savedInstanceState: Bundle?): View? {

        arguments?.let {
            absenceid = it.getString("ABSENDCE_ID")
            user_id = it.getString("USER_ID")
            mintake = it.getString("MIN_TAKE")
            mintype = it.getString("MIN_TYPE")
            title_type = it.getString("TITLE_LEAVE_TYPE")
            // getInt yields 0 when the key is absent, and 0 matches neither label case in
            // setValue.
            check_paid_unpaid = it.getInt("CHECK_PAID_UNPAID")

        }
        rootView = InflateView(R.layout.screen_leave_request)
        rootView?.let {
            setValue(it)
            // requestType starts as "F"; the switch handlers overwrite it with "Y" or "N".
            requestType = "F"
        }

        // Logs the sum traced on Vec, printed by the data class as Vec(x=6.0, y=4.0).
        Log.e("plus", Vec(2f, 3f).plus(Vec(4f, 1f)).toString())
        return rootView
    }

    /**
     * Imageutils is created here with this fragment as its attachment listener. The reason request
     * also starts here because its result callback looks views up through view!!.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        imageutils = Imageutils(activity, this, true)

        // Opens FullImageScreen with whatever bitmap is held; that is null until image_attachment
        // has run.
        view!!.findViewById<TextView>(R.id.title_leave_file_name).setOnClickListener {
            IntentScreen(FullImageScreen(bitmap))
        }
        loadRequestabsenceData()
    }

    /**
     * Binds every widget once and wires the listeners. The default checks are made before the
     * checked-change listener is attached, so they do not run the switch logic.
     */
    private fun setValue(_rootView: View) {
        titleLeaveType = _rootView.findViewById(R.id.title_leave_type) as TextView
        tvLeaveReasonDialog = _rootView.findViewById(R.id.tv_leave_reason_dialog) as TextView
        edtStartDate = _rootView.findViewById(R.id.date_time_start) as EditText
        edtEnddate = _rootView.findViewById(R.id.date_time_end) as EditText
        edtLeaveReason = _rootView.findViewById(R.id.edt_leave_reason) as EditText
        startTimeData = _rootView.findViewById(R.id.start_time_data) as EditText
        endTimeData = _rootView.findViewById(R.id.end_time_data) as EditText
        alldaySwitch = _rootView.findViewById(R.id.switch_btn) as Switch
        titleSalary = _rootView.findViewById(R.id.title_salary) as TextView
        titleNonSalary = _rootView.findViewById(R.id.title_non_salary) as TextView
        btnSubmit = _rootView.findViewById(R.id.btn_confirm) as Button
        btnCancel = _rootView.findViewById(R.id.btn_cancel) as Button
        titleEndDate = _rootView.findViewById(R.id.title_end_date) as TextView
        radio_salary = _rootView.findViewById(R.id.radio_salary) as RadioButton
        radioSalaryFirstHalf = _rootView.findViewById(R.id.radio_salary_first_half) as RadioButton
        radioSalarySecondHalf = _rootView.findViewById(R.id.radio_salary_second_half) as RadioButton
        layoutSalaryhFirstHalf = _rootView.findViewById(R.id.layout_salaryh_first_half) as RelativeLayout
        layoutSalarySecondHalf = _rootView.findViewById(R.id.layout_salaryh_second_half) as RelativeLayout
        // Full-day salary and first half start checked, which is why halfperiod becomes "B" when
        // half-day is first turned on without touching the radios.
        radio_salary!!.isChecked = true
        radioSalaryFirstHalf!!.isChecked = true
        imgLeavePhoto = _rootView.findViewById(R.id.img_leave_photo) as ImageButton
        imgLeaveFile = _rootView.findViewById(R.id.img_leave_file) as ImageButton
        image_icon_name = _rootView.findViewById(R.id.image_icon_name) as ImageButton
        titleLeaveFileName = _rootView.findViewById(R.id.title_leave_file_name) as TextView
        alldaySwitch!!.isChecked = true
        btnCancel!!.setOnClickListener(this)
        // The switch gets both a click listener and, further down, a checked-change listener, so
        // one tap reaches both onCheckedChanged and onClick's switch_btn branch, and the two
        // repeat the same state changes.
        alldaySwitch!!.setOnClickListener(this)
        radioSalaryFirstHalf!!.setOnClickListener(this)
        radioSalarySecondHalf!!.setOnClickListener(this)
        tvLeaveReasonDialog!!.setOnClickListener(this)
        leaveReason = edtLeaveReason!!.text
        check_paid_unpaid?.let {
            when (it) {
                1 -> {
                    titleSalary?.text = resources.getText(R.string.request_paid)
                }
                2 -> {
                    titleSalary?.text = resources.getText(R.string.request_unpaid)
                }
            }
        }
        // Only the icon and the file name are hidden here; pathfile, bitmap and byteArrayConvet
        // keep their values.
        image_icon_name?.setOnClickListener {
            Log.e("image_icon_name", "image_icon_name")
            image_icon_name?.visibility = View.GONE
            view!!.findViewById<TextView>(R.id.title_leave_file_name)?.visibility = View.GONE
        }

        // Both buttons hand picking to Imageutils, passing 2 for the file button and 1 for the
        // photo button; the chosen image comes back through image_attachment.
        imgLeaveFile?.setOnClickListener {
            imageutils!!.imagepicker(2)
        }
        imgLeavePhoto?.setOnClickListener {
            imageutils!!.imagepicker(1)
        }
        alldaySwitch!!.setOnCheckedChangeListener(this)
        titleLeaveType?.text = title_type

        // The date fields use a touch listener instead of a click listener; onTouch returns true,
        // so the EditText's own touch handling never runs and the text is changed only through the
        // pickers.
        edtEnddate!!.setOnTouchListener(this)
        edtStartDate!!.setOnTouchListener(this)
        btnSubmit!!.setOnClickListener(this)
    }

    /**
     * The call runs on an IO thread and its result is handled on the main thread. The reason title
     * and picker are shown only when at least one reason comes back. A failure is only logged,
     * which leaves the list empty so the picker will not open.
     */
    private fun loadRequestabsenceData() {
        disposable.add(client
                .getRequestabsence(user_id!!, language, absenceid!!)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Log.e("result getLoad geteViewabsencebalanceData", Gson().toJson(it))
                    // Replaces the whole list with the response's reasons, so a repeated load
                    // never appends duplicates.
                    listabsencereasonItem = it.body?.listabsencereason as ArrayList<ListabsencereasonItem>
                    if (listabsencereasonItem.size == 0) {
                        view!!.findViewById<TextView>(R.id.title_leave_reason).visibility = View.GONE
                        view!!.findViewById<TextView>(R.id.tv_leave_reason_dialog).visibility = View.GONE
                    } else {
                        view!!.findViewById<TextView>(R.id.title_leave_reason).visibility = View.VISIBLE
                        view!!.findViewById<TextView>(R.id.tv_leave_reason_dialog).visibility = View.VISIBLE
                    }
                }
                        , {
                    Log.e("result getLoad loadRequestabsenceData ERROR", it.toString())
                }))
    }

    /**
     * Starts as true to match the checked switch from setValue; every branch that reads it
     * force-unwraps it.
     */
    var alldayCheck: Boolean? = true
    /**
     * Wraps each value as a text part in a map keyed by the server's field names, adds the
     * attachment only when an image was picked, and posts the map. Success goes to
     * SubmitAbsenceResponseConsumer. A failure restores the content view, puts the half-day rows
     * back according to alldayCheck and shows the error text in a dialog.
     */
    private fun loadSubmitabsence(site: String, userid: String, language: String, absenceid: String, yearly: String, alldayflag: String,
                                  startdate: String, enddate: String, reasonid: String, remarks: String, halfdayflag: String?, halfperiod: String?, starttime: String?, endtime: String?) {
        val requestBodyMap = HashMap<String, RequestBody>()
        requestBodyMap["site"] = RequestBody.create(MediaType.parse("\"multipart/form-data\""), site)
        requestBodyMap["userid"] = RequestBody.create(MediaType.parse("\"multipart/form-data\""), userid)
        requestBodyMap["language"] = RequestBody.create(MediaType.parse("\"multipart/form-data\""), language)
        requestBodyMap["absenceid"] = RequestBody.create(MediaType.parse("\"multipart/form-data\""), absenceid)
        requestBodyMap["yearly"] = RequestBody.create(MediaType.parse("\"multipart/form-data\""), yearly)
        requestBodyMap["alldayflag"] = RequestBody.create(MediaType.parse("\"multipart/form-data\""), alldayflag)
        requestBodyMap["startdate"] = RequestBody.create(MediaType.parse("\"multipart/form-data\""), startdate)
        requestBodyMap["enddate"] = RequestBody.create(MediaType.parse("\"multipart/form-data\""), enddate)
        requestBodyMap["reasonid"] = RequestBody.create(MediaType.parse("\"multipart/form-data\""), reasonid)
        requestBodyMap["remarks"] = RequestBody.create(MediaType.parse("\"multipart/form-data\""), remarks)
        requestBodyMap["halfdayflag"] = RequestBody.create(MediaType.parse("\"multipart/form-data\""), halfdayflag)
        requestBodyMap["halfperiod"] = RequestBody.create(MediaType.parse("\"multipart/form-data\""), halfperiod)
        requestBodyMap["starttime"] = RequestBody.create(MediaType.parse("\"multipart/form-data\""), starttime)
        requestBodyMap["endtime"] = RequestBody.create(MediaType.parse("\"multipart/form-data\""), endtime)
        // The check uses pathfile, but the bytes sent are byteArrayConvet; image_attachment sets
        // both together.
        if (pathfile != null) {
            requestBodyMap["attachfile"] = RequestBody.create(MediaType.parse("*/*"), byteArrayConvet)
        }

        disposable.add(client
                .getSubmitabsence(requestBodyMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SubmitAbsenceResponseConsumer(this),
                        {
                            // Undoes the showLoading from onClick, so the form is usable again
                            // after a failure.
                            view?.findViewById<ProgressRelativeLayout>(R.id.progressActivity)?.showContent()
                            if (alldayCheck!!) {
                                layoutSalaryhFirstHalf!!.visibility = View.GONE
                                layoutSalarySecondHalf!!.visibility = View.GONE
                            } else {
                                layoutSalaryhFirstHalf!!.visibility = View.VISIBLE
                                layoutSalarySecondHalf!!.visibility = View.VISIBLE
                            }
                            dialogValidateFail(context!!, resources.getString(R.string.dialog_leave_request), it.toString())
                            Log.e("result getLoad loadSubmitabsence ERROR", it.toString())
                        }
                ))
    }

    /**
     * Hides the unpaid title when the leave is paid, and the paid title otherwise.
     */
    private fun goneButton(_leaveInfo: LeaveInfo) {
        if (_leaveInfo.paid) {
            titleNonSalary!!.visibility = View.GONE
        } else {
            titleSalary!!.visibility = View.GONE
        }
    }

    // Today is the default only until dates are set; coming back from the gallery or the camera
    // keeps them.
    override fun onResume() {
        super.onResume()
        if (dStart == null) getStartdateEndDate()
    }

    /**
     * clear() disposes the running requests but keeps the container usable, so requests added
     * after the view is recreated are still tracked.
     */
    override fun onDestroyView() {
        disposable.clear()
        super.onDestroyView()
    }

    @SuppressLint("ObsoleteSdkInt")
    private fun getStartdateEndDate() {
        val date = Date(System.currentTimeMillis())
        dStart = DateTimeFormat().getDateTimeFormat(date, false)
        dEnd = DateTimeFormat().getDateTimeFormat(date, false)
        Log.e("getLanguage() dStart", dStart)
        Log.e("getLanguage() dEnd", dEnd)
        //-----------[check os]-------------//
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            // language is compared in both "th" and "TH" spellings; any other value takes the
            // non-Thai branch.
            if (language.equals("th") || language.equals("TH")) {
                if (alldayCheck!!) {
                    val _startFormat = dStart!!.toDate().formatTo("EEE, dd/MMM/yyyy")
                    val _endFormat = dEnd!!.toDate().formatTo("EEE, dd/MMM/yyyy")
                    val strStart = DateTime.changeFormatDateNumbertoThaiFormat(_startFormat, 1).replace("/", " ", true)
                    val strEnd = DateTime.changeFormatDateNumbertoThaiFormat(_endFormat, 1).replace("/", " ", true)
                    edtStartDate!!.setText(strStart)
                    edtEnddate!!.setText(strEnd)
                } else {
                    val _startFormat = dStart!!.toDate().formatTo("EEE, dd/MMM/yyyy")
                    val _endFormat = dEnd!!.toDate().formatTo("EEE, dd/MMM/yyyy")
                    val strStart: String = DateTime.changeFormatDateNumbertoThaiFormat(_startFormat, 1).replace("/", " ", true)
                    val strEnd: String = DateTime.changeFormatDateNumbertoThaiFormat(_endFormat, 1).replace("/", " ", true)
                    edtStartDate!!.setText(strStart)
                    edtEnddate!!.setText(strEnd)
                }
            } else {
                if (alldayCheck!!) {
                    Log.e("alldayCheck dStart", dStart)
                    val _startFormat = dStart!!.toDate().formatTo("EEE, dd/MMM/yyyy")
                    val _endFormat = dEnd!!.toDate().formatTo("EEE, dd/MMM/yyyy")
                    val strStart: String = DateTime.changeFormatDateNumbertoThaiFormat(_startFormat, 1).replace("/", " ", true)
                    val strEnd: String = DateTime.changeFormatDateNumbertoThaiFormat(_endFormat, 1).replace("/", " ", true)
                    edtStartDate!!.setText(strStart)
                    edtEnddate!!.setText(strEnd)
                } else {

                    val _startFormat = dStart!!.toDate().formatTo("EEE, dd/MMM/yyyy")
                    val _endFormat = dEnd!!.toDate().formatTo("EEE, dd/MMM/yyyy")

                    edtStartDate!!.setText(_startFormat.replace("/", " ", true))
                    edtEnddate!!.setText(_endFormat.replace("/", " ", true))
                }
            }
        } else {
            // Below KITKAT_WATCH the raw strings are reformatted directly; in Thai with all-day
            // on, neither field is written.
            if (language.equals("th") || language.equals("TH")) {
                if (!alldayCheck!!) {
                    val strStart: String = DateTime.changeFormatDateNumbertoThaiFormat(dStart, 1).replace("/", " ", true)
                    val strEnd: String = DateTime.changeFormatDateNumbertoThaiFormat(dEnd, 1).replace("/", " ", true)
                    edtStartDate!!.setText(strStart)
                    edtEnddate!!.setText(strEnd)
                }
            } else {
                if (alldayCheck!!) {
                    val strStart: String = DateTime.getDateLeave(dStart).replace("/", " ", true)
                    val strEnd: String = DateTime.getDateLeave(dEnd).replace("/", " ", true)
                    edtStartDate!!.setText(strStart)
                    edtEnddate!!.setText(strEnd)
                } else {
                    val strStart: String = DateTime.getDateLeave(dStart).replace("/", " ", true)
                    val strEnd: String = DateTime.getDateLeave(dEnd).replace("/", " ", true)
                    edtStartDate!!.setText(strStart)
                    edtEnddate!!.setText(strEnd)
                }
            }
        }
    }

    /**
     * Handles cancel, submit, the reason picker, the switch and the two half-day radios by view
     * id; ids not listed are ignored.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_cancel -> {
                goback()
            }
            R.id.btn_confirm -> {
                // An all-day submit sends alldayflag "Y" and a fixed "N" for halfdayflag,
                // halfperiod, starttime and endtime, whatever the stored half-day fields hold; it
                // is also the only branch that shows the loading view.
                if (alldayCheck!!) {
                    view!!.findViewById<ProgressRelativeLayout>(R.id.progressActivity).showLoading()
                    // reasonid is sent only when a reason was picked and has an id; otherwise an
                    // empty string goes instead.
                    if (listabsencereasonItemData != null && listabsencereasonItemData?.reasonid != null) {
                        // SITE must already be in CacheManager, and yearly comes from TimeYears
                        // for the current context.
                        loadSubmitabsence(CacheManager.getInstance().get("SITE")!!, user_id!!, language, absenceid!!, TimeYears(context!!), "Y",
                                dStart!!, dEnd!!, listabsencereasonItemData?.reasonid!!, leaveReason.toString(), "N", "N", "N", "N")
                    } else {
                        loadSubmitabsence(CacheManager.getInstance().get("SITE")!!, user_id!!, language, absenceid!!, TimeYears(context!!), "Y",
                                dStart!!, dEnd!!, "", leaveReason.toString(), "N", "N", "N", "N")
                    }
                } else {
                    // The non-all-day submit passes the half-day fields that switching all-day off
                    // has set.
                    if (listabsencereasonItemData != null && listabsencereasonItemData?.reasonid != null) {
                        loadSubmitabsence(CacheManager.getInstance().get("SITE")!!, user_id!!, language, absenceid!!, TimeYears(context!!), "N",
                                dStart!!, dEnd!!, listabsencereasonItemData?.reasonid!!, leaveReason.toString(), halfdayflag, halfperiod, starttime, endtime)
                    } else {
                        loadSubmitabsence(CacheManager.getInstance().get("SITE")!!, user_id!!, language, absenceid!!, TimeYears(context!!), "N",
                                dStart!!, dEnd!!, "", leaveReason.toString(), halfdayflag, halfperiod, starttime, endtime)
                    }
                    Log.e("yyy", "stickyID time")
                }
            }
            R.id.tv_leave_reason_dialog -> {
                // The dialog opens only after reasons have loaded. Its lambda shows the text it is
                // given in tvLeaveReasonDialog, while a picked reason arrives through
                // onAbsenceSelectListener.
                if (listabsencereasonItem.size != 0) {
                    val listAbsenceReasonDialog = ListAbsenceReasonDialog(getOnAbsenceSelectListener(), "\u0e23\u0e32\u0e22\u0e01\u0e32\u0e23", listabsencereasonItem) { dataOther: String ->
                        tvLeaveReasonDialog?.text = dataOther
                    }
                    listAbsenceReasonDialog.show(fragmentManager, "my_fragment")
                }
            }
            // Repeats the state changes of onCheckedChanged for a tap. Trace for mintype "D":
            // turning off sets alldayCheck to false, then setChecked(true) fires onCheckedChanged
            // with true, which sets alldayCheck and the all-day fields back.
            R.id.switch_btn -> {
                val checked = (v as Switch).isChecked()
                Log.e("switch_btn ", "" + checked)
                alldayCheck = checked
                if (checked) {
                    Log.e("switch_btn ture ", "" + alldayCheck)

                    alldayCheck = true
                    requestType = "Y"
                    halfdayflag = "N"
                    halfperiod = "Y"
                    starttime = "N"
                    endtime = "N"

                    // The dates are force-unwrapped; onResume has filled them with today before
                    // any tap can reach this branch.
                    val _startFormat = dStart!!.toDate().formatTo("EEE, dd/MMM/yyyy")
                    val _endFormat = dEnd!!.toDate().formatTo("EEE, dd/MMM/yyyy")

                    if (language.equals("th") || language.equals("TH")) {
                        val strStart: String = DateTime.changeFormatDateNumbertoThaiFormat(_startFormat, 1).replace("/", " ", true)
                        val strEnd: String = DateTime.changeFormatDateNumbertoThaiFormat(_endFormat, 1).replace("/", " ", true)

                        edtStartDate!!.setText(strStart)
                        edtEnddate!!.setText(strEnd)
                    } else {

                        edtStartDate!!.setText(_startFormat.replace("/", " ", true))
                        edtEnddate!!.setText(_endFormat.replace("/", " ", true))
                    }

                    titleEndDate!!.visibility = View.VISIBLE
                    edtEnddate!!.visibility = View.VISIBLE
                    layoutSalaryhFirstHalf!!.visibility = View.GONE
                    layoutSalarySecondHalf!!.visibility = View.GONE

                } else {
                   // Minimum types "D", "H" and "M" do not allow leaving all-day, so the switch is
                   // forced back on.
                   if (mintype == "D"||mintype == "H" ||mintype == "M") {
                       alldaySwitch!!.setChecked(true)
                   }
                else if (mintype == "X") {
                       alldayCheck = false
                       requestType = "N"
                       halfdayflag = "Y"
                       // The half taken follows the radios at the moment the switch turns off.
                       halfperiod = if (radioSalarySecondHalf!!.isChecked) "A" else "B"
                       starttime = "N"
                       endtime = "N"
                       val _startFormat = dStart!!.toDate().formatTo("EEE, dd/MMM/yyyy")
                       val _endFormat = dEnd!!.toDate().formatTo("EEE, dd/MMM/yyyy")
                       if (language.equals("th") || language.equals("TH")) {
                           val strStart: String = DateTime.changeFormatDateNumbertoThaiFormat(_startFormat, 1).replace("/", " ", true)
                           val strEnd: String = DateTime.changeFormatDateNumbertoThaiFormat(_endFormat, 1).replace("/", " ", true)
                           edtStartDate!!.setText(strStart)
                           edtEnddate!!.setText(strEnd)
                       } else {
                           edtStartDate!!.setText(_startFormat.replace("/", " ", true))
                           edtEnddate!!.setText(_endFormat.replace("/", " ", true))
                       }
                       view!!.findViewById<TextView> (R.id.title_end_date).visibility = View.GONE
                       view!!.findViewById<EditText> (R.id.date_time_end).visibility = View.GONE
                       layoutSalaryhFirstHalf!!.visibility = View.VISIBLE
                       layoutSalarySecondHalf!!.visibility = View.VISIBLE
                       // Resets both dates to today and rewrites the fields, replacing the text
                       // set just above.
                       getStartdateEndDate()
                   }
                }
            }
            // The radios act only while all-day is off, and the pair is kept exclusive by hand
            // here: each one unchecks the other and sets halfdayflag "Y" with its halfperiod.
            R.id.radio_salary_first_half -> {
                if (!alldayCheck!!) {
                    radioSalaryFirstHalf!!.isChecked = true
                    radioSalarySecondHalf!!.isChecked = false
                    halfdayflag = "Y"
                    halfperiod = "B"
                }
            }
            R.id.radio_salary_second_half -> {
                if (!alldayCheck!!) {
                    radioSalaryFirstHalf!!.isChecked = false
                    radioSalarySecondHalf!!.isChecked = true
                    halfdayflag = "Y"
                    halfperiod = "A"
                }
            }
        }
    }

    /**
     * Opens a picker on ACTION_UP only, so one tap opens one dialog. Every event is consumed by
     * returning true, which keeps the fields from being edited directly.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (v.id) {
            R.id.date_time_start -> {
                if (event.action == MotionEvent.ACTION_UP) {
                    // Each picker gets its own field and edtEnddate, and the start-date listener. Start and
                    // end are told apart only by the boolean: true means start, and start also
                    // gets today as its lower bound.
                    DatePickerLeaveDialog(activity, edtStartDate, edtEnddate, getCurrentDate(), ConfigData.noLimit, alldayCheck, true, getOnSelectStartDateListListener(), this)
                            .show(fragmentManager!!, "timePicker")
                }
                return true
            }
            R.id.date_time_end -> {
                if (event.action == MotionEvent.ACTION_UP) {
                    // The end picker gets an empty lower bound and false for the start flag; it
                    // writes into edtEnddate for both of its field arguments.
                    DatePickerLeaveDialog(activity, edtEnddate, edtEnddate, "", ConfigData.noLimit, alldayCheck, false, getOnSelectStartDateListListener(), this)
                            .show(fragmentManager!!, "timePicker")
                }
                return true
            }
        }
        return true
    }

    /**
     * Reads HH:mm from both fields and compares minutes since midnight. For example, a start of
     * 09:30 gives 570 and an end of 09:00 gives 540, and since 540 <= 570 the error dialog shows;
     * equal times also fail. Each field needs at least five space-separated tokens for the index-4
     * read.
     */
    fun getHourForTimePicker() {
        val startD = edtStartDate!!.text.toString()
        val endD = edtEnddate!!.text.toString()
        Log.d("getHourForTimePicker", "startD $startD endD $endD")

        // the fifth space-separated token holds the time as HH:mm
        val hourStartSplit = startD.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val hourEndSplit = endD.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

        val hourStart = hourStartSplit[4]
        val hourStrEnd = hourEndSplit[4]
        val hourSplitStart = hourStart.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val hourSplitEnd = hourStrEnd.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        Log.d("getHourForTimePicker", "hourStartSplit $hourStart hourStrEnd $hourStrEnd")
        val hour = Integer.parseInt(hourSplitStart[0])
        val min = Integer.parseInt(hourSplitStart[1])
        val hour2 = Integer.parseInt(hourSplitEnd[0])
        val min2 = Integer.parseInt(hourSplitEnd[1])
        Log.d("getHourForTimePicker", "hourStart $hour minStart $min")
        Log.d("getHourForTimePicker", "hourEnd $hour2 minEnd $min2")
        // An end that is not strictly after the start only shows a dialog; nothing is reset or
        // blocked here.
        if (hour2 * 60 + min2 <= hour * 60 + min) {
            SimpleDialog(context, context!!.resources.getString(R.string.err_leave_wrong_time)).show()
            Log.d("yyy", "time error")
        }
    }

    /**
     * The gallery result returns to onActivityResult under PICK_PHOTO_REQUEST.
     */
    private fun pickPhotoFromGallery() {
        val intent = Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        startActivityForResult(intent, ConfigData.PICK_PHOTO_REQUEST)
    }

    /**
     * Inserts an empty MediaStore image row to get a Uri for the camera app to write into, and
     * grants read and write access on it. The camera is launched only if some app can handle the
     * capture intent.
     */
    private fun launchCamera() {
        val values = ContentValues(1)
        fileUri = context?.contentResolver?.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (intent.resolveActivity(context!!.packageManager) != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri)
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivityForResult(intent, ConfigData.TAKE_PHOTO_REQUEST)
        }
    }

    /**
     * Asks for camera and storage access through Dexter on the main activity; launchCamera runs
     * only when every requested permission is granted, and otherwise the refusal is just logged.
     */
    fun askCameraPermission() {
        Dexter.withActivity(systemInfo.getMainActivity())
                .withPermissions(
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .withListener((object : MultiplePermissionsListener {
                    override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                        if (report.areAllPermissionsGranted()) {
                            launchCamera()
                        } else {
                            Log.e("All permissions need to be granted to take photo", "All permissions need to be granted to take photo")
                        }
                    }

                    // Explains the request in a dialog; OK continues the permission request, while
                    // Cancel or dismissing the dialog cancels it.
                    override fun onPermissionRationaleShouldBeShown(
                            permissions: MutableList<PermissionRequest>,
                            token: PermissionToken) {
                        val activity = systemInfo.getMainActivity()
                        AlertDialog.Builder(activity)
                                .setTitle("Permissions Error!")
                                .setMessage("Please allow permissions to take photo with camera")
                                .setNegativeButton(android.R.string.cancel) { _, _ ->
                                    token.cancelPermissionRequest()
                                }
                                .setPositiveButton(android.R.string.ok) { _, _ ->
                                    token.continuePermissionRequest()
                                }
                                .setOnDismissListener {
                                    token.cancelPermissionRequest()
                                }
                                .show()
                    }
                }))
                .check()
    }

    /**
     * Forwards permission results to Imageutils, which made the requests for the pickers.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        Log.d("Fragment", "onRequestPermissionsResult: $requestCode")
        imageutils!!.request_permission_result(requestCode, permissions, grantResults)
    }

    /**
     * Keeps the bytes, bitmap and path handed back by Imageutils. Keeping the path is what makes
     * submit attach the bytes. The icon and file name are then shown.
     */
    override fun image_attachment(from: Int, selected_path: String, file: Bitmap, uri: Uri, byteArrayConvet: ByteArray) {
        this.byteArrayConvet = byteArrayConvet
        bitmap = file
        pathfile = File(selected_path)
        Log.e("image name ", pathfile!!.name)
        image_icon_name?.visibility = View.VISIBLE
        view!!.findViewById<TextView>(R.id.title_leave_file_name)?.visibility = View.VISIBLE
        titleLeaveFileName?.text = pathfile!!.name
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            resultCode == Activity.RESULT_OK && requestCode == ConfigData.TAKE_PHOTO_REQUEST -> {
                Log.e("fileUri Image", data.toString())
                titleLeaveFileName?.text = fileUri!!.lastPathSegment
            }
            resultCode == Activity.RESULT_OK && requestCode == ConfigData.PICK_PHOTO_REQUEST -> {
                fileUri = data?.data
                val filePath = fileUri!!.path
                val afterMedia = filePath.substringAfter("/media/")
                val fileName = afterMedia.substringBefore("/ORIGINAL")
                titleLeaveFileName?.text = fileName.substringAfter("/media/")
            }
            else -> {
                // Request codes other than these two, and cancelled results, go to Imageutils.
                imageutils!!.onActivityResult(requestCode, resultCode, data)
            }
        }
    }


    /**
     * Stores the picked reason for submit and shows its name in the picker field.
     */
    override fun onAbsenceSelectListener(listabsencereasonItem: ListabsencereasonItem) {
        this.listabsencereasonItemData = listabsencereasonItem
        tvLeaveReasonDialog?.text = listabsencereasonItem.reasonnm
    }

    /**
     * Reads the whole file into memory and returns it as standard Base64 text; for example, the
     * bytes of "abc" become YWJj.
     */
    fun encoder(filePath: String): String {
        val file = File(filePath)
        val myReadableByteArray = file.readBytes()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            TODO("VERSION.SDK_INT < O")
        }
        return Base64.getEncoder().encodeToString(myReadableByteArray)
    }

    /**
     * Returns this fragment typed as the start-date callback; both date pickers receive it.
     */
    private fun getOnSelectStartDateListListener(): SimpleListListener.OnStartDateTimeSelectListener {
        return this
    }
    private fun getOnEndDateTimeSelectListener(): SimpleListListener.OnEndDateTimeSelectListener {
        return this
    }

    /**
     * Keeps the picked Date and the raw string, which is sent as startdate. Thai formats the Date
     * with d, so there is no leading zero before the Thai conversion; other languages reparse the
     * string with dd.
     */
    override fun onStartDateTimeSelectListener(dateStart: Date?, datetime: String) {
        this.dateStart = dateStart
        dStart = datetime
        Log.e("DateTimeSelectListener dStart", "" + dStart)
        if (language.equals("th") || language.equals("TH")) {

            val _startFormat = SimpleDateFormat("EEE, d/MMM/yyyy").format(dateStart)
            val strStart: String = DateTime.changeFormatDateNumbertoThaiFormat(_startFormat, 1).replace("/", " ", true)
            edtStartDate!!.setText(strStart)
        } else {
            val _startFormat = datetime.toDate().formatTo("EEE, dd/MMM/yyyy").replace("/", " ", true)
            edtStartDate!!.setText(_startFormat)
        }
    }

    /**
     * dEnd becomes the submitted end date, and the field shows the same formatting rules as the
     * start callback.
     */
    override fun onEndDateTimeSelectListener(dateStart: Date?, datetime: String) {
        this.dateStart = dateStart
        dEnd = datetime

        if (language.equals("th") || language.equals("TH")) {
            val _endFormat = SimpleDateFormat("EEE, d/MMM/yyyy").format(dateStart)
            val strEnd: String = DateTime.changeFormatDateNumbertoThaiFormat(_endFormat, 1).replace("/", " ", true)
            edtEnddate!!.setText(strEnd)
        } else {
            val _endFormat = datetime.toDate().formatTo("EEE, dd/MMM/yyyy").replace("/", " ", true)
            edtEnddate!!.setText(_endFormat)
        }
    }

    /**
     * Runs on every checked change, including setChecked calls from code. Turning on restores the
     * full-day fields and shows the end date. Turning off follows mintype: "D", "H" and "M" force
     * the switch back on, "X" moves to half-day with the end date hidden, and other values move to
     * half-day while keeping it.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {

        alldayCheck = isChecked
        if (isChecked) {
            Log.e("switch_btn ture ", "" + alldayCheck)
            alldayCheck = true
            requestType = "Y"
            halfdayflag = "N"
            // These all-day values are not what an all-day submit sends; onClick passes fixed "N"
            // values in that case.
            halfperiod = "Y"
            starttime = "N"
            endtime = "N"

            val _startFormat = dStart!!.toDate().formatTo("EEE, dd/MMM/yyyy")
            val _endFormat = dEnd!!.toDate().formatTo("EEE, dd/MMM/yyyy")

            if (language.equals("th") || language.equals("TH")) {
                val strStart: String = DateTime.changeFormatDateNumbertoThaiFormat(_startFormat, 1).replace("/", " ", true)
                val strEnd: String = DateTime.changeFormatDateNumbertoThaiFormat(_endFormat, 1).replace("/", " ", true)

                edtStartDate!!.setText(strStart)
                edtEnddate!!.setText(strEnd)
            } else {

                edtStartDate!!.setText(_startFormat.replace("/", " ", true))
                edtEnddate!!.setText(_endFormat.replace("/", " ", true))
            }

            titleEndDate!!.visibility = View.VISIBLE
            edtEnddate!!.visibility = View.VISIBLE
            layoutSalaryhFirstHalf!!.visibility = View.GONE
            layoutSalarySecondHalf!!.visibility = View.GONE

        } else {
            // setChecked(true) re-enters this method with true, so the all-day branch above undoes
            // the false stored at the top.
            if (mintype == "D"||mintype == "H" ||mintype == "M") {
                alldaySwitch!!.setChecked(true)
            }
            else if (mintype == "X") {
                alldayCheck = false
                requestType = "N"
                halfdayflag = "Y"
                halfperiod = if (radioSalarySecondHalf!!.isChecked) "A" else "B"
                starttime = "N"
                endtime = "N"
                val _startFormat = dStart!!.toDate().formatTo("EEE, dd/MMM/yyyy")
                val _endFormat = dEnd!!.toDate().formatTo("EEE, dd/MMM/yyyy")
                if (language.equals("th") || language.equals("TH")) {
                    val strStart: String = DateTime.changeFormatDateNumbertoThaiFormat(_startFormat, 1).replace("/", " ", true)
                    val strEnd: String = DateTime.changeFormatDateNumbertoThaiFormat(_endFormat, 1).replace("/", " ", true)
                    edtStartDate!!.setText(strStart)
                    edtEnddate!!.setText(strEnd)
                } else {
                    edtStartDate!!.setText(_startFormat.replace("/", " ", true))
                    edtEnddate!!.setText(_endFormat.replace("/", " ", true))
                }
                view!!.findViewById<TextView> (R.id.title_end_date).visibility = View.GONE
                view!!.findViewById<EditText> (R.id.date_time_end).visibility = View.GONE
                layoutSalaryhFirstHalf!!.visibility = View.VISIBLE
                layoutSalarySecondHalf!!.visibility = View.VISIBLE
                getStartdateEndDate()
            } else {
                // Any other minimum type takes half-day with the end date still visible, then
                // resets both dates to today.
                halfdayflag = "Y"
                halfperiod = if (radioSalarySecondHalf!!.isChecked) "A" else "B"
                starttime = "N"
                endtime = "N"
                titleEndDate!!.visibility = View.VISIBLE
                edtEnddate!!.visibility = View.VISIBLE
                layoutSalaryhFirstHalf!!.visibility = View.VISIBLE
                layoutSalarySecondHalf!!.visibility = View.VISIBLE
                getStartdateEndDate()
            }
        }
    }

    /**
     * Adds nothing beyond the base screen's activation handling.
     */
    override fun onScreenActive() {
        super.onScreenActive()

    }


    /**
     * Each detach sets the status through changStatusLogin(1) and then notifies the observers
     * registered on the provider Uri; the null argument excludes no observer.
     */
    override fun onDetach() {
        super.onDetach()
        changStatusLogin(1)
        context!!.contentResolver.
                notifyChange(Uri.parse("content://fwg.mdc.btc.ezprompt.data.Provider/satatus"), null)
    }

    /**
     * onAttach, onScreenDeActive and onStop only call through to the base class.
     */
    override fun onAttach(context: Context?) {
        super.onAttach(context)
    }

    override fun onScreenDeActive() {
        super.onScreenDeActive()
    }

    override fun onStop() {
        super.onStop()
    }



}
