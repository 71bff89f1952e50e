// Stands in for the Flutter Firestore plugin's pigeon types and its instance registry.
package io.flutter.plugins.firebase.firestore

import channels.Reply
import io.flutter.plugins.googlemaps.x_2

/** Answers a call: the result goes first in the reply list. */
class q_2(@JvmField val list: ArrayList<Any?>, @JvmField val reply: Reply, @JvmField val kind: Int) {
    fun success(result: Any?) {
        list.add(0, result)
        reply.reply(list)
    }

    fun error(code: String?, message: String?, details: Any?) {
        reply.reply(arrayListOf(code, message, details))
    }

    fun a(error: x_2) = error(error.code, error.message, error.details)
}
