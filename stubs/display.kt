// Stands in for the in-app messaging display's listener and logger.
package display

import android.util.Log

interface DismissListener {
    fun onDismiss()
}

object DisplayLogger {
    @JvmStatic fun debug(msg: String) {
        Log.d("Display", msg)
    }
}
