// Stands in for the Flutter Firestore plugin's pigeon types and its instance registry.
package io.flutter.plugins.firebase.firestore

import channels.Reply
import com.google.firebase.firestore.FirebaseFirestore
import io.flutter.plugins.googlemaps.x_2

/** The Flutter app a call names. */
class s_2(@JvmField val a: String?)

class h_2 {
    companion object {
        /** Firestore instances, by app name. */
        @JvmField val h = HashMap<String?, FirebaseFirestore>()

        @JvmStatic fun a(app: s_2?): FirebaseFirestore = synchronized(h) { h.getOrPut(app?.a) { FirebaseFirestore() } }
    }
}

/** Answers a call: the result goes first in the reply list. */
class q_2(@JvmField val list: ArrayList<Any?>, @JvmField val reply: Reply, kind: Int) {
    fun success(result: Any?) {
        list.add(0, result)
        reply.reply(list)
    }

    fun error(code: String?, message: String?, details: Any?) {
        reply.reply(arrayListOf(code, message, details))
    }

    fun a(error: x_2) = error(error.code, error.message, error.details)
}

/** Options of a set: merge, or the field paths to merge. */
class WriteOptions(@JvmField val a: Boolean?, @JvmField val b: List<List<String>>?)

/** A document request: path, data, set options, source, server timestamp behaviour. */
class o_2(@JvmField val a: String?, @JvmField val b: Any?, @JvmField val c: WriteOptions, @JvmField val d: Any?, @JvmField val e: Any?)

/** One write of a batch: type, path, data, set options. */
class e0_2(@JvmField val a: g0_2?, @JvmField val b: String, @JvmField val c: Any?, @JvmField val d: WriteOptions)

enum class g0_2 { SET, UPDATE, DELETE_TYPE }

enum class v_2 { ENABLE_INDEX_AUTO_CREATION, DISABLE_INDEX_AUTO_CREATION, DELETE_ALL_INDEXES }

/** Get options (source, server timestamp behaviour); the in-memory stand-in reads none. */
class a0_2

/** Query parameters (filters, order, limits); the in-memory stand-in applies none. */
class b0_2

/** Where an aggregate is computed. */
enum class l_2 { SERVER }

enum class AggregateType { COUNT, SUM, AVERAGE }

/** One aggregate of an aggregate query: its type and field. */
class j(@JvmField val a: AggregateType, @JvmField val b: String?)
