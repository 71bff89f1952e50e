// Stands in for AndroidX data binding's listener types.
package androidx.databinding

import androidx.lifecycle.LifecycleOwner
import java.lang.ref.ReferenceQueue

/** A generated binding. */
open class z_2

interface o_2 {
    fun b(owner: LifecycleOwner?)

    fun f(o: Any)

    fun h(o: Any?)
}

/** A weak listener for one observable field of a binding. */
class a0_2(
    @JvmField val binding: z_2,
    @JvmField val localFieldId: Int,
    @JvmField val observable: o_2,
    queue: ReferenceQueue<*>,
)
