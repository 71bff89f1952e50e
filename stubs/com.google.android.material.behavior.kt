// Stand-in for the swipe-to-dismiss behaviour of the Material components.
package com.google.android.material.behavior

import android.view.View

/** [c] is the swipe direction: 0 start to end, 1 end to start, 2 any. */
open class SwipeDismissBehavior<V : View> {
    var c = 2

    open fun a(view: View) = true
}
