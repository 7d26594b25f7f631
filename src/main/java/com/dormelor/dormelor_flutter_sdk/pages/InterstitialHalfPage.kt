/*
 * Loads an interstitial ad that has no view of its own. loadAd hands codeId and this listener to a
 * new FnInterstitialAd. Each listener callback is passed to Dart as a named event via sendEvent,
 * or via sendErrorEvent for errors.
 */
package com.dormelor.dormelor_flutter_sdk.pages

import android.app.Activity
import android.util.Log
import com.fn.sdk.api.interstitial.FnInterstitialAd
import com.fn.sdk.api.interstitial.FnInterstitialAdListener
import io.flutter.plugin.common.MethodCall

class InterstitialHalfPage : BaseAdPage(), FnInterstitialAdListener {
    /**
     * codeId is inherited from BaseAdPage; nothing in this class assigns it.
     */
    override fun loadAd(activity: Activity?, call: MethodCall?) {
        val ad = FnInterstitialAd()
        ad.loadAd(activity, codeId, this)
    }

    override fun onCached() {
        Log.i("DormeLor", "onCached");
        // onCached, not onOpen, maps to onAdLoaded.
        sendEvent("onAdLoaded")
    }

    override fun onOpen() {
        Log.i("DormeLor", "onOpen");
        // Opening is reported as onAdPresent, separate from exposure.
        sendEvent("onAdPresent")
    }

    override fun onExposure() {
        Log.i("DormeLor", "onExposure");
        sendEvent("onAdExposure")
    }

    override fun onClick() {
        Log.i("DormeLor", "onClick");
        sendEvent("onAdClicked")
    }

    override fun onClose() {
        Log.i("DormeLor", "onClose");
        sendEvent("onAdClosed")
    }

    /**
     * Only message reaches Dart; detail appears in the log only.
     */
    override fun onError(adError: Int, message: String, detail: String) {
        Log.d("DormeLor", "onError adError:$adError" + "s:$message" + "s1:$detail");
        sendErrorEvent(adError, message)
    }
}
