/*
 * Checks the account and password typed into the password login screen and, when both are filled
 * in and the network is up, passes them to the screen's presenter along with a device identifier.
 * If the phone-state permission is granted, the identifier is the telephony device ID, or the
 * activity's deviceId when the telephony service or its ID is null. Without the permission, the
 * identifier is the secure android_id setting.
 */
package app.login.password

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.Log
import app.sdk.session.NetworkChecker
import app.sdk.session.StringResolver
import com.xqhy.gamesdk.login.view.PasswordLoginActivity
import common.util.SdkUtils

/**
 * Implements a no-argument function type, so an instance can be passed where a plain `() -> Unit`
 * handler is expected.
 */
class PasswordLoginAction(private val activity: PasswordLoginActivity) : () -> Unit {
    override fun invoke() {
        val account = PasswordLoginActivity.getAccountEdit(activity).text.toString()
        val pwd = PasswordLoginActivity.getPasswordEdit(activity).text.toString()
        // The account is checked first, so if both fields are empty only the account prompt is
        // shown.
        if (account.isEmpty()) {
            SdkUtils.showToast(StringResolver.getStringId("input_account"))
            return
        }
        if (pwd.isEmpty()) {
            SdkUtils.showToast(StringResolver.getStringId("input_password"))
        } else {
            // The permission is checked against a fixed package name, and the result is only used
            // once the network is known to be available.
            val permission = activity.packageManager.checkPermission(Manifest.permission.READ_PHONE_STATE, "com.xqhy.gamesdk") == PackageManager.PERMISSION_GRANTED
            if (NetworkChecker.isNetworkAvailable(activity)) {
                if (permission) {
                    val telephonyService: TelephonyManager? = activity.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
                    if (telephonyService == null) {
                        activity.presenter.passwordLogin(account, pwd, activity.deviceId)
                        Log.d("PassWordActivityDevice", activity.deviceId)
                        return
                    }
                    val imei = telephonyService.deviceId
                    if (imei != null) {
                        activity.presenter.passwordLogin(account, pwd, imei)
                        Log.d("PassWordActivityImEI", imei)
                    } else {
                        activity.presenter.passwordLogin(account, pwd, activity.deviceId)
                        Log.d("PassWordActivityDevice", activity.deviceId)
                    }
                } else {
                    // Without the permission, login is sent only if android_id is non-null;
                    // otherwise only the log line below runs.
                    val androidId = Settings.Secure.getString(activity.contentResolver, "android_id")
                    if (androidId != null) {
                        activity.presenter.passwordLogin(account, pwd, androidId)
                    }
                    Log.d("TAG", "PassWordActivityAndroidId" + Settings.Secure.getString(activity.contentResolver, "android_id"))
                }
            } else {
                SdkUtils.showNetworkError(activity)
            }
        }
    }
}
