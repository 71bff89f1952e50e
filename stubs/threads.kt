// Stands in for a thread helper.
package threads

import android.os.Looper

object Threads {
    @JvmStatic fun isMainThread() = Looper.getMainLooper().thread === Thread.currentThread()
}
