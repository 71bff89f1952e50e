// Stands in for the Flutter Firestore plugin's pigeon types and its instance registry.
package io.flutter.plugins.firebase.firestore

import channels.Reply
import com.google.firebase.firestore.FirebaseFirestore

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
class q_2(@JvmField val list: ArrayList<Any?>, @JvmField val reply: Reply, @JvmField val kind: Int) {
    fun success(result: Any?) {
        list.add(0, result)
        reply.reply(list)
    }

    fun error(code: String?, message: String?, details: Any?) {
        reply.reply(arrayListOf(code, message, details))
    }
}

/** Options of a set: merge, or the field paths to merge. */
class WriteOptions(@JvmField val a: Boolean?, @JvmField val b: List<List<String>>?)

/** A document request: path, data, set options, source, server timestamp behaviour. */
class o_2(@JvmField val a: String?, @JvmField val b: Any?, @JvmField val c: WriteOptions, @JvmField val d: Any?, @JvmField val e: Any?)

/** One write of a batch: type, path, data, set options. */
class e0_2(@JvmField val a: g0_2?, @JvmField val b: String, @JvmField val c: Any?, @JvmField val d: WriteOptions)

enum class g0_2 { SET, UPDATE, DELETE_TYPE }

enum class v_2 { ENABLE_INDEX_AUTO_CREATION, DISABLE_INDEX_AUTO_CREATION, DELETE_ALL_INDEXES }
