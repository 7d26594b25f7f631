/*
 * Loads a full-screen video ad for the code id set by showAd and relays its playback callbacks as
 * events. Unlike the view-based pages it has no container; the SDK receives only the activity, the
 * code id and this listener.
 */
package com.dormelor.dormelor_flutter_sdk.pages

import android.app.Activity
import android.util.Log
import com.fn.sdk.api.fullScreenVideo.FnFullScreenAdListener
import com.fn.sdk.api.fullScreenVideo.FnFullScreenVideoAd
import io.flutter.plugin.common.MethodCall

class InterstitialFullPage : BaseAdPage(), FnFullScreenAdListener {

    override fun loadAd(activity: Activity?, call: MethodCall?) {
        val ad = FnFullScreenVideoAd()
        ad.adDirection = 1    // 广告方向 视频的播放的横竖屏
        ad.loadFullAd(activity, codeId, this)
    }

    override fun onLoad() {
        Log.i("DormeLor", "onAdLoaded");
        sendEvent("onAdLoaded")
    }

    override fun onSkipped() {
        Log.i("DormeLor", "onSkipped");
        sendEvent("onAdSkip")
    }

    override fun onClick() {
        Log.i("DormeLor", "onAdClicked");
        sendEvent("onAdClicked")
    }

    override fun onClose() {
        Log.i("DormeLor", "onAdClosed");
        sendEvent("onAdClosed")
    }

    override fun onPlayStart() {
        Log.i("DormeLor", "onVideoPlayStart");
        sendEvent("onVideoPlayStart")
    }

    override fun onPlayEnd() {
        Log.i("DormeLor", "onPlayEnd");
        // The end of playback is reported to Flutter under the name onVideoPlayCompleted.
        sendEvent("onVideoPlayCompleted")
    }

    override fun onError(adError: Int, message: String?, detail: String?) {
        Log.e("DormeLor", "onError adError: $adError message: $message detail: $detail");
        // The error text repeats the code alongside the message and detail, and null parts read as
        // "null".
        sendErrorEvent(adError, "adError: $adError message: $message detail: $detail")
    }
}
