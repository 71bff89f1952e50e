// Stands in for the performance monitoring transport: no server, dispatched metrics are kept.
package transport

import perfproto.ApplicationProcessState
import perfproto.PerfMetric

class TransportManager {
    @JvmField val dispatched = ArrayList<Pair<PerfMetric, ApplicationProcessState?>>()

    fun dispatch(builder: PerfMetric.Builder, appState: ApplicationProcessState?) {
        dispatched.add(builder.instance to appState)
    }
}
