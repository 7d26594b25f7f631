// Stand-in for the ad SDK (com.fn.sdk.api): no ad service is reached; each ad is a plain placeholder.
package com.fn.sdk.api.contentalliance

import android.app.Activity
import com.fn.sdk.api.FnAdSdk

interface AllianceListener {
    fun onPageEnter(item: FnContentAllianceData.ContentItem?)
    fun onPageResume(item: FnContentAllianceData.ContentItem?)
    fun onPagePause(item: FnContentAllianceData.ContentItem?)
    fun onPageLeave(item: FnContentAllianceData.ContentItem?)
    fun onVideoPlayStart(item: FnContentAllianceData.ContentItem?)
    fun onVideoPlayPaused(item: FnContentAllianceData.ContentItem?)
    fun onVideoPlayResume(item: FnContentAllianceData.ContentItem?)
    fun onVideoPlayCompleted(item: FnContentAllianceData.ContentItem?)
    fun onVideoPlayError(item: FnContentAllianceData.ContentItem?)
    fun onError(code: Int, msg: String?, detail: String?)
    fun onLoadView(data: FnContentAllianceData<*>?)
    fun onTimeOut(codeId: String?, errorCode: Int, errorMsg: String?)
}

/**
 * Hands over the feed as a Fragment. Before init the feed never comes, which is reported through
 * onTimeOut; any other refusal goes to onError.
 */
class FnContentAllianceAd {
    fun loadAd(activity: Activity?, codeId: String, listener: AllianceListener) {
        FnAdSdk.load(activity, codeId, { code, message, detail ->
            if (code == FnAdSdk.ERROR_NOT_INIT) listener.onTimeOut(codeId, code, message)
            else listener.onError(code, message, detail)
        }) {
            listener.onLoadView(FnContentAllianceData(FeedFragment().also {
                it.codeId = codeId
                it.listener = listener
            }))
        }
    }
}

class FnContentAllianceData<T>(val item: T) {
    data class ContentItem(val codeId: String, val position: Int)
}
