package com.dormelor.dormelor_flutter_sdk.core.event

/**
 * These strings go out as the "action" field of event maps, so Dart listeners must match them
 * exactly.
 */
object AdEventAction {

    // 广告加载成功
    const val onAdLoaded = "onAdLoaded"
    // 广告展示成功
    const val onAdPresent = "onAdPresent"
    // 广告被点击
    const val onAdClicked = "onAdClicked"
    // 广告关闭
    const val onAdClosed = "onAdClosed"
    // 广告加载失败
    const val onAdError = "onAdError"
    // 广告曝光成功
    const val onAdExposure = "onAdExposure"
    // 广告自动播放结束
    const val onAdComplete = "onAdComplete"
    // 广告跳过
    const val onAdSkip = "onAdSkip"
    // 激励视频播放完成回调
    const val onAdReward = "onAdReward"
    // video start
    const val onVideoPlayStart = "onVideoPlayStart"
    // video resume
    const val onVideoPlayResume = "onVideoPlayResume"
    // video pause
    const val onVideoPlayPaused = "onVideoPlayPaused"
    // video error
    const val onVideoPlayError = "onVideoPlayError"
    // video complete
    const val onVideoPlayCompleted = "onVideoPlayCompleted"
    // page enter
    const val onPageEnter = "onPageEnter"
    // page pause
    const val onPagePause = "onPagePause"
    // page resume
    const val onPageResume = "onPageResume"
    // page leave
    const val onPageLeave = "onPageLeave"
    // view loaded
    const val onLoadView = "onLoadView"
}
