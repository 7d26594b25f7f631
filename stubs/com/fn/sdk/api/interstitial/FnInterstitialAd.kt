// Stand-in for the ad SDK (com.fn.sdk.api): no ad service is reached; each ad is a plain placeholder.
package com.fn.sdk.api.interstitial

import android.app.Activity
import com.fn.sdk.api.FnAdSdk
import com.fn.sdk.api.Placeholder

interface FnInterstitialAdListener {
    fun onCached()
    fun onOpen()
    fun onExposure()
    fun onClick()
    fun onClose()
    fun onError(code: Int, message: String, detail: String)
}

class FnInterstitialAd {
    fun loadAd(activity: Activity?, codeId: String, listener: FnInterstitialAdListener) {
        FnAdSdk.load(activity, codeId, listener::onError) { activity ->
            listener.onCached()
            val view = Placeholder(activity, "interstitial $codeId") { listener.onClick() }
            view.button("close") {
                view.remove()
                listener.onClose()
            }.show(activity, null)
            listener.onOpen()
            listener.onExposure()
        }
    }
}
