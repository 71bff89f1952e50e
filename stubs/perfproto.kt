// Stands in for the performance monitoring protos.
package perfproto

enum class ApplicationProcessState { FOREGROUND_BACKGROUND, FOREGROUND, BACKGROUND }

class TraceMetric

class NetworkRequestMetric

class GaugeMetric

class PerfMetric {
    @JvmField var traceMetric: TraceMetric? = null
    @JvmField var networkRequestMetric: NetworkRequestMetric? = null
    @JvmField var gaugeMetric: GaugeMetric? = null

    /** Builds a PerfMetric; instance may be shared until copyOnWrite. */
    class Builder(@JvmField var instance: PerfMetric) {
        fun copyOnWrite() {
            val copy = PerfMetric()
            copy.traceMetric = instance.traceMetric
            copy.networkRequestMetric = instance.networkRequestMetric
            copy.gaugeMetric = instance.gaugeMetric
            instance = copy
        }
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder(PerfMetric())

        @JvmStatic fun setTraceMetric(metric: PerfMetric, value: TraceMetric?) {
            metric.traceMetric = value
        }

        @JvmStatic fun setNetworkRequestMetric(metric: PerfMetric, value: NetworkRequestMetric?) {
            metric.networkRequestMetric = value
        }

        @JvmStatic fun setGaugeMetric(metric: PerfMetric, value: GaugeMetric?) {
            metric.gaugeMetric = value
        }
    }
}
