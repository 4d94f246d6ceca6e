/*
 * Lists selectable years inside ListYearsDialog, with one row_simple_list card per
 * ListyearItemData showing its year. Binding only sets the title text. The click handling lives in
 * the holder: it is attached once when the holder is created and looks up the tapped row through
 * adapterPosition. A tap sends that item to onSelectYearListListener and then dismisses
 * yearsDialog.
 */
package fwg.mdc.btc.ezleave.adapter

import android.content.Context
import android.support.v7.widget.CardView
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView

import fwg.mdc.btc.ezleave.R
import fwg.mdc.btc.ezleave.data.view_absence_type.ListyearItemData
import fwg.mdc.btc.ezleave.dialog.ListYearsDialog
import fwg.mdc.btc.ezleave.listener.SimpleListListener

class SimpleListAdapter(
    var context: Context,
    var onSelectYearListListener: SimpleListListener.OnSelectYearListListener,
    var yearsDialog: ListYearsDialog,
    var dataListList: List<ListyearItemData>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.row_simple_list, parent, false)
        return DataListHolder(v)
    }

    /**
     * The row count follows dataListList directly, so an empty list shows no cards.
     */
    override fun getItemCount(): Int {
        return dataListList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val datalistItemData = dataListList[position]
        // The cast holds because onCreateViewHolder returns only DataListHolder instances.
        val dataListHolder = holder as DataListHolder
        dataListHolder.name!!.text = datalistItemData.year
    }

    inner class DataListHolder(view: View) : RecyclerView.ViewHolder(view) {
        var id: String? = null
        var name: TextView? = null
        var cardView: CardView
        var checked: ImageButton

        init {
            name = view.findViewById(R.id.list_title)
            cardView = view.findViewById(R.id.card_simple_list)
            checked = view.findViewById(R.id.checkbox)

            // The listener is attached once per holder, not once per bind. adapterPosition is read
            // at click time, so a holder recycled into row 2 reports dataListList[2].
            cardView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    Log.e("SicknessHolder", "onClick sickness")
                    if (onSelectYearListListener != null) {
                        onSelectYearListListener.onSelectYearListListener(dataListList[adapterPosition])
                        // The callback runs first, then the dialog closes.
                        yearsDialog.dismiss()
                    }
                }
            })
        }

    }

}
