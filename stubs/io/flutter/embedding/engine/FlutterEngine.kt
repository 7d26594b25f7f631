// Stand-in for Flutter's Android embedding (io.flutter.*): a plain host that lets the plugin run.
package io.flutter.embedding.engine

import android.content.Context
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.PluginRegistry
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.platform.PlatformViewRegistry

/**
 * No Dart VM runs: [dart] is the Dart program's end of the channels, on which the start and the
 * tests play what Dart would do. What one end sends reaches the handler set on the other.
 */
class FlutterEngine(context: Context) {
    val dartExecutor: BinaryMessenger = BinaryMessenger.InProcess()
    val dart: BinaryMessenger = BinaryMessenger.InProcess(dartExecutor as BinaryMessenger.InProcess)
    val platformViewRegistry = PlatformViewRegistry()
    val plugins = PluginRegistry(
        FlutterPlugin.FlutterPluginBinding(context.applicationContext, dartExecutor, platformViewRegistry)
    )
}
