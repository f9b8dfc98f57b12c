/*
 * Contract that HttpClient calls on the main thread for each request.
 */
package app.network.callback

import com.xqhy.gamesdk.network.bean.ResponseBean

abstract class BaseCallback {
    abstract fun onSuccess(result: Any?)
    abstract fun onResponse(response: ResponseBean)
}
