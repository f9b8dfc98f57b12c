/*
 * Runs a password login through HttpClient and also serves as that request's callback. When the
 * request succeeds, it closes the activity and passes the parsed LoginBean on to LoginManager.
 */
package app.login.presenter

import android.app.Activity
import app.network.HttpClient
import app.network.callback.BaseCallback
import app.sdk.session.LoginManager
import com.xqhy.gamesdk.login.bean.LoginBean
import com.xqhy.gamesdk.network.bean.ResponseBean

class LoginRequester(private val activity: Activity) : BaseCallback() {
    fun passwordLogin(account: String, password: String, deviceId: String) {
        // Credentials go into sp_account before the request is sent, so they are kept even if it
        // fails.
        activity.getSharedPreferences("sp_account", Activity.MODE_PRIVATE).edit().putString("account", account).putString("password", password).apply()
        HttpClient.get("login", mapOf("account" to account, "password" to password, "device_id" to deviceId), { LoginBean(it.toString()) }, this)
    }

    override fun onResponse(response: ResponseBean) {}

    override fun onSuccess(result: Any?) {
        activity.finish()
        // HttpClient passes the whole ResponseBean here; its data is the LoginBean built by the
        // parse lambda above.
        LoginManager.handleLoginResult((result as ResponseBean).getData() as LoginBean)
    }
}
