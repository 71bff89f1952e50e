/*
 * A plain ArrayList, so duplicates and nulls are both accepted.
 */
package app.task

/**
 * Tracks the requests still in flight; a finished request is dropped from [pendingRequests].
 */
class RequestMonitor {
    @JvmField val pendingRequests: MutableList<Any?> = ArrayList()
}
