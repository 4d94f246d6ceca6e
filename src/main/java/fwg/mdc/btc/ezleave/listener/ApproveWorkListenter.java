package fwg.mdc.btc.ezleave.listener;

import java.util.ArrayList;

public interface ApproveWorkListenter {

    /**
     * Gets the approval adapter's per-row selected flags after a row is ticked or unticked.
     */
    interface onItemClickListener {
        /**
         * Holds one flag per row, in row order.
         */
        void checkAdapterSelect(ArrayList<Boolean> stateClick);
    }
}
