// Stands in for the Firestore SDK: no server, documents are kept in memory by path.
package com.google.firebase.firestore

import client.ClientHolder
import mutation.Mutation
import mutation.PatchMutation
import mutation.Precondition
import tasks.PendingTask

class FirebaseFirestore {
    /** Stored documents, by path. */
    @JvmField val documents = HashMap<String, Map<String, Any?>>()
    @JvmField val k = ClientHolder()
    @JvmField val h = UserDataReader()
    @JvmField var m: IndexManagerHolder? = null
    @JvmField var j_2 = Settings(true, null)
    @JvmField var indexConfiguration: String? = null

    fun d(path: String?) = DocumentReference(path!!, this)

    fun i(json: String?) = PendingTask { indexConfiguration = json; null }

    /** Checks that a reference belongs to this instance. */
    fun k(reference: DocumentReference) {
        require(reference.firestore === this) { "Provided document reference is from a different Cloud Firestore instance." }
    }

    /** Applies all mutations at once, or none when one fails. */
    fun write(mutations: List<*>): Any? = synchronized(documents) {
        val next = HashMap(documents)
        for (mutation in mutations) (mutation as Mutation).applyTo(next)
        documents.clear()
        documents.putAll(next)
        null
    }
}

class Settings(@JvmField val c: Boolean, @JvmField val e: Any?)

interface IndexManagerHolder {
    var value: Any?
}

class DocumentReference(@JvmField val a: String, @JvmField val firestore: FirebaseFirestore) {
    fun b() = PendingTask { firestore.write(listOf(mutation.DeleteMutation(a, Precondition.NONE))) }

    fun c(source: Any?) = PendingTask { s_2(a, synchronized(firestore.documents) { firestore.documents[a] }) }

    fun e(data: Map<String, Any?>, options: j1_2) = PendingTask { firestore.write(listOf(options.mutation(a, data))) }

    fun f(path: v_2, value: Any?, vararg more: Any?): PendingTask {
        val data = linkedMapOf(path.toString() to value)
        for (i in more.indices step 2) data[(more[i] as v_2).toString()] = more[i + 1]
        return PendingTask { firestore.write(listOf(PatchMutation(a, data, data.keys.map { v_2.b(it) }, Precondition.exists(true), emptyList()))) }
    }
}

/** Document snapshot: data is null when the document does not exist. */
class s_2(@JvmField val id: String, @JvmField val data: Map<String, Any?>?)

// A field path, as its dot-separated segments.
data class v_2(@JvmField val segments: List<String>) {
    override fun toString() = segments.joinToString(".")

    companion object {
        // The path of one field, named as given.
        @JvmStatic fun a(field: String?) = v_2(listOf(field!!))

        @JvmStatic fun b(path: String) = v_2(path.split('.'))
    }
}

/** Set options: overwrite, merge, or merge of the given fields. */
class j1_2(@JvmField val merge: Boolean, @JvmField val fields: List<v_2>?) {
    fun mutation(key: String, data: Map<String, Any?>) =
        PatchMutation(key, data, if (merge) fields ?: data.keys.map { v_2.b(it) } else null, Precondition.NONE, emptyList())

    companion object {
        @JvmField val c = j1_2(false, null)
        @JvmField val d = j1_2(true, null)
        @JvmStatic fun a(fields: List<v_2>) = j1_2(true, fields)
    }
}

/** Persistent cache settings. */
class a1_2

class UserDataReader {
    class ParsedUpdate(@JvmField val data: Map<String, Any?>, @JvmField val fieldMask: List<v_2>, @JvmField val fieldTransforms: List<Any?>)

    fun M(data: Map<String, Any?>) = ParsedUpdate(data, data.keys.map { v_2.b(it) }, emptyList())
}
