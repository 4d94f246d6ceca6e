/*
 * Fragment that reads a user id from its arguments, listens to its own bottom navigation bar and
 * swaps balance screens into a shared container. onCreateScreen inflates the layout, stores the id
 * in userid and loads a LeaveBalanceManagerScreen built with flags true, false, true. Tapping the
 * history item later builds one with true, true, true. Both paths go through loadFragment, which
 * needs this screen to be attached to a fragment manager.
 */
package fwg.mdc.btc.ezleave.screen.leaveTabBalanceManager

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

import fwg.mdc.btc.ezleave.R
import fwg.mdc.btc.ezleave.adapter.LeaveHistoryPagerAdapter
import fwg.mdc.btc.ezleave.singleton.CacheManager
import fwg.mdc.btc.ezleave.util.CustomViewPager

class LeaveTabBalanceHenchmanContainScreen : ScreenFragment(), BottomNavigationView.OnNavigationItemSelectedListener {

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
        // All setup runs inside apply on the inflated view, so findViewById searches this screen's
        // own layout. If InflateView returns null, nothing here runs and null is returned.
        rootView = InflateView(R.layout.screen_leave_balance_henchman_contain)?.apply {
            if(this@LeaveTabBalanceHenchmanContainScreen.arguments != null) {
                val getData = this@LeaveTabBalanceHenchmanContainScreen.arguments
                userid = getData?.getString("USER_ID")
            }

            leaveHistoryPagerAdapter = LeaveHistoryPagerAdapter(childFragmentManager)

            UpdateLogic(Runnable {

            })

            navigation = findViewById(R.id.navigation)
            navigation.setOnNavigationItemSelectedListener(this@LeaveTabBalanceHenchmanContainScreen)

            // Kept in the field as well as loaded, so a later tap with an unmatched id reloads
            // this same instance.
            fragment = LeaveBalanceManagerScreen.newInstance("nameHeader!!", userid, true, false, true)
            loadFragment(fragment)

            Log.e("userid getInstance ",CacheManager.getInstance().get("USER_ID"))
        }
        return rootView
    }


    /**
     * Only navigation_leave_history_all replaces the stored fragment; any other id falls through
     * and reloads the last one. Once onCreateScreen has stored a fragment the result is true, and
     * BottomNavigationView then shows the tapped item as selected.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when(item.itemId){
            R.id.navigation_leave_history_all -> {
                fragment = LeaveBalanceManagerScreen.newInstance("nameHeader!!", userid, true, true, true)
            }

        }

        return loadFragment(fragment)
    }

    companion object {
        /**
         * The header goes under "name" and the id under "USER_ID"; onCreateScreen reads back only
         * USER_ID.
         */
        fun newInstance(nameHeader: String, userid: String): LeaveTabBalanceHenchmanContainScreen {
            return LeaveTabBalanceHenchmanContainScreen().apply {
                val bundle = Bundle()
                bundle.putString("name", nameHeader )
                bundle.putString("USER_ID", userid )
                arguments = bundle
            }
        }
    }

    /**
     * Replaces fragment_container through the manager that holds this screen, not
     * childFragmentManager, and the !! throws if the screen is detached. It returns false only for
     * a null fragment.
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
