// Stands in for the reactive library's Maybe value.
package maybe

open class MaybeValue(@JvmField val value: Any?) {
    companion object {
        @JvmStatic fun of(value: Any?) = MaybeValue(value)
    }
}
