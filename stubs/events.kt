// Stands in for the in-app messaging SDK's event types.
package events

class ResultEvent

class StatusEvent
