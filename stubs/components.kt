// Stands in for the component runtime's registry types.
package components

interface InstanceFactory {
    fun createComponent(container: InstanceContainer): Any
}

data class InstanceKey(@JvmField val type: Class<*>) {
    companion object {
        @JvmStatic fun of(type: Class<*>) = InstanceKey(type)
    }
}

// The instances registered under each key.
class InstanceContainer {
    @JvmField val instances: MutableMap<InstanceKey, MutableSet<Any?>> = HashMap()

    fun getAll(key: InstanceKey): Set<Any?> = instances[key]?.toSet() ?: emptySet()
}
