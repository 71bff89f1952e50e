// Stands in for Firestore's write batch: mutations are kept until commit applies them together.
package batch

import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.j1_2
import tasks.PendingTask

class WriteBatchBuilder {
    @JvmField var mutations: Any? = null
    @JvmField var committed = false
    @JvmField var firestore: Any? = null

    fun verifyNotCommitted() {
        check(!committed) { "A write batch can no longer be used after commit() has been called." }
    }

    fun set(reference: DocumentReference, data: Map<String, Any?>, options: j1_2) {
        (firestore as FirebaseFirestore).k(reference)
        verifyNotCommitted()
        (mutations as MutableList<Any?>).add(options.mutation(reference.a, data))
    }

    fun commit(): PendingTask {
        verifyNotCommitted()
        committed = true
        val all = ArrayList(mutations as List<*>)
        // An empty batch still goes to write here, whereas Firestore's WriteBatch returns a
        // completed task without writing.
        return PendingTask { (firestore as FirebaseFirestore).write(all) }
    }
}
