// Stand-in for the ad SDK (com.fn.sdk.api): no ad service is reached; each ad is a plain placeholder.
package com.fn.sdk.api.reward

import android.app.Activity
import com.fn.sdk.api.FnAdSdk
import com.fn.sdk.api.Placeholder
import java.util.UUID

interface FnRewardAdListener {
    fun onError(code: Int, message: String?, detail: String?)
    fun onLoaded()
    fun onShow()
    fun onExpose()
    fun onReward(orderId: String)
    fun onCached()
    fun onClick()
    fun onComplete()
    fun onClose()
}

/** A loaded ad shows once; the reward comes when its video has played to the end. */
class FnRewardAd {
    var extraInfo: String? = null
    var userId: String? = null
    private var activity: Activity? = null
    private var codeId = ""
    private var listener: FnRewardAdListener? = null
    private var ready = false

    fun loadAd(activity: Activity?, codeId: String, listener: FnRewardAdListener) =
        load(activity, codeId, listener) { showOnly() }

    fun loadOnly(activity: Activity?, codeId: String, listener: FnRewardAdListener) =
        load(activity, codeId, listener) {}

    private fun load(activity: Activity?, codeId: String, listener: FnRewardAdListener, then: () -> Unit) {
        this.activity = activity
        this.codeId = codeId
        this.listener = listener
        ready = false
        FnAdSdk.load(activity, codeId, listener::onError) {
            ready = true
            listener.onLoaded()
            listener.onCached()
            then()
        }
    }

    /** Shows the loaded ad; false when none is ready (never loaded, load failed, already shown). */
    fun showOnly(): Boolean {
        val listener = listener ?: return false
        if (!ready) return false
        ready = false
        val view = Placeholder(activity!!, "reward video $codeId") { listener.onClick() }
        val end = Runnable {
            listener.onComplete()
            listener.onReward(UUID.randomUUID().toString())
        }
        view.button("close") {
            FnAdSdk.cancel(end)
            view.remove()
            listener.onClose()
        }.show(activity!!, null)
        listener.onShow()
        listener.onExpose()
        FnAdSdk.post(FnAdSdk.VIDEO_MS, end)
        return true
    }
}
