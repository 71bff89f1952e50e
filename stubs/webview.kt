// Stands in for the Flutter webview plugin's pigeon side of WebViewClient.
package webview

import messaging.BinaryMessenger

class Registrar(@JvmField val a_3: BinaryMessenger, private val codec: Any?) {
    fun n() = codec
}

class WebViewClientApi(@JvmField val registrar: Registrar)

class WebViewClientImpl(@JvmField val api: WebViewClientApi)

class ResultCallback(@JvmField val kind: Int)

/** Hands Dart's reply to callback. */
class ReplyHandler(@JvmField val callback: ResultCallback, @JvmField val kind: Int)
