/*
 * Common base for ad pages. showAd records the activity and code id, then defers to the subclass's
 * loadAd. The send helpers wrap SDK callbacks into events tagged with that code id.
 */
package com.dormelor.dormelor_flutter_sdk.pages

import android.app.Activity
import com.dormelor.dormelor_flutter_sdk.core.event.AdErrorEvent
import com.dormelor.dormelor_flutter_sdk.core.event.AdEvent
import com.dormelor.dormelor_flutter_sdk.core.event.AdEventHandler
import io.flutter.plugin.common.MethodCall

abstract class BaseAdPage {
    protected var activity: Activity? = null
    protected var codeId: String = ""

    fun showAd(activity: Activity?, posId: String, call: MethodCall?) {
        this.activity = activity
        this.codeId = posId
        loadAd(activity, call)
    }

    abstract fun loadAd(activity: Activity?, call: MethodCall?)

    protected fun sendEvent(event: AdEvent?) {
        // Nothing is sent while AdEventHandler.instance is null.
        AdEventHandler.instance?.sendEvent(event)
    }

    protected fun sendEvent(action: String) {
        sendEvent(AdEvent(codeId, action))
    }

    protected fun sendErrorEvent(errCode: Int, errMsg: String) {
        // The numeric code goes out as text, so 3007 becomes "3007".
        sendEvent(AdErrorEvent(codeId, errCode.toString(), errMsg))
    }
}
