/*
 * Both methods look up f9.a_2.b() on every call and keep no state; the activity is stored but
 * never read here.
 */
package helpers

import android.app.Activity
import gm.r_2

/**
 * Starts the 3-D Secure session and sends its outcome to Dart: cardinalInitSuccess with the
 * consumer session id, or cardinalInitFailure with the action code and message.
 */
class CardinalInitHelper(val activity: Activity) {

    fun initialize(serverJwt: String, channel: r_2) {
        f9.a_2.b().init(
            serverJwt,
            { channel.a("cardinalInitSuccess", it, null) },
            {
                channel.a(
                    "cardinalInitFailure",
                    mapOf("actionCode" to it.a.name, "message" to it.c),
                    null
                )
            }
        )
    }

    fun warnings(callback: (List<String>) -> Unit) {
        // toList copies the warnings, so the callback's list stays as it was if the source changes
        // later.
        callback(f9.a_2.b().warnings.toList())
    }
}
