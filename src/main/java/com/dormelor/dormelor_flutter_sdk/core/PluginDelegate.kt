/*
 * Handles both plugin channels and registers the view factories. Method calls are forwarded, with
 * the current activity, to Api.connectWithPlugin. Listening on and cancelling the event channel
 * set and clear one sink that all instances share, and addEvent pushes events to Dart through that
 * sink.
 */
package com.dormelor.dormelor_flutter_sdk.core

import android.app.Activity
import android.util.Log
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class PluginDelegate(var activity: Activity, private val bind: FlutterPlugin.FlutterPluginBinding
) : MethodChannel.MethodCallHandler, EventChannel.StreamHandler {

    companion object {
        /**
         * Lives in the companion so that addEvent can be called without an instance. While no
         * listener is attached the sink is null and events are dropped.
         */
        private var eventSink: EventChannel.EventSink? = null
        fun addEvent(event:Any?){
            Log.d("DormeLor", "EventChannel addEvent event:$event")
            eventSink?.success(event)
        }
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        Api.connectWithPlugin(activity, call, result)
    }
    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
        Log.d("DormeLor", "EventChannel onListen arguments:$arguments  events:$events")
        eventSink = events
    }

    override fun onCancel(arguments: Any?) {
        Log.d("DormeLor", "EventChannel onCancel")
        eventSink = null
    }

    fun registerBannerView(){
        val id = "flutter_sdk_banner"
        bind.platformViewRegistry.registerViewFactory(id, NativeViewFactory(id, this))
    }

    fun registerFlowView(){
        val id = "flutter_sdk_flow"
        bind.platformViewRegistry.registerViewFactory(id, NativeViewFactory(id, this))
    }

}
