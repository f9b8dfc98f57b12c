/*
 * Builds the account field, password field and login button in code, stacked vertically. Hints and
 * labels come from string resources looked up by name. The button runs PasswordLoginAction on this
 * activity. The companion functions give other classes access to the two private fields, which are
 * otherwise unreachable.
 */
package com.xqhy.gamesdk.login.view

import android.app.Activity
import android.os.Bundle
import android.widget.*
import app.login.password.PasswordLoginAction
import app.login.presenter.LoginRequester
import app.sdk.session.StringResolver
import java.util.UUID

open class PasswordLoginActivity : Activity() {
    val presenter = LoginRequester(this)
    /**
     * A new random id is generated for each activity instance and is not persisted.
     */
    val deviceId = UUID.randomUUID().toString()
    private val accountEdit by lazy { EditText(this) }
    private val passwordEdit by lazy { EditText(this).apply { inputType = 129; setHint(StringResolver.getStringId("input_password")) } }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        accountEdit.setHint(StringResolver.getStringId("input_account"))
        val loginButton = Button(this).apply { setText(StringResolver.getStringId("login")) }
        loginButton.setOnClickListener { PasswordLoginAction(this)() }
        // The login button is the third child (index 2); LoginTest clicks it by that index, so
        // this order matters.
        setContentView(LinearLayout(this).apply { orientation = LinearLayout.VERTICAL; listOf(accountEdit, passwordEdit, loginButton).forEach(::addView) })
    }

    companion object {
        fun getAccountEdit(activity: PasswordLoginActivity) = activity.accountEdit
        fun getPasswordEdit(activity: PasswordLoginActivity) = activity.passwordEdit
    }
}
