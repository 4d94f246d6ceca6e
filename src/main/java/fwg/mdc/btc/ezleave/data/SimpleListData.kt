/*
 * List row holding an id with English and Thai names, plus a sticky id that stays 0 unless the
 * four-argument constructor sets it.
 */
package fwg.mdc.btc.ezleave.data

class SimpleListData {
    var id: String
    var nameEN: String
    var nameTH: String
    var stickyID: Int = 0
    private var isChecked: Boolean = false
    constructor(id:String,nameEN:String,nameTH:String) {
        this.id = id
        this.nameEN = nameEN
        this.nameTH = nameTH
    }
    constructor(id:String,nameEN:String,nameTH:String,stickyID:Int) {
        this.id = id
        this.nameEN = nameEN
        this.nameTH = nameTH
        this.stickyID = stickyID
    }

    /**
     * An ordinary method, not a constructor: it overwrites the three names on an existing instance
     * and leaves stickyID unchanged.
     */
    fun SimpleListData(id: String, nameEN: String, nameTH: String) {
        this.id = id
        this.nameEN = nameEN
        this.nameTH = nameTH
    }
}
