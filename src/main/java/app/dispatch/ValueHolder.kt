/*
 * Starts null; a later assignment replaces the earlier error or result.
 */
package app.dispatch

// Holds the error or result that a provider callback assigned.
class ValueHolder {
    @JvmField var value: Any? = null
}
