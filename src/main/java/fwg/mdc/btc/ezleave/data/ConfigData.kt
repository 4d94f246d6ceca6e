/*
 * Holds app-wide constants and a few settings that can change in one Kotlin singleton: date
 * patterns, relative server query paths, welfare and relationship code strings, status and header
 * ids, and Android request codes. Every property without an initializer is assigned in the init
 * block. That block runs once, when the object is first accessed, so every lateinit field is set
 * before any caller can read it. Many members are var and can be reassigned from anywhere, so the
 * values set here are only starting values. isThLang is worked out from the device locale at that
 * first access.
 */
package fwg.mdc.btc.ezleave.data

import java.util.Locale

object ConfigData  {
    val showList : String
    val showFavList : String
    val dateFormat : String
    val dateMAlphaFormat : String
    val dateLeaveRequestShowFormat : String
    val noLimit : String
    val spHosRequestFrom : String
    val spHosWelfare : String
    val urlHosRequestFrom : String
    val urlHosWelfare : String
    val urlGetIpdFamily : String
    val urlGetDentistry : String
    val urlGetSickness : String
    val urlGetVaccine : String
    val urlGetGlasses : String
    val urlGetFamilyData : String
    val FAVORITE : Int
    val OTHER : Int
    /**
     * These counters default to 0 but are set to 1 through 4 in init, so 0 is never a status code
     * after the object loads.
     */
    var pending = 0
    var approved = 0
    var rejected = 0
    var empty = 0
    lateinit var freewillNumber : String
    val ipdFamilyTAG : String
    val vaccineTAG : String
    val errorCode : String
    lateinit var welfareOPD : String
    lateinit var welfareOPDRequest : String
    lateinit var welfareTraining : String
    lateinit var welfareOPDFamily : String
    lateinit var welfareHealthCheck : String
    lateinit var welfareHealthCheckFamily : String
    lateinit var welfareVaccination : String
    lateinit var welfareVacinationFamily : String
    lateinit var welfareDentistry : String
    lateinit var welfareOptometry : String
    lateinit var welfareIPD : String
    lateinit var welfareInsurance : String
    lateinit var welfareInfoData : String
    lateinit var welfareVacationRemain : String
    lateinit var otherId : String
    lateinit var relationshipFather : String
    lateinit var relationshipMother : String
    lateinit var relationshipSpouse : String
    lateinit var relationshipChild : String
    var isThLang = false
    val THAI_LANGUAGE : Int
    val ENGLISH_LANGUAGE : Int
    val DEFAULT_LANGUAGE : Int
    val REQUEST_PERMISSION_ALL : Int
    val REQUEST_CODE_PERMISSIONS_CALL_PHONE : Int
    val REQUEST_COARSE_LOCATION : Int
    val REQUEST_CODE_PERMISSIONS_READ_PHONE_STATE : Int
    val REQUEST_CODE_PERMISSIONS_EXTERNAL_STORAGE : Int
    val PLAY_SERVICES_RESOLUTION_REQUEST : Int
    val NORMAL : Int
    var headerWelfareOutpatient : Int = 0
    var headerwelfareEyeTooth : Int = 0
    var headerWelfareOption : Int = 0
    var headerWelfareInpatient : Int = 0
    var headerLeavePaid : Int = 0
    var headerLeaveUnPaid : Int = 0
    val IN_ACTION : String
    val OUT_ACTION : String
    lateinit var edtDateLeaveFormat : String
    lateinit var requestDateLeaveFormat : String
    var HTTPLeaveOK : Int = 0
    lateinit var male : String
    lateinit var female : String
    var chiefOfficeDepartment = 0
    var hrDepartment = 0
    var secDepartment = 0
    var mdcDepartment = 0
    lateinit var leaveStatusApprove : String
    lateinit var leaveStatusWait : String
    lateinit var leaveStatusReject : String
    lateinit var leaveStatusCancel : String
    val TAKE_PHOTO_REQUEST : Int
    val PICK_PHOTO_REQUEST : Int
    /**
     * Kotlin requires each val declared above without a value to be assigned exactly once here;
     * removing an assignment is a compile error, while removing a lateinit assignment fails only
     * when that field is first read.
     */
    init {
            showList = "showList"
            showFavList = "showFavList"
            // Pattern letters follow java.text date formatting: dd and MM pad to two digits, while
            // MMM and EEE give locale-dependent abbreviations.
            dateFormat = "dd/MM/yyyy"
            dateMAlphaFormat = "dd MMM yyyy"
            // HH is the 24-hour clock and the single d leaves the day unpadded.
            dateLeaveRequestShowFormat = "EEE, d MMM yyyy HH:mm"
            noLimit = "noLimit"
            spHosRequestFrom = "spHosRequestFrom"
            spHosWelfare = "spHosWelfare"
            // These paths have no scheme or host, so whoever uses them must supply the server
            // part; the data_request number is the only part that differs among the mobiledata
            // queries.
            urlHosRequestFrom = "no-ui/mobiledata.zul?data_request=1&GetHospital=0&GetHospitalByID=0&mobilerequest=mobile"
            urlHosWelfare = "no-ui/welfare/welfaredata.zul?WelfareHospitalList&mobilerequest=mobile"
            urlGetIpdFamily = "no-ui/welfare/welfaredata.zul?WelfareTypeInfo&mobilerequest=mobile"
            urlGetDentistry = "no-ui/mobiledata.zul?data_request=5&mobilerequest=mobile"
            urlGetSickness = "no-ui/mobiledata.zul?data_request=6&mobilerequest=mobile"
            urlGetVaccine = "no-ui/mobiledata.zul?data_request=7&mobilerequest=mobile"
            urlGetGlasses = "no-ui/mobiledata.zul?data_request=8&mobilerequest=mobile"
            urlGetFamilyData = "no-ui/family.zul?mobilerequest=mobile"
            FAVORITE = 1
            OTHER = 2
            pending = 1
            approved = 2
            rejected = 3
            empty = 4
            freewillNumber = "020000000"
            ipdFamilyTAG = "ipdFamily"
            vaccineTAG = "vaccine"
            errorCode = "errorCode"
            // Welfare codes are five-digit zero-padded strings, so they must be compared as
            // strings; "00001" does not equal "1".
            welfareOPD = "00001" // OutPatient
            welfareOPDRequest = "00002"
            welfareTraining = "00003"
            welfareOPDFamily = "00004"
            welfareHealthCheck = "00005"
            welfareHealthCheckFamily = "00006"
            welfareVaccination = "00007"
            welfareVacinationFamily = "00008"
            welfareDentistry = "00009"
            welfareOptometry = "00010"
            welfareIPD = "00011"
            welfareInsurance = "00018"
            welfareInfoData = "welfareInfoData"
            welfareVacationRemain = "welfareVacationRemain"
            otherId = "99999"
            // Relationship codes reuse the same strings as the first welfare codes, so a code only
            // has meaning together with its kind.
            relationshipFather = "00001"
            relationshipMother = "00002"
            relationshipSpouse = "00003"
            relationshipChild = "00004"
            // Locale.displayLanguage is localized in the default locale, so this test matches only
            // when the device itself is set to Thai; it is evaluated once and does not follow
            // later locale changes unless reassigned.
            isThLang = Locale.getDefault().displayLanguage.contains("ไทย")

            THAI_LANGUAGE = 1
            ENGLISH_LANGUAGE = 1
            DEFAULT_LANGUAGE = 0
            // Each permission request code is different, so a result callback can tell which
            // request it is answering.
            REQUEST_PERMISSION_ALL = 999
            REQUEST_CODE_PERMISSIONS_CALL_PHONE = 100
            REQUEST_COARSE_LOCATION = 400
            REQUEST_CODE_PERMISSIONS_READ_PHONE_STATE = 200
            REQUEST_CODE_PERMISSIONS_EXTERNAL_STORAGE = 300
            PLAY_SERVICES_RESOLUTION_REQUEST = 90000
            NORMAL = 0
            // Welfare header ids 1–4 and leave header ids 1–2 overlap, so an id is meaningful only
            // within its own group.
            headerWelfareOutpatient = 1
            headerwelfareEyeTooth = 2
            headerWelfareOption = 3
            headerWelfareInpatient = 4
            headerLeavePaid = 1
            headerLeaveUnPaid = 2
            // Each action string equals its property name.
            IN_ACTION = "IN_ACTION"
            OUT_ACTION = "OUT_ACTION"
            edtDateLeaveFormat = "EEE, d/MM/yyyy"
            requestDateLeaveFormat = ""
            HTTPLeaveOK = 500
            male = "001"
            female = "002"
            chiefOfficeDepartment = 4
            hrDepartment = 5
            secDepartment = 9
            mdcDepartment = 38
            // Leave statuses are lowercase words, so comparisons against them are case-sensitive.
            leaveStatusApprove = "approve"
            leaveStatusWait = "wait"
            leaveStatusReject = "reject"
            leaveStatusCancel = "cancel"
            // The two photo request codes differ so a result handler can tell a camera capture
            // from a gallery pick.
            TAKE_PHOTO_REQUEST = 2
            PICK_PHOTO_REQUEST = 1
    }
}
