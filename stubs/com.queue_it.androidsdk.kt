// Stand-in for the waiting-room SDK's public options and listener.
package com.queue_it.androidsdk

class QueueItEngineOptions {
    /** Back button disabled in the waiting room. */
    @JvmField var a = false
    /** User agent of the waiting room's web view. */
    @JvmField var b: String? = null
}

abstract class QueueListener {
    abstract fun onQueuePassed(token: String?)
}
