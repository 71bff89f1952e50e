// Stands in for CameraX's video recorder and its encoder session.
package recorder

import adapter.Resolver
import async.AsyncResult
import camera.SurfaceRequest
import encoder.VideoEncoderConfig
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicReference
import java.util.function.Function

enum class EncoderSessionState { NOT_INITIALIZED, INITIALIZING, PENDING_RELEASE, READY, RELEASED }

class MediaSpec(@JvmField val mimeType: String, @JvmField val videoSpec: Any?)

class VideoRecorder(@JvmField val encoderFactory: Function<VideoEncoderConfig, Any?>, @JvmField val sequentialExecutor: Executor,
        @JvmField val executor: Executor, @JvmField val mediaSpecSource: AtomicReference<MediaSpec>) {
    @JvmField var encoderSession = EncoderSession(encoderFactory, sequentialExecutor, executor)
    @JvmField var encoderProfiles: Int? = null
    @JvmField var dataSpaceQuirkEnabled = false
    @JvmField var videoEncoderConfig: VideoEncoderConfig? = null
    @JvmField var videoEncoder: Any? = null
    @JvmField var reconfigure = false

    fun needsReconfigure() = reconfigure

    companion object {
        @JvmStatic fun resolveMediaSpec(source: AtomicReference<MediaSpec>): MediaSpec = source.get()
    }
}

class EncoderSession(@JvmField val encoderFactory: Function<VideoEncoderConfig, Any?>, @JvmField val sequentialExecutor: Executor,
        @JvmField val callbackExecutor: Executor) {
    @JvmField var state = EncoderSessionState.NOT_INITIALIZED
    @JvmField var surfaceRequest: SurfaceRequest? = null
    @JvmField var readyFuture: AsyncResult? = null
    @JvmField var releaseFuture: AsyncResult? = null
}

class SurfaceRequestHandler(@JvmField val recorder: VideoRecorder)

/** Names the ready (kind 0) or release completer of a session. */
class SessionResolver(@JvmField val session: EncoderSession, @JvmField val kind: Int) : Resolver {
    /**
     * The completer is not kept, so nothing ever completes the ready or release future, unlike
     * CameraX, whose session holds it to complete later.
     */
    override fun attachCompleter(completer: AsyncResult) = if (kind == 0) "ReadyCompleter" else "ReleasedCompleter"
}

/** Creates the encoder for config and provides its surface to the request. */
class ConfigureResolver(@JvmField val session: EncoderSession, @JvmField val request: SurfaceRequest,
        @JvmField val config: VideoEncoderConfig, @JvmField val kind: Int) : Resolver {
    override fun attachCompleter(completer: AsyncResult): Any? {
        try {
            val encoder = session.encoderFactory.apply(config)
            request.serviced = true
            completer.set(encoder)
        } catch (e: Exception) {
            completer.setException(e)
        }
        return "ConfigureEncoderCompleter"
    }
}

interface SurfaceUpdateCallback
