// Stands in for the SDKs' handler and callback classes picked by kind.
package handlers

interface MessageHandler {
    fun handleMethodCall(methodCall: Any?, result: channels.Reply)
}

class TaggedCallback(kind: Int)

class DispatchHandler(@JvmField val kind: Int)
