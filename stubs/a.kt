// Stand-in for the waiting-room SDK's holder of the web view's user agent.
package a

object a_2 {
    @JvmField var a_3: String? = null
}
