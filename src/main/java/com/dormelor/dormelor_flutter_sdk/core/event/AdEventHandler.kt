/*
 * Sends ad events to Dart through a lazily created shared instance, turning each event into a map
 * and passing it to PluginDelegate.addEvent.
 */
package com.dormelor.dormelor_flutter_sdk.core.event

import android.util.Log
import com.dormelor.dormelor_flutter_sdk.core.PluginDelegate

class AdEventHandler {
    companion object {
        @Volatile
        private var _instance: AdEventHandler? = null

        val instance: AdEventHandler?
            get() {
                if (_instance == null) {
                    synchronized(AdEventHandler::class.java) {
                        _instance = AdEventHandler()
                    }
                }
                return _instance
            }
    }
    /**
     * A null event is sent as a null payload.
     */
    fun sendEvent(adEvent: AdEvent?){
        Log.e("DormeLor", "页面Enter:${adEvent?.toMap()}")
        PluginDelegate.addEvent(adEvent?.toMap())
    }
}
