/*
 * The owning screen builds the adapter with its rows, registers a tap callback, and later swaps
 * rows in through updateLeaveTypeList. RecyclerView binds rows through onCreateViewHolder and
 * onBindViewHolder, while the sticky-header decoration asks getHeaderId for each position and
 * binds the header from that position's row. Both paths index the same listSumpaidtypeItem, so a
 * header and its rows come from one list.
 */
package fwg.mdc.btc.ezleave.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter

import com.obmerex.core.util.NumberUtil

import fwg.mdc.btc.ezleave.R
import fwg.mdc.btc.ezleave.data.ConfigData
import fwg.mdc.btc.ezleave.data.viewabsencebalance_data.ListSumpaidtypeItem

import java.util.ArrayList

/**
 * The leave balance rows of one user, grouped under a paid (stickyID 1) and an unpaid (stickyID 2)
 * header. A row shows the leave type and its balance as day:hour:minute against the entitlement.
 * Tapping a row reports it with the userid, only when enableTool is true (the user's own balance).
 */
class LeaveBlanceManagerAdapter(val userid: String,
                                var listSumpaidtypeItem: ArrayList<ListSumpaidtypeItem>,
                                val enableTool: Boolean?) : RecyclerView.Adapter<LeaveBlanceManagerAdapter.ViewHolder>(), StickyHeaderAdapter<LeaveBlanceManagerAdapter.HeaderViewHolder> {

    /**
     * Null until setLeaveBlanceCallBack is called, so taps before then report nothing; a later
     * call replaces the earlier callback.
     */
    private var leaveBlanceCallBack: ((ListSumpaidtypeItem, String) -> Unit)? = null

    fun setLeaveBlanceCallBack(callBack: (ListSumpaidtypeItem, String) -> Unit) {
        leaveBlanceCallBack = callBack
    }

    /**
     * Keeps the given list itself, not a copy, and redraws every row and header.
     */
    fun updateLeaveTypeList(list: ArrayList<ListSumpaidtypeItem>) {
        listSumpaidtypeItem = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.row_leave_balance, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = listSumpaidtypeItem[position]
        holder.leaveTypeName.text = data.absencetype
        // The three parts are joined as they are, without padding: 3 days, 4 hours and 30 minutes
        // show as "3:4:30".
        holder.leaveBalance.text = "${data.balanceday}:${data.balancehour}:${data.balanceminute}"
        holder.leaveEntitlement.text = data.entitlement
        holder.layoutList.setOnClickListener {
            // A null enableTool counts as false, so the tap is ignored.
            if (enableTool == true) {
                // The position is read at tap time, not captured at bind, so the row sent matches
                // the list as it is when tapped.
                leaveBlanceCallBack?.invoke(listSumpaidtypeItem[holder.adapterPosition], userid)
            }
        }
    }

    override fun getItemCount(): Int {
        return listSumpaidtypeItem.size
    }

    override fun getHeaderId(position: Int): Long {
        // stickyID goes through its text; text that is not a number gives header id 0, and "1"
        // gives 1.
        return NumberUtil.parseLong(listSumpaidtypeItem[position].stickyID.toString())
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup?): HeaderViewHolder {
        val v = LayoutInflater.from(parent!!.context)
                .inflate(R.layout.row_welfare_history_header, parent, false)
        return HeaderViewHolder(v)
    }

    override fun onBindHeaderViewHolder(viewholder: HeaderViewHolder?, position: Int) {
        // A stickyID matching neither header constant sets no text.
        when (listSumpaidtypeItem[position].stickyID) {
            ConfigData.headerLeavePaid -> viewholder?.text?.setText(R.string.request_paid)
            ConfigData.headerLeaveUnPaid -> viewholder?.text?.setText(R.string.request_unpaid)
        }
    }

    inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val layoutList: RelativeLayout = v.findViewById(R.id.layout_list)
        val leaveTypeName: TextView = v.findViewById(R.id.txt_leave_type_name)
        val leaveBalance: TextView = v.findViewById(R.id.txt_leave_balance)
        val leaveEntitlement: TextView = v.findViewById(R.id.txt_leave_entitlement)
    }

    inner class HeaderViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val text: TextView = v.findViewById(R.id.welfare_history_header)
    }
}
