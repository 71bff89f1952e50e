// Stands in for the listenable future CameraX uses: completed once, listeners run on completion.
package async

open class AsyncResult {
    @JvmField var done = false
    @JvmField var value: Any? = null
    @JvmField var error: Throwable? = null
    private val listeners = ArrayList<Runnable>()

    fun set(value: Any?) = complete(value, null)

    fun setException(error: Throwable) = complete(null, error)

    fun complete(value: Any?, error: Throwable?): Boolean {
        synchronized(this) {
            if (done) return false
            this.value = value
            this.error = error
            done = true
        }
        listeners.forEach { it.run() }
        listeners.clear()
        return true
    }

    /**
     * Takes no executor and runs listeners on the completing thread, unlike
     * ListenableFuture.addListener(Runnable, Executor).
     */
    fun addListener(listener: Runnable) {
        synchronized(this) {
            if (!done) {
                listeners.add(listener)
                return
            }
        }
        listener.run()
    }
}
