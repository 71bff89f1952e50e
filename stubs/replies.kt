// Stands in for the channel reply types.
package replies

interface ReplyHandler

class ResultReply {
    @JvmField val replies = ArrayList<Any?>()

    fun reply(reply: Any?) {
        replies.add(reply)
    }
}
