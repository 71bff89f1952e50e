// Stands in for the libraries' static loggers (CameraX and others).
package logging

import android.util.Log

object Logger {
    @JvmStatic fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }

    @JvmStatic fun warn(tag: String, message: String) {
        Log.w(tag, message)
    }

    @JvmStatic fun error(tag: String, message: String, t: Throwable) {
        Log.e(tag, message, t)
    }
}

object TagLogger {
    @JvmStatic fun debug(tag: String, msg: String) {
        Log.d(tag, msg)
    }
}
