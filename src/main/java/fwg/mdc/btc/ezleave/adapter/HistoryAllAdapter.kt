/*
 * Shows a list of leave-request records in a RecyclerView, one swipeable row per record. The
 * four-argument constructor supplies the list, a state string and an enableTool flag.
 * onBindViewHolder fills each row's texts, cancel icon, status icon and alternating background,
 * and decides whether the row can be swiped right. Swiping right reveals a delete button, and its
 * click opens a cancel or reject dialog through extension functions; which dialog opens depends on
 * the state string and the item's status code. The list is held by reference, and rows read it by
 * position when they are touched or clicked.
 */
package fwg.mdc.btc.ezleave.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.daimajia.swipe.SwipeLayout
import com.gdacciaro.iOSDialog.iOSDialogBuilder
import com.prirazo.android.artistalbumfinder.extension.language

import fwg.mdc.btc.ezleave.R
import fwg.mdc.btc.ezleave.data.LeaveHistoryInfo
import fwg.mdc.btc.ezleave.data.viewHistory.ListapprovalItem
import fwg.mdc.btc.ezleave.extension.dialogCancelApproveData
import fwg.mdc.btc.ezleave.extension.dialogReject

/**
 * Build this adapter with the four-argument constructor: the empty primary constructor leaves
 * context uninitialized and enableTool null, and binding a row dereferences both.
 */
class HistoryAllAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * These are the view type codes: 0 inflates the empty layout and 1 inflates the list row.
     */
    private var VIEW_TPYE0 = 0
    val view: View?=null
    val type: Int?=0
    private val VIEW_TPYE1 = 1
    /**
     * This is the backing list: getItemCount reports its size, and each row reads its item from it
     * by adapter position.
     */
    private var dataList1 = arrayListOf<ListapprovalItem>()
    /**
     * The delete handler compares this against "All", "Approve" and "Wait"; any other value takes
     * the default branch.
     */
    private var state: String? = null
    lateinit var context: Context
    /**
     * This decides whether rows can be swiped to reveal delete, and it is read with !! during
     * binding and touch handling.
     */
    private  var enableTool:Boolean?=null
    var dataHistoryAllCalcel :((ListapprovalItem) -> Any)?=null
    /**
     * Holds the item of the row being bound; it is overwritten on every bind, so it is only
     * meaningful inside the current onBindViewHolder call.
     */
    private var listapprovalItem :ListapprovalItem?=null
    /**
     * Holds the item fetched again at touch or click time, using the position captured when the
     * row was bound.
     */
    private var listapprovalItemTwo :ListapprovalItem?=null

    /**
     * Keeps the caller's list instance itself rather than a copy, so changes the caller makes to
     * that list show up after the next notify.
     */
    constructor(context:Context,dataList: ArrayList<ListapprovalItem>,stateCheck:String,enableTool: Boolean) : this() {
        this.dataList1 = dataList
        this.state = stateCheck
        this.context = context
        this.enableTool=enableTool
    }

    /**
     * Acts only on ViewHolder rows: it fills the fields, sets the swipe state, attaches the touch
     * and click listeners, then sets the background and the status icon.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        for (itemList in dataList1){
            Log.e("dataList1",itemList.toString())
        }
        if (holder is ViewHolder){
            listapprovalItem = dataList1[position]
            Log.e("listapprovalItem data",listapprovalItem.toString())
            holder.tv_leave_type.text = listapprovalItem!!.absencenm
            if (language!="th"&& language!="TH"){
                holder.tv_date_start.text = listapprovalItem!!.startdate!!
                holder.tv_date_end.text = listapprovalItem!!.enddate!!
            }else{
                holder.tv_date_start.text = listapprovalItem!!.startdate!!
                holder.tv_date_end.text = listapprovalItem!!.enddate!!
            }
            holder.tv_hour_format.text = listapprovalItem!!.additional
            holder.tv_date.text = listapprovalItem!!.duration
            // A CN status or a cancel flag of "1" shows the cancelled icon; for example,
            // statuscode "AP" with cancel "0" hides it.
            if (listapprovalItem!!.statuscode.equals("CN")||listapprovalItem!!.cancel.equals("1")){
                holder.ic_cancel_leave.visibility = View.VISIBLE
                holder.swipeLayout.setRightSwipeEnabled(false)
            }else{
                holder.ic_cancel_leave.visibility = View.GONE
                holder.swipeLayout.setRightSwipeEnabled(true)
            }

            Log.e("enableTool",enableTool.toString())
            // This runs after the status check above, so the swipe state set at bind time depends
            // on enableTool alone; the ACTION_DOWN handler applies the status rules again when a
            // touch starts.
            if (enableTool!!){
                holder.swipeLayout.setRightSwipeEnabled(true)
            }else{
                holder.swipeLayout.setRightSwipeEnabled(false)
            }

            // Swipe permission is checked again on ACTION_DOWN, before the gesture starts, so it
            // follows the item's current status at touch time; enableTool false keeps it off.
            holder.bgLeaveList.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                    when (event?.action) {
                        MotionEvent.ACTION_DOWN -> {
                            if (dataList1!= null){
                                // position is the value captured when the row was bound, so this
                                // reads whatever item sits at that index of the list at touch
                                // time.
                                listapprovalItemTwo = dataList1[position]
                                if (enableTool!!){
                                    Log.e("enableTool",enableTool.toString())
                                }
                                // Rejected or already-cancelled entries cannot be swiped
                                if ((listapprovalItemTwo!!.statuscode.equals("DN")||listapprovalItemTwo!!.statuscode.equals("DC"))){
                                    holder.swipeLayout.setRightSwipeEnabled(false)
                                }else{
                                    if (listapprovalItemTwo!!.cancel.equals("1")){
                                        holder.swipeLayout.setRightSwipeEnabled(false)
                                    }else{
                                        // Otherwise enableTool alone decides; for example, status
                                        // "WA" with cancel "0" and enableTool false keeps swiping
                                        // off.
                                        holder.swipeLayout.setRightSwipeEnabled(enableTool!!)
                                    }
                                }
                            }

                        }
                        MotionEvent.ACTION_MOVE -> {
                            Log.e("ACTION_MOVE", "ACTION_MOVE")
                        }
                    }
                    // The event is passed on to the view's own onTouchEvent so normal touch
                    // handling still runs; true is returned only when v is null.
                    return v?.onTouchEvent(event) ?: true
                }
            })

            // Reads the item again by its bound position, then picks a dialog from the state
            // string and the item's status code.
            holder.delete_btn.setOnClickListener({
                if (dataList1!= null){
                    listapprovalItemTwo = dataList1[position]
                    Log.e("listapprovalItem position",position.toString())
                    Log.e("listapprovalItem listapprovalItemTwo",listapprovalItemTwo.toString())
                    Log.e("listapprovalItem delete_btn","${listapprovalItemTwo!!.startdate}\t${listapprovalItemTwo!!.enddate}")
                    // In the "All" state, DN and DC show the reject dialog; every other code,
                    // including AP, WA, WC, CN or an unknown one, opens the cancel dialog with an
                    // empty mode string. Each of these branches then refreshes all rows.
                    if (state.equals("All")){
                        if (listapprovalItemTwo!!.statuscode.equals("AP")){
                            dialogCancelApproveData(context,context,listapprovalItemTwo!!,"")
                            notifyDataSetChanged()
                        }else if (listapprovalItemTwo!!.statuscode.equals("DN")||listapprovalItemTwo!!.statuscode.equals("DC")){
                            dialogReject(context,context)
                            notifyDataSetChanged()
                        }else if(listapprovalItemTwo!!.statuscode.equals("WA")){
                            dialogCancelApproveData(context,context,listapprovalItemTwo!!,"")
                            notifyDataSetChanged()
                        }else if(listapprovalItemTwo!!.statuscode.equals("WC")){
                            dialogCancelApproveData(context,context,listapprovalItemTwo!!,"")
                            notifyDataSetChanged()
                        }else if(listapprovalItemTwo!!.statuscode.equals("CN")){
                            dialogCancelApproveData(context,context,listapprovalItemTwo!!,"")
                            notifyDataSetChanged()
                        }else{
                            dialogCancelApproveData(context,context,listapprovalItemTwo!!,"")
                            notifyDataSetChanged()
                        }
                    }else if(state.equals("Approve")) {
                        Log.e("listapprovalItem Approve",listapprovalItemTwo.toString())
                        dialogCancelApproveData(context,context,listapprovalItemTwo!!,"Approve")
                    }else if(state.equals("Wait")){
                            dialogCancelApproveData(context,context,listapprovalItemTwo!!,"Wait")
                    }else{
                        Log.e("listapprovalItem delete all ",listapprovalItemTwo.toString())
                        dialogCancelApproveData(context,context,listapprovalItemTwo!!,"")
                        notifyDataSetChanged()
                    }

                }else{
                    // This is a failure dialog whose single positive button only dismisses it.
                    iOSDialogBuilder(context)
                        .setTitle("ไม่สำเร็จ")
                        .setSubtitle("ไม่สามารถยกเลิกได้ ")
                        .setBoldPositiveLabel(true)
                        .setCancelable(false)
                        .setPositiveListener("ยืนยัน") {
                                dialog -> dialog.dismiss()
                        }
                        .build().show()
                }
                })
            // Even positions get Pool_Blue and odd ones white, so rows 0, 2 and 4 are blue and
            // rows 1, 3 and 5 are white.
            if (position % 2 == 0){
                holder.bgLeaveList.setBackgroundResource(R.color.Pool_Blue)
            }else{
                holder.bgLeaveList.setBackgroundResource(R.color.Storms_May_Sweep_white)
            }

            // statuscheckname selects the status icon; any other value leaves whatever drawable
            // the recycled view showed last.
            if (listapprovalItem!!.statuscheckname.equals("Approve")){
                holder.icLeaveStatus.setImageResource(R.drawable.ic_tab_approve)
            }else if (listapprovalItem!!.statuscheckname.equals("Reject")){
                holder.icLeaveStatus.setImageResource(R.drawable.ic_tab_reject)
            }else if (listapprovalItem!!.statuscheckname.equals("Wait")){
                holder.icLeaveStatus.setImageResource(R.drawable.ic_tab_wait)
            }

            }
    }

    override fun getItemCount(): Int {
        return dataList1.size
    }
    /**
     * Returns a holder for viewType 0 or 1; any other value leaves holder null, and the !! then
     * throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var holder: RecyclerView.ViewHolder? = null
        if (viewType == VIEW_TPYE0) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.empty, parent, false)
            holder = EmptyHolder(view)
        } else if (viewType == VIEW_TPYE1) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_notification_list, parent, false)
            holder = ViewHolder(view)
        }
        return holder!!
    }

    /**
     * RecyclerView calls this only for positions below getItemCount, so the list is non-empty here
     * and the result is VIEW_TPYE1.
     */
    override fun getItemViewType(position: Int): Int {
        val model = dataList1[position]
        Log.e("dataList1.size",dataList1.size.toString())
        return if (dataList1.size == 0)
            VIEW_TPYE0
        else {
            VIEW_TPYE1
        }
    }
    /**
     * Uses the preformatted amount when it is non-empty; otherwise it joins day, hour and minute
     * with colons. For example, "1", "4" and "30" give "1:4:30". The result is empty if any of the
     * three parts is empty.
     */
    private fun getLeaveHour(_leaveHistoryInfo: LeaveHistoryInfo): String {
        val leaveAmountFormat = _leaveHistoryInfo.leaveAmountFormat
        val leaveDay = _leaveHistoryInfo.leaveDay
        val leaveHour = _leaveHistoryInfo.leaveHour
        val leaveMin = _leaveHistoryInfo.leaveMin
        var result = ""

        if (leaveAmountFormat != "") {
            result = leaveAmountFormat!!
        } else if (leaveDay != "" && leaveHour != "" && leaveMin != "") {
            result = "$leaveDay:$leaveHour:$leaveMin"
        }
        return result
    }
    /**
     * Looks up the row's child views once per inflated row, so rebinding a recycled row does not
     * repeat findViewById.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tv_leave_type: TextView = itemView.findViewById(R.id.tv_leave_type)
        var icLeaveStatus: ImageView = itemView.findViewById(R.id.ic_leave_status)
        var ic_cancel_leave: ImageView = itemView.findViewById(R.id.ic_cancel_leave)
        var tv_date_start: TextView = itemView.findViewById(R.id.tv_date_start)
        var tv_date_end: TextView = itemView.findViewById(R.id.tv_date_end)
        var tv_hour_format: TextView = itemView.findViewById(R.id.tv_hour)
        var tv_date: TextView = itemView.findViewById(R.id.tv_date)
        var bgLeaveList: RelativeLayout=itemView.findViewById(R.id.bg_leave_list)
        var swipeLayout: SwipeLayout=itemView.findViewById(R.id.swipe_item)
        var delete_btn: TextView=itemView.findViewById(R.id.delete_btn)
    }
    /**
     * Holds the empty layout; onBindViewHolder leaves it untouched because it only handles
     * ViewHolder rows.
     */
    inner class EmptyHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
