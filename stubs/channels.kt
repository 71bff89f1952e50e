// Stands in for the Flutter engine's platform channel types.
package channels

import pigeon.EventStreamHandler

fun interface Reply {
    fun reply(reply: Any?)
}

/** Keeps each channel's handler by channel name, as the engine's messenger does. */
open class Messenger {
    @JvmField val handlers = HashMap<String, Any?>()

    fun setMessageHandler(channel: String, handler: Any?) {
        handlers[channel] = handler
    }
}

interface MessageCodec

class JsonCodec private constructor() : MessageCodec {
    companion object {
        @JvmField val INSTANCE = JsonCodec()
    }
}

class StandardCodec private constructor() : MessageCodec {
    companion object {
        @JvmField val INSTANCE = StandardCodec()
    }
}

/**
 * Ignores codec and taskQueue, whereas Flutter's MethodChannel encodes calls with the codec and
 * can run the handler on the task queue.
 */
class CallChannel(
    @JvmField val messenger: Messenger,
    @JvmField val name: String,
    codec: MessageCodec,
    taskQueue: Any?,
) {
    fun setHandler(handler: Any?) {
        messenger.setMessageHandler(name, handler)
    }
}

class StreamChannel(@JvmField val messenger: Messenger, @JvmField val name: String, codec: MessageCodec) {
    fun setStreamHandler(handler: EventStreamHandler?) {
        messenger.setMessageHandler(name, handler)
    }
}

class ChannelCall(@JvmField val method: String?)

interface ChannelResult {
    fun success(result: Any?)

    fun error(code: String, message: String?, details: Any?)
}

interface CallHandler {
    fun onMethodCall(call: ChannelCall, callResult: ChannelResult)
}
