// Stand-in for a lifecycle and a cancellation exception of a UI library.
package d0

import java.util.concurrent.CancellationException

/** A lifecycle: [d] ends it ([a]); [k] completes when it is done. */
class f2_2 {
    var a = false
    val k = wc.i_2<Any?>()

    fun d() {
        a = true
    }
}

class n_2(message: String? = null) : CancellationException(message)
