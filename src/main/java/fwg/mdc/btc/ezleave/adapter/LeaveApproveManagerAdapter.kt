/*
 * Drives a sticky-header RecyclerView of leave requests awaiting a manager's decision, one row per
 * ListteamItemData, with tap-to-select rows for approval and a swipe-out button for rejecting a
 * single row. Selection lives in two parallel per-row lists: onclickFlag says whether the next tap
 * on a row deselects it, and onclickFlagCheckAll holds each row's selected flag and background
 * colour string. setClickAllAdapter rebuilds both lists in bulk, while a row tap edits one index,
 * collects every row whose entry is set, hands them to listapprovalSelectListener and tells
 * checkButton whether any remain. Each bind repaints a row from those lists. The flags
 * stateClickCheckClickAll, stateClickItem and checkClickonPage decide whether a bind forces every
 * row selected or restores the row's own entry, and getHeaderId groups rows under headers by
 * stickyID.
 */
package fwg.mdc.btc.ezleave.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter

import com.daimajia.swipe.SwipeLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.obmerex.core.util.NumberUtil

import fwg.mdc.btc.ezleave.R
import fwg.mdc.btc.ezleave.data.ApproveListCheack
import fwg.mdc.btc.ezleave.data.appprovalModel.ListteamItemData
import fwg.mdc.btc.ezleave.listener.ApproveWorkListenter
import fwg.mdc.btc.ezleave.listener.SimpleListListener
import fwg.mdc.btc.ezleave.model.api_view_approvallist.ListapprovalItem

import java.lang.reflect.Type

/**
 * The no-argument constructor leaves every lateinit field unset, so reading one (getItemCount
 * reads listteamItemData) throws UninitializedPropertyAccessException; build the adapter with the
 * full constructor before RecyclerView uses it.
 */
open class LeaveApproveManagerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>,StickyHeaderAdapter<LeaveApproveManagerAdapter.HeaderViewHolder> {
    /**
     * View type paired with R.layout.empty and EmptyHolder in onCreateViewHolder.
     */
    private var VIEW_TPYE0 = 0
    /**
     * View type paired with R.layout.list_approve_manager and MyViewHolder in onCreateViewHolder.
     */
    private val VIEW_TPYE1 = 1
    var listteamItem = ListteamItemData()
    lateinit var mContext: Context
    lateinit var listteamItemData: ArrayList<ListteamItemData>
    lateinit var listapprovalItem: ArrayList<ListapprovalItem>
    /**
     * Receives the whole onclickFlag list after each row tap.
     */
    lateinit var leaveApproveManagerScreenListListener:ApproveWorkListenter.onItemClickListener
    /**
     * Receives the rows currently selected, after setClickAllAdapter(true) and after each row tap.
     */
    lateinit var listapprovalSelectListener:SimpleListListener.OnListapprovalSelectListener
    /**
     * Receives the one-row list built when a row's not-approve button is pressed.
     */
    lateinit var listNotapprovalSelectListener:SimpleListListener.OnListNotapprovalSelectListener

    constructor()


    constructor(mcontext: Context?,
                listapprovalItem:ArrayList<ListapprovalItem>,
                arrTeam:ArrayList<ListteamItemData>,
                leaveApproveManagerScreenListListener:ApproveWorkListenter.onItemClickListener,
                approvalSelectListener: SimpleListListener.OnListapprovalSelectListener,
                listNotapprovalSelectListener: SimpleListListener.OnListNotapprovalSelectListener) : this() {
        // mcontext must not be null, or the !! throws. The property initializers in the class
        // body, onclickFlagCheckAll and onclickFlag among them, have already run before this body,
        // so the assignments here are not overwritten.
        mContext = mcontext!!
        this.listteamItemData = arrTeam
        this.listapprovalItem =listapprovalItem
        this.leaveApproveManagerScreenListListener = leaveApproveManagerScreenListListener
        this.listapprovalSelectListener =  approvalSelectListener
        this.listNotapprovalSelectListener =  listNotapprovalSelectListener
        // Both per-row lists are built from listteamItemData, so it must be assigned first. For 3
        // teams, onclickFlagCheckAll gets 3 unselected '#FFFFFF' entries and
        // addArrayOnclick(false) makes onclickFlag [false, false, false]. Taps and binds index
        // both lists by position, so each needs at least as many entries as listteamItemData has
        // rows.
        onclickFlagCheckAll = ArrayList()
        listteamItemData.forEachIndexed{idx, team ->
            onclickFlagCheckAll.addAll(arrayListOf(ApproveListCheack(flagCheckAll = false, backgroundResource = "#FFFFFF")))
            Log.e("dataCheck",onclickFlagCheckAll.toString() )
        }
        addArrayOnclick(false)
    }

    //Holder
    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvHeader: TextView = itemView.findViewById(R.id.welfare_history_header)
        val tvCount: TextView = itemView.findViewById(R.id.welfare_history_header_count)
        val tvId: TextView = itemView.findViewById(R.id.welfare_history_header_id)
        /**
         * These listeners only write to the log; onBindHeaderViewHolder later swaps tvHeader's
         * listener for another log-only one.
         */
        init {
            tvHeader.setOnClickListener { Log.e("tvHeader","tvHeader") }
            itemView.setOnClickListener { Log.e("itemView","itemView") }

        }
    }
    /**
     * One leave row: bgLeaveList is the tap target whose colour shows selection, imgCheck shows a
     * tick when the row is selected, and swipeLayout reveals notApprove.
     */
    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        //parent
        val bgLeaveList = itemView.findViewById<RelativeLayout>(R.id.bg_leave_list)
        val icLeaveStatus = itemView.findViewById<ImageView>(R.id.ic_leave_status)
        val tvName = itemView.findViewById<TextView>(R.id.tv_leave_type)
        val icCancelLeave = itemView.findViewById<ImageView>(R.id.ic_cancel_leave)

        //detail
        val tvNameSick = itemView.findViewById<TextView>(R.id.tv_name_sick)
        val tvDateStart = itemView.findViewById<TextView>(R.id.tv_date_start)
        val tvDateEnd = itemView.findViewById<TextView>(R.id.tv_date_end)
        val tvDateNum = itemView.findViewById<TextView>(R.id.tv_date_num)
        val tvComment = itemView.findViewById<TextView>(R.id.tv_comment)
        val dash = itemView.findViewById<TextView>(R.id.dash)

        //button
        val imgCheck = itemView.findViewById<ImageView>(R.id.img_check)
        val txtNum = itemView.findViewById<TextView>(R.id.txt_num)

        //button slide
        val buttonWraper = itemView.findViewById<LinearLayout>(R.id.button_wraper)
        val swipeLayout: SwipeLayout = itemView.findViewById(R.id.swip_item)
        val notApprove: TextView = itemView.findViewById(R.id.bt_not_approve)
        /**
         * Kept on the holder so that the next bind of this recycled holder can remove the listener
         * it added.
         */
        var swipeListener: SwipeLayout.SwipeListener? = null

    }
    /**
     * Holder for the empty layout; it has no fields, and onBindViewHolder fills nothing into it.
     */
    inner class EmptyHolder(itemView: View) : RecyclerView.ViewHolder(itemView)


    /**
     * Set to the last position passed to getHeaderId.
     */
    var positionData:Int? = null
    /**
     * Select-all mode, taken from setClickAllAdapter's argument. While true, each bind copies all
     * rows into listteamItemData2, and row taps take the select-all branches.
     */
    private var stateClickCheckClickAll = false
    /**
     * One entry per row. true means the row counts as selected, so the next tap on it deselects
     * it.
     */
    private var onclickFlag = ArrayList<Boolean>()
    /**
     * Reset to an empty list at each bind and only logged after that.
     */
    private var listteamItemDataCheck2: ArrayList<ListteamItemData>? = null
    var checkListteamItemData: ((ListteamItemData,ArrayList<ListteamItemData>) ->  Any?)? = null
    var checkTeam: ((ListteamItemData) ->  Any?)? = null
    /**
     * Invoked with !! after setClickAllAdapter, after each row tap and after a not-approve press,
     * with true when at least one row is selected. It must be set before any of these run, or a
     * NullPointerException follows.
     */
    var checkButton: ((Boolean) ->  Any?)? = null
    var checkAllClick: ((ArrayList<Boolean>) ->  Any?)? = null
    /**
     * Per-row selected flag plus background colour string: '#d8f3f3' when selected, '#FFFFFF' when
     * not. Binds colour bgLeaveList with Color.parseColor on this string.
     */
    private var onclickFlagCheckAll = ArrayList<ApproveListCheack>()
    private var onclickFlagClick = ArrayList<Boolean>()
    /**
     * Rows reported for rejection. Recreated at each bind, and replaced by a one-row list when
     * notApprove is pressed.
     */
    private var listteamItemData2: ArrayList<ListteamItemData>? = null
    private var listteamItemDataCheck: ArrayList<ListteamItemData>? = null
    var checkBoxButton: ((Boolean) ->  Any?)? = null
    /**
     * Set to true by setClickAllAdapter and by a selecting tap outside select-all mode, and to
     * false by every deselecting tap.
     */
    private var checkClickonPage = true
    val DES_0: HashMap<String,Any> = HashMap()
    private val hmCountChild: HashMap<String, Int> = HashMap()
    /**
     * While true and select-all is on, binds force every row selected. A tap in select-all mode
     * sets it to false, so later binds keep each row's own entry; setClickAllAdapter(true) sets it
     * back to true.
     */
    private var stateClickItem = true
    /**
     * Only onclickFlag is cleared; onclickFlagCheckAll keeps its entries, and the next bind of a
     * row sets that row's onclickFlag back from its entry.
     */
    fun clearOnclickFlags(){
        addArrayOnclick(false)
    }


    /**
     * Bulk select or clear; click must not be null. With 3 rows and click true:
     * listapprovalSelectListener gets all 3 rows, onclickFlagCheckAll becomes 3 selected '#d8f3f3'
     * entries, onclickFlag becomes [true, true, true], every row is rebound and checkButton gets
     * true. With false, both lists go back to unselected white, checkButton gets false and
     * listapprovalSelectListener is not called.
     */
    open fun setClickAllAdapter(click:Boolean?){
        Log.e("click setClickAllAdapter",click.toString())
        if(checkClickonPage){
            // Only stays true while no row has been deselected or swiped since the last
            // select-all. Otherwise the else branch re-arms the flag and comes back here.
            stateClickCheckClickAll = click!!
            if (checkClickonPage && click){
                checkClickonPage =true
                stateClickCheckClickAll = click
                listapprovalSelectListener.onListapprovalSelectListener(listteamItemData)
                stateClickItem = true
                // Cleared and refilled rather than edited, so that it again has exactly one entry
                // per current row.
                onclickFlagCheckAll.clear()

                listteamItemData.forEachIndexed{idx, team ->
                    onclickFlagCheckAll.addAll(arrayListOf(ApproveListCheack(flagCheckAll = true, backgroundResource = "#d8f3f3")))
                    Log.e("dataCheck",onclickFlagCheckAll.toString() )
                }
            }else{
                onclickFlagCheckAll.clear()
                listteamItemData.forEachIndexed{idx, team ->
                    onclickFlagCheckAll.addAll(arrayListOf(ApproveListCheack(flagCheckAll = false, backgroundResource = "#FFFFFF")))
                    Log.e("dataCheck",onclickFlagCheckAll.toString() )
                }
            }
            // Must follow the rebuild above, because notifyDataSetChanged rebinds every row and
            // each bind repaints from these lists.
            addArrayOnclick(click)


            notifyDataSetChanged()
            checkButton!!(click)
        }else{
            checkClickonPage =true
            setClickAllAdapter(click)
        }

    }
    /**
     * Overwrites onclickFlag in place with one copy of state per row and returns that same list
     * object, so a caller holding it sees later changes.
     */
    private fun addArrayOnclick(state:Boolean): List<Boolean> {

        onclickFlag.clear()
        listteamItemData.forEachIndexed{idx, team ->
            onclickFlag.add(state)
            Log.e("dataCheck",state.toString() )
        }
        return onclickFlag
    }
    override fun getItemViewType(position: Int): Int {
        return if (itemCount >= 0) VIEW_TPYE1 else VIEW_TPYE0
    }
    /**
     * Any type other than the two constants leaves holder null, and the final !! throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        var holder: RecyclerView.ViewHolder? = null
        if (type == VIEW_TPYE0) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.empty, parent, false)
            holder = EmptyHolder(view)
        } else if (type == VIEW_TPYE1 ) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.list_approve_manager, parent, false)
            holder = MyViewHolder(view)
        }
        return holder!!
    }
    override fun getItemCount(): Int = listteamItemData.size

    /**
     * A bind does three things in order. It attaches the tap and not-approve listeners, which
     * capture this bind's position and holder. It then repaints the selection from the flag lists.
     * Finally it fills the texts. A tap reads onclickFlag[position] to choose between select and
     * deselect, updates that index in both flag lists, recolours the row and reports the selected
     * rows.
     */
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(_holder: RecyclerView.ViewHolder, position: Int) {

        Log.e("absessdtcpgModel onBindViewHolder", position.toString())
        // The listeners read the row again from listteamItemData at click time, so they see
        // whatever item is at this index when the click happens.
        val data = listteamItemData[position]
        Log.e("absessdtcpgModel empname", data.empname)
        data.paidtype

        if (_holder is MyViewHolder) {
            var holder = _holder

            // PullOut moves the hidden button view in together with the row during a swipe.
            holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut)


            holder.buttonWraper.visibility = View.VISIBLE
            holder.bgLeaveList.visibility = View.VISIBLE
            var result = ListteamItemData()

            // A new list is made on every bind. As a result, listteamItemData2 only holds the
            // latest bound row's view of the data, until notApprove puts its own row in its place.
            listteamItemData2= ArrayList()
            listteamItemDataCheck =ArrayList()
            listteamItemDataCheck2 =ArrayList()
            // In select-all mode, listteamItemData2 starts out holding every row.
            if (stateClickCheckClickAll){
                listteamItemData2!!.clear()
                listteamItemData2!!.addAll(listteamItemData)
            }

            // Lives as long as this bind's tap listener, so every tap on this holder shares it
            // until the next bind.
            var listteamItemDataCheckLocal = ArrayList<ListteamItemData>()
            holder.bgLeaveList.setOnClickListener { view ->
                Log.e("bgLeaveList", "bgLeaveList")

                var arrCheckPosition = arrayListOf<Int>()
                arrCheckPosition.forEachIndexed{idx, position ->
                    Log.e("positionListteamItemData",position.toString())
                }

                onclickFlagClick = ArrayList()
                val data = listteamItemData[position]

                // onclickFlag decides whether this tap selects or deselects. The constructor gives it
                // one entry per row, and every write replaces the entry at position.
                if (!onclickFlag[position]) {



                    // Selecting while select-all is on: the entry is set again, and the reported
                    // list is rebuilt from every entry still set, in row order.
                    if(stateClickCheckClickAll){
                        Log.e("stateClickCheckClickAll onclickFlag ",  stateClickCheckClickAll.toString())
                        onclickFlagCheckAll[position].flagCheckAll = true
                        onclickFlagCheckAll[position].backgroundResource = "#d8f3f3"
                        holder.bgLeaveList.setBackgroundColor(Color.parseColor(onclickFlagCheckAll[position].backgroundResource))
                        imgCheckEnable(holder.imgCheck)
                        onclickFlag[position] = true
                        var arrCheack = ArrayList<ListteamItemData>()
                            // The inner loop only picks the row with the same index, so arrCheack
                            // equals listteamItemData filtered by the set entries. Example: 3 rows
                            // after select-all, row 1 tapped off and then on again: all entries
                            // are set, so rows 0, 1 and 2 are reported and checkButton gets true.
                            onclickFlagCheckAll.forEachIndexed{index,cheack ->
                                Log.e(" boonlean onclickFlagCheckAll True ", index.toString()+"\t"+"state"+"\t"+cheack.toString())
                                if (cheack.flagCheckAll==true){
                                    Log.e(" boonlean onclickFlagCheckAll index  True ", index.toString()+"\t"+"state"+"\t"+cheack.toString())
                                        listteamItemData.forEachIndexed{indexData,data ->
                                            if (index == indexData){
                                                Log.e(" boonlean onclickFlagCheckAll forEachIndexed  index True  ", indexData.toString()+"\t"+"data"+"\t"+data.toString())
                                              arrCheack.add(data)
                                            }

                                        }
                                }
                            }
                        // From now on, binds restore each row from its own entry instead of
                        // forcing every row selected.
                        stateClickItem = false


                        listapprovalSelectListener.onListapprovalSelectListener(arrCheack)
                        if (arrCheack.size == 0) {
                            checkButton!!(false)
                        } else {
                            checkButton!!(true)
                        }
                    }else{
                        // Outside select-all mode, stateClickItem is left as it is, and the rows
                        // reported are collected into listteamItemDataCheckLocal from every set
                        // entry.
                        Log.e("stateClickCheckClickAll onclickFlag", stateClickCheckClickAll.toString())
                        onclickFlagCheckAll[position].flagCheckAll = true
                        onclickFlagCheckAll[position].backgroundResource = "#d8f3f3"
                        holder.bgLeaveList.setBackgroundColor(Color.parseColor(onclickFlagCheckAll[position].backgroundResource))
                        imgCheckEnable(holder.imgCheck)
                        checkClickonPage = true
                        onclickFlag[position] = true
                        var gson = Gson()
                        val json = gson.toJson(data)
                        // TypeToken supplies the ListteamItemData type so the JSON can be parsed
                        // back into a separate object.
                        val type: Type = object : TypeToken<ListteamItemData>() {

                                }.type
                        result = gson.fromJson(json, type)
                        Log.e(" mockup itemList", result.toString())
                        Log.e(" mockup itemList 2", listteamItemData2.toString())

                        onclickFlagCheckAll.forEachIndexed{index,cheack ->
                            Log.e(" boonlean onclickFlagCheckAll True ", index.toString()+"\t"+"state"+"\t"+cheack.toString())
                            if (cheack.flagCheckAll==true){
                                Log.e(" boonlean onclickFlagCheckAll index  True ", index.toString()+"\t"+"state"+"\t"+cheack.toString())
                                listteamItemData.forEachIndexed{indexData,data ->
                                    if (index == indexData){
                                        Log.e(" boonlean onclickFlagCheckAll forEachIndexed  index True  ", indexData.toString()+"\t"+"data"+"\t"+data.toString())
                                        listteamItemDataCheckLocal.add(data)
                                    }

                                }
                            }
                        }

                        if(listteamItemDataCheckLocal.size == 0){
                            checkButton!!(false)
                        }else{
                            checkButton!!(true)
                        }
                        listapprovalSelectListener.onListapprovalSelectListener(listteamItemDataCheckLocal)

                    }


                }else{

                    // Deselecting while select-all is on: stateClickCheckClickAll stays true, but
                    // checkClickonPage and stateClickItem become false, so later binds show each
                    // row's own entry. Example: 3 rows after select-all, tap row 1: entry 1 turns
                    // white, onclickFlag becomes [true, false, true], rows 0 and 2 are reported
                    // and checkButton gets true.
                    if(stateClickCheckClickAll){
                        checkClickonPage = false
                        onclickFlagCheckAll[position].flagCheckAll = false
                        onclickFlagCheckAll[position].backgroundResource = "#FFFFFF"
                        holder.bgLeaveList.setBackgroundColor(Color.parseColor(onclickFlagCheckAll[position].backgroundResource))
                        imgCheckDisable(holder.imgCheck)
                        onclickFlag[position] = false

                        var arrCheack = ArrayList<ListteamItemData>()
                        onclickFlagCheckAll.forEachIndexed{index,cheack ->
                            Log.e(" boonlean onclickFlagCheckAll ", index.toString()+"\t"+"state"+"\t"+cheack.toString())
                            if (cheack.flagCheckAll==true){
                                Log.e(" boonlean onclickFlagCheckAll index ", index.toString()+"\t"+"state"+"\t"+cheack.toString())
                                listteamItemData.forEachIndexed{indexData,data ->
                                    if (index == indexData){
                                        Log.e(" boonlean onclickFlagCheckAll forEachIndexed  index ", indexData.toString()+"\t"+"data"+"\t"+data.toString())
                                        arrCheack.add(data)
                                    }

                                }
                            }
                        }
                        stateClickItem = false

                        listapprovalSelectListener.onListapprovalSelectListener(arrCheack)
                        if(arrCheack.size == 0){
                            checkButton!!(false)
                        }else{
                            checkButton!!(true)
                        }

                        Log.e("stateClickCheckClickAll remove ", listteamItemDataCheck2.toString())
                        Log.e("stateClickCheckClickAll remove ", listteamItemDataCheck2!!.size.toString())
                    }else{
                        Log.e("stateClickCheckClickAll", stateClickCheckClickAll.toString())
                        onclickFlagCheckAll[position].flagCheckAll = false
                        onclickFlagCheckAll[position].backgroundResource = "#FFFFFF"
                        holder.bgLeaveList.setBackgroundColor(Color.parseColor(onclickFlagCheckAll[position].backgroundResource))
                        imgCheckDisable(holder.imgCheck)
                        checkClickonPage = false
                        onclickFlag[position] = false

                        var gson = Gson()
                        val json = gson.toJson(data)
                        val type: Type = object : TypeToken<ListteamItemData>() {

                                }.type
                        result = gson.fromJson(json, type)
                        Log.e(" mockup itemList", result.toString())
                        Log.e(" mockup itemList 2", listteamItemData2.toString())

                        // Cleared first, so the list holds exactly the rows still set. Deselecting
                        // the only selected row reports an empty list and checkButton gets false.
                        listteamItemDataCheckLocal.clear()
                        onclickFlagCheckAll.forEachIndexed{index,cheack ->
                            Log.e(" boonlean onclickFlagCheckAll True ", index.toString()+"\t"+"state"+"\t"+cheack.toString())
                            if (cheack.flagCheckAll==true){
                                Log.e(" boonlean onclickFlagCheckAll index  True ", index.toString()+"\t"+"state"+"\t"+cheack.toString())
                                listteamItemData.forEachIndexed{indexData,data ->
                                    if (index == indexData){
                                        Log.e(" boonlean onclickFlagCheckAll forEachIndexed  index True  ", indexData.toString()+"\t"+"data"+"\t"+data.toString())
                                        listteamItemDataCheckLocal.add(data)
                                    }

                                }
                            }
                        }
                        listapprovalSelectListener.onListapprovalSelectListener(listteamItemDataCheckLocal)
                        if(listteamItemDataCheckLocal.size == 0){
                            checkButton!!(false)
                        }else{
                            checkButton!!(true)
                        }



                    }
                }
                // Passes the flag list, one entry per row.
                leaveApproveManagerScreenListListener.checkAdapterSelect(onclickFlag)


                result.component1()

                Log.e("listteamItemData2 size ",  listteamItemData2!!.size.toString())

            }
            // Binds happen on scroll and after notifyDataSetChanged, so the selection is redrawn
            // from the flag lists rather than from whatever a recycled holder last showed. Each
            // branch also rewrites onclickFlag[position] to match.
            if (stateClickItem){
                if(stateClickCheckClickAll){
                    imgCheckEnable(holder.imgCheck)
                    // Every entry is rebuilt as selected on each bind in this state. That is why a
                    // tap in select-all mode first sets stateClickItem to false; otherwise the
                    // next bind would undo the tap.
                    onclickFlagCheckAll.clear()
                    listteamItemData.forEachIndexed{idx, team ->
                        onclickFlagCheckAll.addAll(arrayListOf(ApproveListCheack(flagCheckAll = true, backgroundResource = "#d8f3f3")))
                        Log.e("dataCheck",onclickFlagCheckAll.toString() )
                    }
                    holder.bgLeaveList.setBackgroundColor(Color.parseColor(onclickFlagCheckAll[position].backgroundResource))
                    onclickFlag[position] = true
                }else{
                    // Loops over every row's flag but only this row's entry colours this holder.
                    onclickFlagCheckAll.forEachIndexed{index,cheack ->
                        Log.e(" boonlean stateClickCheckClickAll onclickFlagCheckAll ", index.toString()+"\t"+"state"+"\t"+cheack.toString())
                        if (index == position && cheack.flagCheckAll==true){
                            Log.e(" boonlean stateClickCheckClickAll onclickFlagCheckAll index ", index.toString()+"\t"+"state"+"\t"+cheack.toString())
                            imgCheckEnable(holder.imgCheck)
                            holder.bgLeaveList.setBackgroundColor(Color.parseColor(onclickFlagCheckAll[position].backgroundResource))
                            onclickFlag[position] = true
                            Log.e(" boonlean  stateClickCheckClickAll setBackgroundColor  true", cheack.flagCheckAll.toString())
                        }else if (index == position){
                            imgCheckDisable(holder.imgCheck)
                            holder.bgLeaveList.setBackgroundColor(Color.parseColor(onclickFlagCheckAll[position].backgroundResource))
                            onclickFlag[position]= false
                            Log.e(" boonlean setBackgroundColor  false",cheack.flagCheckAll.toString() )

                        }

                    }
                }

            }else{
                // Same per-row restore as the branch above. The inner loop over listteamItemData
                // only runs its body for the row at this index.
                onclickFlagCheckAll.forEachIndexed{index,cheack ->
                    Log.e(" boonlean onclickFlagCheckAll ", index.toString()+"\t"+"state"+"\t"+cheack.toString())
                    if (index == position && cheack.flagCheckAll==true){
                        Log.e(" boonlean onclickFlagCheckAll index ", index.toString()+"\t"+"state"+"\t"+cheack.toString())
                        listteamItemData.forEachIndexed{indexData,data ->
                            if (index == indexData){
                                imgCheckEnable(holder.imgCheck)
                                holder.bgLeaveList.setBackgroundColor(Color.parseColor(onclickFlagCheckAll[position].backgroundResource))
                                onclickFlag[position] = true
                                Log.e(" boonlean setBackgroundColor  true", cheack.flagCheckAll.toString())
                            }
                        }
                    }else if (index == position){
                        imgCheckDisable(holder.imgCheck)
                        holder.bgLeaveList.setBackgroundColor(Color.parseColor(onclickFlagCheckAll[position].backgroundResource))
                        onclickFlag[position]= false
                        Log.e(" boonlean setBackgroundColor  false",cheack.flagCheckAll.toString() )

                    }

                }
            }




            holder.tvName.text = data.empname

            // absencenm must not be null, or the !! throws; paidtype is appended right after it
            // with no separator.
            holder.tvNameSick.text = data.absencenm!!+data.paidtype
            if(com.prirazo.android.artistalbumfinder.extension.language != "th" && com.prirazo.android.artistalbumfinder.extension.language != "TH"){
                holder.tvDateStart.text = data.startdate
                holder.tvDateEnd.text = data.enddate
            }else{
                holder.tvDateStart.text = data.startdate
                holder.tvDateEnd.text = data.enddate
            }


            // Null or empty remarks show '-'.
            if (data.remarks !=null && data.remarks!!.isNotEmpty()){
                if (data.remarks == ""){
                    holder.tvComment.text = "-"
                }else{
                    holder.tvComment.text = data.remarks
                }
            }else{
                holder.tvComment.text = "-"
            }

            holder.tvDateNum.text = data.duration

            // A paidtype of 'C' shows the cancel-leave icon; any other value hides it, so a
            // recycled holder does not keep an earlier row's icon.
            if(data.paidtype == "C"){
                holder.icCancelLeave.visibility = View.VISIBLE
            }else{
                holder.icCancelLeave.visibility = View.GONE
            }



            // Runs after the remarks step, so an empty or '-' paidtype replaces any remark with
            // '-'.
            if(data.paidtype == "" || data.paidtype == "-"){
                holder.tvComment.text = "-"
            }

            // add swipe listener, in place of the one an earlier bind of this holder added
            holder.swipeLayout.removeSwipeListener(holder.swipeListener)
            holder.swipeListener = object : SwipeLayout.SwipeListener {
                // Opening the swipe on a selected row unticks it as a tap does: it drops its
                // highlight and icon, leaves the reported selection and ends the select-all state.
                override fun onStartOpen(layout: SwipeLayout) {
                    // position is the one captured at this bind. performClick runs the bgLeaveList
                    // listener above, so its deselect branch does all the flag updates and
                    // reporting.
                    if(onclickFlag[position]==true){
                        holder.bgLeaveList.performClick()
                    }
                }
                override fun onStartClose(layout: SwipeLayout) {
                }
                override fun onClose(layout: SwipeLayout) {
                }
                override fun onHandRelease(layout: SwipeLayout, xvel: Float, yvel: Float) {
                }
                override fun onOpen(layout: SwipeLayout) {
                }
                override fun onUpdate(layout: SwipeLayout, leftOffset: Int, topOffset: Int) {
                }
            }
            holder.swipeLayout.addSwipeListener(holder.swipeListener)


            // The not-approve button works on a Gson deep copy of the row, made by serialising and
            // parsing it. Reporting the copy in listteamItemData2 therefore cannot alter the
            // adapter's own item.
            holder.notApprove.setOnClickListener{ view->
                Log.e("notApprove",position.toString())
                Log.e("bgLeaveList", "bgLeaveList")
                onclickFlagClick = ArrayList()
                val data = listteamItemData[position]

                // Uses the Pool_Blue_Dark colour resource instead of a colour string. It sets
                // onclickFlag but not onclickFlagCheckAll, so the next tap on this row takes the
                // deselect branch, and the next bind repaints the row from its onclickFlagCheckAll
                // entry.
                holder.bgLeaveList.setBackgroundColor(ContextCompat.getColor(mContext, R.color.Pool_Blue_Dark))
                imgCheckEnable(holder.imgCheck)
                onclickFlag[position] = true
                var gson = Gson()
                val json = gson.toJson(data)
                val type: Type = object : TypeToken<ListteamItemData>() {

                        }.type
                result = gson.fromJson(json, type)
                Log.e(" mockup itemList", result.toString())
                Log.e(" mockup itemList 2", listteamItemData2.toString())
                // Only this row is reported, not what an earlier bind (select-all) or a cancelled
                // reject left in the list. Its size is always 1 here, so checkButton always
                // receives true.
                listteamItemData2 = arrayListOf(result)

                result.component1()

                if(listteamItemData2!!.size == 0){
                    checkButton!!(false)
                }else{
                    checkButton!!(true)
                }
                Log.e("result array", result.empname)
                // Only this row's copy is sent; listapprovalSelectListener is not called here.
                listNotapprovalSelectListener.onListNotapprovalSelectListener(listteamItemData2!!)
            }
        }
    }

    /**
     * Rows whose stickyID parses to the same number share one header. Also records the position in
     * positionData.
     */
    override fun getHeaderId(position: Int): Long {
        positionData = position
        Log.e("positionData getHeaderId", positionData.toString())
        Log.e("positionData listteamItemData", listteamItemData.get(position).stickyID.toString())
        return NumberUtil.parseLong(listteamItemData.get(position).stickyID.toString())
    }

    /**
     * Fills the header from the row at this position: employee name, the sizeData count and the
     * user id.
     */
    override fun onBindHeaderViewHolder(viewholder: HeaderViewHolder, position: Int) {
        val data = listteamItemData[position]
            viewholder.tvHeader.text = data.empname

            // Replaces the listener set in the holder's init block with another that only logs.
            viewholder.tvHeader.setOnClickListener{ Log.e("viewholder!!.tvHeader","viewholder!!.tvHeader")}
            viewholder.tvCount.text = data.sizeData.toString()
        viewholder.tvId.text = data.userid



    }

    /**
     * parent must not be null, or the !! throws; with attachToRoot false, the header view is not
     * added to parent.
     */
    override fun onCreateHeaderViewHolder(parent: ViewGroup?): HeaderViewHolder {

        val view = LayoutInflater.from(parent!!.context).inflate(R.layout.head_approve_manager, parent, false)
        return HeaderViewHolder(view)


    }

    /**
     * A tick icon marks a selected row.
     */
    private fun imgCheckEnable(imgCheck:ImageView){
        imgCheck.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_check_black_24dp))
    }
    /**
     * The navigate-next icon marks a row that is not selected.
     */
    private fun imgCheckDisable(imgCheck:ImageView){
        imgCheck.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_navigate_next_black_24dp))
    }

}
