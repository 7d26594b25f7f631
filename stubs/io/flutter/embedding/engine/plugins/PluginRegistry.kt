// Stand-in for Flutter's Android embedding (io.flutter.*): a plain host that lets the plugin run.
package io.flutter.embedding.engine.plugins

import android.app.Activity
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding

/** The engine's plugins, and the activity they are attached to. */
class PluginRegistry(private val binding: FlutterPlugin.FlutterPluginBinding) {
    private val plugins = ArrayList<FlutterPlugin>()
    private var activity: Activity? = null
    private val activityAware get() = plugins.filterIsInstance<ActivityAware>()

    /**
     * Unlike Flutter, which skips a plugin whose class is already registered, this stub adds the
     * duplicate again and attaches it to the engine a second time.
     */
    fun add(plugin: FlutterPlugin) {
        plugins.add(plugin)
        plugin.onAttachedToEngine(binding)
        activity?.let { (plugin as? ActivityAware)?.onAttachedToActivity(ActivityPluginBinding(it)) }
    }

    fun removeAll() {
        plugins.forEach { it.onDetachedFromEngine(binding) }
        plugins.clear()
    }

    fun attachToActivity(activity: Activity) {
        this.activity = activity
        activityAware.forEach { it.onAttachedToActivity(ActivityPluginBinding(activity)) }
    }

    fun detachFromActivityForConfigChanges() {
        activity = null
        activityAware.forEach { it.onDetachedFromActivityForConfigChanges() }
    }

    fun reattachToActivityForConfigChanges(activity: Activity) {
        this.activity = activity
        activityAware.forEach { it.onReattachedToActivityForConfigChanges(ActivityPluginBinding(activity)) }
    }

    fun detachFromActivity() {
        activity = null
        activityAware.forEach { it.onDetachedFromActivity() }
    }
}
