// Stand-in for the waiting-room SDK's engine: no server here, so the queue is passed only by a caller's own call.
package tk

import android.app.Activity
import android.content.Context

class g_2(
    @JvmField val context: Context,
    @JvmField val customerId: String,
    @JvmField val eventOrAliasId: String,
    @JvmField val layoutName: String,
    @JvmField val language: String,
    @JvmField val ecl: String,
    @JvmField val parser: pa.b_2,
) {
    @JvmField var running = false

    /** Opens the waiting room. */
    fun a(activity: Activity) {
        if (running) throw e_2("Request is already in progress")
        running = true
    }

    /** The waiting room lets the user through with [token]. */
    fun b(token: String) {
        running = false
        parser.notifier!!.onQueuePassed(token)
    }
}

class h_2(@JvmField val a: fh.b_2, @JvmField val b: Int)

class e_2(message: String) : Exception(message)
