/*
 * Holds one record of a JSON list as Gson parses it: each property is filled from the JSON key
 * named in its SerializedName annotation. Every field is a nullable String, except stickyID and
 * sizeData, which are Ints.
 */
package fwg.mdc.btc.ezleave.data.appprovalModel

import com.google.gson.annotations.SerializedName

/**
 * Every parameter defaults to null, so Kotlin generates a no-argument constructor for Gson to use;
 * any key missing from the JSON stays null. Because the properties are var, they can be changed
 * after parsing. Equality and copy cover all eighteen fields.
 */
data class ListteamItemData(

    @SerializedName("userid")
    var userid: String? = null,

    @SerializedName("empname")
    var empname: String? = null,

    @SerializedName("paidtype")
    var paidtype: String? = null,

    @SerializedName("endtime")
    var endtime: String? = null,

    @SerializedName("reasonnm")
    var reasonnm: String? = null,

    @SerializedName("starttime")
    var starttime: String? = null,

    @SerializedName("id")
    var id: String? = null,

    @SerializedName("startdate")
    var startdate: String? = null,

    @SerializedName("employeeid")
    var employeeid: String? = null,

    @SerializedName("duration")
    var duration: String? = null,

    @SerializedName("enddate")
    var enddate: String? = null,

    @SerializedName("reasonid")
    var reasonid: String? = null,

    @SerializedName("absenceid")
    var absenceid: String? = null,

    @SerializedName("absencedate")
    var absencedate: String? = null,

    @SerializedName("absencenm")
    var absencenm: String? = null,

    @SerializedName("stickyID")
    var stickyID: Int? = null,

    @SerializedName("sizeData")
    var sizeData: Int? = null,

    @SerializedName("remarks")
    var remarks: String? = null
)
