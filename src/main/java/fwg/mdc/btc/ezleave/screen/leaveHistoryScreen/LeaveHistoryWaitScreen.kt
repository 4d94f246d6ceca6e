/*
 * Shows one tab of leave history, a list of approval items waiting for a decision, or a no-data
 * panel when the list is empty. newInstance packs the list, an error text and a tool flag into the
 * fragment arguments, and onCreate unpacks them into fields. onCreateScreen inflates the layout
 * and binds the list to a vertical RecyclerView through HistoryAllAdapter. onActivityCreated then
 * switches the no-data panel on or off from the list size. The adapter step depends on onCreate
 * having filled dataList and enableTool.
 */
package fwg.mdc.btc.ezleave.screen.leaveHistoryScreen

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.obmerex.core.screen.ScreenFragment

import fwg.mdc.btc.ezleave.R
import fwg.mdc.btc.ezleave.adapter.HistoryAllAdapter
import fwg.mdc.btc.ezleave.data.viewHistory.ListapprovalItem
import fwg.mdc.btc.ezleave.util.BaseParcelable

import java.util.ArrayList

/**
 * Bundle keys shared by newInstance and onCreate; the error text and tool flag use literal keys
 * instead.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class LeaveHistoryWaitScreen : ScreenFragment() {

    private var param1: String? = null
    /**
     * Starts empty, so the screen shows the no-data panel if no list arrives.
     */
    private var dataList = ArrayList<ListapprovalItem>()
    private var errordesc: String? = null
    private var enableTool: Boolean? = null

    lateinit var rootview: View

    lateinit var rc_History: RecyclerView

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)


        // An empty list shows the panel with the error text if there is one, and any other size
        // hides the panel.
        when (dataList.size) {

            0-> {
                view!!.findViewById<RelativeLayout>(R.id.lay_nodata).visibility = View.VISIBLE

                errordesc?.let {
                    view!!.findViewById<TextView>(R.id.data_not_found).text = resources.getText(R.string.data_not_found)
                    view!!.findViewById<TextView>(R.id.data_not_found).text = it
                }
            }
            else -> {

                view!!.findViewById<RelativeLayout>(R.id.lay_nodata).visibility = View.GONE


            }
        }


    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            // getBoolean gives false when the key is absent, so enableTool is non-null after this
            // line.
            enableTool = it.getBoolean("ENABLETOOL")

            it.getString("ERROR_DESC")?.let {
                errordesc = it
            }
            // The list travels wrapped in a BaseParcelable, and its value is cast back to the item
            // list.
            dataList =
                (arguments?.getParcelable<BaseParcelable>(ARG_PARAM2)!!.value as ArrayList<ListapprovalItem>)
        }
    }

    override fun onCreateScreen(savedInstanceState: Bundle?): View {
        rootview =  InflateView(R.layout.fragment_leave_history_all_screen)
        initInstance(rootview)

        return rootview
    }

    private fun initInstance(rootview: View) {

        rc_History = rootview.findViewById(R.id.rc_notification_screen)
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        rc_History.layoutManager = layoutManager

        // The "Wait" label tells the shared adapter which history tab it is drawing.
        rc_History.adapter =
            HistoryAllAdapter(context!!, dataList, "Wait", enableTool!!)
        rc_History.adapter!!.notifyDataSetChanged()
    }



    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @return A new instance of fragment LeaveHistoryWaitScreen.
         */
        @JvmStatic
        fun newInstance(
            param1: String,
            param2: ArrayList<ListapprovalItem>, errordesc: String?, enableTool : Boolean?
        ) =
            LeaveHistoryWaitScreen().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString("ERROR_DESC", errordesc)
                    // enableTool must be non-null here, or creating the fragment throws.
                    putBoolean("ENABLETOOL",enableTool!!)
                    putParcelable(
                        ARG_PARAM2,
                        BaseParcelable(param2)
                    )

                }
            }
    }
}
