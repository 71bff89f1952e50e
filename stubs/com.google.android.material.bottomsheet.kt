// Stands in for Material's bottom sheet dialog, its behavior and edge-to-edge callback.
package com.google.android.material.bottomsheet

import android.view.View
import androidx.core.view.WindowInsetsCompat

/** The edge-to-edge callback of a sheet for the given insets. */
class f_2(sheet: View?, @JvmField val insets: WindowInsetsCompat)

class BottomSheetBehavior {
    @JvmField val callbacks = ArrayList<f_2>()

    fun addBottomSheetCallback(cb: f_2) {
        callbacks.add(cb)
    }

    fun removeBottomSheetCallback(cb: f_2) {
        callbacks.remove(cb)
    }
}

/** The dialog: its behavior (f), sheet view (i) and edge-to-edge callback (m). */
class g_2(@JvmField val i: View?) {
    @JvmField val f = BottomSheetBehavior()
    @JvmField var m: f_2? = null
}
