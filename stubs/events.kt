// Stands in for the in-app messaging SDK's event types and the video player's event buffer.
package events

class ResultEvent

class StatusEvent

/** Collects events until a listener drains them. */
class EventBuffer(@JvmField val kind: Int) {
    @JvmField val events = ArrayList<Any?>()
}
