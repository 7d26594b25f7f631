// Stand-in for Flutter's Android embedding (io.flutter.*): a plain host that lets the plugin run.
package io.flutter.plugin.common

class MethodCall(val method: String, val arguments: Any?) {
    /** The value under key when the arguments are a map, else null. */
    @Suppress("UNCHECKED_CAST")
    fun <T> argument(key: String): T? = (arguments as? Map<*, *>)?.get(key) as T?

    override fun toString() = "$method $arguments"
}
