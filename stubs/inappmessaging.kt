// Stands in for in-app messaging's contextual trigger updater.
package inappmessaging

class TriggerUpdater(@JvmField val triggerSink: TriggerSink)

class TriggerSink {
    @JvmField var events: Set<String> = emptySet()

    fun update(events: Set<String>) {
        this.events = events
    }
}
