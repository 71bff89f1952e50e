// Stands in for the camera library's video recorder.
package video

class Recording(@JvmField val persistent: Boolean)

class VideoRecorder(@JvmField var inProgressRecording: Recording) {
    @JvmField var stopError = 0
    @JvmField var muxer: Any? = null
    @JvmField var finalizedWith: Int? = null

    /**
     * Only records the error code, unlike CameraX, which also ends the recording.
     */
    fun finalizeRecording(error: Int) {
        finalizedWith = error
    }
}
