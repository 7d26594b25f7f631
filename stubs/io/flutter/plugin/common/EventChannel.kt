// Stand-in for Flutter's Android embedding (io.flutter.*): a plain host that lets the plugin run.
package io.flutter.plugin.common

/**
 * The listener's end sends MethodCall("listen") or MethodCall("cancel"); each event then reaches
 * it as a message on the same channel, until it cancels.
 */
class EventChannel(private val messenger: BinaryMessenger, private val name: String) {
    interface StreamHandler {
        fun onListen(arguments: Any?, events: EventSink?)
        fun onCancel(arguments: Any?)
    }

    interface EventSink {
        fun success(event: Any?)
    }

    fun setStreamHandler(handler: StreamHandler?) {
        var active: EventSink? = null
        messenger.setMessageHandler(name, handler?.let {
            BinaryMessenger.BinaryMessageHandler { message, reply ->
                val call = message as MethodCall
                active = null
                if (call.method == "listen") {
                    val sink = object : EventSink {
                        override fun success(event: Any?) {
                            if (active === this) messenger.send(name, event, null)
                        }
                    }
                    active = sink
                    it.onListen(call.arguments, sink)
                } else {
                    it.onCancel(call.arguments)
                }
                reply.reply(null)
            }
        })
    }
}
