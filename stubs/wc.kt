// Stand-in for the task listeners and the task completion source of the Play services tasks library.
package wc

interface e_2<T> {
    fun onSuccess(result: T)
}

interface d_2 {
    fun onFailure(e: Exception)
}

interface b_2 {
    fun o()
}

/** Completion source: [b] sets the result [a] and marks it complete in [c]. */
class i_2<T> {
    var a: T? = null
    var c = false

    fun b(result: T?) {
        a = result
        c = true
    }
}
