// Stands in for CameraX's image capture pipeline (requests, trackers, tasks).
package imagecapture

import cameracore.CaptureException
import fetch.FetchTask
import futures.ImageProxy
import java.util.concurrent.Executor

class CaptureRequest(@JvmField var remainingRetries: Int, @JvmField val callbackExecutor: Executor) {
    @JvmField var error: CaptureException? = null
}

class RequestTracker(@JvmField val request: CaptureRequest) {
    @JvmField var isAborted = false
    @JvmField var isComplete = false
    @JvmField val captureFuture = CaptureFuture()
    @JvmField val retrySink = RetrySink()

    fun markComplete() {
        isComplete = true
    }
}

class CaptureFuture {
    @JvmField var error: CaptureException? = null

    fun fail(e: CaptureException) {
        error = e
    }
}

class RetrySink {
    @JvmField val retried = ArrayList<CaptureRequest>()

    fun retry(r: CaptureRequest) {
        retried.add(r)
    }
}

class RequestEntry(@JvmField val requestId: Int, @JvmField val tracker: RequestTracker)

class TaggedTask(@JvmField val kind: Int, @JvmField val a: Any?, @JvmField val b: Any?) : Runnable {
    override fun run() {
        when (kind) {
            3 -> (a as CaptureRequest).error = b as CaptureException
            else -> (a as FetchTask).completer = b as ImageProxy
        }
    }
}
