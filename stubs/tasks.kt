// Stands in for the Play services Tasks API: a task runs its work once and keeps the outcome.
package tasks

import results.ResultValue
import java.util.concurrent.ExecutionException

interface Provider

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
        // Runs the work on the calling thread instead of waiting, and does not reject the main
        // thread as Tasks.await does.
        task.run()
        task.error?.let { throw ExecutionException(it) }
        return task.result
    }
}

typealias Task = PendingTask

object TaskResults {
    /** A task already finished with the given value. */
    @JvmStatic fun forValue(v: Any?): Task = PendingTask { v }.apply { run() }
}

interface TaskContinuation {
    fun newRequest(request: Any?): TaskHandle

    fun resolve(token: TaskHandle): Any?
}

class TaskHandle(@JvmField val result: Any?)

object TaskUtil {
    @JvmStatic fun fromResult(v: ResultValue): TaskHandle = TaskHandle(v)
}

fun interface Supplier {
    fun value(): Any?
}
