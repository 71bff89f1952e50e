// Stands in for in-app messaging's triggering conditions.
package triggers

class TriggeringCondition(eventName: String) {
    private val info = EventInfo(eventName)

    fun eventInfo(): EventInfo = info

    class EventInfo(private val name: String) {
        fun eventName(): String = name
    }
}
