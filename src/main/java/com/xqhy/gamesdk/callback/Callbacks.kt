/*
 * Callback interfaces; only ILoginCallback declares a member, which receives the successful
 * LoginBean.
 */
package com.xqhy.gamesdk.callback

import com.xqhy.gamesdk.login.bean.LoginBean

interface ILoginCallback {
    fun loginSuccess(loginBean: LoginBean)
}

interface ILogoutCallback

interface RefreshTokenCallback

interface IIdentificationCallback
