// Stand-in for a coroutine library's continuation.
package mp

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/** Keeps the result it is resumed with in [a]. */
class h_2<T>(override val context: CoroutineContext = EmptyCoroutineContext) : Continuation<T> {
    var a: Result<T>? = null

    override fun resumeWith(result: Result<T>) {
        a = result
    }
}
