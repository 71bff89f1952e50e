// Stands in for the result types handed between plugins and tasks.
package results

import channels.ChannelResult

open class ResultInput

open class ResultValue

open class ResultWrapper

/** Keeps the one answer a method call gets. */
open class ResultReply : ChannelResult {
    @JvmField var value: Any? = null
    @JvmField var errorCode: String? = null
    @JvmField var errorMessage: String? = null
    @JvmField var notImplemented = false

    override fun success(result: Any?) {
        value = result
    }

    override fun error(code: String, message: String?, details: Any?) {
        errorCode = code
        errorMessage = message
    }

    fun notImplemented() {
        notImplemented = true
    }
}
