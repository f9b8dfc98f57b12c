/*
 * Holds process-wide login state: the caller's callbacks, the phone-binding flag and the
 * application context stored by init. init must run first, because the clipboard helpers, the
 * token header and the analytics calls all read mContext, which is lateinit and throws if it is
 * unset. autoLogin turns encrypted clipboard text into stored auto-login data, opens the
 * auto-login screen and keeps the caller's callback for handleLoginResult. handleLoginResult marks
 * the session as logged in and records analytics events. It then either saves the account or sends
 * the user to real-name verification.
 */
package app.sdk.session

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.util.Base64
import app.login.SessionState
import app.network.HttpClient
import app.storage.SecureStore
import com.umeng.analytics.MobclickAgent
import com.xqhy.gamesdk.callback.IIdentificationCallback
import com.xqhy.gamesdk.callback.ILoginCallback
import com.xqhy.gamesdk.callback.ILogoutCallback
import com.xqhy.gamesdk.callback.RefreshTokenCallback
import com.xqhy.gamesdk.login.bean.LoginBean
import com.xqhy.gamesdk.login.view.AutoLoginActivity
import com.xqhy.gamesdk.ui.pay.bean.UmengStatusBean
import com.xqhy.gamesdk.ui.realname.RealNameActivity
import com.xqhy.gamesdk.utils.bean.RoleBean
import common.util.SdkUtils

object LoginManager {
    var loginCallback: ILoginCallback? = null
    var logoutCallback: ILogoutCallback? = null
    var refreshTokenCallback: RefreshTokenCallback? = null
    var identificationCallback: IIdentificationCallback? = null
    var bindPhone: Int = 0
    lateinit var mContext: Context

    @JvmStatic
    fun getContext(): Context {
        return mContext
    }

    fun init(context: Context) {
        mContext = context
        // The response goes to UmengInitializer, which initialises analytics only when the
        // response carries a non-empty key.
        HttpClient.get("umeng", mapOf(), ::UmengStatusBean, UmengInitializer(context))
    }

    // Auto login from encrypted data left on the clipboard
    fun autoLogin(activity: Activity, iLoginCallback: ILoginCallback): Boolean {
        val clipboardText = getClipboardText()
        // Returns false when there is nothing to read, leaving the callback and the clipboard
        // unchanged.
        if (clipboardText.isEmpty()) {
            return false
        }
        // If decoding or decrypting fails, the method returns false without clearing the
        // clipboard, so unrelated clipboard text is left in place.
        val result = try {
            String(SdkUtils.decrypt(Base64.decode(clipboardText, 3)))
        } catch (ex: Exception) {
            return false
        }
        SecureStore.setAutoLoginData(result)
        // The clipboard is cleared only after the data is stored, so a later call finds it empty
        // and returns false.
        clearClipboard()
        // Set before the activity starts, so handleLoginResult reports to this caller.
        loginCallback = iLoginCallback
        val intent = Intent(activity, AutoLoginActivity::class.java)
        activity.startActivity(intent)
        return true
    }

    /**
     * Returns a map with one entry, and the token is an empty string when none has been saved.
     */
    fun getTokenHeaders(): Map<String, String> {
        return mutableMapOf(
            Pair(
                "X-Token",
                this.mContext.getSharedPreferences("xqhy_sp_login", Context.MODE_PRIVATE).getString("X-Token", "")!!
            )
        )
    }

    private fun getClipboardText(): String {
        var str = ""
        val clipboardManager = this.mContext.getSystemService("clipboard") as ClipboardManager
        // Only the first clip item is read; a missing clip or item, or an item with no text, gives
        // an empty string.
        val itemAt = clipboardManager.primaryClip?.getItemAt(0)
        if (itemAt != null) {
            str = itemAt.text?.toString() ?: ""
        }
        return str
    }

    private fun clearClipboard() {
        // Failures are swallowed, so a clipboard that can't be written keeps its old text.
        try {
            val clipboardManager = this.mContext.getSystemService("clipboard") as ClipboardManager
            val newPlainText = ClipData.newPlainText("data", "")
            clipboardManager.setPrimaryClip(newPlainText)
        } catch (ignored: Exception) {
        }
    }

    fun handleLoginResult(loginBean: LoginBean) {
        SessionState.isLoggedIn = true
        this.loginCallback?.loginSuccess(loginBean)
        // Throws if the bean has no bind_phone value, and by then the success callback has already
        // run.
        this.bindPhone = loginBean.getBind_phone()!!
        if (loginBean.isReigster() == 1) {
            MobclickAgent.onEvent(this.mContext, "__register", mutableMapOf<String, String>(Pair("userid", loginBean.getUid())))
        }
        MobclickAgent.onEvent(this.mContext, "__login", mutableMapOf<String, String>(Pair("userid", loginBean.getUid())))
        val ageStatus = loginBean.getAgeStatus()
        // Any age status other than 0, including a missing one, skips real-name handling: the
        // phone-binding prompt may appear, the account is saved and the method returns.
        if (ageStatus == null || ageStatus != 0) {
            val bindPhoneStatus = loginBean.getBind_phone()
            if (bindPhoneStatus != null && bindPhoneStatus == 1 && loginBean.getMobile() == "") {
                SdkUtils.showBindPhoneDialog(this.mContext)
            }
            // Passes the password first and the account second, both read from sp_account; missing
            // entries become empty strings.
            SdkUtils.saveAccount(this.mContext, this.getContext().getSharedPreferences("sp_account", Context.MODE_PRIVATE).getString("password", "")!!, this.getContext().getSharedPreferences("sp_account", Context.MODE_PRIVATE).getString("account", "")!!)
            return
        }
        // Pop out real name dialog
        if (loginBean.getExpiresTime() == 0.toLong()) {
            SdkUtils.showTips(loginBean.getTips())
        } else {
            SdkUtils.showMessage(this.mContext, this.mContext.getString(StringResolver.getStringId("your_is_not_real_name")))
        }
        val intent = Intent(this.mContext, RealNameActivity::class.java)
        intent.putExtra("data", loginBean)
        // NEW_TASK is needed because the activity is started from a plain Context rather than from
        // an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        this.mContext.startActivity(intent)
    }

    fun reportCreateRole(roleBean: RoleBean) {
        MobclickAgent.onEvent(this.mContext, "__create_role", mutableMapOf<String, String>(Pair("role", roleBean.getRoleName())))
    }
}
