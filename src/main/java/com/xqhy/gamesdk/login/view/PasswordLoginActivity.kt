package com.xqhy.gamesdk.login.view

import android.app.Activity
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import app.login.password.PasswordLoginAction
import app.login.presenter.LoginRequester
import app.sdk.session.StringResolver
import java.util.UUID

open class PasswordLoginActivity : Activity() {
    val presenter = LoginRequester(this)
    val deviceId = UUID.randomUUID().toString()
    private val accountEdit by lazy { EditText(this) }
    private val passwordEdit by lazy { EditText(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        accountEdit.setHint(StringResolver.getStringId("input_account"))
        passwordEdit.setHint(StringResolver.getStringId("input_password"))
        passwordEdit.inputType = 129
        val loginButton = Button(this)
        loginButton.setText(StringResolver.getStringId("login"))
        loginButton.setOnClickListener { PasswordLoginAction(this)() }
        val layout = LinearLayout(this)
        layout.orientation = 1
        listOf(accountEdit, passwordEdit, loginButton).forEach(layout::addView)
        setContentView(layout)
    }

    companion object {
        fun getAccountEdit(activity: PasswordLoginActivity) = activity.accountEdit
        fun getPasswordEdit(activity: PasswordLoginActivity) = activity.passwordEdit
    }
}
