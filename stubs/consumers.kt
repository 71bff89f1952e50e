// Stands in for the reactive library's consumer interface.
package consumers

interface Consumer {
    fun accept(obj: Any?)
}
