// Stands in for the Play services measurement internals (obfuscated helpers and logger).
package com.google.android.gms.internal.measurement

import android.os.Handler
import android.os.Looper
import android.util.Log
import java.util.concurrent.Executor

open class d4_2 {
    @JvmField var loaded: Any? = null
    @JvmField var error: Throwable? = null

    fun D(e: Throwable) {
        error = e
    }

    companion object {
        @JvmStatic fun A(x: Any?): List<Any?> = listOf(x)

        @JvmStatic fun C(): Executor = Executor { Handler(Looper.getMainLooper()).post(it) }
    }
}

object m5_2 {
    private const val TAG = "FIAM.Headless"

    @JvmStatic fun k(msg: String) { Log.i(TAG, msg) }

    @JvmStatic fun l(msg: String) { Log.w(TAG, msg) }

    @JvmStatic fun m(msg: String) { Log.e(TAG, msg) }
}
