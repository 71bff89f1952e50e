// Stands in for the Play services Tasks API: a task runs its work once and keeps the outcome.
package tasks

import java.util.concurrent.ExecutionException

open class PendingTask(private val work: () -> Any?) : Runnable {
    @JvmField var done = false
    @JvmField var result: Any? = null
    @JvmField var error: Exception? = null

    override fun run() {
        synchronized(this) {
            if (done) return
            try {
                result = work()
            } catch (e: Exception) {
                error = e
            }
            done = true
        }
    }
}

object TaskUtils {
    /** Runs the task if needed; a failed task throws ExecutionException with its error as cause. */
    @JvmStatic fun await(task: PendingTask): Any? {
        task.run()
        task.error?.let { throw ExecutionException(it) }
        return task.result
    }
}
