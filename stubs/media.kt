// Stands in for the media player's manifest loader and period group.
package media

import tracks.Loadable
import tracks.TrackGroupList

class ManifestLoader {
    @JvmField var timeOffsetMs = 0L
    @JvmField var refreshes = 0
    @JvmField var scheduleRefresh = false

    fun refresh(scheduleRefresh: Boolean) {
        refreshes++
        this.scheduleRefresh = scheduleRefresh
    }
}

class SamplePeriod(@JvmField val trackGroups: TrackGroupList) : Loadable {
    @JvmField var prepared = false

    fun assertPrepared() {
        check(prepared)
    }
}

interface PeriodCallback {
    fun continueLoading(g: PeriodGroup)

    fun onPrepared(g: PeriodGroup)
}

/** Periods prepared together; pendingCount counts those not yet prepared. */
class PeriodGroup(@JvmField val callback: PeriodCallback, @JvmField val periods: List<SamplePeriod>) {
    @JvmField var pendingCount = periods.size
    @JvmField var trackGroups: TrackGroupList? = null
}
