// Stand-in for a Flutter engine view-side callback.
package io.flutter.view

interface w_2 {
    fun i()
    fun m()
}
