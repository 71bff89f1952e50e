// Stands in for Firestore core internals: the index manager, its async queue, and query targets.
package firestorecore

class IndexManagerClient {
    @JvmField var autoIndexing = false
    @JvmField var active = true
    @JvmField val indexes = ArrayList<Any?>()
    @JvmField val queue = AsyncQueue()

    fun setAutoIndexing(enabled: Boolean) {
        autoIndexing = enabled
    }

    fun ensureActive() {
        check(active) { "The client has already been terminated" }
    }
}

class AsyncQueue {
    /**
     * Runs the task at once on the caller; Firestore's AsyncQueue runs it later on its own worker
     * thread.
     */
    fun enqueue(task: Runnable) = task.run()
}

class IndexTask(@JvmField val manager: IndexManagerClient, @JvmField val kind: Int) : Runnable {
    override fun run() {
        if (kind == 4) manager.indexes.clear()
    }
}

class QueryTarget
