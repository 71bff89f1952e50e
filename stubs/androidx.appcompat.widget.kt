// Stand-in for the menu-item hover listener of the app-compat widgets.
package androidx.appcompat.widget

import android.view.MenuItem

interface z1_2 {
    fun k(menu: m.k_2, item: MenuItem)
    fun e(menu: m.k_2, item: m.n_2)
}
