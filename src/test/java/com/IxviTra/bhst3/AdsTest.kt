/*
 * Drives the plugin's ad methods and platform views through a Host under Robolectric, then checks
 * the events that reach the listener and the activities and views that were shown. Each test calls
 * a method on the host and lets the main looper run with idle. Only after that does it read
 * replies, events, launched activities or views. Events are maps keyed by adId, action and, for
 * errors, errCode and errMsg. actions() lists their action names in the order they arrived.
 */
package com.IxviTra.bhst3

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.dormelor.dormelor_flutter_sdk.R
import com.dormelor.dormelor_flutter_sdk.pages.SplashActivity
import com.dormelor.dormelor_flutter_sdk.pages.VideoFlowActivity
import com.fn.sdk.api.contentalliance.FeedFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Each ad method and platform view, through MainActivity as the app joins the plugin. */
@RunWith(RobolectricTestRunner::class)
class AdsTest {
    /**
     * Each test gets a fresh Host, and listen is applied as it is built, so events from the very
     * first call reach host.events.
     */
    private val host = Host().apply { listen() }

    /**
     * The reply is captured by the callback. It stays empty unless an answer arrives before idle
     * returns, so idle must run before the value is returned.
     */
    private fun init(appId: String): String {
        var reply = ""
        host.call("initAd", mapOf("appId" to appId)) { reply = it }
        host.idle()
        return reply
    }

    /**
     * single throws on zero or on several onAdError events, so any test using it expects exactly
     * one error.
     */
    private fun error() = host.events.single { it["action"] == "onAdError" }

    @Test
    fun initAdAnswersItsOutcomeAndAnAdBeforeInitFails() {
        assertEquals("true", init("a1"))
        // A blank appId, even a single space, is answered with the error text. That failed init
        // leaves the sdk uninitialised although "a1" succeeded before it, so the interstitial that
        // follows fails with 40002.
        assertEquals("error 40001 appId is blank", init(" "))
        host.call("showInterstitialAd", mapOf("posId" to "i1"))
        host.idle()
        assertEquals(40002, error()["errCode"])
    }

    @Test
    fun splashShowsTheAdAndLogoAndClosesOnTheAdsClose() {
        init("a1")
        host.call("showSplashAd", mapOf("posId" to "s1", "logo" to "ic_launcher"))
        host.idle()
        // The single launched entry yields the splash page that showSplashAd started.
        val splash = host.launched.single().get() as SplashActivity
        val container = splash.findViewById<FrameLayout>(R.id.container)!!
        assertNotNull(Host.find(container, "splash s1"))
        assertEquals(View.VISIBLE, splash.findViewById<View>(R.id.logo)!!.visibility)
        // assertTrue requires that "skip" was found and clicked. That click ends the splash,
        // sending onAdClosed and finishing the activity.
        assertTrue(host.click("skip"))
        assertEquals(listOf("onAdLoaded", "onAdExposure", "onAdClosed"), host.actions())
        assertTrue(splash.isFinishing)
    }

    @Test
    fun splashWithEmptyPosIdClosesAtOnceAndHidesAnUnknownLogo() {
        // There is no init here. An empty posId makes the splash finish at once, and a logo name
        // that matches no resource leaves the logo view GONE.
        host.call("showSplashAd", mapOf("posId" to "", "logo" to "no_such_logo"))
        host.idle()
        val splash = host.launched.single().get()
        assertEquals(View.GONE, splash.findViewById<View>(R.id.logo)!!.visibility)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun splashThatNeverLoadsClosesAfter8Seconds() {
        init("")
        host.call("showSplashAd", mapOf("posId" to "s1"))
        host.idle()
        val splash = host.launched.single().get()
        assertEquals(40002, error()["errCode"])
        // With appId "" the ad errors with 40002 and never loads, so only the timeout closes the
        // page. At 7900 ms it is still open, and 100 ms more, 8000 ms in all, finishes it.
        host.idle(7900)
        assertFalse(splash.isFinishing)
        host.idle(100)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun interstitialsSendTheirEventsInOrder() {
        init("a1")
        host.call("showInterstitialAd", mapOf("posId" to "i1"))
        host.idle()
        host.click("interstitial i1")
        host.click("close")
        host.call("showFullInterstitialAd", mapOf("posId" to "f1"))
        host.idle()
        // The full-screen video needs time to play: after 6000 ms it has sent start and completed,
        // and close then ends it. Unlike the interstitial, it sends no onAdPresent, onAdExposure
        // or onAdClicked.
        host.idle(6000)
        host.click("close")
        assertEquals(listOf("onAdLoaded", "onAdPresent", "onAdExposure", "onAdClicked", "onAdClosed",
            "onAdLoaded", "onVideoPlayStart", "onVideoPlayCompleted", "onAdClosed"), host.actions())
        // Every event carries the adId of the ad that sent it, so the first five belong to i1 and
        // the last four to f1.
        assertEquals(listOf("i1", "i1", "i1", "i1", "i1", "f1", "f1", "f1", "f1"), host.events.map { it["adId"] })
    }

    @Test
    fun rewardCarriesTheOrderIdUserIdAndCustomData() {
        init("a1")
        host.call("showRewardVideoAd", mapOf("posId" to "r1", "userId" to "u1", "customData" to "c1"))
        host.idle()
        host.idle(6000)
        val reward = host.events.single { it["action"] == "onAdReward" }
        assertEquals("u1", reward["userId"])
        assertEquals("c1", reward["customData"])
        // Only the length of transId is checked, 36 characters, not its value.
        assertEquals(36, (reward["transId"] as String).length)
    }

    @Test
    fun preloadedRewardShowsLaterAndNothingReadySends112() {
        init("a1")
        // loadOnlyVideoAd only loads, and showOnlyVideoAd brings the present and exposure events.
        // No reward or close has been sent by the time of the check.
        host.call("loadOnlyVideoAd", mapOf("posId" to "r1", "userId" to "u1"))
        host.idle()
        host.call("showOnlyVideoAd")
        host.idle()
        assertEquals(listOf("onAdLoaded", "onAdPresent", "onAdExposure"), host.actions())

        // Re-initialising with "" makes the next load fail with 40002. showOnlyVideoAd then finds
        // nothing ready and sends 112, and both errors carry adId r2.
        init("")
        host.call("loadOnlyVideoAd", mapOf("posId" to "r2"))
        host.idle()
        host.call("showOnlyVideoAd")
        host.idle()
        assertEquals(listOf(40002, 112), host.events.filter { it["adId"] == "r2" }.map { it["errCode"] })
    }

    @Test
    fun contentAllianceHoldsTheFeedAndSendsPageEvents() {
        init("a1")
        host.call("showContentAlliance", mapOf("posId" to "c1"))
        host.idle()
        val page = host.launched.single().get() as AppCompatActivity
        // The feed is held as a fragment in R.id.container. Page events arrive as enter, then
        // resume, then video start.
        assertTrue(page.supportFragmentManager.findFragmentById(R.id.container) is FeedFragment)
        assertEquals(listOf("onPageEnter", "onPageResume", "onVideoPlayStart"), host.actions())
    }

    @Test
    fun contentAllianceThatTimesOutOrFailsClosesAndSendsAnError() {
        init("")
        host.call("showContentAlliance", mapOf("posId" to "c1"))
        host.idle()
        // A failed load finishes the page at once, with no wait, and the error names the posId as
        // its adId.
        val page = host.launched.single().get() as VideoFlowActivity
        assertTrue(page.isFinishing)
        assertEquals(mapOf("adId" to "c1", "action" to "onAdError", "errCode" to 40002, "errMsg" to "sdk is not initialised"),
            error())

        init("a1")
        host.call("showContentAlliance", mapOf("posId" to ""))
        host.idle()
        assertTrue(host.launched.last().get().isFinishing)
        // An empty posId with an initialised sdk gives 40003, and the message ends with "codeId="
        // followed by the empty id.
        assertEquals(mapOf("adId" to "", "action" to "onAdError", "errCode" to 40003, "errMsg" to "codeId is blank codeId="),
            host.events.last())
    }

    @Test
    fun bannerAndFlowViewsShowTheirAds() {
        init("a1")
        // Both views are created before idle, so they load together and their events come in the
        // order the views were created.
        val banner = host.view("flutter_sdk_banner", mapOf("posId" to "b1"))
        val flow = host.view("flutter_sdk_flow", mapOf("posId" to "w1"))
        host.idle()
        assertNotNull(Host.find(banner, "banner b1"))
        // Flow ads are labelled with a 1-based index, so the first ad for w1 reads "#1".
        assertNotNull(Host.find(flow, "flow w1 #1"))
        // Clicking the flow ad's close sends onAdClosed for w1 only; the banner sends no close.
        assertTrue(Host.find(flow, "close")!!.performClick())
        assertEquals(listOf("b1:onAdLoaded", "b1:onAdExposure", "w1:onAdLoaded", "w1:onAdExposure", "w1:onAdClosed"),
            host.events.map { "${it["adId"]}:${it["action"]}" })
    }
}
