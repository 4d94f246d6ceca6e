/*
 * Lists leave types inside a LeaveTypeListDialog, grouped under sticky section headers. Tapping a
 * row passes that row's ListtypeItemData to the selection listener and then dismisses the dialog.
 * Each item's stickyID serves two purposes. getHeaderId turns it into a group id for the
 * sticky-header decoration, and onBindHeaderViewHolder uses it to look up the header text in the
 * leave_type_search_header string array. The rows are bound by the RecyclerView, while header
 * holders are created and bound when the decoration requests them.
 */
package fwg.mdc.btc.ezleave.adapter

import android.content.Context
import android.content.res.Resources
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter

import com.obmerex.core.activity.AppCompatCore
import com.obmerex.core.system.systemInfo
import com.obmerex.core.util.NumberUtil

import fwg.mdc.btc.ezleave.R
import fwg.mdc.btc.ezleave.data.view_absence_type.ListtypeItemData
import fwg.mdc.btc.ezleave.dialog.LeaveTypeListDialog
import fwg.mdc.btc.ezleave.listener.SimpleListListener

import java.util.ArrayList

/**
 * paidtypeItem is the row data that every position-based method indexes into. It is a var, but
 * reassigning it does not notify the RecyclerView by itself.
 */
class LeaveTypeSearchAdapter(val onSelectListListener: SimpleListListener.OnSelectListListener,
                             val context: Context,val dialog: LeaveTypeListDialog,
                             var paidtypeItem: ArrayList<ListtypeItemData>) : RecyclerView.Adapter<LeaveTypeSearchAdapter.ViewHolder>(), StickyHeaderAdapter<LeaveTypeSearchAdapter.HeaderViewHolder> {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.row_welfare_type_title, parent, false)
        return ViewHolder(v)
    }
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = paidtypeItem[position]
        // absencetype is force-unwrapped, so an item without a type name throws during binding.
        holder.leaveType.text = data.absencetype!!
        // The click handler captures the position from bind time. It selects
        // paidtypeItem[position] and then closes the dialog, so every selection ends the dialog.
        holder.layoutlist.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (onSelectListListener != null) {
                    onSelectListListener.onSelectListListener(paidtypeItem[position])
                    dialog.dismiss()
                }
            }
        })
    }
    override fun getItemCount(): Int {
        return paidtypeItem.size
    }
    /**
     * Rows that share a stickyID return the same header id, so the decoration groups them under
     * one header. The value goes through its string form before being parsed as a Long.
     */
    override fun getHeaderId(position: Int): Long {
        return NumberUtil.parseLong(paidtypeItem[position].stickyID.toString())
    }
    override fun onCreateHeaderViewHolder(parent: ViewGroup?): HeaderViewHolder {
        val v = LayoutInflater.from(parent!!.context)
                .inflate(R.layout.row_welfare_history_header, parent, false)
        return HeaderViewHolder(v)
    }

    /**
     * Resources are taken from the main activity supplied by systemInfo, not from the adapter's
     * context. As an example, an item with stickyID 3 shows the entry at index 2 of
     * leave_type_search_header. A null stickyID throws at the !!.
     */
    override fun onBindHeaderViewHolder(viewholder: HeaderViewHolder?, position: Int) {
        val mainActivity: AppCompatCore = systemInfo.getMainActivity()
        val resources: Resources = mainActivity.getResources()
        val headerTitles = resources.getStringArray(R.array.leave_type_search_header)
        val stickyId = paidtypeItem[position].stickyID
        // stickyID starts at 1, the header titles at index 0
        val headerTitle = headerTitles[stickyId?.minus(1)!!]
        viewholder?.text?.setText(headerTitle)
    }
    /**
     * Row holder. layoutlist receives the click handler and leaveType shows the type name.
     */
    inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val layoutlist: RelativeLayout
        val leaveType: TextView
        init {
            layoutlist = v.findViewById(R.id.layout_list)
            leaveType = v.findViewById(R.id.title_welfare_type)
        }
    }
    /**
     * Holds the single TextView that onBindHeaderViewHolder fills with the section title.
     */
    inner class HeaderViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val text: TextView
        init {
            text = v.findViewById(R.id.welfare_history_header)
        }
    }
}
