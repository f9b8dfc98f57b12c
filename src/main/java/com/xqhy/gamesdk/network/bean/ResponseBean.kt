/*
 * Immutable pair of a result code and its parsed payload.
 */
package com.xqhy.gamesdk.network.bean

class ResponseBean(private val code: Int, private val data: Any?) {
    fun getCode() = code
    fun getData() = data
}
