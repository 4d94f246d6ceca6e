package fwg.mdc.btc.ezleave.listener;

public interface SearchTeamWorkListenter {

    /**
     * Gets the adapter position of the tapped team member.
     */
    interface onItemClickListener {
        void onItemClick(int position);
    }
}
