// Stand-in for a camera quirk list and the delayed menu-item runnable of the app's libraries.
package `in`

class n1_2(val a: List<Any>) {
    fun c(cls: Class<*>): Any? = a.firstOrNull { cls.isInstance(it) }
}

/** Closes the next entry's menu, then performs the item [c] on the menu [d]. */
class a_2(a: Any?, val b: m.f_2?, val c: m.n_2, val d: m.k_2, e: Int) : Runnable {
    override fun run() {
        b?.b?.c(false)
        d.d(c)
    }
}
