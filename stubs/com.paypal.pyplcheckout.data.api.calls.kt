// Stands in for a library's merged runnable class; here the Flutter Firestore plugin's pooled query get.
package com.paypal.pyplcheckout.data.api.calls

import converters.FirestoreConverters
import errors.ErrorReporter
import io.flutter.plugins.firebase.firestore.a0_2
import io.flutter.plugins.firebase.firestore.b0_2
import io.flutter.plugins.firebase.firestore.h_2
import io.flutter.plugins.firebase.firestore.q_2
import queries.QueryParser
import tasks.TaskUtils

class a_2(
    options: a0_2?, @JvmField val app: io.flutter.plugins.firebase.firestore.s_2?, @JvmField val path: String?,
    @JvmField val isCollectionGroup: Boolean?, @JvmField val parameters: b0_2?, @JvmField val reply: q_2,
) : Runnable {
    override fun run() {
        try {
            val query = QueryParser.parseQuery(h_2.a(app), path, isCollectionGroup, parameters)
            // Options are ignored here; the plugin takes the read source and timestamp behavior
            // from them.
            reply.success(FirestoreConverters.toSnapshotMaps(TaskUtils.await(query.get())))
        } catch (e: Exception) {
            ErrorReporter.report(reply, e)
        }
    }
}
