// Stands in for the Flutter binary messenger (Dart does not run, so sent messages are kept) and messaging types.
package messaging

import replies.ResultReply

class BinaryMessenger {
    class Sent(@JvmField val channel: String, @JvmField val message: Any?, @JvmField val reply: Any?)

    @JvmField val sent = ArrayList<Sent>()

    fun send(channel: String, message: Any?, reply: Any?) {
        sent.add(Sent(channel, message, reply))
    }
}

enum class DismissType { AUTO }

interface MessageListener {
    fun runPigeonCall(message: Any?, result: ResultReply)
}

interface ReplyListener {
    fun handleReply(replyObj: Any?)
}
