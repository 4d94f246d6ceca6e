/*
 * Shows a list of leave types in a dialog fragment. onCreateView inflates the sticky-list layout,
 * puts titleName2 in the toolbar and binds the paidtypeItem list to a LeaveTypeSearchAdapter. That
 * adapter also receives the selection listener and this dialog. The cross button dismisses the
 * dialog. The constructor values must already be set before the view is created, because
 * onCreateView reads them.
 */
package fwg.mdc.btc.ezleave.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration

import fwg.mdc.btc.ezleave.R
import fwg.mdc.btc.ezleave.adapter.LeaveTypeSearchAdapter
import fwg.mdc.btc.ezleave.data.view_absence_type.ListtypeItemData
import fwg.mdc.btc.ezleave.listener.SimpleListListener

import org.json.JSONArray

@SuppressLint("ValidFragment")
class LeaveTypeListDialog(
    listener: SimpleListListener.OnSelectListListener,
    titleName2: String,
    paidtypeItem: ArrayList<ListtypeItemData>
) : DialogFragment() {

    lateinit var rootview: View
    var OnSelectListListener : SimpleListListener.OnSelectListListener = listener
    var titleName2 : String = titleName2

    var paidtypeItem : ArrayList<ListtypeItemData> = paidtypeItem
    private var mpaidtypeItem: ArrayList<ListtypeItemData> = ArrayList()
    private var arrayData: JSONArray? = null

    private var isSimpleBasicList = false
    private var isMultiSelect = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    companion object {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflated through the activity's inflater with a null parent, so the supplied inflater
        // and container go unused, and activity must be attached at this point.
        rootview = activity!!.layoutInflater.inflate(R.layout.dialog_sticky_list, null)

        rootview.findViewById<TextView>(R.id.toolbar_title).text = titleName2

        rootview.findViewById<ImageButton>(R.id.btn_cross).setOnClickListener {
            getSimpleListDialog().dismiss()
        }


        val list = rootview.findViewById<RecyclerView>(R.id.sicknessList)

        // The adapter gets the same paidtypeItem list reference, the selection listener and this
        // dialog, so row handling can reach both the listener and the dialog.
        val adapter = LeaveTypeSearchAdapter(OnSelectListListener,context!!,this,paidtypeItem)

        list.layoutManager = LinearLayoutManager(activity)
        // The decoration draws headers from this same adapter, which must implement the library's
        // sticky-header adapter interface.
        list.addItemDecoration(StickyHeaderDecoration(adapter))
        list.itemAnimator = DefaultItemAnimator()
        list.adapter = adapter


        return rootview

    }

    /**
     * Returns this, which lets the click lambda above name the dialog explicitly.
     */
    private fun getSimpleListDialog(): LeaveTypeListDialog {
        return this
    }


}
