// Stand-in for the ad SDK (com.fn.sdk.api): no ad service is reached; each ad is a plain placeholder.
package com.fn.sdk.api.fullScreenVideo

import android.app.Activity
import com.fn.sdk.api.FnAdSdk
import com.fn.sdk.api.Placeholder

interface FnFullScreenAdListener {
    fun onLoad()
    fun onSkipped()
    fun onClick()
    fun onClose()
    fun onPlayStart()
    fun onPlayEnd()
    fun onError(code: Int, message: String?, detail: String?)
}

/** The video plays for its length; its button skips it while it plays and closes the ad after. */
class FnFullScreenVideoAd {
    var adDirection = 0

    fun loadFullAd(activity: Activity?, codeId: String, listener: FnFullScreenAdListener) {
        FnAdSdk.load(activity, codeId, listener::onError) { activity ->
            listener.onLoad()
            val view = Placeholder(activity, "full screen video $codeId") { listener.onClick() }
            val close = { view.button("close") { view.remove(); listener.onClose() } }
            val end = Runnable { close(); listener.onPlayEnd() }
            view.button("skip") {
                FnAdSdk.cancel(end)
                close()
                listener.onSkipped()
            }.show(activity, null)
            listener.onPlayStart()
            FnAdSdk.post(FnAdSdk.VIDEO_MS, end)
        }
    }
}
