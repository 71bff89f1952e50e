// Stands in for the in-app messaging SDK's event types and the video player's event buffer.
package events

class ResultEvent

class StatusEvent

class EventBuffer(@JvmField val kind: Int)
