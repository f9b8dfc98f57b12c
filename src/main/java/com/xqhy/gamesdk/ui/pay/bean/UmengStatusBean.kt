/*
 * Reads um_key and umeng_channel from JSON; a missing key gives an empty string.
 */
package com.xqhy.gamesdk.ui.pay.bean

import org.json.JSONObject

class UmengStatusBean(private val json: JSONObject) {
    fun getUmKey(): String = json.optString("um_key")
    fun getUmeng_channel(): String = json.optString("umeng_channel")
}
