// Stand-in for the waiting-room SDK's queue configuration.
package pa

import com.queue_it.androidsdk.QueueListener

/** [d] is the app's listener, [b] the engine, [c] the view catalog; [listener] hears the engine's outcome. */
class b_2(@JvmField val kind: Int) {
    @JvmField var d: QueueListener? = null
    @JvmField var b: tk.g_2? = null
    @JvmField var c: fh.b_2? = null
    @JvmField var listener: QueueListener? = null

    constructor(config: b_2, listener: QueueListener, disableBackButton: Boolean) : this(config.kind) {
        this.listener = listener
    }
}
