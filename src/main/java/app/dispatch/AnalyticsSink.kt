/*
 * A second setFlag for the same name replaces the earlier value.
 */
package app.dispatch

// Keeps the analytics user flags that the in-app messaging config sets, by name.
class AnalyticsSink {
    @JvmField val flags: MutableMap<String, Boolean> = HashMap()

    fun setFlag(name: String, value: Boolean) {
        flags[name] = value
    }
}
