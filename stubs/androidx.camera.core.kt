// Stands in for CameraX's core camera types, as the camera plugin reaches them.
package androidx.camera.core

interface Camera {
    // The camera control.
    fun b(): Any?
}

interface CameraInfo {
    // The camera state live data.
    fun h(): Any?

    // The zoom state live data.
    fun s(): Any?
}
