// Stands in for a library's merged runnable class; kind 22 sends a value to a state observer.
package com.paypal.pyplcheckout.ui.animation.base

import core.StateObserver

class a_2(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val value: Any?) : Runnable {
    override fun run() {
        if (kind == 22) (target as StateObserver).onNewData(value)
    }
}
