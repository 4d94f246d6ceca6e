package fwg.mdc.btc.ezleave.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.AsyncTask
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.TextView

import com.obmerex.core.system.systemInfo

import fwg.mdc.btc.ezleave.R

import java.util.concurrent.ExecutionException

import org.jsoup.Jsoup

class CheckVersionDialog(private val mContext: Context){
    var latestVersion: String = ""

    private var pInfo: PackageInfo? = null
    lateinit var dialogPopup: Dialog

    private fun getCurrentVersion(): String {
        val pm = mContext.packageManager
        try {
            pInfo = pm.getPackageInfo(mContext.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        // Throws if the package lookup failed above, since pInfo is then still null.
        return pInfo!!.versionName
    }

    /**
     * check version dari playstore
     */

    fun popupCheckversionGooglePlay(){
        val strCurrentVersion = getCurrentVersion()

        Log.d("checkVersion", "Current version popup= $strCurrentVersion")

        try {
            // get() blocks the calling thread until the scrape finishes, up to the 30000 ms
            // timeout. On either caught exception latestVersion keeps its previous value,
            // initially "".
            latestVersion = GetLatestVersion().execute().get()
            Log.d("checkVersion", "Latest version popup= $latestVersion currentVersion $strCurrentVersion")
        }catch (e : InterruptedException){
            e.printStackTrace()
        }catch (e: ExecutionException){
            e.printStackTrace()
        }

        // Any difference counts as an update, not only a newer version. The fallback "1" also
        // differs from a real version name and shows the dialog.
        if (strCurrentVersion != latestVersion){
            Log.d("Days: ", "if")
            checkVersionDialog(latestVersion)

        }else if (strCurrentVersion == latestVersion){
            Log.d("Days: ", "else if")

        }else{
            Log.d("Days: ", "else")
        }
    }

    fun checkVersion(): String{

        val strCurrentVersion = getCurrentVersion()

        Log.d("checkVersion", "Current version cehck = $strCurrentVersion")

        try {
            // Same blocking fetch as the popup path, but here the result is only stored in
            // latestVersion and the current version is returned.
            latestVersion = GetLatestVersion().execute().get()
            Log.d("checkVersion", "Latest version cehck= $latestVersion")
        }catch (e : InterruptedException){
            e.printStackTrace()
        }catch (e: ExecutionException){
            e.printStackTrace()
        }

        return strCurrentVersion
    }
    /**
     * menampilkan popup dialog untuk mengarahkan ke playstore
     */
    @SuppressLint("SetTextI18n")
    fun checkVersionDialog(_latestVersion: String){

        val versiBaru = mContext.getString(R.string.version_update_detail)
        val mulaiPostgreSQL = mContext.getString(R.string.version_update_detail2)
        val applicationName = mContext.applicationInfo.loadLabel(mContext.packageManager).toString()

        dialogPopup = Dialog(mContext, R.style.DialogCustomTheme)
        dialogPopup.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogPopup.setContentView(R.layout.dialog_check_version)
        // Neither back nor an outside touch closes the dialog; the update button is the only way
        // out.
        dialogPopup.setCancelable(false)
        dialogPopup.setCanceledOnTouchOutside(false)

        // Shown only while the main activity exists and is not finishing, so no dialog is attached
        // to a dying window.
        if (systemInfo.getMainActivity() != null){
            val mainActivity = systemInfo.getMainActivity()
            if (!mainActivity.isFinishing){
                dialogPopup.show()
            }
        }

        val tvTitle = dialogPopup.findViewById<View>(R.id.tv_line_one) as TextView
        val btnUpdate = dialogPopup.findViewById<View>(R.id.btn_update) as Button

        // Text is built in order: detail string, app label, second detail string, then the
        // version.
        tvTitle.text = versiBaru + " " + applicationName + " " + mulaiPostgreSQL + " " + _latestVersion

        btnUpdate.setOnClickListener(object : View.OnClickListener{
            internal var appPackageName = mContext.packageName // getPackageName() from Context or Activity object
            override fun onClick(v: View) {
                // Tries the market: URI first; without an app that handles it, falls back to the
                // web URL.
                try {
                    mContext.startActivity(
                            Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=$appPackageName")
                            )
                    )
                } catch (anfe: ActivityNotFoundException) {
                    mContext.startActivity(
                            Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
                            )
                    )
                }
                dialogPopup.dismiss()
            }
        })
    }

    /**
     *
     * Use JSoup to grab the latest version number
     * the "current version" text seems to be unique but this might break if Google change the layout of the page.
     */
    inner class GetLatestVersion : AsyncTask<String, String, String>() {

        var latestVersion: String? = null

        override fun onPreExecute() {
            super.onPreExecute()
        }

        override fun doInBackground(vararg params: String): String? {
            try {
                //It gets the latest version from google play store
                val doc = Jsoup.connect("https://play.google.com/store/apps/details?id=" + mContext.packageName + "&hl=en")
                        .timeout(30000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com")
                        .get()

                if (doc != null) {
                    // Every sibling of each matching element overwrites latestVersion, so the last
                    // sibling's text wins.
                    val elements = doc.getElementsContainingOwnText("Current Version")

                    for (ele in elements) {
                        if (ele.siblingElements() != null) {
                            val sibElemets = ele.siblingElements()
                            for (sibElemet in sibElemets) {
                                latestVersion = sibElemet.text()
                            }
                        }
                    }
                }

                // A null result, or the literal text "null", becomes "1" so callers always receive
                // a non-null string.
                if (latestVersion == null || latestVersion == "null") {
                    latestVersion = "1"
                }

            } catch (e: Exception) {
                e.printStackTrace()
                // Network or parse failures also yield "1" instead of propagating.
                latestVersion = "1"
            }

            return latestVersion
        }
    }
}
