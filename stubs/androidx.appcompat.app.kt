// Stands in for AppCompat's delegate and its panel state.
package androidx.appcompat.app

import menu.MenuNode

/** A panel: its feature id and the menu it shows. */
class g0_2(@JvmField val a: Int, @JvmField val h: MenuNode?)

interface PanelCallback {
    fun onMenuOpened(featureId: Int, menu: MenuNode)

    fun onPanelClosed(featureId: Int, menu: MenuNode)
}

class PanelWindow {
    @JvmField var callback: PanelCallback? = null
}

/** The delegate: whether it has an action bar (G), is destroyed (R), its window and open panels. */
class h0_2 {
    @JvmField var G = false
    @JvmField var R = false
    @JvmField val l = PanelWindow()
    @JvmField var M: Array<g0_2?>? = null
    @JvmField val closed = ArrayList<Pair<g0_2, Boolean>>()

    /** Closes the panel. */
    fun P(panel: g0_2, allMenusAreClosing: Boolean) {
        closed.add(panel to allMenusAreClosing)
    }

    /** Tells the window's callback that the panel's menu closed, unless destroyed. */
    fun N(featureId: Int, panel: g0_2, menu: MenuNode) {
        if (!R) {
            l.callback?.onPanelClosed(featureId, menu)
        }
    }
}
