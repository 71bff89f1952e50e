// Stands in for the Flutter camera plugin's host-side types.
package cameraplugin

class CameraError(@JvmField val code: String, @JvmField val errorMessage: String?, @JvmField val details: Any?) :
    Throwable(errorMessage)

class LiveDataHandle(@JvmField val liveData: Any?, @JvmField val type: LiveDataType)

enum class LiveDataType { CAMERA_STATE, ZOOM_STATE }
