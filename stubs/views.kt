// Stands in for AndroidX's view support: the insets listener and the view animator map.
package views

import android.view.View
import androidx.core.view.WindowInsetsCompat
import java.util.WeakHashMap

interface InsetsListener {
    fun onApplyWindowInsets(view: View?, compat: WindowInsetsCompat?): WindowInsetsCompat?
}

object ViewSupport {
    @JvmField val animatorMap = WeakHashMap<View, Any?>()
}
