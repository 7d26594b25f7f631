// Stand-in for Flutter's Android embedding (io.flutter.*): a plain host that lets the plugin run.
package io.flutter.plugin.common

/**
 * Replies travel as Flutter's envelopes do: [result] for success, [code, message, details] for an
 * error, null for a method that is not implemented.
 */
class MethodChannel(private val messenger: BinaryMessenger, private val name: String) {
    interface MethodCallHandler {
        fun onMethodCall(call: MethodCall, result: Result)
    }

    interface Result {
        fun success(result: Any?)
        fun error(errorCode: String, errorMessage: String?, errorDetails: Any?)
        fun notImplemented()
    }

    fun setMethodCallHandler(handler: MethodCallHandler?) {
        messenger.setMessageHandler(name, handler?.let {
            BinaryMessenger.BinaryMessageHandler { message, reply ->
                it.onMethodCall(message as MethodCall, object : Result {
                    override fun success(result: Any?) = reply.reply(listOf(result))
                    override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) =
                        reply.reply(listOf(errorCode, errorMessage, errorDetails))
                    override fun notImplemented() = reply.reply(null)
                })
            }
        })
    }

    fun invokeMethod(method: String, arguments: Any?, callback: Result) {
        messenger.send(name, MethodCall(method, arguments)) { reply ->
            when (reply) {
                null -> callback.notImplemented()
                is List<*> -> if (reply.size == 1) callback.success(reply[0])
                    else callback.error(reply[0] as String, reply[1] as String?, reply[2])
            }
        }
    }
}
