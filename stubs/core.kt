// Stands in for CameraX core types: timebase, surface processor, camera entries, observers.
package core

import androidx.lifecycle.LiveData

enum class Timebase { UPTIME, REALTIME }

open class SurfaceProcessorBase {
    class State {
        @JvmField val callbacks = ArrayList<Any?>()
    }

    @JvmField val state = State()
    @JvmField val pendingCallbacks = ArrayList<Any?>()
}

class SurfaceProcessorNode : SurfaceProcessorBase()

class CameraEntry(private val id: String?, private val state: LiveData?) {
    fun cameraId() = id

    fun stateLiveData() = state
}

class ResultDispatcher(@JvmField val callback: Callback) {
    interface Callback {
        fun onError(e: Throwable)
        fun onSuccess(results: List<*>?)
    }
}

interface StateObserver {
    fun onNewData(value: Any?)
}
