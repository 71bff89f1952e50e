// Stands in for the coroutines library's jobs and deferred values.
package jobs

import futureadapters.CompletionBridge

open class JobBase {
    @JvmField var result: Any? = null
    @JvmField var isCompleted = false
    @JvmField val handlers = ArrayList<ListenableFutureCallback>()

    fun registerCompletion(onCancelling: Boolean, cb: ListenableFutureCallback) {
        if (isCompleted) cb.invoke(null) else handlers.add(cb)
    }

    fun complete(value: Any?) {
        result = value
        isCompleted = true
        // Handlers always get a null cause; kotlinx.coroutines passes a failure's cause.
        handlers.forEach { it.invoke(null) }
    }
}

class Deferred : JobBase()

class ListenableFutureCallback(@JvmField val bridge: CompletionBridge, kind: Int) {
    fun invoke(cause: Throwable?) = bridge.onCompletion(cause)
}
