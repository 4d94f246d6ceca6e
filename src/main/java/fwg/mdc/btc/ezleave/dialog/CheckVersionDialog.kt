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

        // The scrape runs in the background, up to the 30000 ms timeout, and the result is
        // compared when it arrives, so the calling thread is not held.
        GetLatestVersion { result ->
            latestVersion = result
            Log.d("checkVersion", "Latest version popup= $latestVersion currentVersion $strCurrentVersion")

            // Any difference counts as an update, not only a newer version. A failed check ("")
            // shows nothing.
            if (latestVersion != "" && strCurrentVersion != latestVersion){
                Log.d("Days: ", "if")
                checkVersionDialog(latestVersion)

            }else if (strCurrentVersion == latestVersion){
                Log.d("Days: ", "else if")

            }else{
                Log.d("Days: ", "else")
            }
        }.execute()
    }

    fun checkVersion(): String{

        val strCurrentVersion = getCurrentVersion()

        Log.d("checkVersion", "Current version cehck = $strCurrentVersion")

        // Same background fetch as the popup path, but here the result is only stored in
        // latestVersion when it arrives, and the current version is returned at once.
        GetLatestVersion { result ->
            latestVersion = result
            Log.d("checkVersion", "Latest version cehck= $latestVersion")
        }.execute()

        return strCurrentVersion
    }
    /**
     * menampilkan popup dialog untuk mengarahkan ke playstore
     */
    @SuppressLint("SetTextI18n")
    fun checkVersionDialog(_latestVersion: String){

        val versiBaru = mContext.getString(R.string.version_update_detail)
        val updateToVersion = mContext.getString(R.string.version_update_detail2)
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

        val tvTitle = dialogPopup.findViewById<TextView>(R.id.tv_line_one)
        val btnUpdate = dialogPopup.findViewById<Button>(R.id.btn_update)

        // Text is built in order: detail string, app label, second detail string, then the
        // version.
        tvTitle.text = versiBaru + " " + applicationName + " " + updateToVersion + " " + _latestVersion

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
    inner class GetLatestVersion(private val onResult: (String) -> Unit) : AsyncTask<String, String, String>() {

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

                // A null result, or the literal text "null", becomes "" (no version found) so
                // callers always receive a non-null string.
                if (latestVersion == null || latestVersion == "null") {
                    latestVersion = ""
                }

            } catch (e: Exception) {
                e.printStackTrace()
                // Network or parse failures also yield "" instead of propagating.
                latestVersion = ""
            }

            return latestVersion
        }

        override fun onPostExecute(result: String) {
            onResult(result)
        }
    }
}
