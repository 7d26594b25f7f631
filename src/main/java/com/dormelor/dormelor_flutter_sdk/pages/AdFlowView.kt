/*
 * Shows a single native flow ad inside a Flutter platform view. The constructor creates a
 * FrameLayout, stores the code id and calls showAd. FnFLowAd reports back through this listener,
 * and onLoaded renders the first returned item into the layout by hand. Other callbacks become
 * Dart events through sendEvent or sendErrorEvent.
 */
package com.dormelor.dormelor_flutter_sdk.pages

import android.app.Activity
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import com.fn.sdk.api.flow.FnFLowAd
import com.fn.sdk.api.flow.FnFlowAdListener
import com.fn.sdk.api.flow.model.FnFlowData
import com.dormelor.dormelor_flutter_sdk.core.PluginDelegate
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.platform.PlatformView

class AdFlowView(params: Companion.FlowParams, pluginDelegate: PluginDelegate) :
    BaseAdPage(), PlatformView, FnFlowAdListener {
    companion object {
        data class FlowParams (
            val codeId: String
        )
    }

    /**
     * Set once in init; the ?. calls on it do nothing if it is null.
     */
    private var frameLayout: FrameLayout? = null

    /**
     * The layout and codeId are set before showAd, so a load that starts from it has both ready.
     */
    init {
        val activity = pluginDelegate.activity
        frameLayout = FrameLayout(activity)

        codeId = params.codeId

        showAd(activity, codeId,null)
    }

    private fun disposeAd() {
        frameLayout?.removeAllViews()
    }


    /**
     * A fresh FnFLowAd is limited to one ad with setAdCount(1), gets frameLayout and codeId, and
     * uses this object as its listener.
     */
    override fun loadAd(activity: Activity?, call: MethodCall?) {
        val flowAd = FnFLowAd();
        flowAd.setAdCount(1);
        flowAd.loadAd(activity, frameLayout, codeId, this)
    }

    // ------------------- implement PlatformView start
    override fun getView(): View? {
        return frameLayout
    }

    override fun dispose() {
        disposeAd()
    }

    // ------------------- PlatformView end

    // ------------------- implement FnFlowAdListener start
    override fun onLoaded(adList: MutableList<FnFlowData<Any>>?) {
        Log.i("DormeLor", "onAdLoaded")
        // onAdLoaded is sent before the list is checked. A null or empty list therefore produces
        // onAdLoaded followed by an error event with code 3007.
        sendEvent("onAdLoaded")
        if (adList.isNullOrEmpty()) {
            Log.i("DormeLor", "empty 没有数据返回")
            sendErrorEvent(3007, "empty 没有数据返回")
        } else {
            // Old views are removed first so that repeated loads don't stack. Only adList[0] is
            // used, and render() runs before its views are added.
            frameLayout?.removeAllViews()
            val data : FnFlowData<Any> = adList[0]
            data.render()
            frameLayout?.addView(data.views)
        }
    }

    override fun onError(code: Int, message: String?, detail: String?) {
        Log.i("DormeLor", "onAdError $code $message $detail")
        // Message and detail are joined with a space. A null part appears as the text "null".
        sendErrorEvent(code, "$message $detail")
    }

    override fun onExposure() {
        Log.i("DormeLor", "onExposure")
        sendEvent("onAdExposure")
    }

    override fun onClick() {
        Log.i("DormeLor", "onAdClicked")
        sendEvent("onAdClicked")
    }

    override fun onClose(flowData: FnFlowData<*>?) {
        // flowData is ignored; closing only notifies Dart and leaves the rendered view in the
        // layout.
        Log.i("DormeLor", "onClose")
        sendEvent("onAdClosed")

    }

    // ------------------- FnFlowAdListener end
}
