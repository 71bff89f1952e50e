// Stands in for the Flutter engine's platform channel reply.
package channels

fun interface Reply {
    fun reply(reply: Any?)
}
