/*
 * Keeps auto-login data in memory only; it stays an empty string until set.
 */
package app.storage

object SecureStore {
    private var autoLoginData = ""

    fun setAutoLoginData(data: String) {
        autoLoginData = data
    }

    fun getAutoLoginData() = autoLoginData
}
