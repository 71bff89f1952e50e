/*
 * Any kind other than 1 ignores both outcomes, and the safe call turns a null config.d into a
 * no-op instead of an exception.
 */
package app.bridge2

import com.queue_it.androidsdk.QueueListener

/**
 * Waiting-room listener; kind 1 hands each outcome on to the listener held in config.d.
 */
class ResultCallback(
    val config: pa.b_2,
    val kind: Int,
) : QueueListener {

    override fun onQueuePassed(token: String?) {
        if (kind == 1) config.d?.onQueuePassed(token)
    }

    override fun onError(message: String?) {
        if (kind == 1) config.d?.onError(message)
    }
}
