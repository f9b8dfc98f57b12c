/*
 * Activity subclass with no body; the auto-login test expects it to be started with a LoginBean
 * extra.
 */
package com.xqhy.gamesdk.ui.realname

import android.app.Activity

class RealNameActivity : Activity()
