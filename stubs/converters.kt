// Stands in for the Flutter Firestore plugin's converters between pigeon and SDK values.
package converters

import com.google.firebase.firestore.s_2
import com.google.firebase.firestore.v_2

object FirestoreConverters {
    @JvmStatic fun toFieldPaths(fields: List<List<String>>) = fields.map { v_2(it) }

    @JvmStatic fun toSource(source: Any?) = source

    @JvmStatic fun toServerTimestampBehavior(behavior: Any?) = behavior

    @JvmStatic fun toSnapshotMap(snapshot: s_2, behavior: Any?): Map<String, Any?> = mapOf("path" to snapshot.id, "data" to snapshot.data)

    /** A query's documents, each as its snapshot map. */
    @JvmStatic fun toSnapshotMaps(docs: Any?) = (docs as List<s_2>).map { toSnapshotMap(it, null) }
}
