// Stands in for AndroidX lifecycle: its owner, live data and observers.
package androidx.lifecycle

interface LifecycleOwner

interface m0_2

open class LiveData {
    @JvmField val observers = ArrayList<m0_2>()

    /**
     * There is no main-thread check here, whereas LiveData.removeObserver throws
     * IllegalStateException when called off the main thread.
     */
    fun removeObserver(observer: m0_2) {
        observers.remove(observer)
    }
}
