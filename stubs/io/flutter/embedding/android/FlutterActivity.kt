// Stand-in for Flutter's Android embedding (io.flutter.*): a plain host that lets the plugin run.
package io.flutter.embedding.android

import android.app.Activity
import android.os.Bundle
import io.flutter.embedding.engine.FlutterEngine

/**
 * Makes the engine, lets the app register its plugins through its GeneratedPluginRegistrant and
 * attaches itself to them. Across a configuration change the engine is kept and its plugins are
 * detached from the old activity and re-attached to the new one.
 */
open class FlutterActivity : Activity() {
    lateinit var flutterEngine: FlutterEngine
        private set
    private var keepingEngine = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val kept = lastNonConfigurationInstance as FlutterEngine?
        if (kept != null) {
            flutterEngine = kept
            kept.plugins.reattachToActivityForConfigChanges(this)
        } else {
            flutterEngine = FlutterEngine(this)
            Class.forName("io.flutter.plugins.GeneratedPluginRegistrant")
                .getMethod("registerWith", FlutterEngine::class.java)
                .invoke(null, flutterEngine)
            flutterEngine.plugins.attachToActivity(this)
        }
    }

    override fun onRetainNonConfigurationInstance(): Any {
        keepingEngine = true
        return flutterEngine
    }

    override fun onDestroy() {
        if (keepingEngine) {
            flutterEngine.plugins.detachFromActivityForConfigChanges()
        } else {
            flutterEngine.plugins.detachFromActivity()
            flutterEngine.plugins.removeAll()
        }
        super.onDestroy()
    }
}
