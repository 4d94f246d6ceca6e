/*
 * Shows the login form, sends typed or stored credentials to the API through validateLogin, and on
 * acceptance saves the user to ShareData and CacheManager before replacing itself with
 * LeaveTabCustomBalanceManagerContainScreen. Setup runs from onActivityCreated: initInstance wires
 * the fields through setLoginScreen and clearLogin. When ShareData already marks a user as logged
 * in, initInstance calls validateLogin at once with the stored credentials. The login button and
 * that auto-login both reach the server only through validateLogin, whose subscription is held in
 * disposable. Failures reach the user through dialogValidate or dialogValidateFail, or only reach
 * the log, depending on the response.
 */
package fwg.mdc.btc.ezleave.screen

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.crashlytics.android.Crashlytics
import com.obmerex.core.connection.Network
import com.obmerex.core.screen.ScreenFragment
import com.obmerex.core.system.systemInfo
import com.prirazo.android.artistalbumfinder.extension.getLanguage
import com.prirazo.android.artistalbumfinder.extension.hideKeyboard
import com.prirazo.android.artistalbumfinder.extension.UpdateLoginOtherApp
import com.vlonjatg.progressactivity.ProgressRelativeLayout

import fwg.mdc.btc.ezleave.R
import fwg.mdc.btc.ezleave.connection.ArticlesApiClient
import fwg.mdc.btc.ezleave.connection.RetrofitBuilder
import fwg.mdc.btc.ezleave.dialog.CheckVersionDialog
import fwg.mdc.btc.ezleave.extension.dialogValidate
import fwg.mdc.btc.ezleave.extension.dialogValidateFail
import fwg.mdc.btc.ezleave.model.ezlogin.Body
import fwg.mdc.btc.ezleave.model.ezlogin.Head
import fwg.mdc.btc.ezleave.screen.leaveTabBalanceManager.LeaveTabCustomBalanceManagerContainScreen
import fwg.mdc.btc.ezleave.sharedVariable.ShareData
import fwg.mdc.btc.ezleave.singleton.CacheManager
import fwg.mdc.btc.ezleave.util.MessageProperties

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.Date

class LoginScreen : ScreenFragment() {
    private var login: Int = 0
    private var halfperiod: String? = null
    private var check: Int = 1
    private var pass: String? = ""
    var TAG: String = "LoginScreen"
    private val network = Network()
    lateinit var rootview: View
    private var btnFWGprompt: Button? = null
    private var username: String? = null
    private var password: String? = null
    private var starttime: String? = null
    private var endtime: String? = null
    // The running requests; they are dropped with the view they would update.
    val disposable = CompositeDisposable()
    private var rootView: View? = null
    private var tv: TextView?=null
    var count = 0
    private var headlogin: Head? = null
    private var ImageProfile: ImageView?=null

    /**
     * Built on first use, which happens in validateLogin; context!! means that first access must
     * happen while the fragment is attached.
     */
    val client: ArticlesApiClient by lazy { RetrofitBuilder.create(context!!, "https://api.hrportal.example/") }
    private lateinit var bodylogin: Body

    companion object {
        /**
         * The value goes into the arguments bundle rather than a field, so onCreateScreen can read
         * it back after the fragment is recreated.
         */
        fun newInstance(pass: String?): LoginScreen {
            val screen = LoginScreen()
            val bundle = Bundle()
            bundle.putString(MessageProperties.pass, pass)
            screen.arguments = bundle
            return screen
        }
    }
    override fun onCreateScreen(savedInstanceState: Bundle?): View {
        Log.e("onCreateScreen", "onCreateScreen")

        // InflateView comes from ScreenFragment; the view returned here is later replaced by the
        // one onViewCreated receives.
        rootview = InflateView(R.layout.screen_login)

        if (arguments != null) {
            pass = arguments!!.getString(MessageProperties.pass)
        }

        return rootview
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootview = view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        Log.e("onActivityCreated", "onActivityCreated")
        initInstance()
    }

    override fun onResume() {
        super.onResume()
        Log.e("onResume", "onResume")
    }

    override fun onDestroyView() {
        // clear() disposes pending requests but leaves the container usable, so a later view can
        // add new subscriptions.
        disposable.clear()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        Log.e("onStart", "onStart")
    }

    private fun initInstance() {
        setLoginScreen()
        // Auto-login: a null stored username or password throws here instead of sending an empty
        // request.
        if (ShareData.isLogin) {
            Log.e(TAG, "Login by ShareData")
            validateLogin(
                ShareData.getUsername() ?: throw NullPointerException(),
                ShareData.getPassword() ?: throw NullPointerException()
            )
        } else {
            Log.w(TAG, "not Login")
            setLoginScreen()
        }
        // The label reads "ver " followed by whatever CheckVersionDialog.checkVersion returns.
        requireView().findViewById<TextView>(R.id.txt_version).text = "ver ${CheckVersionDialog(context!!).checkVersion()}"
    }

    private fun setLoginScreen() {
        // clearLogin must run first so the icons and clear-on-touch handlers are in place before
        // any text is filled in.
        clearLogin()
        // The username field takes priority; otherwise the name kept in ShareData is shown unless
        // it equals the empty string.
        if (username != null) {
            requireView().findViewById<EditText>(R.id.edtUser).setText(username)
        } else if (ShareData.getUsername() != "") {
            Log.e(TAG, "has user from share data: ${ShareData.getUsername()}")
            requireView().findViewById<EditText>(R.id.edtUser).setText(ShareData.getUsername())
        }
        requireView().findViewById<EditText>(R.id.edtPass)
            .setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    requireView().findViewById<Button>(R.id.btnLogin).callOnClick()
                }
                // Returning false leaves the editor action unconsumed, so the keyboard's default
                // handling still runs.
                return@setOnEditorActionListener false
            }
        requireView().findViewById<Button>(R.id.btnLogin)
            .setOnClickListener {

                // Without a connection nothing is sent, and this class's own dialogValidate
                // reports it.
                if (network.IsCanUseInternet()) {
                    val muser =
                        requireView().findViewById<EditText>(R.id.edtUser).text.toString().trim { it <= ' ' }
                    val mpass =
                        requireView().findViewById<EditText>(R.id.edtPass).text.toString().trim { it <= ' ' }
                    validateLogin(muser, mpass)
                    hideKeyboard()
                } else {
                    //show alert no internet
                    dialogValidate(resources.getString(R.string.dialog_invalid_cant_internet))
                }
            }
    }

    /**
     * The employeegroup value is stored through setEmployeeSex; the only shown caller passes an
     * empty string.
     */
    private fun setUserToShareData(
        muser: String,
        mpass: String,
        employeeid: String,
        employeegroup: String,
        employeesite: String
    ) {
        // setLogin(true) and newUser() run before the credential and employee setters, so the new
        // values are written after newUser().
        ShareData.setLogin(true)
        ShareData.newUser()
        ShareData.setUsernamePassword(muser, mpass)
        ShareData.setEmployeeID(employeeid)
        ShareData.setEmployeeSex(employeegroup)
        ShareData.setEmployeeSite(employeesite)
        Log.d(
            TAG,
            "KeepLogin user:: ${ShareData.getUsername()} site:: ${ShareData.getSite()}"
        )
    }

    /**
     * If either value is empty, no request is sent and the empty-login dialog is shown instead.
     */
    private fun validateLogin(muser: String, mpass: String) {
        if ((muser.isNotEmpty()) && (mpass.isNotEmpty())) {
            // The request runs on the io scheduler and both consumers run on the main thread, so
            // they may touch views; an exception thrown inside the success consumer is passed by
            // RxJava to the error consumer.
            disposable.add(
                client.getLogin(muser, mpass, getLanguage())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        Consumer { response ->
                            if (response.isSuccessful) {
                                requireView().findViewById<ProgressRelativeLayout>(R.id.progressActivity)
                                    ?.showContent()
                                val login = response.body()
                                if (login != null) {

                                    // The server signals success by errorflag "N" or errorcode
                                    // "0"; a null head matches neither and falls through to the
                                    // error-dialog branch.
                                    if (login.head?.errorflag == "N" || login.head?.errorcode == "0") {
                                        bodylogin = login.body!!

                                        // Only errorcode "0" logs the user in; a reply with
                                        // errorflag "N" but another code, e.g. "3", is just logged
                                        // and leaves the form on screen.
                                        if (login.head!!.errorcode == "0") {

                                            // Any missing userid or compid throws here, before
                                            // anything is cached or the screen changes, and the
                                            // error consumer shows the exception text.
                                            setUserToShareData(
                                                muser,
                                                mpass,
                                                bodylogin.userid ?: throw NullPointerException(),
                                                "",
                                                bodylogin.compid ?: throw NullPointerException()
                                            ) //set login to share data
                                            UpdateLoginOtherApp(muser, mpass, 1)
                                            // These four keys are written before navigation; a
                                            // null field throws at its !! and stops the sequence
                                            // partway.
                                            CacheManager.getInstance()
                                                .put("USER_ID", bodylogin.userid!!)
                                            CacheManager.getInstance()
                                                .put("SITE", bodylogin.compid!!)
                                            CacheManager.getInstance()
                                                .put("underlines", bodylogin.underlines!!)
                                            CacheManager.getInstance()
                                                .put("USER_TYPE", bodylogin.usertype!!)

                                            // Replaces this screen with the next one, passing the
                                            // user id, type and underlines from the reply.
                                            ReplaceScreen(
                                                LeaveTabCustomBalanceManagerContainScreen.newInstance(
                                                    "",
                                                    bodylogin.userid!!,
                                                    bodylogin.usertype!!,
                                                    bodylogin.underlines
                                                        ?: throw NullPointerException()
                                                )
                                            )

                                        }
                                    } else if (login.head?.errorflag == "Y" || login.head?.errorcode != "0") {
                                        // toString() on a null errordesc yields the text "null",
                                        // which is then what the dialog shows.
                                        context!!.dialogValidate(
                                            login.head?.errordesc.toString()
                                        )
                                        Log.e(
                                            TAG,
                                            "errorcode ${login.head?.errorcode.toString()} :: ${login.head?.errordesc.toString()}"
                                        )
                                    } else {
                                        Log.e(
                                            TAG,
                                            "getLoginRequest fail:: $response \n body \t${response.body()} \n message \t${response.message()}"
                                        )
                                    }
                                    Log.e("data result", "" + response.body())
                                    // Runs only when the body is non-null, for both accepted and
                                    // rejected logins.
                                    setValueLogCrashlytics(response.body().toString(), muser)
                                }

                            } else {
                                requireView().findViewById<ProgressRelativeLayout>(R.id.progressActivity)
                                    ?.showContent()
                                // For HTTP 404 the status message is shown; for 500 the error body
                                // text is shown if one exists.
                                if (response.code() == 404) {
                                    dialogValidateFail(
                                        context!!,
                                        "",
                                        response.message()
                                    )
                                } else if (response.code() == 500) {
                                    if (response.errorBody() !== null) {
                                        dialogValidateFail(
                                            context!!,
                                            "",
                                            response.errorBody()!!.string()
                                        )
                                    }
                                } else {
                                    // Any other HTTP status is only logged, so the user sees no
                                    // dialog.
                                    Log.e("result error", "" + response.errorBody()!!.string())
                                }
                            }
                        },
                        Consumer { e: Throwable ->
                            Log.e(
                                "Error message",
                                "  Body :: ${e}"
                            )
                            // Covers transport failures and exceptions thrown in the success
                            // consumer; the dialog is skipped if the fragment has already lost its
                            // context.
                            requireView().findViewById<ProgressRelativeLayout>(R.id.progressActivity)
                                ?.showContent()
                            if (context != null) {
                                dialogValidateFail(context!!, "", e.toString())
                            }
                        }))

        } else {
            if (context != null) {
                context!!.dialogValidate(resources.getString(R.string.dialog_invalid_login))
            }
            requireView().findViewById<ProgressRelativeLayout>(R.id.progressActivity)
                ?.showContent()
        }
    }

    /**
     * A touch counts as hitting the right drawable when its x is at or past width minus
     * totalPaddingRight, e.g. width 600 and padding 80 gives x of 520 or more.
     */
    fun EditText.onRightDrawableClicked(onClicked: (view: EditText) -> Unit) {
        this.setOnTouchListener { v, event ->
            var hasConsumed = false
            if (v is EditText) {
                // the touch landed on the right compound drawable
                if (event.x >= v.width - v.totalPaddingRight) {

                    // Down and move events in that zone are consumed too, so the cursor does not
                    // move, but the action fires only once, on release.
                    if (event.action == MotionEvent.ACTION_UP) {
                        onClicked(this)
                    }
                    hasConsumed = true
                }
            }
            hasConsumed
        }
    }

    private fun clearLogin() {
        // setCompoundDrawables uses each drawable's own bounds, so bounds are set to the intrinsic
        // size first or the icons would not show.
        val icon: Drawable? = ContextCompat.getDrawable(context!!, R.drawable.ic_close)
        if (icon != null) {
            icon.setBounds(0, 0, icon.intrinsicWidth, icon.intrinsicHeight)
        }
        val iconUser: Drawable? = ContextCompat.getDrawable(context!!, R.drawable.ic_user)
        if (iconUser != null) {
            iconUser.setBounds(0, 0, iconUser.intrinsicWidth, iconUser.intrinsicHeight)
        }
        val iconPass: Drawable? = ContextCompat.getDrawable(context!!, R.drawable.ic_key)
        if (iconPass != null) {
            iconPass.setBounds(0, 0, iconPass.intrinsicWidth, iconPass.intrinsicHeight)
        }
        // The fields start with only their left icon; the close icon appears once text is entered.
        requireView().findViewById<EditText>(R.id.edtUser)
            .setCompoundDrawables(iconUser, null, null, null)
        requireView().findViewById<EditText>(R.id.edtPass)
            .setCompoundDrawables(iconPass, null, null, null)

        requireView().findViewById<EditText>(R.id.edtUser)
            .addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // count is the number of characters just inserted, not the field's length:
                    // typing a letter gives 1 and shows the close icon, a backspace gives 0 and
                    // hides it even if text remains.
                    if (count > 0) {
                        requireView().findViewById<EditText>(R.id.edtUser)
                            .setCompoundDrawables(iconUser, null, icon, null)

                    } else {
                        requireView().findViewById<EditText>(R.id.edtUser)
                            .setCompoundDrawables(iconUser, null, null, null)
                    }
                }
            })

        requireView().findViewById<EditText>(R.id.edtPass)
            .addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Same rule as the user field, using the key icon on the left.
                    if (count > 0) {
                        requireView().findViewById<EditText>(R.id.edtPass)
                            .setCompoundDrawables(iconPass, null, icon, null)

                    } else {
                        requireView().findViewById<EditText>(R.id.edtPass)
                            .setCompoundDrawables(iconPass, null, null, null)
                    }
                }
            })

        // Touching the close icon empties the field; that text change has count 0, so the watcher
        // then removes the icon.
        requireView().findViewById<EditText>(R.id.edtUser)
            .onRightDrawableClicked { it.text.clear() }
        requireView().findViewById<EditText>(R.id.edtPass)
            .onRightDrawableClicked { it.text.clear() }

    }

    private fun dialogValidate(textValidate: CharSequence) {
        // The dialog is built on the activity from systemInfo rather than on this fragment's
        // context; calls without an explicit receiver in this class reach this method.
        val dialog = Dialog(systemInfo.getMainActivity()!!, R.style.AlertDialogCustom)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE) //ไม่มีหัวข้อ
        // A transparent window background lets the layout's own background show instead of the
        // default frame.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(R.layout.dialog_validate_login)
        // Besides the OK button, a touch outside also closes the dialog.
        dialog.setCanceledOnTouchOutside(true)
        val btn_ok = dialog.findViewById<View>(R.id.btnOk)
        val tv = dialog.findViewById<TextView>(R.id.tvDialogLogin)
        tv.text = textValidate
        btn_ok.setOnClickListener(View.OnClickListener { dialog.dismiss() })
        dialog.show()
    }
    fun setValueLogCrashlytics(loginData:String,username:String) {

        // The user name, the raw response body and the current time are set as Crashlytics keys,
        // so later crash reports carry the last login attempt.
        val date = Date(System.currentTimeMillis())
        Crashlytics.setUserName(username)
        Crashlytics.setString("Data Login", loginData)
        Crashlytics.setString("Date Time Crash", date.toString())

    }
    override fun onPause() {
        Log.e("onPause", "onPause")
        super.onPause()
    }




}
