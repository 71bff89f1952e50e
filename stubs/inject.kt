// Stands in for the dependency injection provider.
package inject

fun interface Provider {
    fun get(): Any?
}
