// Stand-in for the waiting-room SDK's user-agent holder.
package a

object a_2 {
    @JvmField var a_3: String? = null
}
