/*
 * Routes each call on the plugin's method channel by its method name: init answers later from the
 * SDK's listener, every other known call starts an activity or a page object and answers null at
 * once, and an unknown name answers notImplemented. What follows from the ad (loads, clicks,
 * errors) reaches Dart as events, not as this call's result.
 */
package com.dormelor.dormelor_flutter_sdk.core

import android.app.Activity
import android.content.Intent
import com.dormelor.dormelor_flutter_sdk.core.event.AdMethodEnum
import com.dormelor.dormelor_flutter_sdk.pages.InterstitialFullPage
import com.dormelor.dormelor_flutter_sdk.pages.InterstitialHalfPage
import com.dormelor.dormelor_flutter_sdk.pages.RewardPage
import com.dormelor.dormelor_flutter_sdk.pages.SplashActivity
import com.dormelor.dormelor_flutter_sdk.pages.VideoFlowActivity
import com.fn.sdk.api.FnAdSdk
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * Dispatches the method channel's calls. Each known call is answered once; what the ad then does
 * reaches Dart as events.
 */
object Api {
    fun connectWithPlugin(activity: Activity, call: MethodCall, result: MethodChannel.Result) {
        // A missing posId becomes an empty string, not null, and is handed on as it is.
        val posId = call.argument<String>("posId") ?: ""
        // The enum entries are scanned in order and the first whose method string equals
        // call.method is taken; no match gives null.
        when (AdMethodEnum.values().firstOrNull { it.method == call.method }) {
            AdMethodEnum.AD_INIT -> {
                FnAdSdk.init(activity, call.argument("appId"), object : FnAdSdk.InitListener {
                    override fun onSuccess() = result.success(true)
                    override fun onFail(code: Int, message: String) = result.error(code.toString(), message, null)
                })
                // Returning here keeps the success(null) at the end from answering a second time;
                // the listener answers later with true, or with the failure code as text and the
                // message.
                return
            }
            AdMethodEnum.AD_SPLASH_SHOW -> activity.startActivity(
                Intent(activity, SplashActivity::class.java)
                    .putExtra("posId", posId)
                    .putExtra("logo", call.argument<String>("logo"))
            )
            AdMethodEnum.AD_INTERSTITIAL_SHOW_HALF -> InterstitialHalfPage().showAd(activity, posId, call)
            AdMethodEnum.AD_INTERSTITIAL_SHOW_FULL -> InterstitialFullPage().showAd(activity, posId, call)
            AdMethodEnum.AD_REWARD_SHOW_NOW -> RewardPage().showAd(activity, posId, call)
            // When instance is null, the ?. call does nothing and the null reply below still goes
            // out.
            AdMethodEnum.AD_REWARD_LOAD -> RewardPage.instance?.loadAdOnly(activity, posId, call)
            AdMethodEnum.AD_REWARD_SHOW -> RewardPage.instance?.showAdOnly()
            AdMethodEnum.AD_CONTENTALLIANCE_SHOW -> activity.startActivity(
                Intent(activity, VideoFlowActivity::class.java).putExtra("posId", posId)
            )
            // null means no AdMethodEnum entry carries this method name.
            null -> {
                result.notImplemented()
                return
            }
        }
        // Each matched case other than init is answered here, right after its work starts and
        // before any outcome of the ad.
        result.success(null)
    }
}
