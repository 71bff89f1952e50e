// Stand-in for the profile installer's diagnostics callback.
package o6

interface b_2 {
    fun h(resultCode: Int, resultData: Any?)
    fun b()
}
