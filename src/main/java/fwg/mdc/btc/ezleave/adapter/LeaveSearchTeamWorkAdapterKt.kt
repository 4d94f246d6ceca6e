package fwg.mdc.btc.ezleave.adapter

import fwg.mdc.btc.ezleave.listener.SearchTeamWorkListenter

/**
 * Assigns the lateinit listener that row clicks report to.
 */
inline fun LeaveSearchTeamWorkAdapter.setOnItemClickListener(listener: SearchTeamWorkListenter.onItemClickListener) {
    this.onItemClickListener = listener
}
