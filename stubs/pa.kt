// Stand-in for the waiting-room SDK's queue configuration and its event parser.
package pa

import com.queue_it.androidsdk.QueueListener

class b_2 private constructor(
    @JvmField val kind: Int,
    @JvmField val parent: b_2?,
    @JvmField val notifier: QueueListener?,
    @JvmField val userAgent: String?,
) {
    constructor(kind: Int) : this(kind, null, null, null)
    constructor(config: b_2, notifier: QueueListener, userAgent: String?) : this(config.kind, config, notifier, userAgent)

    @JvmField var b: tk.g_2? = null
    @JvmField var c: fh.b_2? = null
    @JvmField var d: QueueListener? = null
}
