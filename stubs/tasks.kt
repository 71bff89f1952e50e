// Stands in for the task library (providers, continuations, completed handles).
package tasks

import results.ResultValue

interface Provider

class Task(@JvmField var isComplete: Boolean, @JvmField var result: Any?)

object TaskResults {
    // A task already finished with the given value.
    @JvmStatic fun forValue(v: Any?) = Task(true, v)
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
