/*
 * Top-level Android helpers cover toasts, keyboard hiding, locale lookup, swipe-to-refresh
 * handling and writing a login status into a content provider. The keyboard helpers form a chain:
 * a Fragment delegates to its Activity, the Activity picks its focused view, and the Context hides
 * the input method for that view's window. Both login routines read a set of row ids from Stash
 * and update each row through the main activity's ContentResolver. They then query every row
 * ordered by username and log it.
 */
package com.prirazo.android.artistalbumfinder.extension

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.res.Resources
import android.database.Cursor
import android.net.Uri
import android.support.v4.app.Fragment
import android.support.v4.widget.SwipeRefreshLayout
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import com.fxn.stash.Stash
import com.obmerex.core.system.systemInfo

import fwg.mdc.btc.ezleave.sharedVariable.ShareData

import java.util.ArrayList
import java.util.Locale

/**
 * length defaults to Toast.LENGTH_SHORT; pass Toast.LENGTH_LONG for the longer duration.
 */
fun Activity.toast(message: String, length: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(this, message, length).show()
}

fun getLanguage(): String {
    // Reads the system-wide configuration rather than the app's resources, then upper-cases the
    // language code, so "en" becomes "EN".
    val systemLocale = Resources.getSystem().configuration.locale
    return systemLocale.language.toString().toUpperCase()
}

fun getCountry(): String? {
    // Uses the JVM default locale, which can differ from the system configuration read by
    // getLanguage, and may be empty.
    return Locale.getDefault().country
}

/**
 * Using by Coordinator swipe down refresh data
 */
fun setSwipeRefresh(swipeRefreshLayout: SwipeRefreshLayout, datalistSumpaidtypeItem: ArrayList<Unit>) {
    // The handler binds to the calling thread's Looper, so this must run on a thread that has one,
    // and the runnable later runs on that thread.
    var mHandler = android.os.Handler()
    var mRunnable: Runnable? = null
    swipeRefreshLayout.setOnRefreshListener {
        mRunnable = Runnable {
            //clears the arraylist every refresh
            datalistSumpaidtypeItem.clear()

            //without this the refreshing symbol will just keep spinning
            swipeRefreshLayout.isRefreshing = false
        }
        // Each pull posts a new runnable 2000 ms later. A second pull inside that window queues
        // another run, so the list is cleared and the spinner stopped twice.
        mHandler.postDelayed(mRunnable, 2000)
    }
}

// Hide keyboard in Activity, Fragment

fun View.hideKeyboard() {
    val imm = context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    // Hides the keyboard using this view's own window token, which is null when the view is not
    // attached to a window.
    imm.hideSoftInputFromWindow(windowToken, 0)
}

fun Fragment.hideKeyboard() {
    // Does nothing when the fragment has no view or is not attached to an activity.
    view?.let { activity?.hideKeyboard(it) }
}

fun Activity.hideKeyboard() {
    // With nothing focused, a new detached View is used. Its window token is null, so no keyboard
    // is hidden in that case.
    hideKeyboard(currentFocus ?: View(this))
}

fun Context.hideKeyboard(view: View) {
    val imm = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

fun changStatusLogin(statusLogin: Int) {
    // change status all Login
    val uri = Uri.parse("content://fwg.mdc.btc.ezprompt.data.Provider/satatus")

    // With no stored id set the update loop is skipped, but the query and log below still run.
    val set: Set<String>? = Stash.getStringSet("ID_ARRAY")

    if (set != null) {
        val it = set.iterator()
        while (it.hasNext()) {
            val id = it.next()
            val contentValues = ContentValues()
            // Every id in the set gets the same username, password and status. The id text goes
            // straight into the selection, so there is one update call per id.
            contentValues.put("username", ShareData.getUsername())
            contentValues.put("password", ShareData.getPassword())
            contentValues.put("login", statusLogin)
            systemInfo.getMainActivity().contentResolver.update(uri, contentValues, "_id=$id", null)
        }
    }

    // managedQuery hands the cursor's lifecycle to the activity. Rows come back in username order,
    // and each is logged as id, username and login.
    val cursor: Cursor? = systemInfo.getMainActivity().managedQuery(uri, null, null, null, "username")
    if (cursor != null && cursor.moveToFirst()) {
        while (!cursor.isAfterLast) {
            Log.d("LoginProvider", cursor.getString(cursor.getColumnIndex("_id"))
                    + ", " + cursor.getString(cursor.getColumnIndex("username"))
                    + ", " + cursor.getString(cursor.getColumnIndex("login"))) // log Database
            cursor.moveToNext()
        }
    }

}

// Sets the login status in the shared LoginProvider used by other applications
fun UpdateLoginOtherApp(username: String, password: String, statusLogin: Int) {
    val uri = Uri.parse("content://fwg.mdc.btc.ezprompt.data.Provider/satatus")

    // Same flow as changStatusLogin but with credentials supplied by the caller, and here the
    // query and log run only when the id set exists.
    val set: Set<String>? = Stash.getStringSet("ID_ARRAY")
    if (set != null) {
        val it = set.iterator()
        while (it.hasNext()) {
            val id = it.next()
            val contentValues = ContentValues()
            contentValues.put("username", username)
            contentValues.put("password", password)
            contentValues.put("login", statusLogin)
            systemInfo.getMainActivity().contentResolver.update(uri, contentValues, "_id=$id", null)
        }

        val cursor: Cursor? = systemInfo.getMainActivity().managedQuery(uri, null, null, null, "username")
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast) {
                Log.d("onClickRetrieveStudents", cursor.getString(cursor.getColumnIndex("_id"))
                        + ", " + cursor.getString(cursor.getColumnIndex("username"))
                        + ", " + cursor.getString(cursor.getColumnIndex("login")))
                cursor.moveToNext()
            }

        }

    }

}

//    For log message
fun Context.getRequestMessage(resdescription:String) : String {
    // Returns the argument as given.
    return resdescription
}

fun Context.toast(message:String) {
}
