// Stand-in for a static holder of a Play services parcel helper.
package dc

object b_2 {
    var a: Any? = null
}
