package fwg.mdc.btc.ezleave.listener;

import java.util.ArrayList;
import java.util.Date;

import fwg.mdc.btc.ezleave.data.appprovalModel.ListteamItemData;
import fwg.mdc.btc.ezleave.data.view_absence_type.ListtypeItemData;
import fwg.mdc.btc.ezleave.data.view_absence_type.ListyearItemData;
import fwg.mdc.btc.ezleave.model.requestabsence.ListabsencereasonItem;

/**
 * Callbacks by which the list dialogs, pickers and adapters report a choice to their screen.
 */
public interface SimpleListListener {

    interface OnAbsenceSelectListener {
        void onAbsenceSelectListener(ListabsencereasonItem listabsencereasonItem);
    }

    /**
     * datetime is the picked day as "dd/MM/yyyy".
     */
    interface OnStartDateTimeSelectListener {
        void onStartDateTimeSelectListener(Date dateStart, String datetime);
    }

    interface OnEndDateTimeSelectListener {
        void onEndDateTimeSelectListener(Date dateEnd, String datetime);
    }

    interface OnSelectYearListListener {
        void onSelectYearListListener(ListyearItemData listyearItemData);
    }

    interface OnSelectListListener {
        void onSelectListListener(ListtypeItemData listtypeItemData);
    }

    interface OnMultiSelectListListener {
    }

    /**
     * Reports the rows now ticked for approval.
     */
    interface OnListapprovalSelectListener {
        void onListapprovalSelectListener(ArrayList<ListteamItemData> listteamItemData);
    }

    /**
     * Reports the row to be rejected.
     */
    interface OnListNotapprovalSelectListener {
        void onListNotapprovalSelectListener(ArrayList<ListteamItemData> listteamItemData);
    }

    /**
     * A history search result: the absence type id and the year.
     */
    interface OnListViewabsencehistoryTypeListener {
        void onListViewabsencehistoryTypeListener(String absenceid, String yearly);
    }

    /**
     * Asks the history container to load the history again.
     */
    interface OnListLoadHistoryListener {
        /**
         * LeaveHistoryAllScreen passes the fixed text "data", so an implementation should not
         * depend on the value.
         */
        void onListLoadHistoryListener(String data);
    }
}
