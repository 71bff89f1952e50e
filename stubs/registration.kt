// Stands in for the listener registration interface.
package registration

import listeners.ListenerCallback

interface ListenerRegistry {
    fun setListener(listener: ListenerCallback)
}
