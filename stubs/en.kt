// Stand-in for a coroutine library's completable result.
package en

/** Completed ([c]) with the value [a] or the error [b]. */
class e0_2 {
    var a: Any? = null
    var b: Throwable? = null
    var c = false
}
