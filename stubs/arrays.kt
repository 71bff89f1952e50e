// Stands in for an array helper.
package arrays

object ArrayUtils {
    @JvmStatic fun asList(values: Array<Any?>): List<Any?> = values.asList()
}
