// Stands in for AppCompat's menu builder and its presenter callback.
package menu

/** A menu; a submenu's root is its parent's root. */
class MenuNode(@JvmField val parent: MenuNode? = null) {
    val rootMenu: MenuNode
        get() = parent?.rootMenu ?: this
}

interface MenuCallback {
    fun onPrepareMenu(menu: MenuNode): Boolean

    fun onCloseMenu(menu: MenuNode, allMenusAreClosing: Boolean)
}
