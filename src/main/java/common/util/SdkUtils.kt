/*
 * Shared helpers for toasts, a bind-phone dialog, saving credentials and AES decryption. Toasts
 * use LoginManager's context unless a context is passed in. Message texts are looked up by
 * resource name through StringResolver.
 */
package common.util

import android.app.AlertDialog
import android.content.Context
import android.widget.Toast
import app.sdk.session.LoginManager
import app.sdk.session.StringResolver
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

object SdkUtils {
    private val key = SecretKeySpec("xqhy.gamesdk.key".toByteArray(), "AES")

    fun showToast(id: Int) = Toast.makeText(LoginManager.getContext(), id, Toast.LENGTH_SHORT).show()

    fun showTips(text: String) = showMessage(LoginManager.getContext(), text)

    fun showMessage(context: Context, text: String) = Toast.makeText(context, text, Toast.LENGTH_SHORT).show()

    fun showNetworkError(context: Context) = showMessage(context, context.getString(StringResolver.getStringId("network_error")))

    fun showBindPhoneDialog(context: Context) = AlertDialog.Builder(context).setMessage(StringResolver.getStringId("bind_phone")).show()

    /**
     * The password is stored under the account name as its key, so saving the same account again
     * overwrites it; note the parameter order is password, then account.
     */
    fun saveAccount(context: Context, password: String, account: String) = context.getSharedPreferences("sp_save_account", Context.MODE_PRIVATE).edit().putString(account, password).apply()

    /**
     * Uses the platform default AES transformation with the fixed key above; data encrypted with
     * another key or padding makes doFinal throw.
     */
    fun decrypt(data: ByteArray): ByteArray = Cipher.getInstance("AES").run { init(Cipher.DECRYPT_MODE, key); doFinal(data) }
}
