// Stands in for the coroutines-to-future adapter that completes a future when its job ends.
package futureadapters

import futures.ImageProxy
import jobs.JobBase

class CompletionBridge(kind: Int, @JvmField val token: ImageProxy, @JvmField val job: JobBase) {
    fun onCompletion(cause: Throwable?) {
        if (cause == null) token.set(job.result) else token.setException(cause)
    }
}
