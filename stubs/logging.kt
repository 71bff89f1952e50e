// Stands in for the libraries' static loggers; they write to the Android log.
package logging

import android.util.Log

object Logger {
    @JvmStatic fun debug(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    @JvmStatic fun warn(tag: String, msg: String) {
        Log.w(tag, msg)
    }

    @JvmStatic fun error(tag: String, msg: String, t: Throwable) {
        Log.e(tag, msg, t)
    }
}

object TagLogger {
    @JvmStatic fun debug(tag: String, msg: String) {
        Log.d(tag, msg)
    }
}
