/*
 * Shows the absence reasons in listabsencereasonItem as a vertical list inside a dialog and
 * forwards picks to the caller. onCreateView inflates the list layout, titles it from a string
 * resource and wires the close button to dismiss. It then calls setRecyclerView, which must come
 * after inflation because it looks the list up in rootview. The adapter receives the select
 * listener, this dialog and a lambda that passes each string it emits on to itemClick, so
 * selections leave through those callbacks rather than through a return value.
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
import fwg.mdc.btc.ezleave.adapter.RequestAbsenceListAdapter
import fwg.mdc.btc.ezleave.listener.SimpleListListener
import fwg.mdc.btc.ezleave.model.requestabsence.ListabsencereasonItem
import org.json.JSONArray

/**
 * Lint flags fragments whose constructor takes arguments; the check is silenced because this
 * dialog receives its listener, list and callback through the constructor.
 */
@SuppressLint("ValidFragment")
class ListAbsenceReasonDialog(                                              // Dialog to pick an absence reason from a list
                       var onAbsenceSelectListener: SimpleListListener.OnAbsenceSelectListener,
                       var data: String,
                       var listabsencereasonItem: ArrayList<ListabsencereasonItem>,
                       val itemClick: (String) -> Unit
) : DialogFragment() {
    lateinit var rootview: View
    lateinit var recyclerView: RecyclerView

    private var onAbsenceSelectListListener: SimpleListListener.OnAbsenceSelectListener? = null
    private var adapter: RequestAbsenceListAdapter? = null
    private var arrayData: JSONArray?= null
    private var isMultiSelect = false
    private var isSimpleBasicList = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        rootview = inflater.inflate(R.layout.dialog_muti_select_list, container, false)
        // The title comes from a fixed string resource, not from the data passed in.
        rootview.findViewById<TextView>(R.id.toolbar_title).text = resources.getText(R.string.title_leave_balance_type)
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

        btnCloseList.setOnClickListener {
            getSimpleListDialog().dismiss()
        }

        setRecyclerView()
        return rootview
    }


    private fun setRecyclerView() {
        val linearLayoutManager = LinearLayoutManager(activity)
        recyclerView = rootview.findViewById(R.id.sicknessList)
        // Fixed size lets RecyclerView skip re-measuring itself when the adapter contents change.
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = linearLayoutManager
        adapter = RequestAbsenceListAdapter(context!!, onAbsenceSelectListener, this,
                listabsencereasonItem, isMultiSelect, isSimpleBasicList) { dataOther ->
            itemClick(dataOther)
        }
        recyclerView.adapter = adapter
    }

    /**
     * Returns this so the click lambdas can name the dialog they dismiss.
     */
    private fun getSimpleListDialog(): ListAbsenceReasonDialog {
        return this
    }
}
