// Stands in for the in-app messaging and futures callback wrappers.
package callbacks

import messaging.DismissType

fun interface CallbackWrapper {
    fun onDelay(delayMillis: Long): Any?
}

class DisplayCallbacksImpl {
    @JvmField val dismissals = ArrayList<DismissType>()

    fun messageDismissed(type: DismissType) {
        dismissals.add(type)
    }
}
