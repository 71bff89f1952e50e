package app.bridge2

import com.queue_it.androidsdk.QueueListener

/**
 * The waiting room's listener: kind 1 hands each event on to the listener that config holds.
 */
class ResultCallback(
    val config: pa.b_2,
    val kind: Int,
) : QueueListener() {

    override fun onQueuePassed(token: String?) {
        config.d?.onQueuePassed(token)
    }
}
