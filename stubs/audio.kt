// Stands in for CameraX's audio source and audio stream.
package audio

import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

class AudioSource {
    enum class State { CONFIGURED, STARTED, RELEASED }

    @JvmField var state = State.CONFIGURED
    @JvmField var callbackExecutor: Executor? = null
    @JvmField var callback: Any? = null
}

/** The platform audio record; holds the recording callbacks registered on it. */
class AudioRecordHandle {
    @JvmField val callbacks = HashMap<RecordingCallback, Executor?>()
}

class AudioStream {
    @JvmField val started = AtomicBoolean(false)
    @JvmField val released = AtomicBoolean(false)
    @JvmField var callback: Any? = null
    @JvmField var executor: Executor? = null
    @JvmField var recordingCallback: RecordingCallback? = null
    @JvmField val audioRecord = AudioRecordHandle()

    fun checkNotReleased() {
        check(!released.get()) { "AudioStream has been released." }
    }
}

class AudioStreamWrapper(@JvmField val stream: AudioStream)

class RecordingCallback(@JvmField val stream: AudioStream)
