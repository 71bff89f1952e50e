// Stands in for the Flutter engine's platform channel types.
package channels

fun interface Reply {
    fun reply(reply: Any?)
}
