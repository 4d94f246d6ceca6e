/*
 * Keeps the signed-in user's session and the app's settings in one private SharedPreferences file,
 * mostly as getter and setter pairs on a singleton. Every access looks the file up again through
 * the main activity's application context, so that activity must be reachable before any call.
 * Each setter opens its own editor and calls the synchronous commit. The password goes through
 * Encryptor with the shared key and initVector when it is stored and when it is read back. newUser
 * and clearUser remove overlapping groups of keys to reset the stored identity.
 */
package fwg.mdc.btc.ezleave.sharedVariable

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.obmerex.core.system.systemInfo
import fwg.mdc.btc.ezleave.data.ConfigData
import fwg.mdc.btc.ezleave.encryption.Encryptor
import java.text.SimpleDateFormat
import java.util.Date
import org.json.JSONException
import org.json.JSONObject

object ShareData {
    /* start for Encryption variable */
    internal var key = "YOUR_16_BYTE_KEY" // 128 bit key
    internal var initVector = "RandomInitVector" // 16 bytes IV
/* end for Encryption variable */
    /* start for SharedPreferences variable */
    private var use = "Username"
    private var pass = "Password"
    private var employeeID = "EmployeeID"
    private var login = "Login"
    private var androidID = "androidID"
    private var token = "token"
    private var jsonContact = "jsonContact"
    private var userObj = "userObj"
    private var preferenceName = "SharePreference"
    private var putAndroidID = "putAndroidID"
    private var putToken = "putToken"
    private var dateCreateContactTAG = "createDate"
    private var beaconRange = "beaconRange"
    private var sex = "sex"
    private var site = "site"
    private var feedHash = "feedHash"
    private var feed = "feed"
    private var employeeIDPPS = "employeeIDPPS"
    private var peoplesoftID = "peoplesoftID"
    private var nameProfile = "nameProfile"
    private var surnameProfile = "surnameProfile"
    private val imageProfile = "imageProfile"
    private var badgeManager = "badgeManager"
    private var DoorID = "DoorID"
    private var BeaconDistance = "BeaconDistance"
    private var TimeStamp = "TimeStamp"
    private var feedDatas = "feedDatas"
    private var feedCreaters = "feedCreaters"
/* end for SharedPreferences variable */

    private val sharedPreferences: SharedPreferences
        get() {
            // The file is looked up by name on every access rather than cached, so every getter
            // and setter in this object goes through this lookup.
            var context: Context
            try {
                context = systemInfo.getMainActivity().applicationContext
            } catch (e: NullPointerException) {
                context = systemInfo.getMainActivity().applicationContext
            }

            // Every key here lives in this one file, and MODE_PRIVATE limits it to this app.
            return context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE)
        }

    fun getUsername(): String? {
        return sharedPreferences.getString(use, "")
    }

    fun getPassword(): String? {
        // The stored value is the ciphertext written by setUsernamePassword or setNewPassword,
        // decrypted here with the same key and initVector.
        return Encryptor.decrypt(key, initVector, sharedPreferences.getString(pass, ""))
    }

    /**
     * Returns null when never written, unlike most string getters here, which fall back to "".
     */
    var employeeUserPPS: String?
        get() = sharedPreferences.getString(employeeIDPPS, null)
        set(_employeeUserPPS) {
            val editor = sharedPreferences.edit()
            editor.putString(employeeIDPPS, _employeeUserPPS)
            editor.commit()
        }

    /**
     * Falls back to a fixed default instead of null when no ID is stored; newUser and clearUser
     * both remove the key, so that default returns after either reset.
     */
    var peopleSoftID: String?
        get() = sharedPreferences.getString(peoplesoftID, "01061063")
        set(_peoplesoftID) {
            val editor = sharedPreferences.edit()
            editor.putString(peoplesoftID, _peoplesoftID)
            editor.commit()
        }

    val isLogin: Boolean
        get() = sharedPreferences.getBoolean(login, false)


    fun setLogin(isLogin: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean(login, isLogin)
        editor.commit()
    }

    /**
     * This flag is only set by setAndroidID with a non-null value, and neither newUser nor
     * clearUser removes it or the ID.
     */
    val isPutAndroidID: Boolean
        get() = sharedPreferences.getBoolean(putAndroidID, false)


    /**
     * Set in the same commit as the token in setToken, and kept by both reset methods.
     */
    val isPutToken: Boolean
        get() = sharedPreferences.getBoolean(putToken, false)

    val contactJson: String?
        get() = sharedPreferences.getString(jsonContact, null)


    /**
     * Written together with the contact JSON in putContactJson; the default uses the same
     * %20-for-space layout as the values written there.
     */
    val dataCreateContact: String?
        get() = sharedPreferences.getString(dateCreateContactTAG, "20160501%2000:00:00")

    /* language */
    val language: Int
        get() = sharedPreferences.getInt("lang", ConfigData.DEFAULT_LANGUAGE)


    /**
     * Stored under the literal "lang" instead of a field, so this setter and the language getter
     * must keep using the same literal.
     */
    fun setLanguage(lang: Int) {
        val editor = sharedPreferences.edit()
        editor.putInt("lang", lang)
        editor.commit()
    }

    var doorID: String?
        get() = sharedPreferences.getString(DoorID, "")
        set(_DoorID) {
            val editor = sharedPreferences.edit()
            editor.putString(DoorID, _DoorID)
            editor.commit()
        }

    /**
     * Uses a different key and default from beaconRange: this reads 0.0 when unset, while
     * getBeaconRange reads 10.0.
     */
    var beaconDistance: Float
        get() = sharedPreferences.getFloat(BeaconDistance, 0.0f)
        set(_BeaconDistance) {
            val editor = sharedPreferences.edit()
            editor.putFloat(BeaconDistance, _BeaconDistance)
            editor.commit()
        }

    var timeStamp: Long
        get() = sharedPreferences.getLong(TimeStamp, 0)
        set(l) {
            val editor = sharedPreferences.edit()
            editor.putLong(TimeStamp, l)
            editor.commit()
        }

    fun setBadgeManager(aproveData: Int) {
        val editor = sharedPreferences.edit()
        editor.putInt(badgeManager, aproveData)
        editor.commit()
    }

    /**
     * -1 means nothing is stored, either because it was never set or because clearUser removed it.
     */
    fun getBadgeManager(): Int {
        return sharedPreferences.getInt(badgeManager, -1)
    }

    /**
     * The username is stored as plain text and the password as ciphertext, and one commit writes
     * both.
     */
    fun setUsernamePassword(username: String, password: String) {
        val editor = sharedPreferences.edit()
        editor.putString(use, username)
        editor.putString(pass, Encryptor.encrypt(key, initVector, password))
        editor.commit()
        Log.d("Encrypt", "password encrypted and stored")
    }

    /**
     * Replaces only the encrypted password, and the stored username is left as it is.
     */
    fun setNewPassword(password: String) {
        val editor = sharedPreferences.edit()
        editor.putString(pass, Encryptor.encrypt(key, initVector, password))
        editor.commit()
    }

    fun getNameProfile(): String? {
        return sharedPreferences.getString(nameProfile, "")
    }

    fun setNameProfile(name: String) {
        val editor = sharedPreferences.edit()
        editor.putString(nameProfile, name)
        editor.commit()
    }

    fun getSurnameProfile(): String? {
        return sharedPreferences.getString(surnameProfile, "")
    }

    fun setSurnameProfile(surname: String) {
        val editor = sharedPreferences.edit()
        editor.putString(surnameProfile, surname)
        editor.commit()
    }

    fun setEmployeeSex(_sexID: String) {
        val editor = sharedPreferences.edit()
        editor.putString(sex, _sexID)
        editor.commit()
    }

    fun getSex(): String? {
        return sharedPreferences.getString(sex, "001")
    }


    fun setEmployeeSite(_site: String) {
        val editor = sharedPreferences.edit()
        editor.putString(site, _site)
        editor.commit()
    }

    fun getSite(): String? {
        return sharedPreferences.getString(site, "")
    }


    fun setEmployeeID(_employeeID: String) {
        val editor = sharedPreferences.edit()
        editor.putString(employeeID, _employeeID)
        editor.commit()
    }

    fun getEmployeeID(): String? {
        return sharedPreferences.getString(employeeID, "")
    }

    /**
     * Removes the identity keys but keeps badgeManager, feedDatas, feedCreaters, the token, the
     * android ID, the login flag, the surname and the site; clearUser removes this same set plus
     * badgeManager, feedDatas and feedCreaters.
     */
    fun newUser() {
        val editor = sharedPreferences.edit()
        editor.remove(employeeID)
        editor.remove(use)
        editor.remove(pass)
        editor.remove(sex)
        editor.remove(peoplesoftID)
        editor.remove(userObj)
        editor.remove(nameProfile)
        editor.commit()
    }

    fun clearUser(context: Context?) {
        val editor = sharedPreferences.edit()
        editor.remove(badgeManager)
        editor.remove(employeeID)
        editor.remove(use)
        editor.remove(pass)
        editor.remove(sex)
        editor.remove(peoplesoftID)
        editor.remove(userObj)
        editor.remove(nameProfile)
        editor.remove(feedDatas)
        editor.remove(feedCreaters)
        editor.commit()
    }

    fun setAndroidID(_androidID: String?) {
        // A null argument is ignored, so any earlier ID and its flag stay as they were.
        if (_androidID != null) {
            val editor = sharedPreferences.edit()
            editor.putString(androidID, _androidID)
            editor.putBoolean(putAndroidID, true)
            editor.commit()
        }
    }

    fun getAndroidID(): String? {
        return sharedPreferences.getString(androidID, "")
    }

    fun setToken(_token: String) {
        val editor = sharedPreferences.edit()
        editor.putString(token, _token)
        // The flag is committed with the token, so isPutToken turns true once a token is stored
        // here.
        editor.putBoolean(putToken, true)
        editor.commit()
        // Logs the key name held in token, not the token value.
        Log.d("ShareData", token + " stored")
    }

    fun getToken(): String? {
        return sharedPreferences.getString(token, "")
    }

    fun putContactJson(_jsonObject: JSONObject) {
        try {
            val editor = sharedPreferences.edit()
            // If the object has no "contact" field, getString throws JSONException and control
            // jumps to the catch before commit, so neither the contact nor the date is saved.
            editor.putString(jsonContact, _jsonObject.getString("contact").toString())
            // The timestamp follows the pattern "yyyyMMdd HH:mm:ss" in the default time zone, and
            // its single space becomes %20, giving the shape "yyyyMMdd%20HH:mm:ss".
            editor.putString(dateCreateContactTAG, SimpleDateFormat("yyyyMMdd HH:mm:ss").format(Date()).toString().replace(" ".toRegex(), "%20"))
            editor.commit()
            Log.d("ShareData", "put contact Done")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    fun setBeaconRange(_beaconRange: Float) {
        val editor = sharedPreferences.edit()
        editor.putFloat(beaconRange, _beaconRange)
        editor.commit()
        // Reads the value back right after commit; the 0.0 default there shows only if nothing was
        // stored.
        Log.d("ShareData", beaconRange + ": " + sharedPreferences.getFloat(beaconRange, 0.0f))
    }

    fun getBeaconRange(): Float {
        return sharedPreferences.getFloat(beaconRange, 10.0f)
    }

    /**
     * A null argument is saved as "", so getFeed returns "" after a null write and null only when
     * nothing was ever written; setFeedHash, setFeedDatas and setFeedCreaters follow the same
     * rule.
     */
    fun setFeed(_feed: String?) {
        var _feed = _feed
        if (_feed == null) {
            _feed = ""
        }
        val editor = sharedPreferences.edit()
        editor.putString(feed, _feed)
        editor.commit()
    }

    fun getFeed(): String? {
        return sharedPreferences.getString(feed, null)
    }

    fun setFeedHash(_feedHash: String?) {
        var _feedHash = _feedHash
        if (_feedHash == null) {
            _feedHash = ""
        }
        val editor = sharedPreferences.edit()
        editor.putString(feedHash, _feedHash)
        editor.commit()
    }

    fun getFeedHash(): String? {
        return sharedPreferences.getString(feedHash, null)
    }

    /**
     * A null argument is ignored, so the previous user object stays until newUser or clearUser
     * removes it.
     */
    fun setUserObj(_userObj: String?) {
        if (_userObj != null) {
            val editor = sharedPreferences.edit()
            editor.putString(userObj, _userObj)
            editor.commit()
        }
    }

    fun getUserObj(): String? {
        return sharedPreferences.getString(userObj, null)
    }

    /**
     * clearUser removes feedDatas and feedCreaters but newUser does not, while feed and feedHash
     * are removed by neither.
     */
    fun setFeedDatas(_feed: String?) {
        var _feed = _feed
        if (_feed == null) {
            _feed = ""
        }
        val editor = sharedPreferences.edit()
        editor.putString(feedDatas, _feed)
        editor.commit()
    }

    fun getFeedDatas(): String? {
        return sharedPreferences.getString(feedDatas, null)
    }

    fun setFeedCreaters(_feed: String?) {
        var _feed = _feed
        if (_feed == null) {
            _feed = ""
        }
        val editor = sharedPreferences.edit()
        editor.putString(feedCreaters, _feed)
        editor.commit()
    }

    fun getFeedCreaters(): String? {
        return sharedPreferences.getString(feedCreaters, null)
    }
}
