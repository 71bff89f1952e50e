// Stands in for the list helper of the generated pigeon code.
package listutil

object Lists {
    @JvmStatic fun of(items: Array<out Any?>): List<Any?> = items.toList()
}
