// Stands in for the Flutter engine's platform channel reply.
package channels

interface Reply {
    fun reply(reply: Any?)
}
