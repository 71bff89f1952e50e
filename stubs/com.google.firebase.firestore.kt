// Stands in for the Firestore SDK: no server, documents are kept in memory by path; queries and aggregates run over them.
package com.google.firebase.firestore

import client.ClientHolder
import mutation.Mutation
import mutation.PatchMutation
import mutation.Precondition
import tasks.PendingTask
import tasks.TaskUtils

class FirebaseFirestore {
    /** Stored documents, by path. */
    @JvmField val documents = HashMap<String, Map<String, Any?>>()
    @JvmField val k = ClientHolder()
    @JvmField val h = UserDataReader()
    @JvmField var m: IndexManagerHolder? = null
    @JvmField var j_2 = Settings(true, null)
    @JvmField var indexConfiguration: String? = null
    @JvmField var networkEnabled = true
    /** Queries loaded under a name. */
    @JvmField val namedQueries = HashMap<String, e1_2>()

    /**
     * Any path is accepted here, since only null is caught; Firestore's document() throws
     * IllegalArgumentException for a path with an odd number of segments, which names a collection
     * rather than a document.
     */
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

    companion object {
        @JvmField @Volatile var loggingEnabled = false
    }
}

class Settings(@JvmField val c: Boolean, @JvmField val e: Any?)

interface IndexManagerHolder {
    var value: Any?
}

class DocumentReference(@JvmField val a: String, @JvmField val firestore: FirebaseFirestore) {
    fun b() = PendingTask { firestore.write(listOf(mutation.DeleteMutation(a, Precondition.NONE))) }

    /**
     * The source argument is ignored and the in-memory map is always read; Firestore's get honours
     * the Source it is given, reading only the cache or only the server when asked.
     */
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

/** A query over the documents of one collection, or of every collection with that id. */
class e1_2(@JvmField val firestore: FirebaseFirestore, @JvmField val path: String, @JvmField val isCollectionGroup: Boolean) {
    /** The matching documents, in path order. */
    fun get() = PendingTask {
        synchronized(firestore.documents) {
            firestore.documents.filterKeys {
                val parent = it.substringBeforeLast('/', "")
                if (isCollectionGroup) parent.substringAfterLast('/') == path else parent == path
            }.toSortedMap().map { s_2(it.key, it.value) }
        }
    }
}

/** An aggregate query: each field computed over the query's documents, in order. */
class e_2(@JvmField val query: e1_2, @JvmField val fields: List<d_2>) {
    fun get() = PendingTask {
        val docs = TaskUtils.await(query.get()) as List<s_2>
        fields.map { it.compute(docs) }
    }
}

/** An aggregate field: what it computes over which field; alias is the name it answers under. */
abstract class d_2(@JvmField val field: v_2?, alias: String) {
    abstract fun compute(docs: List<s_2>): Any?

    protected fun numbers(docs: List<s_2>) = docs.mapNotNull { (it.data?.get(field.toString()) as? Number)?.toDouble() }
}

/** Count of documents. */
class b_2(field: v_2?, alias: String) : d_2(field, alias) {
    override fun compute(docs: List<s_2>): Any? = docs.size.toLong()
}

/** Sum of a numeric field. */
class c_2(field: v_2, alias: String) : d_2(field, alias) {
    /**
     * The result is always a Double here, so summing 2 and 3 gives 5.0; Firestore's sum gives a
     * Long when every summed value is an integer and the total does not overflow.
     */
    override fun compute(docs: List<s_2>): Any? = numbers(docs).sum()
}

/** Average of a numeric field; null when no document has one. */
class a_2(field: v_2, alias: String) : d_2(field, alias) {
    override fun compute(docs: List<s_2>): Any? = numbers(docs).takeIf { it.isNotEmpty() }?.average()
}
