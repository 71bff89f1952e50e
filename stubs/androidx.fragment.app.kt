// Stands in for AndroidX fragment transition internals, and the HTTP failure f0_2.
package androidx.fragment.app

class Fragment {
    /** Shared element names handed to this fragment's shared element callback. */
    @JvmField val sharedElementEnds = ArrayList<Any?>()
}

/** A fragment in a container transition. */
class i2(@JvmField val c: Fragment)

/** Transition info: shared element names and whether it pops. */
class m_2(@JvmField val n: Any?, @JvmField val o: Boolean)

class v1_2 {
    companion object {
        /** Ends the shared element transition on the entering fragment, or on the exiting one when popping. */
        @JvmStatic fun a(entering: Fragment, exiting: Fragment, isPop: Boolean, sharedElements: Any?) {
            (if (isPop) exiting else entering).sharedElementEnds.add(sharedElements)
        }
    }
}

class SpecialEffectsController {
    @JvmField val completed = ArrayList<Any?>()

    fun c(effect: Any?) {
        completed.add(effect)
    }
}

class EffectOperation(@JvmField val a: SpecialEffectsController)

/** An animation effect of an operation. */
class d_2(@JvmField val c: EffectOperation)

/** Failure carrying the unsuccessful HTTP response [a]. */
class f0_2(val a: pr.k0<*>) : RuntimeException("HTTP " + a.a.code)
