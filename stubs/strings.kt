// Stands in for the string helper of the generated pigeon code.
package strings

object Texts {
    @JvmStatic fun concat(a: String, b: String, cause: Throwable?, trace: String): String = a + cause + b + trace
}
