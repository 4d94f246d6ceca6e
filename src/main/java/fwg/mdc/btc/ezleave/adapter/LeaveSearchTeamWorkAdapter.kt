/*
 * Shows team members as a striped list of names and reports which row was tapped. The caller
 * supplies the data through updateList, which swaps in the new list and redraws every row. Each
 * view holder registers itself as the click handler of its row layout. On a click it forwards the
 * row's position to onItemClickListener, which must therefore be assigned before any row can be
 * tapped.
 */
package fwg.mdc.btc.ezleave.adapter

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import fwg.mdc.btc.ezleave.R
import fwg.mdc.btc.ezleave.listener.SearchTeamWorkListenter
import fwg.mdc.btc.ezleave.model.viewteamabsence.ListteamItem

import java.util.ArrayList

class LeaveSearchTeamWorkAdapter(private val context: Context?) : RecyclerView.Adapter<LeaveSearchTeamWorkAdapter.MyViewHolder>() {
    private var ListteamItems = ArrayList<ListteamItem>()

    fun getContext(): Context? = context
    /**
     * Must be assigned, directly or through setOnItemClickListener, before the first click,
     * because reading an unset lateinit property throws.
     */
    lateinit var onItemClickListener: SearchTeamWorkListenter.onItemClickListener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_teamwork, parent, false)
        return MyViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return ListteamItems.size
    }

    /**
     * The adapter keeps the caller's list rather than copying it, and notifyDataSetChanged rebinds
     * all visible rows instead of animating individual changes.
     */
    fun updateList(arrayList: ArrayList<ListteamItem>) {
        ListteamItems = arrayList
        notifyDataSetChanged()
    }

    override fun getItemId(position: Int): Long {
        return super.getItemId(position)
    }



    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val item = ListteamItems[position]
        holder.textTeamWork.text = item.empname
        // Alternating stripes: positions 0, 2 and 4 get Pool_Blue_Dark and positions 1, 3 and 5
        // get White. Both branches need a non-null context, because the !! throws otherwise.
        if (position % 2 == 0) {
            holder.reTeamWork.setBackgroundColor(ContextCompat.getColor(context!!, R.color.Pool_Blue_Dark))
        } else {
            holder.reTeamWork.setBackgroundColor(ContextCompat.getColor(context!!, R.color.White))
        }
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        val textTeamWork: TextView = itemView.findViewById(R.id.text_teamwork)
        val reTeamWork: RelativeLayout = itemView.findViewById(R.id.re_teamwork)

        init {
            reTeamWork.setOnClickListener(this)
        }

        /**
         * adapterPosition is read when the click happens, so it reflects the row's current place
         * in the data and not the position it was first bound with.
         */
        override fun onClick(v: View?) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(adapterPosition)
            }
        }

    }
}

/**
 * Assigns the same lateinit property as setting onItemClickListener directly. It is marked inline,
 * so the call is expanded at each call site.
 */
inline fun LeaveSearchTeamWorkAdapter.setOnItemClickListener(listener: SearchTeamWorkListenter.onItemClickListener) {
    this.onItemClickListener = listener
}
