/*
 * Shows a vertical list of ListapprovalItem records, with a no-data panel when the list is empty.
 * newInstance packs the list, an optional error text and a tool flag into the arguments Bundle,
 * and onCreate unpacks them. onCreateScreen then inflates the layout and binds the list to a
 * HistoryAllAdapter labelled "Approve". onActivityCreated runs after that and switches the no-data
 * panel on or off.
 */
@file:JvmName("LeaveHistoryApproveScreenKt")

package fwg.mdc.btc.ezleave.screen.LeaveHistoryScreen

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.obmerex.core.screen.ScreenFragment

import fwg.mdc.btc.ezleave.R
import fwg.mdc.btc.ezleave.adapter.HistoryAllAdapter
import fwg.mdc.btc.ezleave.data.viewHistory.ListapprovalItem
import fwg.mdc.btc.ezleave.util.BaseParcelable

import kotlinx.android.synthetic.main.fragment_leave_history_all_screen.*

/**
 * Keys of the screen's arguments.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class LeaveHistoryApproveScreen : ScreenFragment() {
    private var param1: String? = null
    /**
     * Starts empty and is replaced in onCreate by the list from the arguments; the adapter and the
     * empty check in onActivityCreated both read this same instance.
     */
    private var dataList = ArrayList<ListapprovalItem>()
    private var errordesc:String?=null
    private var enableTool:Boolean?=null


    lateinit var rootview: View
    lateinit var rc_History: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            // getBoolean returns false for a missing key, so enableTool is non-null whenever
            // arguments exist.
            enableTool=it.getBoolean("ENABLETOOL")
            it.getString("ERROR_DESC")?.let {
                errordesc=it
            }
            // The list arrives wrapped in BaseParcelable; its value is cast back to
            // ArrayList<ListapprovalItem> without a type check.
            dataList = (arguments?.getParcelable<BaseParcelable>(ARG_PARAM2))!!.value
                    as ArrayList<ListapprovalItem>
        }

    }

    override fun onCreateScreen(savedInstanceState: Bundle?): View {
        rootview = InflateView(R.layout.fragment_leave_history_all_screen)
        initInstance(rootview)

        return rootview
    }

    private fun initInstance(rootview: View) {
        rc_History = rootview.findViewById(R.id.rc_notification_screen)
        context.also {
            LinearLayoutManager(it).apply {
                orientation = LinearLayoutManager.VERTICAL
                rc_History.layoutManager = this
            }
        }

        // The adapter receives the dataList instance itself, so later changes to that list show up
        // after a notify call.
        rc_History.adapter = HistoryAllAdapter(context!!, dataList, "Approve", enableTool!!)
        rc_History.adapter!!.notifyDataSetChanged()

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The synthetic views resolve here because onCreateScreen has already inflated the layout.
        // Example: an empty list with errordesc "Timeout" shows the panel reading "Timeout"; an
        // empty list with no errordesc shows the panel with the layout's own text.
        if (dataList.size==0){
            lay_nodata.visibility =View.VISIBLE
            this@LeaveHistoryApproveScreen.errordesc?.let {
                data_not_found.text = resources.getText(R.string.data_not_found)
                data_not_found.text = it
            }
        } else {
            lay_nodata.visibility =View.GONE
        }
    }
    companion object {

        @JvmStatic
        fun newInstance(param1: String, param2: ArrayList<ListapprovalItem>,errordesc:String?,enableTool:Boolean) =
            LeaveHistoryApproveScreen().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString("ERROR_DESC",errordesc)
                    putBoolean("ENABLETOOL",enableTool)
                    // The item list is stored as one Parcelable by wrapping it in BaseParcelable,
                    // and onCreate unwraps it under the same key.
                    putParcelable(ARG_PARAM2, BaseParcelable(param2))
                }
            }
    }
}
