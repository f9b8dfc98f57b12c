/*
 * Wraps raw login JSON text and parses it again on every getter call. A missing key gives an empty
 * string or 0. age_status and bind_phone give null unless the value is an Int.
 */
package com.xqhy.gamesdk.login.bean

import org.json.JSONObject
import java.io.Serializable

class LoginBean(private val json: String) : Serializable {
    private fun data() = JSONObject(json)
    fun getUid(): String = data().optString("uid")
    fun isReigster() = data().optInt("is_register")
    fun getAgeStatus() = data().opt("age_status") as? Int
    fun getBind_phone() = data().opt("bind_phone") as? Int
    fun getMobile(): String = data().optString("mobile")
    fun getExpiresTime() = data().optLong("expires_time")
    fun getTips(): String = data().optString("tips")
}
