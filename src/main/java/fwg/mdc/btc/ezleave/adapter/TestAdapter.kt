/*
 * Shows ten identical rows, each inflated from screen_leave_balance_manager, with no per-row data
 * bound. The assetInfoScreen reference is held by the adapter.
 */
package fwg.mdc.btc.ezleave.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.obmerex.core.screen.ScreenFragment

import fwg.mdc.btc.ezleave.R

class TestAdapter(
    val context: Context,
    var assetInfoScreen: ScreenFragment
) : RecyclerView.Adapter<TestAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TestAdapter.ViewHolder {
        // Inflates with the adapter's own context. attachToRoot is false, so the RecyclerView
        // attaches the view itself.
        var view = LayoutInflater.from(context).inflate(R.layout.screen_leave_balance_manager, parent, false)

        return ViewHolder(view)


    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

    override fun getItemCount(): Int {
        // A fixed count that does not depend on any data.
        return 10
    }

    override fun onBindViewHolder(holder: TestAdapter.ViewHolder, position: Int) {


    }



}
