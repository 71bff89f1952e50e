// Stands in for the media player's track groups and loader callback.
package tracks

interface Loadable

interface LoadCallback {
    fun onEvent(event: Loadable?)
}

class TrackGroup

class TrackGroupList(private val groups: Array<TrackGroup?>) {
    val length: Int
        get() = groups.size

    fun get(i: Int): TrackGroup? = groups[i]
}
