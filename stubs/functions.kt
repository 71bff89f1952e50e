// Stands in for the futures library's function interface.
package functions

interface Mapper {
    fun apply(previousFutureNotDoneDelayMillis: Any?): Any?
}
