// Stands in for the Flutter Firestore plugin's error reporting.
package errors

import io.flutter.plugins.firebase.firestore.q_2
import java.util.concurrent.ExecutionException

object ErrorReporter {
    /** Answers the call with the error, unwrapping a failed task's cause. */
    @JvmStatic fun report(result: q_2, e: Exception) {
        val error = if (e is ExecutionException && e.cause != null) e.cause!! else e
        result.error("firebase_firestore", error.message, error.javaClass.simpleName)
    }
}
