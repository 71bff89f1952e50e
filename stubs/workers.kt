// Stands in for the Flutter Firestore plugin's pooled query calls: kind 9 a named query, kind 10 an aggregate query.
package workers

import com.google.firebase.firestore.e_2
import converters.FirestoreConverters
import errors.ErrorReporter
import io.flutter.plugins.firebase.firestore.h_2
import io.flutter.plugins.firebase.firestore.q_2
import io.flutter.plugins.firebase.firestore.s_2
import tasks.TaskUtils

class SelectorWorker(@JvmField val a: Any?, @JvmField val b: Any?, @JvmField val c: Any?, @JvmField val d: Any?, @JvmField val kind: Int) :
    Runnable {
    override fun run() {
        val reply = (if (kind == 9) c else d) as q_2
        try {
            if (kind == 9) {
                val fs = h_2.a(a as s_2?)
                val query = synchronized(fs.namedQueries) { fs.namedQueries[b as String] }
                    ?: throw IllegalStateException("Named query has not been found. Please check it has been loaded properly via loadBundle().")
                reply.success(FirestoreConverters.toSnapshotMaps(TaskUtils.await(query.get())))
            } else {
                reply.success(TaskUtils.await((a as e_2).get()))
            }
        } catch (e: Exception) {
            ErrorReporter.report(reply, e)
        }
    }
}
