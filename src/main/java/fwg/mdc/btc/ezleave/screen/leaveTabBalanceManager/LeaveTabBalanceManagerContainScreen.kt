/*
 * Fragment for a user's leave balance, with a green bottom navigation bar that swaps a balance
 * screen or an approve screen into a shared container. Each screen it builds receives the user id
 * taken from the arguments. Its page callbacks update currentPage, the toolbar title and the
 * history button icon. Its click handler opens other screens or goes back. setupViewPager builds a
 * two-tab pager holding the same pair of screens, and setIconTablayout styles those tabs.
 */
package fwg.mdc.btc.ezleave.screen.leaveTabBalanceManager

import android.annotation.SuppressLint
import android.app.Activity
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

import fwg.mdc.btc.ezleave.R
import fwg.mdc.btc.ezleave.adapter.LeaveHistoryPagerAdapter
import fwg.mdc.btc.ezleave.screen.leaveHistoryScreen.LeaveHistoryManagerContainScreen
import fwg.mdc.btc.ezleave.screen.leaveSearchTeamWork.LeaveSearchTeamWorkScreen
import fwg.mdc.btc.ezleave.singleton.CacheManager
import fwg.mdc.btc.ezleave.util.CustomViewPager

class LeaveTabBalanceManagerContainScreen : ScreenFragment(), ViewPager.OnPageChangeListener, View.OnClickListener,
    BottomNavigationView.OnNavigationItemSelectedListener {

    private val TAG = "LeaveHistoryContainScreen"

    private var toolbarTitle: TextView? = null
    private var customViewPager: CustomViewPager? = null
    private var leaveHistoryPagerAdapter: LeaveHistoryPagerAdapter?= null
    lateinit var navigation: BottomNavigationView

    var fragment: Fragment? = null

    private var leaveManagerScreen: LeaveBalanceManagerScreen? = null
    private var leaveBalanceApproveManagerScreen : LeaveBalanceApproveManagerScreen? = null

    internal var btnLeaveHistory: ImageView? = null
    internal var btnApprove: ImageView? = null

    internal var tabLayout: TabLayout? = null

    private var onProgress: View? = null
    private var viewPager: ViewPager? = null
    internal var approveTab: TabLayout.Tab? = null
    internal var currentPage: Int = -1
    private var userid: String? = null
    private var rootView: View? = null

    override fun onCreateScreen(savedInstanceState: Bundle?): View? {
        // Arguments are read first so that userid is set before the first balance screen is built
        // below.
        rootView = InflateView(R.layout.screen_leave_balance_manager_contain)?.apply {
            if(this@LeaveTabBalanceManagerContainScreen.arguments != null) {
                val getData = this@LeaveTabBalanceManagerContainScreen.arguments
                userid = getData?.getString("USER_ID")
            }

            leaveHistoryPagerAdapter = LeaveHistoryPagerAdapter(childFragmentManager)

            UpdateLogic (Runnable {

            })

            navigation = findViewById(R.id.navigation)
            navigation.setBackgroundColor(this@LeaveTabBalanceManagerContainScreen.resources.getColor(R.color.Green))
            navigation.setOnNavigationItemSelectedListener(this@LeaveTabBalanceManagerContainScreen)

            fragment = LeaveBalanceManagerScreen.newInstance("nameHeader!!", userid, true, false, true)
            loadFragment(fragment)

            Log.e("userid getInstance ",CacheManager.getInstance().get("USER_ID"))
        }
        return rootView
    }

    /**
     * Tab 0 gets the manager icon and tab 1 is kept in approveTab. The !! throws if the layout has
     * no tabs, and approveTab is null when there is only one tab.
     */
    fun setIconTablayout(iconTablayout : TabLayout ){
        iconTablayout.getTabAt(0)!!.setIcon(R.drawable.tab_manager_leave)
        approveTab = iconTablayout.getTabAt(1)
    }

    private fun setLoadData() = UpdateUI(Runnable {

    })


    /**
     * Builds a fresh adapter on each call, with the balance screen as page 0 and the approve
     * screen as page 1, matching the cases in onPageScrolled. userid!! throws when no USER_ID was
     * passed.
     */
    private fun setupViewPager(viewPager: ViewPager) {
        leaveHistoryPagerAdapter = LeaveHistoryPagerAdapter(childFragmentManager)
        leaveManagerScreen = LeaveBalanceManagerScreen.newInstance("nameHeader!!", userid, true, false, true)
        leaveHistoryPagerAdapter!!.addFragment(leaveManagerScreen!!, "TAB 1")

        leaveBalanceApproveManagerScreen = LeaveBalanceApproveManagerScreen.newInstance("nameHeader!!", userid!!)
        leaveHistoryPagerAdapter!!.addFragment(leaveBalanceApproveManagerScreen!!, "TAB 2")

        viewPager.adapter = leaveHistoryPagerAdapter

        currentPage = viewPager.getCurrentItem();
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    /**
     * ViewPager reports the leftmost visible page here, repeatedly during a drag, so currentPage
     * follows the drag rather than the settled page. Page 1 swaps only the icon, so the title set
     * for page 0 stays. If toolbarTitle or btnLeaveHistory is null, its apply block is skipped.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        currentPage = position
        when(position){

            0 -> {
                toolbarTitle?.apply {
                    text = this@LeaveTabBalanceManagerContainScreen.context!!.resources.getString(R.string.toolbar_title_leave_balance)
                }

                btnLeaveHistory?.apply {
                    setImageResource(R.drawable.ic_history)
                }

            }
            1 -> {
                btnLeaveHistory?.apply {
                    setImageResource(R.drawable.ic_search_manager_approve)
                }

            }

        }
    }

    override fun onPageSelected(position: Int) {

    }

    companion object {
        fun newInstance(nameHeader: String, userid: String): LeaveTabBalanceManagerContainScreen {
            return LeaveTabBalanceManagerContainScreen().apply {
                val bundle = Bundle()
                bundle.putString("name", nameHeader )
                bundle.putString("USER_ID", userid )
                arguments = bundle
            }
        }
    }

    /**
     * The tag "LeaveHistoryContainScreen" is 25 characters, over the 23 that lint accepts for log
     * tags, hence the suppression.
     */
    @SuppressLint("LongLogTag")
    override fun onClick(view: View) {
        when(view.id){
            R.id.btn_cross -> {
                // The keyboard is hidden before goback runs, and both steps run in one UpdateUI
                // runnable.
                UpdateUI (Runnable {
                    KeyboardUtil.HideKeyboard(systemInfo.getMainActivity() as Activity?)
                    goback()
                })
            }
            R.id.btn_leave_history->{
                Log.d(TAG, "visible progress")
                IntentScreen(LeaveHistoryManagerContainScreen.newInstance("data","data", "", true))
            }
            R.id.btn_approve->{
               Log.d(TAG, "visible progress")
                IntentScreen(LeaveSearchTeamWorkScreen())
            }



        }
    }

    /**
     * Each tap creates a new instance rather than reusing the pager's screens. The history item
     * passes true as its second flag, where the initial screen passes false, and any other id
     * reloads the last stored fragment.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when(item.itemId){

            R.id.navigation_leave_history_all -> {
                fragment = LeaveBalanceManagerScreen.newInstance("nameHeader!!", userid, true, true, true)
            }

            R.id.navigation_leave_approve-> {
                // userid!! throws here when no USER_ID argument was given, while the history item
                // accepts a null id.
                fragment = LeaveBalanceApproveManagerScreen.newInstance("nameHeader!!", userid!!)
            }


        }

        return loadFragment(fragment)
    }

    /**
     * Replaces fragment_container in the manager that holds this screen, and the !! throws when
     * detached. A false result, returned only for null, makes BottomNavigationView keep its
     * previous selection.
     */
    private fun loadFragment(fragment: Fragment?): Boolean {
        if (fragment != null) {
            fragmentManager!!
                .beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commit()
            return true
        }
        return false
    }
}
