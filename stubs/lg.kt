// Stand-in for the JSON data-encoder builder and its writer context of an encoders library.
package lg

import android.util.JsonWriter
import java.io.IOException
import java.io.Writer

/**
 * Object encoders [a] and value encoders [b] by class, fallback encoder [c], and [d] to skip null map
 * values. An encoder turns an object into a map, a list or a plain value.
 */
class d_2 {
    val a = HashMap<Class<*>, (Any) -> Any?>()
    val b = HashMap<Class<*>, (Any) -> Any?>()
    var c: ((Any) -> Any?)? = null
    var d = false
}

class e_2(
    writer: Writer,
    val e: Map<Class<*>, (Any) -> Any?>,
    val f: Map<Class<*>, (Any) -> Any?>,
    val g: ((Any) -> Any?)?,
    val i: Boolean
) {
    val b = JsonWriter(writer)

    fun h(obj: Any?): e_2 {
        when (obj) {
            null -> b.nullValue()
            is String -> b.value(obj)
            is Boolean -> b.value(obj)
            is Number -> b.value(obj)
            is Map<*, *> -> {
                b.beginObject()
                for ((k, v) in obj) if (v != null || !i) {
                    b.name(k.toString())
                    h(v)
                }
                b.endObject()
            }
            is Iterable<*> -> {
                b.beginArray()
                obj.forEach { h(it) }
                b.endArray()
            }
            else -> {
                val encoder = e[obj.javaClass] ?: f[obj.javaClass] ?: g
                    ?: throw IOException("No encoder for " + obj.javaClass)
                h(encoder(obj))
            }
        }
        return this
    }

    fun j() {
        b.flush()
    }
}
