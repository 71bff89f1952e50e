// Stands in for CameraX's surface request.
package camera

import android.util.Size

class SurfaceRequest(@JvmField val resolution: Size, @JvmField val dynamicRange: Any?, @JvmField val expectedFrameRate: Int) {
    /** Set once a surface was provided or refused. */
    @JvmField var serviced = false

    fun isServiced() = serviced
}
