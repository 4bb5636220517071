/*
 * Stores user session and device settings in one private SharedPreferences file. All writes go
 * through a single editor created with the instance, and most setters apply asynchronously while
 * setTime and clear commit synchronously. String getters fall back to an empty string, the
 * first-launch flag to true and the resume flag to false.
 */
package com.garlaria.stix.utils

import android.content.Context
import android.content.SharedPreferences

class BasePreferences(context: Context) {
    private val USER_PREFS = "taw_prefs"
    private val IS_FIRST_TIME = "isFirstTime"
    private val RESUME_PREF = "resume_pref"
    private val timePref = "timePref"
    private val userToken = "userToken"
    /**
     * This key holds the value written by setIP, not a phone number.
     */
    private val userPhone = "userPhone"
    private val userName = "userName"
    private val pincode = "pincode"
    private val user = "user"
    private val printerName = "printerName"
    private val nodeName = "nodeName"
    private val url = "url"
    private var appSharedPrefs: SharedPreferences = context.getSharedPreferences(
        USER_PREFS, Context.MODE_PRIVATE
    )
    /**
     * Reused by every setter; each apply or commit writes whatever edits are pending on it.
     */
    private var prefsEditor: SharedPreferences.Editor = appSharedPrefs.edit()

    fun setPinCode(pincode: String?) {
        // A null pincode throws NullPointerException through !!, unlike setUserToken, which
        // accepts null.
        prefsEditor.putString(this.pincode, pincode!!).apply()
    }

    fun getPinCode(): String? {
        return appSharedPrefs.getString(pincode, "")
    }

    fun setUserName(userName: String?) {
        prefsEditor.putString(this.userName, userName!!).apply()
    }

    fun getUserName(): String? {
        return appSharedPrefs.getString(userName, "")
    }

    fun setUserToken(userToken: String?) {
        // A null token removes the key, so getUserToken then returns the empty default.
        prefsEditor.putString(this.userToken, userToken).apply()
    }

    fun getUserToken(): String? {
        return appSharedPrefs.getString(userToken, "")
    }

    fun setIP(ip: String?) {
        prefsEditor.putString(userPhone, ip).apply()
    }

    fun getIP(): String? {
        return appSharedPrefs.getString(userPhone, "")
    }

    fun setPrinterName(printerName: String?) {
        prefsEditor.putString(this.printerName, printerName).apply()
    }

    fun getPrinterName(): String? {
        return appSharedPrefs.getString(printerName, "")
    }

    fun setNodeName(nodeName: String?) {
        prefsEditor.putString(this.nodeName, nodeName).apply()
    }

    fun getNodeName(): String? {
        return appSharedPrefs.getString(nodeName, "")
    }

    fun setUrl(url: String?) {
        prefsEditor.putString(this.url, url).apply()
    }

    fun getUrl(): String? {
        return appSharedPrefs.getString(url, "")
    }

    fun setTime(range: String?) {
        // commit blocks until written; its success result is discarded.
        prefsEditor.putString(timePref, range).commit()
    }

    fun getTime(): String? {
        return appSharedPrefs.getString(timePref, "")
    }

    fun setFirstTimeLaunch(isFirstTime: Boolean) {
        prefsEditor.putBoolean(IS_FIRST_TIME, isFirstTime).apply()
    }

    fun isFirstTimeLaunch(): Boolean {
        // With no stored value this reports true, so a fresh install counts as a first launch.
        return appSharedPrefs.getBoolean(IS_FIRST_TIME, true)
    }

    fun setResumePrefChecked(isResumePrefChecked: Boolean) {
        prefsEditor.putBoolean(RESUME_PREF, isResumePrefChecked).apply()
    }

    fun getResumePrefChecked(): Boolean {
        return appSharedPrefs.getBoolean(RESUME_PREF, false)
    }

    // Clears all preferences but keeps the first-launch flag
    fun clear() {
        // Read before clearing, because afterwards the default true would be returned. A stored
        // false is written back as false.
        val isFirstTimeLaunch = isFirstTimeLaunch()
        prefsEditor.clear().commit()
        setFirstTimeLaunch(isFirstTimeLaunch)
    }
}
