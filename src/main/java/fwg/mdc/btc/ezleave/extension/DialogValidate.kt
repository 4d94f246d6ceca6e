/*
 * Shows modal message dialogs on the activity returned by systemInfo.getMainActivity() and hands
 * the user's OK click back through global callbacks. Custom-layout dialogs are built into the
 * shared dialogValidate; the cancel-leave and reject prompts use iOSDialogBuilder.
 * queryCancelLeave, queryGoBack and checkOffline each store one handler in a nullable function
 * variable. dialogCancelApproveData, dialogValidateFailReturn and dialogCheckInternet force-unwrap
 * those variables, so the matching registration must run before the user presses OK.
 */
package fwg.mdc.btc.ezleave.extension

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window
import android.widget.TextView
import com.gdacciaro.iOSDialog.iOSDialogBuilder
import com.gdacciaro.iOSDialog.iOSDialogClickListener
import com.obmerex.core.system.systemInfo
import fwg.mdc.btc.ezleave.R
import fwg.mdc.btc.ezleave.data.viewHistory.ListapprovalItem

/**
 * Each builder call reassigns this to the dialog it creates. Reading it before any builder has run
 * throws UninitializedPropertyAccessException.
 */
lateinit var dialogValidate: Dialog

/**
 * Set only by queryCancelLeave; dialogCancelApproveData force-unwraps it, so the OK click throws
 * if no callback was registered first.
 */
var showCancelLeave: ((ListapprovalItem, String) -> Any)? = null
/**
 * Set only by queryGoBack. dialogValidateFailReturn force-unwraps it on OK, so it must be
 * registered first.
 */
var showGoback: ((String) -> Any)? = null
/**
 * Set only by checkOffline. dialogCheckInternet invokes it with true after OK, and throws if
 * nothing was registered.
 */
var checkLoadOffline: ((Boolean) -> Any)? = null

/**
 * The receiver Context does not host the dialog; the main activity from systemInfo does.
 */
fun Context.dialogValidate(textValidate: String) {
    dialogValidate =
            Dialog(systemInfo.getMainActivity(), R.style.AlertDialogCustom)
    // Must come before setContentView, because Android rejects window feature requests once
    // content has been added.
    dialogValidate.requestWindowFeature(Window.FEATURE_NO_TITLE)
    // The transparent window background lets the layout's own shape show without the default frame
    // behind it.
    dialogValidate.window!!.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
    )
    dialogValidate.setContentView(R.layout.dialog_validate_login)
    // A touch outside dismisses the dialog without running the OK listener, so no callback fires
    // on that path.
    dialogValidate.setCanceledOnTouchOutside(true)
    val btnOk: View = dialogValidate.findViewById(R.id.btnOk)
    // The cast throws ClassCastException if tvDialogLogin is not a TextView in
    // dialog_validate_login.
    val textShow = dialogValidate.findViewById<View>(R.id.tvDialogLogin) as TextView
    textShow.text = textValidate
    btnOk.setOnClickListener {
        dialogValidate.dismiss()
    }
    dialogValidate.show()
}

fun dialogCheckInternet(context: Context, textValidate: String) {
    dialogValidate =
            Dialog(systemInfo.getMainActivity(), R.style.AlertDialogCustom)
    dialogValidate.requestWindowFeature(Window.FEATURE_NO_TITLE)
    dialogValidate.window!!.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
    )
    dialogValidate.setContentView(R.layout.dialog_validate_login)
    dialogValidate.setCanceledOnTouchOutside(true)
    val btnOk: View = dialogValidate.findViewById(R.id.btnOk)
    val textShow = dialogValidate.findViewById<View>(R.id.tvDialogLogin) as TextView
    textShow.text = textValidate
    btnOk.setOnClickListener {
        dialogValidate.dismiss()
        // The dialog is dismissed before the callback runs, so a handler that opens another dialog
        // starts with this one closed.
        checkLoadOffline!!.invoke(true)

    }
    dialogValidate.show()
}

fun dialogValidateFail(context: Context, titleText: String, textValidate: String) {
    dialogValidate =
            Dialog(systemInfo.getMainActivity(), R.style.AlertDialogCustom)
    dialogValidate.requestWindowFeature(Window.FEATURE_NO_TITLE)
    dialogValidate.window!!.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
    )
    dialogValidate.setContentView(R.layout.dialog_validate_login)
    dialogValidate.setCanceledOnTouchOutside(true)
    val btnOk: View = dialogValidate.findViewById(R.id.btnOk)
    val textShow = dialogValidate.findViewById<View>(R.id.tvDialogLogin) as TextView
    val textTitle = dialogValidate.findViewById<View>(R.id.tv_dialog_title) as TextView
    // The title view is hidden, so only the message text is shown in this variant.
    textTitle.visibility = View.GONE
    textShow.text = textValidate
    btnOk.setOnClickListener {
        dialogValidate.dismiss()
    }
    dialogValidate.show()
}

fun Context.dialogValidateFailReturn(titleText: String, textValidate: String) {
    dialogValidate =
            Dialog(systemInfo.getMainActivity(), R.style.AlertDialogCustom)
    dialogValidate.requestWindowFeature(Window.FEATURE_NO_TITLE)
    dialogValidate.window!!.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
    )
    dialogValidate.setContentView(R.layout.dialog_validate_login)
    dialogValidate.setCanceledOnTouchOutside(true)
    val btnOk: View = dialogValidate.findViewById(R.id.btnOk)
    val textShow = dialogValidate.findViewById<View>(R.id.tvDialogLogin) as TextView
    val textTitle = dialogValidate.findViewById<View>(R.id.tv_dialog_title) as TextView
    textShow.text = textValidate
    // Unlike dialogValidateFail, the title view stays visible and shows titleText.
    textTitle.text = titleText
    btnOk.setOnClickListener {
        dialogValidate.dismiss()
        // The callback always receives the fixed string "goback". Cancelling by an outside touch
        // skips it.
        showGoback!!.invoke("goback")

    }
    dialogValidate.show()
}

fun Context.dialogValidateError(textValidate: String) {
    dialogValidate =
            Dialog(systemInfo.getMainActivity(), R.style.AlertDialogCustom)
    dialogValidate.requestWindowFeature(Window.FEATURE_NO_TITLE)
    dialogValidate.window!!.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
    )
    dialogValidate.setContentView(R.layout.dialog_validate_login)
    dialogValidate.setCanceledOnTouchOutside(true)
    val btnOk: View = dialogValidate.findViewById(R.id.btnOk)
    val textShow = dialogValidate.findViewById<View>(R.id.tvDialogLogin) as TextView
    textShow.text = textValidate
    btnOk.setOnClickListener {
        dialogValidate.dismiss()
    }
    dialogValidate.show()
}

// ยกเลิกการลา
fun dialogCancelApproveData(owner: Context,
        context: Context,
        listapprovalItem: ListapprovalItem,
        dataHistory: String,

) = with(owner) {
    // The builder uses context, while the strings come from owner through with(owner). The
    // subtitle joins the name, a newline, the start date, a tab and a dash, then the end date:
    // "A", "B", "C" give "A\nB\t-C".
    val builder: iOSDialogBuilder = iOSDialogBuilder(context)
    builder.setTitle(
            resources.getString(R.string.dialog_leave_cancel)
    ).setSubtitle(
            listapprovalItem.absencenm + "\n" + listapprovalItem.startdate + "\t-" + listapprovalItem.enddate
    ).setBoldPositiveLabel(true)
            .setCancelable(false)
            .setPositiveListener(
                    this.getString(R.string.btn_ok),
                    iOSDialogClickListener { dialog ->
                        dialog.dismiss()
                        // Passes the item and history string through unchanged to the callback
                        // registered by queryCancelLeave.
                        showCancelLeave!!.invoke(listapprovalItem, dataHistory)
                    }
            )
            .setNegativeListener(
                    this.getString(R.string.btn_cancel),
                    iOSDialogClickListener { dialog -> dialog.dismiss() }
            )
            .build()
            .show()
}

/**
 * The title and subtitle are fixed literals. OK only dismisses the dialog and invokes no callback,
 * and setCancelable(false) leaves that button as the only way to close it.
 */
fun dialogReject(owner: Context, context: Context) = with(owner) {
    val builder: iOSDialogBuilder = iOSDialogBuilder(context)
    builder.setTitle(
            "สำเร็จ"
    ).setSubtitle(
            "ไม่สามารถยกเลิกได้ เนื่องจากค" +
                    "ุณปฎิเสธ"
    ).setBoldPositiveLabel(true)
            .setCancelable(false)
            .setPositiveListener(
                    this.getString(R.string.btn_ok),
                    iOSDialogClickListener { dialog -> dialog.dismiss() }
            )
            .build()
            .show()
}

/**
 * Registers the callback by replacing showCancelLeave; a later call overwrites the earlier one, and
 * only one handler is kept.
 */
fun queryCancelLeave(callback: (ListapprovalItem, String) -> Unit) {
    // The wrapper returns Unit, which satisfies the Any result type of showCancelLeave.
    showCancelLeave = { itemH: ListapprovalItem, dataH: String ->
        callback.invoke(itemH, dataH)

    }
}

/**
 * Replaces showGoback with a wrapper that forwards the text to the given callback.
 */
fun queryGoBack(callback: (String) -> Unit) {
    showGoback = {
        callback.invoke(it)
    }
}

/**
 * Replaces any earlier handler, so only the most recent callback gets the true that
 * dialogCheckInternet sends.
 */
fun checkOffline(callback: (Boolean) -> Unit) {
    checkLoadOffline = {
        callback.invoke(it)
    }
}
