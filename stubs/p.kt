// Stand-in for a library's one-argument function interface.
package p

fun interface a_2<A, B> {
    fun apply_2(input: A): B
}
