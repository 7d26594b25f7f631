// Stand-in for the ad SDK (com.fn.sdk.api): no ad service is reached; each ad is a plain placeholder.
package com.fn.sdk.api.splash

import android.app.Activity
import android.view.ViewGroup
import com.fn.sdk.api.FnAdSdk
import com.fn.sdk.api.Placeholder

interface FnSplashAdListener {
    fun onClose()
    fun onClick()
    fun onExposure()
    fun onLoaded()
    fun onError(code: Int, msg: String?, detail: String?)
}

/** The splash ends by its skip button or when its time is up. */
class FnSplashAd {
    fun loadAd(activity: Activity?, container: ViewGroup?, codeId: String, listener: FnSplashAdListener) {
        FnAdSdk.load(activity, codeId, listener::onError) { activity ->
            val view = Placeholder(activity, "splash $codeId") { listener.onClick() }
            val close = Runnable {
                view.remove()
                listener.onClose()
            }
            view.button("skip") {
                FnAdSdk.cancel(close)
                close.run()
            }.show(activity, container)
            listener.onLoaded()
            listener.onExposure()
            FnAdSdk.post(FnAdSdk.SPLASH_MS, close)
        }
    }
}
