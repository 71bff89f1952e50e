// Stands in for AndroidX ViewPager2: current page and whether user input may move it (r).
package androidx.viewpager2.widget

import android.content.Context
import android.widget.FrameLayout

class ViewPager2(context: Context) : FrameLayout(context) {
    @JvmField var r = true
    var currentItem = 0

    fun c(item: Int) {
        currentItem = item
    }
}
