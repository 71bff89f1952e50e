// Stands in for CameraX's encoder internals: config, states, callbacks and the codec.
package encoder

import android.util.Size
import core.Timebase

enum class DataSpace { UNSPECIFIED, FALLBACK }

enum class EncoderState { CONFIGURED, STARTED, PAUSED, STOPPING, PENDING_START, PENDING_START_PAUSED, PENDING_RELEASE, ERROR, RELEASED }

class VideoEncoderConfig(@JvmField val mimeType: String?, @JvmField val profile: Int, @JvmField val inputTimebase: Timebase?,
        @JvmField val resolution: Size?, @JvmField val colorFormat: Int, @JvmField val dataSpace: DataSpace, @JvmField val frameRate: Int,
        @JvmField val captureFrameRate: Int, @JvmField val iFrameInterval: Int, @JvmField val bitrate: Int)

class VideoEncoderConfigBuilder {
    @JvmField var mimeType: String? = null
    @JvmField var profile = -1
    @JvmField var inputTimebase: Timebase? = null
    @JvmField var resolution: Size? = null
    @JvmField var colorFormat = 0
    @JvmField var dataSpace = DataSpace.UNSPECIFIED
    @JvmField var frameRate = 30
    @JvmField var captureFrameRate = 30
    @JvmField var iFrameInterval = 1
    @JvmField var bitrate = 0

    fun build() = VideoEncoderConfig(mimeType, profile, inputTimebase, resolution, colorFormat, dataSpace, frameRate, captureFrameRate,
            iFrameInterval, bitrate)
}

class EncodeException(message: String?, cause: Throwable?) : Exception(message, cause)

/** The encoder's callback side: errors delivered and input updates posted. */
class EncoderCallbackDispatcher {
    @JvmField val errors = ArrayList<EncodeException>()
    @JvmField var inputUpdates = 0

    fun deliverError(e: EncodeException) {
        errors.add(e)
    }
}

class CallbackRunner(@JvmField val dispatcher: EncoderCallbackDispatcher, @JvmField val kind: Int) : Runnable {
    override fun run() {
        dispatcher.inputUpdates++
    }
}

class ObservableState(@JvmField var value: Any?) {
    @JvmField val observers = HashMap<Any?, Any?>()
}

class SurfaceInput

class ByteBufferInput(@JvmField val encoder: CallbackWrapper)

/** The media codec; records the calls it gets. */
class Codec {
    @JvmField val calls = ArrayList<String>()

    fun stop() = calls.add("stop")

    fun flush() = calls.add("flush")

    fun reset() = calls.add("reset")
}

/** An encoder and its state. */
class CallbackWrapper(@JvmField val tag: String, @JvmField val input: Any?) {
    @JvmField var state = EncoderState.CONFIGURED
    @JvmField var forceStop = false
    @JvmField var useStop = false
    @JvmField var skipReset = false
    @JvmField val mediaCodec = Codec()

    fun release() {
        state = EncoderState.RELEASED
    }

    fun reset() {
        mediaCodec.reset()
    }

    fun updateState(state: EncoderState) {
        this.state = state
    }

    fun start() {
        state = EncoderState.STARTED
    }

    fun pause() {
        state = EncoderState.PAUSED
    }
}
