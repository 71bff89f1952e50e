// Stands in for the messaging and channel listener types.
package messaging

import replies.ResultReply

interface MessageListener {
    fun runPigeonCall(argsArray: Any?, result: ResultReply)
}

interface ReplyListener {
    fun handleReply(replyObj: Any?)
}
