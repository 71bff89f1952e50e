// Stands in for Play services' internal measurement helpers.
package com.google.android.gms.internal.measurement

import android.util.Log

class d4_2 {
    companion object {
        // Wraps a result as the one-element reply list of a channel call.
        @JvmStatic fun A(x: Any?): List<Any?> = arrayListOf(x)
    }
}

// The in-app messaging logger.
object m5_2 {
    private const val TAG = "FIAM.Headless"

    @JvmStatic fun k(msg: String) { Log.i(TAG, msg) }

    @JvmStatic fun l(msg: String) { Log.w(TAG, msg) }

    @JvmStatic fun m(msg: String) { Log.e(TAG, msg) }
}
