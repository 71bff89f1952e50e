// Stand-in for a library's precondition checks.
package mb

object r_2 {
    fun h(value: Any?): Any = value ?: throw NullPointerException()
}
