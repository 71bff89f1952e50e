// Stands in for the emoji font loader of EmojiCompat.
package emoji

import android.content.Context
import com.google.android.gms.internal.measurement.d4_2
import java.util.concurrent.Executor
import java.util.concurrent.ThreadPoolExecutor

class FontLoadTask(@JvmField val context: Context)

abstract class MetadataLoader {
    abstract fun load(callback: LoadCallback)
}

/** Loads the font from the provider with this authority, on executor when one is set. */
class FontRequestLoader(@JvmField val context: Context, @JvmField val authority: String) : MetadataLoader() {
    @JvmField val lock = Any()
    @JvmField var executor: Executor? = null

    override fun load(callback: LoadCallback) {
        // With no executor set, this stub runs the load inline on the caller; EmojiCompat's loader
        // creates its own background executor instead.
        val runner = synchronized(lock) { executor } ?: Executor { it.run() }
        runner.execute { callback.onLoaded(authority) }
    }
}

/** Hands the outcome to callback, then shuts the load executor down. */
class LoadCallback(@JvmField val callback: d4_2?, @JvmField val executor: ThreadPoolExecutor) {
    fun onLoaded(metadata: Any?) {
        try {
            callback?.loaded = metadata
        } finally {
            executor.shutdown()
        }
    }
}
