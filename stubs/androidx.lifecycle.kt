// Stands in for AndroidX lifecycle: live data and its observers.
package androidx.lifecycle

interface m0_2

open class LiveData {
    @JvmField val observers = ArrayList<m0_2>()

    fun removeObserver(observer: m0_2) {
        observers.remove(observer)
    }
}
