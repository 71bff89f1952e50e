// Stand-in for the waiting-room SDK's engine: no queue server here; a visit's outcome reaches the parser's listener only through a test's own call.
package tk

import android.content.Context

class e_2(message: String) : Exception(message)

class g_2(
    @JvmField val context: Context,
    @JvmField val customerId: String,
    @JvmField val eventOrAliasId: String,
    @JvmField val layoutName: String,
    @JvmField val language: String,
    @JvmField val host: String,
    @JvmField val parser: pa.b_2,
) {
    /** Starts the visit; throws while another one runs. */
    fun a() {
        if (current != null) throw e_2("A queue is already running")
        current = this
    }

    companion object {
        /** The visit running on this device. */
        @JvmField var current: g_2? = null
    }
}

/** A view action of the catalog [owner], picked by [kind]. */
class h_2(@JvmField val owner: fh.b_2, @JvmField val kind: Int)
