// Stands in for CameraX's video encoder config resolution.
package encoderconfig

import android.util.Size
import core.Timebase
import encoder.VideoEncoderConfig
import encoder.VideoEncoderConfigBuilder
import java.util.function.Supplier
import recorder.MediaSpec

/** The mime type and, when the camera's encoder profiles give one, the profile to use. */
class EncoderInfo(@JvmField val mimeType: String, @JvmField val profile: Int?)

object EncoderConfigResolver {
    @JvmStatic fun resolve(mediaSpec: MediaSpec, encoderProfiles: Int?, dynamicRange: Any?) = EncoderInfo(mediaSpec.mimeType, encoderProfiles)
}

open class DefaultEncoderConfigSupplier(private val mimeType: String, private val timebase: Timebase?, private val videoSpec: Any?,
        private val resolution: Size, private val dynamicRange: Any?, private val frameRate: Int) : Supplier<VideoEncoderConfig> {
    protected open val profile = -1

    override fun get(): VideoEncoderConfig {
        val builder = VideoEncoderConfigBuilder()
        builder.mimeType = mimeType
        builder.profile = profile
        builder.inputTimebase = timebase
        builder.resolution = resolution
        builder.frameRate = frameRate
        builder.captureFrameRate = frameRate
        // The videoSpec's bitrate range is ignored, so 1920×1080 at 30 fps gives 7,776,000
        // unclamped; CameraX clamps the bitrate to that range.
        builder.bitrate = resolution.width * resolution.height * frameRate / 8
        return builder.build()
    }
}
