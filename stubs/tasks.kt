// Stands in for the task library (providers, continuations, completed handles).
package tasks

import results.ResultValue

interface Provider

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
