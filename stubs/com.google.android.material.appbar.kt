// Stands in for Material's AppBarLayout: its stored insets (g) and status bar foreground (r).
package com.google.android.material.appbar

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.LinearLayout
import androidx.core.view.WindowInsetsCompat

class AppBarLayout(context: Context) : LinearLayout(context) {
    @JvmField var g: WindowInsetsCompat? = null
    @JvmField var r: Drawable? = null

    fun getTopInset(): Int = g?.m() ?: 0
}
