/*
 * Checks how the app starts the plugin: method channel replies, the platform view factories on the
 * Flutter engine, the event channel's listen and cancel, and a configuration change. Here the Host
 * does not listen as it is built, so each test calls listen where it wants events. The last test
 * checks AdErrorEvent's error code conversion alone, with no host.
 */
package com.IxviTra.bhst3

import android.widget.TextView
import com.dormelor.dormelor_flutter_sdk.core.event.AdErrorEvent
import com.dormelor.dormelor_flutter_sdk.pages.AdBannerView
import com.dormelor.dormelor_flutter_sdk.pages.AdFlowView
import com.dormelor.dormelor_flutter_sdk.pages.ErrorView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The plugin as the app starts it, its channels and view factories. */
@RunWith(RobolectricTestRunner::class)
class AppTest {
    /**
     * Without listen, no events are collected until a test calls host.listen().
     */
    private val host = Host()

    @Test
    fun startRegistersThePluginWithBothChannelsAndViewFactories() {
        val replies = ArrayList<String>()
        host.call("initAd", mapOf("appId" to "a1")) { replies.add(it) }
        // The unknown method is answered "not implemented" before initAd's "true", although initAd
        // was called first. So initAd's answer is only sent once idle runs the looper.
        host.call("noSuchMethod") { replies.add(it) }
        host.idle()
        assertEquals(listOf("not implemented", "true"), replies)

        val engine = host.main.get().flutterEngine
        val params = mapOf("posId" to "p1")
        val factory = { type: String -> engine.platformViewRegistry.getFactory(type)!! }
        assertTrue(factory("flutter_sdk_banner").create(host.main.get(), 1, params) is AdBannerView)
        assertTrue(factory("flutter_sdk_flow").create(host.main.get(), 2, params) is AdFlowView)
        // A type with no matching factory still yields a view, holding a TextView whose text names
        // that type.
        val other = host.view("flutter_sdk_other", params)
        assertNotNull(Host.find(other, "Build flutter_sdk_other View Error") as TextView)
    }

    @Test
    fun eventsReachTheListenerAsMapsAndNoneAfterCancel() {
        // initAd runs before listen, so none of its events are counted. The first event is i1's
        // onAdLoaded, a map of adId and action alone.
        host.call("initAd", mapOf("appId" to "a1"))
        host.listen()
        host.call("showInterstitialAd", mapOf("posId" to "i1"))
        host.idle()
        assertEquals(mapOf("adId" to "i1", "action" to "onAdLoaded"), host.events[0])

        // After cancel, events from the next ad no longer reach host.events.
        host.cancel()
        host.call("showInterstitialAd", mapOf("posId" to "i2"))
        host.idle()
        assertTrue(host.events.none { it["adId"] == "i2" })
    }

    @Test
    fun configurationChangeReattachesAFreshDelegateToTheNewActivity() {
        host.call("initAd", mapOf("appId" to "a1"))
        val before = host.main.get()
        // rotate recreates the main activity, and listen is called again afterwards. The
        // interstitial then shows in the new activity's window and its events arrive, so the
        // plugin follows the new activity.
        host.rotate()
        host.listen()
        host.call("showInterstitialAd", mapOf("posId" to "i1"))
        host.idle()
        assertTrue(host.main.get() !== before)
        assertNotNull(Host.find(host.main.get().window.decorView, "interstitial i1"))
        assertEquals(listOf("onAdLoaded", "onAdPresent", "onAdExposure"), host.actions())
        // Platform views created after the rotation get the new activity as their context.
        assertTrue(host.view("flutter_sdk_banner", mapOf("posId" to "b1")).context === host.main.get())
    }

    @Test
    fun errorCodesGoOutAsNumbersAnd1000WhenNotANumber() {
        assertEquals(40020, AdErrorEvent("x", "40020", "m").toMap()["errCode"])
        // An errCode string that parses as a number is sent as that Int. "E12" does not parse, so
        // 1000 is sent instead.
        assertEquals(1000, AdErrorEvent("x", "E12", "m").toMap()["errCode"])
    }
}
