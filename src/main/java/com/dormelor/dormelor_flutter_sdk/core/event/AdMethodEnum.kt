/*
 * Pairs each ad operation constant with its method-name string, which is read through the method
 * property.
 */
package com.dormelor.dormelor_flutter_sdk.core.event

enum class AdMethodEnum(val method: String) {
    AD_INIT("initAd"),
    AD_SPLASH_SHOW("showSplashAd"),
    AD_INTERSTITIAL_SHOW_HALF("showInterstitialAd"),
    AD_INTERSTITIAL_SHOW_FULL("showFullInterstitialAd"),
    AD_REWARD_SHOW_NOW("showRewardVideoAd"),
    AD_REWARD_LOAD("loadOnlyVideoAd"),
    AD_REWARD_SHOW("showOnlyVideoAd"),
    AD_CONTENTALLIANCE_SHOW("showContentAlliance")
}
