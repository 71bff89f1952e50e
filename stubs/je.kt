// Stand-in for the multimap builder pieces of a collections library.
package je

class x_2<K, V> : LinkedHashMap<K, V>() {
    companion object {
        fun b() = x_2<Any?, Any?>()
    }
}

open class e0_2<T>(expectedSize: Int) : ArrayList<T>(expectedSize) {
    fun c(value: T) {
        add(value)
    }
}

class g0_2<T>(expectedSize: Int) : e0_2<T>(expectedSize)

object t_2 {
    fun c(key: Any?, value: Any?) {
        if (key == null || value == null) throw NullPointerException("null entry: $key=$value")
    }

    fun d(value: Int, name: String): Int {
        require(value >= 0) { "$name cannot be negative but was: $value" }
        return value
    }
}

object k0 {
    var b: Any? = null
}
