/*
 * Holds a manager id and a position number plus an optional list, null at first, of nested
 * entries, each with string ids, a name and two position numbers.
 */
package fwg.mdc.btc.ezleave.data

import java.util.ArrayList

class SearchTeamWorkModel {

    var manageR_ID: Int = 0
    var positioN_NBR: Int = 0
    var arraY_MGRRPT_POS_WS: ArrayList<MGRRPT_POS_WS_MODEL>? = null

    class MGRRPT_POS_WS_MODEL {
        var emplid: String? = null
        var namE_AC: String? = null
        var manageR_OPRID: String? = null
        var positioN_NBR_0: Int = 0
        var reportS_TO: Int = 0
    }

}
