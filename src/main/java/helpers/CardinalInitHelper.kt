package helpers

import android.app.Activity
import gm.r_2

/**
 * Starts the 3-D Secure session with the server's JWT and sends its outcome to Dart.
 */
class CardinalInitHelper(val activity: Activity) {

    fun initialize(serverJwt: String, channel: r_2) {
        f9.a_2.b().init(serverJwt) { sessionId, error ->
            activity.runOnUiThread {
                if (error == null) {
                    channel.a("cardinalInitSuccess", mapOf("consumerSessionId" to sessionId), null)
                } else {
                    channel.a("cardinalInitFailure", mapOf("error" to error), null)
                }
            }
        }
    }

    fun warnings(callback: (List<String>) -> Unit) {
        callback(f9.a_2.b().warnings.toList())
    }
}
