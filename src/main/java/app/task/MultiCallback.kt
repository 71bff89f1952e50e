/*
 * Only kind 3 acts. On success it stores the configured encoder on the recorder, but only while
 * the session it was made for is still current. On failure it only logs a warning under the
 * Recorder tag. Other kinds drop both outcomes.
 */
package app.task

import futures.ResultCallback
import logging.Logger
import recorder.EncoderSession
import recorder.SurfaceRequestHandler

/**
 * Callback whose role is selected by [kind]; [first] and [second] hold that role's arguments.
 * Kind 3 takes the outcome of configuring [second], an encoder session of the recorder in [first].
 */
class MultiCallback(@JvmField val kind: Int, @JvmField val first: Any?, @JvmField val second: Any?) : ResultCallback {
    override fun onSuccess(value: Any?) {
        if (kind == 3) {
            // The casts throw ClassCastException if first or second hold other types.
            val recorder = (first as SurfaceRequestHandler).recorder
            // A session replaced meanwhile leaves the recorder's encoder as it is.
            if (second as EncoderSession === recorder.encoderSession) {
                recorder.videoEncoder = value
            }
        }
    }

    override fun onError(error: Throwable?) {
        if (kind == 3) {
            Logger.warn("Recorder", "VideoEncoder Setup error: " + error)
        }
    }
}
