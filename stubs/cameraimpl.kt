// Stands in for CameraX internals (image readers, their listener, the camera repository).
package cameraimpl

import cameracore.ImageFrame
import futures.ImageProxy

class ImageSource(@JvmField val maxImages: Int) {
    @JvmField val queued = ArrayList<ImageFrame>()
    /**
     * Only grows here, whereas with ImageReader, closing an Image frees a slot.
     */
    @JvmField var acquired = 0

    fun acquireLatestImage(): ImageFrame? {
        if (acquired >= maxImages) throw IllegalStateException("maxImages ($maxImages) has already been acquired")
        val image = queued.lastOrNull() ?: return null
        queued.clear()
        acquired++
        return image
    }
}

interface Listener {
    fun onImageAcquired(reader: ImageSource)
}

class RepositoryState {
    @JvmField val lock = Any()
    @JvmField var completer: ImageProxy? = null
}
