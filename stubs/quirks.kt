// Stands in for CameraX's device quirk list.
package quirks

class Quirks {
    @JvmField val all = ArrayList<Any>()

    fun get(type: Class<*>): Any? = all.firstOrNull { type.isInstance(it) }
}

object VideoQuirks {
    /**
     * These quirks stay empty unless a test adds some, unlike CameraX, which fills its quirk lists
     * for the device.
     */
    @JvmField val quirks = Quirks()
}
