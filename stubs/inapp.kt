// Stands in for the in-app messaging SDK's message and display types.
package inapp

import android.app.Activity

class TriggeredMessage(@JvmField val payload: MessagePayload) {
    fun getPayload() = payload
}

class MessagePayload(@JvmField val messageType: MessageType) {
    fun getMessageType() = messageType
}

enum class MessageType { UNSUPPORTED, MODAL, IMAGE_ONLY, BANNER, CARD }

/** The message on screen, if any, and the callbacks of its display. */
class MessageDisplay {
    @JvmField var inAppMessage: Any? = null
    @JvmField var callbacks: Any? = null
    @JvmField val dismissedFrom = ArrayList<Activity?>()

    fun dismiss(activity: Activity?) {
        dismissedFrom.add(activity)
    }
}

class DisplaySession(@JvmField val display: MessageDisplay, @JvmField val activity: Activity?)
