/*
 * Hosts one user's leave balance screens in a child fragment container and switches between a
 * balance list and an approval list as the bottom bar tab changes. onCreateScreen reads the
 * arguments that newInstance stores. It also starts a module list request whose result sets a
 * badge count on the approval tab, and it picks the first screen and the bar visibility from the
 * user type. Every screen switch goes through loadFragment, which replaces the container's
 * content. onDestroyView disposes the request subscription started during creation.
 */
package fwg.mdc.btc.ezleave.screen.leaveTabBalanceManager

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.design.widget.BottomNavigationView
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.obmerex.core.screen.ScreenFragment
import com.obmerex.core.system.systemInfo
import com.obmerex.core.util.KeyboardUtil
import com.roughike.bottombar.BottomBar
import com.roughike.bottombar.OnTabSelectListener

import fwg.mdc.btc.ezleave.R
import fwg.mdc.btc.ezleave.adapter.LeaveHistoryPagerAdapter
import fwg.mdc.btc.ezleave.connection.ArticlesApiClient
import fwg.mdc.btc.ezleave.connection.RetrofitBuilder
import fwg.mdc.btc.ezleave.extension.dialogValidateFail
import fwg.mdc.btc.ezleave.screen.leaveHistoryScreen.LeaveHistoryManagerContainScreen
import fwg.mdc.btc.ezleave.screen.leaveSearchTeamWork.LeaveSearchTeamWorkScreen
import fwg.mdc.btc.ezleave.singleton.CacheManager
import fwg.mdc.btc.ezleave.util.CustomViewPager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class LeaveTabCustomBalanceManagerContainScreen : ScreenFragment(), View.OnClickListener,
    ViewPager.OnPageChangeListener {
    private val TAG = "LeaveHistoryContainScreen"

    internal var btnLeaveHistory: ImageView? = null
    internal var btnApprove: ImageView? = null
    private var customViewPager: CustomViewPager? = null
    private var viewPager: ViewPager? = null
    internal var tabLayout: TabLayout? = null
    internal var approveTab: TabLayout.Tab? = null
    /**
     * Starts at -1 before any scroll; onPageScrolled overwrites it with the reported page
     * position.
     */
    internal var currentPage = -1
    private lateinit var leaveManagerScreen: LeaveBalanceManagerScreen
    private lateinit var leaveBalanceApprove: LeaveBalanceApproveManagerScreen
    private var onProgress: View? = null
    private var userid: String? = null
    private var usertype: String? = null
    private var underlines:String? = null
    var fragment: Fragment? = null
    lateinit var navigation: BottomNavigationView
    internal var bottomBar:BottomBar? = null
    private var toolbarTitle: TextView? = null
    private lateinit var leaveHistoryPagerAdapter: LeaveHistoryPagerAdapter
    private lateinit var leaveBalanceApproveManagerScreen:LeaveBalanceApproveManagerScreen
    private var rootView: View? = null


    companion object {
        /**
         * Stores the four strings under the keys that onCreateScreen reads back. USER_ID must be
         * non-null, and underlines must be a numeric string for the user types in the second
         * branch, or the non-null assertions and parsing there throw.
         */
        fun newInstance(nameHeader: String,userid:String,usertype:String,underlines:String): LeaveTabCustomBalanceManagerContainScreen {
            val screen = LeaveTabCustomBalanceManagerContainScreen()
            val bundle = Bundle()
            bundle.putString("name", nameHeader)
            bundle.putString("USER_ID", userid)
            bundle.putString("USER_TYPE", usertype)
            bundle.putString("underlines", underlines)
            screen.arguments = bundle
            return screen
        }
    }

    override fun onCreateScreen(savedInstanceState: Bundle?): View? {
        // If inflation yields null, no arguments are read, no request starts, and null is
        // returned.
        rootView = InflateView(R.layout.screen_leave_balance_manager_contain)
        if (rootView!= null) {
                if (arguments != null) {
                    userid = arguments?.getString("USER_ID")
                    usertype = arguments?.getString("USER_TYPE")
                    underlines = arguments?.getString("underlines")
                }

                bottomBar = rootView!!.findViewById<View>(R.id.bottomBar) as BottomBar
                // Starts the module request before the bar visibility is decided; the badge is set
                // later, when the result arrives. This needs a USER_ID argument and a "SITE" entry
                // in CacheManager, or the assertions throw.
                loadModulelist(userid!!, CacheManager.getInstance()["SITE"]!!)
                    bottomBar!!.getTabWithId(R.id.tab_checklist_active)

                // Usertype "E" hides the bar. "M" with underlines "0" shows it, and with "-1"
                // hides it. Any other or null type hides it. Every branch loads the same balance
                // screen with flags true, false, true.
                if (usertype.equals("E")) {
                    bottomBar!!.visibility = View.GONE
                    fragment = LeaveBalanceManagerScreen.newInstance("nameHeader!!", userid, true, false,true)
                    loadFragment(fragment)
                } else if (usertype.equals("M") || usertype.equals("S") || usertype.equals("A") || usertype.equals("T") || usertype.equals("M")
                    || usertype.equals("C") || usertype.equals("X") || usertype.equals("D") || usertype.equals("V") || usertype.equals("P")) {
                    // Integer.parseInt throws NumberFormatException if underlines is not a whole
                    // number.
                    if (Integer.parseInt(underlines!!)>=0) {
                        bottomBar!!.visibility = View.VISIBLE
                        fragment = LeaveBalanceManagerScreen.newInstance("nameHeader!!", userid, true,false,true)
                        loadFragment(fragment)
                    } else {
                        bottomBar!!.visibility = View.GONE
                        fragment = LeaveBalanceManagerScreen.newInstance("nameHeader!!", userid, true,false,true)
                        loadFragment(fragment)
                    }
                } else {
                    bottomBar!!.visibility = View.GONE
                    fragment = LeaveBalanceManagerScreen.newInstance("nameHeader!!", userid, true,false,true)
                    loadFragment(fragment)
                }

            // The manager tab loads the balance screen with its second flag set to true. The
            // checklist tab loads the approval screen with an empty checkNumber callback. Any
            // other tab id changes nothing.
            bottomBar!!.setOnTabSelectListener(object :OnTabSelectListener{
                override fun onTabSelected(tabId: Int) {
                    if (tabId == R.id.tab_ic_manager) {
                        fragment =
                            LeaveBalanceManagerScreen.newInstance("nameHeader!!",
                                userid, true,true,true)
                        loadFragment(fragment)
                    } else if (tabId == R.id.tab_checklist_active) {
                        fragment = LeaveBalanceApproveManagerScreen.newInstance("nameHeader!!",
                            userid!!).apply {
                            checkNumber = {
                            }
                        }
                        loadFragment(fragment)
                    }
                }
            })
        }


        return rootView
    }


    /**
     * Built on first access, which happens in loadModulelist during onCreateScreen, so the
     * fragment must already have a context.
     */
    val client : ArticlesApiClient by lazy {
        RetrofitBuilder.create(context!!, "https://leave-api.example/")
    }
    /**
     * Declared lateinit because it is assigned only when a request starts; onDestroyView checks
     * isInitialized before disposing.
     */
    lateinit var disposable : Disposable

    private fun loadModulelist(userid: String, site: String) {
    // The request runs on the IO scheduler, and results are observed on the main thread so the
    // bottom bar can be updated directly.
    disposable = client.getmodulelist(userid, site)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                if (result.isSuccessful) {
                    Log.e("result loadModulelist body", result.body().toString())
                    // map is used only for its side effect. Each module named "Engagement" or with
                    // id "ENGAGE" sets the approval tab badge from totalinbox, so "3" gives a
                    // badge of 3. The assertions require a body, a module list, and a non-null
                    // name on every element.
                    result.body()!!.body!!.listmodules!!.map {
                        if (it?.name!! == "Engagement" || it.moduleid!! == "ENGAGE") {//Engagement
                            Log.e("BadgeCount", it.totalinbox)
                            val tab = bottomBar!!.getTabWithId(R.id.tab_checklist_active)
                            tab.setBadgeCount(it.totalinbox!!.toInt())
                        }
                    }
                } else {
                    // A 404 shows the response message in a dialog. A 500 shows the error body
                    // only when one exists. Any other failing code is only logged.
                    if (result.code() == 404) {
                        dialogValidateFail(
                            context!!, "แจ้งเตือน",
                            result.message()
                        )
                    } else if (result.code() == 500) {
                        if (result.errorBody()!=null){
                            dialogValidateFail(
                                context!!, "แจ้งเตือน",
                                result.errorBody()!!.string()
                            )
                        }
                    } else {
                        Log.e("result error", result.errorBody()!!.string())
                    }
                }
            }, { error ->
                Log.e("Error message", "  Body :: " + error.toString())
                // Transport or stream errors are shown in a dialog using their toString text,
                // which needs the fragment to still have a context.
                dialogValidateFail(
                    context!!, "แจ้งเตือน",
                    error.toString()
                )
            })

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposing stops results from reaching the bottom bar after the view is gone.
        if (this::disposable.isInitialized) disposable.dispose()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // ViewPager calls this repeatedly while scrolling, with the index of the first visible
        // page, so currentPage follows the drag rather than only the settled page.
        currentPage = position
        // Page 0 sets the balance title and the history icon, and page 1 sets the leave title with
        // "(1)" and the search icon. Any other position leaves both unchanged, and the title
        // changes only when toolbarTitle has been set.
        when (position) {
            0 -> {
                if (toolbarTitle != null) toolbarTitle?.text = context!!.resources.getString(R.string.toolbar_title_leave_balance)
                btnLeaveHistory?.setImageResource(R.drawable.ic_history)
            }
            1 -> {
                if (toolbarTitle != null) toolbarTitle?.text = context!!.resources.getString(R.string.toolbar_title_leave) + "(1)"
                btnLeaveHistory?.setImageResource(R.drawable.ic_search_manager_approve)
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageSelected(position: Int) {

    }

    /**
     * Each matched menu id stores a new screen in fragment. An unmatched id passes the previously
     * stored fragment, possibly null, to loadFragment.
     */
    fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.navigation_leave_approve -> {
                fragment = LeaveBalanceApproveManagerScreen.newInstance("nameHeader!!", userid!!)
            }
            R.id.navigation_leave_history_all -> {
                fragment = LeaveBalanceManagerScreen.newInstance("nameHeader!!", userid, true, true, true)
            }
        }
        return loadFragment(fragment)
    }

    /**
     * Because the transaction uses replace, the container holds one child at a time. commit
     * schedules the change rather than applying it at once. The return value is true only when a
     * fragment was given, and onNavigationItemSelected passes it on.
     */
    private fun loadFragment(fragment: Fragment?): Boolean {
        //switching fragment
        if (fragment != null) {
            childFragmentManager
                .beginTransaction()
                .replace(R.id.fragment_container_data, fragment)
                .commit()
            return true
        }
        return false
    }

    @SuppressLint("LongLogTag")
    override fun onClick(view: View) {
        when (view.id) {
            R.id.btn_approve -> {
                Log.d(TAG, "visible progress")
                // Opens the team work search screen through IntentScreen instead of swapping the
                // child container.
                IntentScreen(LeaveSearchTeamWorkScreen())
            }
            R.id.btn_leave_history->{
                Log.d(TAG, "visible progress")
                // Opens the history container with fixed arguments, independent of this screen's
                // user id.
                IntentScreen(
                    LeaveHistoryManagerContainScreen.newInstance(
                    "data",
                    "data",
                    "",
                    true
                ))
            }
            R.id.btn_cross -> {
                // Inside UpdateUI, the keyboard is hidden before goback leaves this screen. Click
                // ids not listed here are ignored.
                UpdateUI {
                    KeyboardUtil.HideKeyboard(systemInfo.getMainActivity())
                    goback()
                }
            }
            else -> {

            }
        }
    }
}
