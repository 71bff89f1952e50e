// Stands in for the futures library's callback and completer types.
package futures

interface Callback {
    fun onDisposed(token: ImageProxy): Any?
}

class ImageProxy {
    @JvmField var value: Any? = null
    @JvmField var error: Throwable? = null
    @JvmField var isDone = false

    fun set(v: Any?) {
        value = v
        isDone = true
    }

    fun setException(e: Throwable) {
        error = e
        isDone = true
    }
}

interface ResultCallback {
    fun onSuccess(value: Any?)

    fun onError(error: Throwable?)
}
