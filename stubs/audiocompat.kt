// Stands in for the AudioRecord compat helpers (recording callback registration).
package audiocompat

import audio.AudioRecordHandle
import audio.RecordingCallback
import java.util.concurrent.Executor

object AudioRecordCompat {
    @JvmStatic fun registerCallback(audioRecord: AudioRecordHandle, executor: Executor?, callback: RecordingCallback?) {
        // Only stores the pair; AudioRecord would later report recording configuration changes.
        audioRecord.callbacks[callback!!] = executor
    }

    @JvmStatic fun unregisterCallback(audioRecord: AudioRecordHandle, callback: RecordingCallback) {
        audioRecord.callbacks.remove(callback)
    }
}
