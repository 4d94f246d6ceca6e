/*
 * When run, this installs a refresh listener on the layout. Each pull then schedules a Runnable,
 * 2000 ms later, that clears owner.listteamItem, reloads data for owner.userid and stops the
 * spinner. The Ref.ObjectRef holds the most recently scheduled Runnable.
 */
package fwg.mdc.btc.ezleave.screen.leaveTabBalanceManager

import android.os.Handler
import android.support.v4.widget.SwipeRefreshLayout

import kotlin.jvm.internal.Ref

class SwipeRefreshRunnable(private val owner: LeaveBalanceApproveManagerScreen, val swipeRefreshLayout: SwipeRefreshLayout) :
        Runnable {
    override fun run() {
        val r: Ref.ObjectRef<Runnable?> = Ref.ObjectRef()
        // Handler() binds to the looper of the thread that calls run, so run has to be called on a
        // thread that has a looper.
        val handler = Handler()

        swipeRefreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {

                r.element = object : Runnable {
                    override fun run() {
                        owner.listteamItem.clear()
                        // userid!! throws when the delayed reload runs if userid is still null.
                        owner.loadApprovallistData(owner.userid!!)
                        swipeRefreshLayout.isRefreshing = false
                    }
                }
                // Every pull posts a new Runnable; earlier ones stay queued, so two quick pulls
                // reload twice.
                handler.postDelayed(r.element, 2000)
            }
        })
    }
}
