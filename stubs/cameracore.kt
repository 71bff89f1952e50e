// Stands in for CameraX core types (capture errors, image frames).
package cameracore

class CaptureException(message: String, cause: Throwable?) : Exception(message, cause)

class ImageFrame
