// Stands in for a string helper of the camera plugin.
package unnamed

object StringConcat {
    @JvmStatic fun join(a: String, b: String, cause: Throwable?, trace: String) = a + cause + b + trace
}
