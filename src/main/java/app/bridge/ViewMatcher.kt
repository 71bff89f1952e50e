/*
 * One boolean test per view; the interface holds no state of its own.
 */
package app.bridge

import android.view.View

/**
 * Tells whether a view belongs to one of the classes a dispatcher was given.
 */
interface ViewMatcher {
    fun matchesAnyViewClass(view: View): Boolean
}
