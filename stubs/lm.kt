// Stand-in for a coroutine library's helpers that complete a result.
package lm

import en.e0_2

object c2_2 {
    fun a(e: Throwable, target: e0_2) {
        target.b = e
        target.c = true
    }

    fun b(value: Long?, target: e0_2) {
        target.a = value
        target.c = true
    }
}
