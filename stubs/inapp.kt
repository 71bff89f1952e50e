// Stands in for the in-app messaging SDK's message types.
package inapp

class TriggeredMessage(@JvmField val payload: MessagePayload) {
    fun getPayload() = payload
}

class MessagePayload(@JvmField val messageType: MessageType) {
    fun getMessageType() = messageType
}

enum class MessageType { UNSUPPORTED, MODAL, IMAGE_ONLY, BANNER, CARD }
