/*
 * Shows the entries of yearList as a vertical list inside a dialog whose title is the year string
 * passed in. onCreateView inflates the same list layout that ListAbsenceReasonDialog uses, sets
 * the title and wires the close button to dismiss. It then calls setRecyclerView, which needs
 * rootview already inflated to find the list. Handling a selection is left to SimpleListAdapter,
 * which receives onSelectYearListListener, this dialog and yearList.
 */
package fwg.mdc.btc.ezleave.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import fwg.mdc.btc.ezleave.R
import fwg.mdc.btc.ezleave.adapter.SimpleListAdapter
import fwg.mdc.btc.ezleave.data.view_absence_type.ListyearItemData
import fwg.mdc.btc.ezleave.listener.SimpleListListener
import org.json.JSONArray

/**
 * Lint's check against fragments with constructor arguments is suppressed because the listener,
 * year and list arrive through the constructor.
 */
@SuppressLint("ValidFragment")
class ListYearsDialog( // Dialog to pick a year from a list
        private var onSelectYearListListener: SimpleListListener.OnSelectYearListListener,
        var year: String,
        var yearList: ArrayList<ListyearItemData>
) : DialogFragment() {
    lateinit var rootview: View
    lateinit var recyclerView: RecyclerView

    private var onSelectListListener: SimpleListListener.OnSelectListListener? = null
    private var onMultiSelectListListener: SimpleListListener.OnMultiSelectListListener? = null
    private var adapter: SimpleListAdapter? = null
    private var arrayData: JSONArray?= null
    private var isMultiSelect = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {

        rootview = inflater.inflate(R.layout.dialog_muti_select_list, container, false)
        // The toolbar shows the year value exactly as the caller passed it.
        rootview.findViewById<TextView>(R.id.toolbar_title).text = year
        val btnCloseList = rootview.findViewById<ImageButton>(R.id.btn_cross)

        if(isMultiSelect){                                                      // Show Action Buttons if dialog is miltiselect
            val actionLayout = rootview.findViewById<RelativeLayout>(R.id.action_layout)
            actionLayout.visibility = RelativeLayout.VISIBLE
            val btnCancel = rootview.findViewById<Button>(R.id.btn_cancel_dialog)
            val btnOk = rootview.findViewById<Button>(R.id.btn_ok_dialog)

            btnOk.setOnClickListener {
            }
            btnCancel.setOnClickListener {
                getSimpleListDialog().dismiss()
            }
        }

        // The close button dismisses at once; getSimpleListDialog returns this, so this is the
        // same as calling dismiss() directly.
        btnCloseList.setOnClickListener {
            getSimpleListDialog().dismiss()
        }

        setRecyclerView()
        return rootview
    }


    private fun setRecyclerView() {
        val linearLayoutManager = LinearLayoutManager(activity)
        recyclerView = rootview.findViewById(R.id.sicknessList)
        // Fixed size lets RecyclerView skip re-measuring itself when the adapter reports item
        // changes.
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = linearLayoutManager
        // context!! holds here because onCreateView runs only while the fragment is attached to
        // its host.
        adapter = SimpleListAdapter(context!!, onSelectYearListListener, this, yearList)
        recyclerView.adapter = adapter
    }


    private fun getSimpleListDialog(): ListYearsDialog {
        return this
    }
}
