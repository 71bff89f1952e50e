// Stands in for CameraX's thread checks.
package threading

import android.os.Looper

object MainThread {
    @JvmStatic fun check() {
        if (Looper.myLooper() != Looper.getMainLooper()) throw IllegalStateException("Not in application's main thread")
    }
}
