// Stand-in for the ad SDK (com.fn.sdk.api): no ad service is reached; each ad is a plain placeholder.
package com.fn.sdk.api.flow

import android.app.Activity
import android.view.ViewGroup
import com.fn.sdk.api.FnAdSdk
import com.fn.sdk.api.flow.model.FnFlowData

interface FnFlowAdListener {
    fun onLoaded(adList: MutableList<FnFlowData<Any>>?)
    fun onError(code: Int, message: String?, detail: String?)
    fun onExposure()
    fun onClick()
    fun onClose(flowData: FnFlowData<*>?)
}

/** Loads as many flow ads as [setAdCount] asked for; the caller renders and places each. */
class FnFLowAd {
    private var adCount = 1

    fun setAdCount(count: Int) {
        adCount = count
    }

    fun loadAd(activity: Activity?, container: ViewGroup?, codeId: String, listener: FnFlowAdListener) {
        val count = adCount
        FnAdSdk.load(activity, codeId, listener::onError) { activity ->
            listener.onLoaded(MutableList(count) { FnFlowData(activity, "flow $codeId #${it + 1}", listener) })
        }
    }
}
