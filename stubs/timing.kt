// Stands in for the media player's clock synchronisation with the server time.
package timing

object ClockSync {
    @JvmField val lock = Any()
    @JvmField var hasOffset = false
    @JvmField var offsetMs = 0L
}
