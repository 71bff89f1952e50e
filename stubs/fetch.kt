// Stands in for the camera plugin's fetch tasks and listener owners.
package fetch

import futures.ImageProxy

class FetchTask(private val name: String) {
    @JvmField var completer: ImageProxy? = null

    override fun toString(): String = name
}

class ListenerOwner(@JvmField val holder: Any?)
