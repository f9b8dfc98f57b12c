/*
 * Fills the password form inherited from its parent with the account and password from
 * SecureStore's JSON. If the stored data is empty, both fields are blank. It then submits at once
 * through PasswordLoginAction.
 */
package com.xqhy.gamesdk.login.view

import android.os.Bundle
import app.login.password.PasswordLoginAction
import app.storage.SecureStore
import org.json.JSONObject

class AutoLoginActivity : PasswordLoginActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val data = JSONObject(SecureStore.getAutoLoginData().ifEmpty { "{}" })
        getAccountEdit(this).setText(data.optString("account"))
        getPasswordEdit(this).setText(data.optString("password"))
        PasswordLoginAction(this)()
    }
}
