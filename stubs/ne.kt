// Stand-in for the listenable future and the two-argument consumer of a concurrency library.
package ne

/** A future already done with the value [a]. */
class q_2<T>(val a: T)

interface o_2<A, B> {
    fun accept(key: A, value: B)
}
