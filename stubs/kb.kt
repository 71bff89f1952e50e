// Stand-in for a library's failure callback and listener types.
package kb

interface j {
    fun d(error: Throwable)
}

interface g_2
