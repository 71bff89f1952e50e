// Stands in for the in-app messaging and futures callback wrappers.
package callbacks

fun interface CallbackWrapper {
    fun onDelay(delayMillis: Long): Any?
}
