// Stand-in for the async function and the immediate-future factory of a futures library.
package n0

import ne.q_2

interface a_2<I, O> {
    fun apply(input: I): q_2<O>
}

object k_2 {
    fun <T> e(value: T) = q_2(value)
}
