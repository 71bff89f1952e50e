// Stands in for the reactive library's Maybe operators.
package operators

import maybe.MaybeValue

class EmptyMaybe private constructor() : MaybeValue(null) {
    companion object {
        @JvmField val INSTANCE = EmptyMaybe()
    }
}
