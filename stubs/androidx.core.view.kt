// Stands in for AndroidX's WindowInsetsCompat: the system window insets.
package androidx.core.view

data class WindowInsetsCompat(val left: Int, val top: Int, val right: Int, val bottom: Int) {
    fun k() = left

    fun m() = top

    fun l() = right

    fun j() = bottom

    /** Whether any system window inset is set. */
    fun n() = left != 0 || top != 0 || right != 0 || bottom != 0

    /** The insets with the system window insets consumed. */
    fun c(): WindowInsetsCompat? = WindowInsetsCompat(0, 0, 0, 0)
}
