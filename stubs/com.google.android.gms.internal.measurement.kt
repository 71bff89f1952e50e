// Stands in for a Play services internal class; here the emoji font load callback.
package com.google.android.gms.internal.measurement

open class d4_2 {
    @JvmField var loaded: Any? = null
    @JvmField var error: Throwable? = null

    fun D(e: Throwable) {
        error = e
    }
}
