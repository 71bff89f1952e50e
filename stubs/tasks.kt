// Stands in for the task library (providers, continuations, completed handles).
package tasks

interface Provider

class Task(@JvmField var isComplete: Boolean, @JvmField var result: Any?)

object TaskResults {
    // A task already finished with the given value.
    @JvmStatic fun forValue(v: Any?) = Task(true, v)
}
