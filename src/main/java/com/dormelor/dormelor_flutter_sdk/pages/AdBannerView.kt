/*
 * Shows a banner ad as a Flutter platform view. The constructor builds a FrameLayout on the
 * delegate's activity, stores the code id and starts showing the ad at once. FnBannerAd renders
 * into that layout. Its listener callbacks are passed to Dart as named events through sendEvent,
 * or through sendErrorEvent for failures.
 */
package com.dormelor.dormelor_flutter_sdk.pages

import android.app.Activity
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import com.fn.sdk.api.banner.FnBannerAd
import com.fn.sdk.api.banner.FnBannerAdListener
import com.dormelor.dormelor_flutter_sdk.core.PluginDelegate
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.platform.PlatformView

class AdBannerView(params: Companion.BannerParams, pluginDelegate: PluginDelegate) :
    BaseAdPage(), PlatformView, FnBannerAdListener {
    companion object {
        data class BannerParams (
            val codeId: String
        )
    }

    private val frameLayout: FrameLayout

    /**
     * Order matters here: the layout and codeId are set before showAd, so a load started from that
     * call already has a container and an id. The null argument means no MethodCall comes with
     * this show.
     */
    init {
        val activity = pluginDelegate.activity
        frameLayout = FrameLayout(activity)

        codeId = params.codeId

        showAd(activity, codeId,null)
    }

    private fun disposeAd() {
        frameLayout.removeAllViews()
    }


    /**
     * Each call creates a new FnBannerAd that draws into the same frameLayout and reports back to
     * this object as its listener.
     */
    override fun loadAd(activity: Activity?, call: MethodCall?) {
        FnBannerAd().loadAd(activity, frameLayout, codeId, this)
    }

    // ------------------- implement PlatformView start
    override fun getView(): View? {
        return frameLayout
    }

    /**
     * Flutter calls this when the platform view goes away; it only clears the layout's children.
     */
    override fun dispose() {
        disposeAd()
    }

    // ------------------- PlatformView end

    // ------------------- implement FnBannerAdListener start
    override fun onReceive() {
        Log.i("DormeLor", "onExposure")
        // A received banner is reported to Dart as onAdLoaded.
        sendEvent("onAdLoaded")
    }

    override fun onExposure() {
        Log.i("DormeLor", "onExposure")
        sendEvent("onAdExposure")
    }

    override fun onClicked() {
        Log.i("DormeLor", "onClick")
        sendEvent("onAdClicked")
    }

    override fun onClosed() {
        Log.i("DormeLor", "onClose")
        sendEvent("onAdClosed")
    }

    /**
     * Only message reaches Dart; detail appears in the log only.
     */
    override fun onError(adError: Int, message: String, detail: String) {
        Log.d("DormeLor", "onError adError:$adError" + "s:$message" + "s1:$detail");
        sendErrorEvent(adError, message)
    }
    // ------------------- FnBannerAdListener end
}
