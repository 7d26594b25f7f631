/*
 * Drives rewarded video ads in two modes. loadAd, reached through showAd, reads customData and
 * userId from the MethodCall, then loads and shows in one step. loadAdOnly instead preloads the ad
 * and keeps it in rewardAd, so that a later showAdOnly can display it. Both paths forward the SDK
 * callbacks as events and send a reward event with the order id, the stored user id and the custom
 * data. The companion's instance property returns one shared object, so state set by loadAdOnly is
 * still there for showAdOnly.
 */
package com.dormelor.dormelor_flutter_sdk.pages

import android.app.Activity
import android.util.Log
import com.fn.sdk.api.reward.FnRewardAd
import com.fn.sdk.api.reward.FnRewardAdListener
import com.dormelor.dormelor_flutter_sdk.core.event.AdRewardEvent
import io.flutter.plugin.common.MethodCall

class RewardPage : BaseAdPage() {
    /**
     * Only loadOnly sets this, and showOnly reads it, so showAdOnly depends on loadAdOnly having
     * run first on the same object.
     */
    private var rewardAd: FnRewardAd? = null
    private var customData: String? = null
    private var userId: String? = null

    override fun loadAd(activity: Activity?, call: MethodCall?) {
        // With a null call both values become null and are later sent as empty strings in reward
        // events.
        customData = call?.argument("customData")
        userId = call?.argument("userId")
        this.activity = activity
        loadAndShowAd()
    }

    /**
     * Unlike showAd, this path requires a non-null MethodCall and does not display the ad.
     */
    fun loadAdOnly(activity: Activity?, posId: String, call: MethodCall) {
        this.codeId = posId
        customData = call.argument("customData")
        userId = call.argument("userId")
        this.activity = activity
        loadOnly()
    }

    fun showAdOnly() {
        showOnly()
    }

    private fun loadAndShowAd() {
        val ad = FnRewardAd()
        ad.extraInfo = customData
        ad.userId = userId
        // This ad is not stored in rewardAd, so showAdOnly cannot reuse an ad loaded on this path.
        ad.loadAd(activity, codeId, object : FnRewardAdListener {
            override fun onError(code: Int, message: String?, detail: String?) {
                val errorMsg = "加载失败 code: $code message: $message detail: $detail"
                Log.e("DormeLor", errorMsg);
                sendErrorEvent(code, errorMsg)
            }

            override fun onLoaded() {
                Log.d("DormeLor", "正常加载 onLoaded: ")
                // 广告加载成功回调
                sendEvent("onAdLoaded")
            }

            override fun onShow() {
                // 广告展示时调用
                sendEvent("onAdPresent")
            }

            override fun onExpose() {
                // 广告曝光时调用
                sendEvent("onAdExposure")
            }

            override fun onReward(orderId: String) {
                Log.d("DormeLor", "onReward: $orderId")
                // A missing userId or customData goes out as "".
                sendEvent(AdRewardEvent(codeId, orderId, userId ?: "", customData ?: ""))
            }

            override fun onCached() {
                // 广告素材缓存完成时回调
            }

            override fun onClick() {
                // 广告点击时调用
                sendEvent("onAdClicked")
            }

            override fun onComplete() {
                // 广告播放完成时调用
                sendEvent("onAdComplete")
            }

            override fun onClose() {
                // 广告关闭时调用
                Log.d("DormeLor", "onClose: ")
                sendEvent("onAdClosed")
            }
        })
    }

    private fun loadOnly() {
        val ad = FnRewardAd()
        ad.extraInfo = customData
        ad.userId = userId
        // The ad is stored before loading so that showOnly can find it; a second preload replaces
        // the earlier ad.
        this.rewardAd = ad
        ad.loadOnly(activity, codeId, object : FnRewardAdListener {
            // A successful preload is reported under the same onAdLoaded name as the load-and-show
            // path.
            override fun onLoaded() {
                Log.i("DormeLor", "onLoaded");
                sendEvent("onAdLoaded")
            }

            override fun onError(code: Int, message: String?, detail: String?) {
                // This message text differs from the load-and-show path, so the logs can tell a
                // failed preload apart.
                val errorMsg = "预加载失败code:$code,message:$message,detail:$detail"
                Log.e("DormeLor", errorMsg);
                sendErrorEvent(code, errorMsg)
            }

            override fun onCached() {
                // 广告素材缓存完成时回调
                Log.i("DormeLor", "onCached");
            }

            override fun onShow() {
                // 广告展示时调用
                Log.i("DormeLor", "onOpen");
                sendEvent("onAdPresent")
            }

            override fun onExpose() {
                // 广告曝光时调用
                Log.i("DormeLor", "onExposure");
                sendEvent("onAdExposure")
            }

            override fun onReward(orderId: String) {
                Log.i("DormeLor", "onReward $orderId");
                sendEvent(AdRewardEvent(codeId, orderId, userId ?: "", customData ?: ""))
            }

            override fun onClick() {
                // 广告点击时调用
                Log.i("DormeLor", "onClick");
                sendEvent("onAdClicked")
            }

            override fun onComplete() {
                // 广告播放完成时调用
                Log.i("DormeLor", "onComplete");
                sendEvent("onAdComplete")
            }

            override fun onClose() {
                // 广告关闭时调用
                Log.i("DormeLor", "onClose");
                sendEvent("onAdClosed")
            }
        })
    }

    private fun showOnly() {
        // The error is sent when no ad was preloaded, or when showOnly() on it returns false.
        if (this.rewardAd?.showOnly() != true) {
            sendErrorEvent(112, "未预加载广告, 请先预加载广告。")
        }
    }

    companion object {
        @Volatile
        private var _instance: RewardPage? = null

        /**
         * Creates the object on first access and returns the same one afterward, so codeId,
         * userId, customData and rewardAd persist between calls made through it.
         */
        val instance: RewardPage?
            get() {
                if (_instance == null) {
                    synchronized(RewardPage::class.java) {
                        _instance = RewardPage()
                    }
                }
                return _instance
            }
    }
}
