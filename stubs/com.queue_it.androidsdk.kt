// Stand-in for the waiting-room SDK's options and listener.
package com.queue_it.androidsdk

class QueueItEngineOptions {
    @JvmField var a: Boolean = true
    @JvmField var b: Boolean = false
}

/** Told how a waiting-room visit ends. */
interface QueueListener {
    fun onQueuePassed(token: String?)
    fun onError(message: String?)
}
