// Stand-in for Flutter's Android embedding (io.flutter.*): a plain host that lets the plugin run.
package io.flutter.plugin.common

/** Messages pass in-process as objects; no byte encoding is done. */
interface BinaryMessenger {
    fun interface BinaryMessageHandler {
        fun onMessage(message: Any?, reply: BinaryReply)
    }

    fun interface BinaryReply {
        fun reply(reply: Any?)
    }

    fun send(channel: String, message: Any?, callback: BinaryReply?)
    fun setMessageHandler(channel: String, handler: BinaryMessageHandler?)

    /** One end of a pair: what it sends reaches the handler set on the other end. */
    class InProcess(peer: InProcess? = null) : BinaryMessenger {
        private val handlers = HashMap<String, BinaryMessageHandler>()
        private var peer: InProcess? = peer?.also { it.peer = this }

        override fun send(channel: String, message: Any?, callback: BinaryReply?) {
            val handler = peer?.handlers?.get(channel)
            if (handler == null) callback?.reply(null)
            else handler.onMessage(message) { callback?.reply(it) }
        }

        override fun setMessageHandler(channel: String, handler: BinaryMessageHandler?) {
            if (handler == null) handlers.remove(channel) else handlers[channel] = handler
        }
    }
}
