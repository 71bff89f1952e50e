// Stands in for CameraX's encoder config from a camera encoder profile.
package profileconfig

import android.util.Size
import core.Timebase
import encoderconfig.DefaultEncoderConfigSupplier

class ProfileEncoderConfigSupplier(mimeType: String, timebase: Timebase?, videoSpec: Any?, resolution: Size, override val profile: Int,
        dynamicRange: Any?, frameRate: Int) : DefaultEncoderConfigSupplier(mimeType, timebase, videoSpec, resolution, dynamicRange, frameRate)
