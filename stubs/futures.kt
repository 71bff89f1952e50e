// Stands in for the futures utilities CameraX uses, and their callback and completer types.
package futures

import async.AsyncResult
import java.util.concurrent.Executor

interface ResultCallback {
    fun onSuccess(value: Any?)
    fun onError(error: Throwable?)
}

/** A future failed at once with error; kind 1 is the only kind called. */
class CompletedFuture(error: Throwable?, kind: Int) : AsyncResult() {
    init {
        setException(error!!)
    }
}

object FutureUtils {
    @JvmStatic fun addCallback(future: AsyncResult, callback: ResultCallback, executor: Executor) {
        future.addListener {
            executor.execute {
                val error = future.error
                if (error != null) callback.onError(error) else callback.onSuccess(future.value)
            }
        }
    }

    /** A future that follows future but whose completion can't reach back to it. */
    @JvmStatic fun protect(future: AsyncResult): AsyncResult {
        val result = AsyncResult()
        future.addListener { result.complete(future.value, future.error) }
        return result
    }
}

interface Callback {
    fun onDisposed(token: ImageProxy): Any?
}

class ImageProxy {
    @JvmField var value: Any? = null
    @JvmField var error: Throwable? = null

    fun set(v: Any?) {
        value = v
    }

    fun setException(e: Throwable) {
        error = e
    }
}
