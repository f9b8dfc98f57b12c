/*
 * Sends a GET to the host named by the sdk_host string resource on a background thread, then posts
 * the result to a BaseCallback on the main looper. Any exception while connecting, reading or
 * parsing becomes a ResponseBean with code -1 and null data. An X-Token response header is saved
 * to xqhy_sp_login after the body parses and before the data is parsed.
 */
package app.network

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.network.callback.BaseCallback
import app.sdk.session.LoginManager
import app.sdk.session.StringResolver
import com.xqhy.gamesdk.network.bean.ResponseBean
import org.json.JSONObject
import java.net.URL
import java.net.URLEncoder
import kotlin.concurrent.thread

object HttpClient {
    fun get(path: String, params: Map<String, String>, parse: (JSONObject) -> Any, callback: BaseCallback) {
        val context = LoginManager.getContext()
        // Values are URL-encoded but keys are not; for example, path login with account "a b"
        // gives host + "login?account=a+b&...".
        val url = context.getString(StringResolver.getStringId("sdk_host")) + path + "?" + params.entries.joinToString("&") { it.key + "=" + URLEncoder.encode(it.value, "UTF-8") }
        thread {
            val response = try {
                val connection = URL(url).openConnection()
                val json = JSONObject(connection.getInputStream().bufferedReader().readText())
                connection.getHeaderField("X-Token")?.let { context.getSharedPreferences("xqhy_sp_login", Context.MODE_PRIVATE).edit().putString("X-Token", it).apply() }
                ResponseBean(json.getInt("code"), parse(json.getJSONObject("data")))
            } catch (e: Exception) {
                ResponseBean(-1, null)
            }
            Handler(Looper.getMainLooper()).post {
                callback.onResponse(response)
                // onResponse runs for every result, but onSuccess runs only for code 200, so -1
                // failures reach only onResponse.
                if (response.getCode() == 200) callback.onSuccess(response)
            }
        }
    }
}
