// Stands in for the Flutter basic message channel.
package channel

import messaging.BinaryMessenger

class BasicMessageChannel(private val messenger: BinaryMessenger, private val name: String, private val codec: Any?, private val taskQueue: Any?) {
    /**
     * Passes the message on as it is, whereas Flutter's BasicMessageChannel first encodes it with
     * its codec.
     */
    fun send(message: Any?, reply: Any?) = messenger.send(name, message, reply)
}
