// Stands in for the Flutter plugins' message handler interfaces.
package handlers

import channels.Reply

interface MessageHandler {
    fun handleMethodCall(methodCall: Any?, result: Reply)
}
