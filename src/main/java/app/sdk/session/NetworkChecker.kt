/*
 * Reports whether an active network exists and is connected; when there is no active network, it
 * returns false.
 */
package app.sdk.session

import android.content.Context
import android.net.ConnectivityManager

object NetworkChecker {
    fun isNetworkAvailable(context: Context) = (context.getSystemService("connectivity") as ConnectivityManager).activeNetworkInfo?.isConnected == true
}
