// Stands in for Firestore's mutation model, applied to the in-memory documents.
package mutation

import com.google.firebase.firestore.v_2

interface Mutation {
    fun applyTo(documents: MutableMap<String, Map<String, Any?>>)
}

class Precondition(@JvmField val exists: Boolean?) {
    fun check(key: String, documents: Map<String, *>) {
        if (exists != null && documents.containsKey(key) != exists) {
            throw IllegalStateException(if (exists) "NOT_FOUND: No document to update: $key" else "ALREADY_EXISTS: $key")
        }
    }

    companion object {
        @JvmField val NONE = Precondition(null)
        @JvmStatic fun exists(exists: Boolean) = Precondition(exists)
    }
}

class DeleteMutation(@JvmField val key: String, @JvmField val precondition: Precondition) : Mutation {
    override fun applyTo(documents: MutableMap<String, Map<String, Any?>>) {
        precondition.check(key, documents)
        documents.remove(key)
    }
}

/** Writes the masked fields of data; with no mask, data replaces the document. */
class PatchMutation(@JvmField val key: String, @JvmField val data: Map<String, Any?>, @JvmField val fieldMask: List<v_2>?,
        @JvmField val precondition: Precondition, @JvmField val fieldTransforms: List<Any?>) : Mutation {
    /**
     * fieldTransforms is never read, whereas Firestore applies each transform, such as a server
     * timestamp, to the written document.
     */
    override fun applyTo(documents: MutableMap<String, Map<String, Any?>>) {
        precondition.check(key, documents)
        if (fieldMask == null) {
            documents[key] = HashMap(data)
            return
        }
        val fields = HashMap(documents[key] ?: emptyMap())
        for (field in fieldMask) {
            val path = field.toString()
            if (data.containsKey(path)) fields[path] = data[path] else fields.remove(path)
        }
        documents[key] = fields
    }
}
