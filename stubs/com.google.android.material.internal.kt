// Stands in for Material's ScrimInsetsFrameLayout: its inset foreground (a) and insets (b).
package com.google.android.material.internal

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.widget.FrameLayout
import androidx.core.view.WindowInsetsCompat

class ScrimInsetsFrameLayout(context: Context) : FrameLayout(context) {
    @JvmField var a: Drawable? = null
    @JvmField var b: Rect = Rect()

    /** Hook for subclasses when the insets change. */
    fun a(insets: WindowInsetsCompat) {}
}
