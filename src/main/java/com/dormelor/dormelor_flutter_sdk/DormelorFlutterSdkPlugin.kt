/*
 * Connects the plugin to the Flutter engine and to the host activity. Engine attach stores the
 * binding and opens a method channel and an event channel. Activity attach builds a PluginDelegate
 * that serves both channels and, on the first attach only, registers the banner and flow view
 * factories. Detaching from an activity, including for a configuration change, unhooks both
 * channels and drops that delegate, and reattaching runs the full attach path again.
 */
package com.dormelor.dormelor_flutter_sdk

import android.app.Activity
import com.dormelor.dormelor_flutter_sdk.core.PluginDelegate
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodChannel

class DormelorFlutterSdkPlugin : FlutterPlugin, ActivityAware {

    /**
     * Set in onAttachedToEngine and read by onAttachedToActivity, so engine attach must happen
     * first or the lateinit access throws.
     */
    private lateinit var bind : FlutterPlugin.FlutterPluginBinding
    private var delegate: PluginDelegate? = null
    /**
     * Keeps the first activity's delegate for the plugin's lifetime, because the registered view
     * factories hold that same object.
     */
    private var viewDelegate: PluginDelegate? = null
    private var methodChannel : MethodChannel? = null
    private var eventChannel : EventChannel? = null

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        bind = flutterPluginBinding
        methodChannel = MethodChannel(flutterPluginBinding.binaryMessenger, "dormelor_flutter_sdk")
        eventChannel = EventChannel(flutterPluginBinding.binaryMessenger, "flutter_sdk_event")
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        methodChannel?.setMethodCallHandler(null)
        eventChannel?.setStreamHandler(null)
    }
    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        val activity: Activity = binding.activity
        delegate = PluginDelegate(activity, bind)
        methodChannel?.setMethodCallHandler(delegate)
        eventChannel?.setStreamHandler(delegate)
        // View factories are registered here, not at engine attach, because they need a delegate
        // holding the current activity. Flutter refuses a view type registered again, so they are
        // registered once, and their delegate is handed each later activity.
        viewDelegate?.activity = activity
        if (viewDelegate == null) {
            viewDelegate = delegate
            delegate?.registerBannerView()
            delegate?.registerFlowView()
        }
    }

    override fun onDetachedFromActivityForConfigChanges() {
        onDetachedFromActivity()
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        onAttachedToActivity(binding)
    }

    override fun onDetachedFromActivity() {
        methodChannel?.setMethodCallHandler(null)
        eventChannel?.setStreamHandler(null)
        // Only the channel delegate is dropped here; viewDelegate stays until the next attach
        // gives it the new activity.
        delegate = null
    }
}
