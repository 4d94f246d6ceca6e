/*
 * Shows absence reasons as a list of cards inside ListAbsenceReasonDialog, with each card showing
 * one item's reasonnm. Every row is built from row_simple_list as a DataListHolder. Each bind
 * fills the card's title and attaches a click listener. A click passes that row's item to
 * onAbsenceSelectListener and then closes the dialog. Each bind also overwrites
 * listabsencereasonItemData with the item just bound.
 */
package fwg.mdc.btc.ezleave.adapter

import android.content.Context
import android.support.v7.widget.CardView
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView

import fwg.mdc.btc.ezleave.R
import fwg.mdc.btc.ezleave.dialog.ListAbsenceReasonDialog
import fwg.mdc.btc.ezleave.listener.SimpleListListener
import fwg.mdc.btc.ezleave.model.requestabsence.ListabsencereasonItem

import java.util.ArrayList

class RequestAbsenceListAdapter(
    var context: Context,
    var onAbsenceSelectListener: SimpleListListener.OnAbsenceSelectListener,
    var dialog: ListAbsenceReasonDialog,
    var listabsencereasonItem: ArrayList<ListabsencereasonItem>,
    var isMultiSelect: Boolean,
    var isSimpleBasicList: Boolean,
    val textOther: (String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var TYPE_HEADER_ONE = 0
    private
    val TYPE_HEADER_TWO = 1
    private var position: Int? = null
    /**
     * Holds the item from the most recent onBindViewHolder call. Binding follows scrolling, so
     * this is not necessarily the item a user tapped.
     */
    var listabsencereasonItemData: ListabsencereasonItem = ListabsencereasonItem()

    /**
     * Every view type gets the same row layout and holder, so viewType is not read here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v =
            LayoutInflater.from(parent.context).inflate(R.layout.row_simple_list, parent, false)
        return DataListHolder(v)
    }


    override fun getItemCount(): Int {
        return listabsencereasonItem.size
    }

    /**
     * Returns the same type for every position, which matches the single holder kind that
     * onCreateViewHolder builds.
     */
    override fun getItemViewType(position: Int): Int {
            return TYPE_HEADER_ONE
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Only DataListHolder rows are filled. Any other holder passes through unbound.
        if (holder is DataListHolder) {
            val listabsencereasonItemData: ListabsencereasonItem =
                listabsencereasonItem[position]

            this.listabsencereasonItemData = listabsencereasonItemData
            // The non-null assertion throws if list_title was missing from the inflated row.
            holder.name!!.text = listabsencereasonItemData.reasonnm

            // The listener is replaced on every bind, so a recycled card reports its new row. It
            // reads the list at the position given to this bind; for example, a card bound at
            // position 3 reports listabsencereasonItem[3].
            holder.cardView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    Log.e("SicknessHolder", "onClick sickness")
                    if (onAbsenceSelectListener != null) {
                        onAbsenceSelectListener.onAbsenceSelectListener(
                           listabsencereasonItem[position]

                        )
                        // The listener receives the item before the dialog is dismissed.
                        dialog.dismiss()
                    }
                }
            })

        }

    }


    /**
     * Child views are looked up once, when the holder is created. cardView and checked are
     * non-null types, so the row layout must contain both ids.
     */
    inner class DataListHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var id: String? = null
        var name: TextView? = null
        var cardView: CardView
        var checked: ImageButton

        init {
            name = itemView.findViewById(R.id.list_title)
            cardView = itemView.findViewById(R.id.card_simple_list)
            checked = itemView.findViewById(R.id.checkbox)
        }

    }

    /**
     * Wraps a row whose edt_other text field is looked up once, at construction.
     */
    inner class OtherListHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var id: String? = null
        var other: EditText

        init {
            other = itemView.findViewById(R.id.edt_other)
        }

    }


}
