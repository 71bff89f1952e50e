// Stands in for the provider callbacks that hand on an error or a result.
package providers

interface ProviderCallback {
    fun assignResult(errorOrResult: ValueProvider)
}

fun interface ValueProvider {
    fun get(): Any?
}
