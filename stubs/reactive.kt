// Stands in for the reactive library's consumer and function interfaces.
package reactive

interface ValueConsumer {
    fun accept(t: Any?)
}

interface ValueFunction {
    fun apply(t: Any?): Any?
}
