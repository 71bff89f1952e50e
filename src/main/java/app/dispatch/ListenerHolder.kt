/*
 * Starts null; each later assignment simply replaces the previous listener.
 */
package app.dispatch

// Holds the listener that the latest setListener call installed.
class ListenerHolder {
    @JvmField var listener: Any? = null
}
