// Stand-in for the ad SDK (com.fn.sdk.api): no ad service is reached; each ad is a plain placeholder.
package com.fn.sdk.api.banner

import android.app.Activity
import android.view.ViewGroup
import com.fn.sdk.api.FnAdSdk
import com.fn.sdk.api.Placeholder

interface FnBannerAdListener {
    fun onReceive()
    fun onExposure()
    fun onClicked()
    fun onClosed()
    fun onError(code: Int, message: String, detail: String)
}

class FnBannerAd {
    fun loadAd(activity: Activity?, container: ViewGroup?, codeId: String, listener: FnBannerAdListener) {
        FnAdSdk.load(activity, codeId, listener::onError) { activity ->
            val view = Placeholder(activity, "banner $codeId") { listener.onClicked() }
            view.button("close") {
                view.remove()
                listener.onClosed()
            }.show(activity, container)
            listener.onReceive()
            listener.onExposure()
        }
    }
}
