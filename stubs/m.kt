// Stand-in for the cascading menu popup, its entries, menus and items of an app-compat library.
package m

import android.os.Handler

/** Popup: [f] posts its delayed work, [h] lists the open entries. */
class g_2(val f: Handler) {
    val h = ArrayList<f_2>()
}

/** An open entry showing the menu [b]. */
class f_2(val b: k_2)

/** A menu: [c] closes it ([a]); [d] performs an item, kept in [b]. */
class k_2 {
    var a = false
    val b = ArrayList<n_2>()

    fun c(closeAll: Boolean) {
        a = true
    }

    fun d(item: n_2) {
        b.add(item)
    }
}

class n_2
