// Stand-in for the view-command interface and a static holder of the core view library.
package n2

import android.view.View

interface g_2 {
    fun c(v: View): Boolean
}

object q0_2 {
    var a: Any? = null
}
