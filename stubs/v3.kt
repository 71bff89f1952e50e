// Stand-in for a static holder of a media library.
package v3

object w_2 {
    var a: Any? = null
}
