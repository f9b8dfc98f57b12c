/*
 * Handles the analytics configuration response by initialising the analytics library with the
 * returned key. It uses the returned channel, or the fixed channel uMengEvt when that channel is
 * empty.
 */
package app.sdk.session

import android.content.Context
import app.network.callback.BaseCallback
import com.umeng.commonsdk.UMConfigure
import com.xqhy.gamesdk.network.bean.ResponseBean
import com.xqhy.gamesdk.ui.pay.bean.UmengStatusBean

class UmengInitializer(val context: Context) : BaseCallback() {
    override fun onSuccess(result: Any?) {
        val umengStatusBean = result as ResponseBean
        // Nothing is initialised when the key is empty; the data is cast to UmengStatusBean again
        // on each read.
        if ((umengStatusBean.getData() as UmengStatusBean).getUmKey().isNotEmpty()) {
            if ((umengStatusBean.getData() as UmengStatusBean).getUmeng_channel().isNotEmpty()) {
                UMConfigure.init(this.context, (umengStatusBean.getData() as UmengStatusBean).getUmKey(), (umengStatusBean.getData() as UmengStatusBean).getUmeng_channel(), UMConfigure.DEVICE_TYPE_PHONE, null)
            } else {
                UMConfigure.init(this.context, (umengStatusBean.getData() as UmengStatusBean).getUmKey(), "uMengEvt", UMConfigure.DEVICE_TYPE_PHONE, null)
            }
        }
    }

    /**
     * Left empty, so only onSuccess acts on the result.
     */
    override fun onResponse(response: ResponseBean) {}
}
