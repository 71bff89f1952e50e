// Stand-in for the menu-item hover listener of the app-compat widgets.
package androidx.appcompat.widget

import android.view.MenuItem

interface z1_2 {
    fun k(timer: m.k_2, writer: MenuItem)
    fun e(timer: m.k_2, token: m.n_2)
}
