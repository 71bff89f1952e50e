// Stands in for CameraX's capture node, which takes images for the current request.
package capture

import cameracore.ImageFrame
import imagecapture.RequestEntry

class CaptureNode {
    @JvmField var currentRequest: RequestEntry? = null
    @JvmField val images = ArrayList<ImageFrame>()

    fun onImage(image: ImageFrame) {
        images.add(image)
    }
}
