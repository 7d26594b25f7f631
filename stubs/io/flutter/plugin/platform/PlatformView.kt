// Stand-in for Flutter's Android embedding (io.flutter.*): a plain host that lets the plugin run.
package io.flutter.plugin.platform

import android.content.Context
import android.view.View
import io.flutter.plugin.common.StandardMessageCodec

interface PlatformView {
    fun getView(): View?
    fun dispose()
}

abstract class PlatformViewFactory(val createArgsCodec: StandardMessageCodec?) {
    abstract fun create(context: Context?, viewId: Int, args: Any?): PlatformView
}

/**
 * View types and their factories; the host builds a view of a type through its factory. A type
 * registered again is refused, and its first factory stays.
 */
class PlatformViewRegistry {
    private val factories = HashMap<String, PlatformViewFactory>()

    fun registerViewFactory(viewTypeId: String, factory: PlatformViewFactory): Boolean =
        factories.putIfAbsent(viewTypeId, factory) == null

    fun getFactory(viewTypeId: String): PlatformViewFactory? = factories[viewTypeId]
}
