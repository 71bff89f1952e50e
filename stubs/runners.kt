// Stands in for the Flutter Firestore plugin's pooled instance calls, picked by kind.
package runners

import com.google.firebase.firestore.FirebaseFirestore
import io.flutter.plugins.firebase.firestore.h_2
import io.flutter.plugins.firebase.firestore.q_2
import io.flutter.plugins.firebase.firestore.s_2

class SelectorRunnable(@JvmField val kind: Int, @JvmField val arg: Any?, @JvmField val reply: q_2) : Runnable {
    override fun run() {
        if (kind == 8) {
            FirebaseFirestore.loggingEnabled = arg as Boolean
        } else {
            val fs = h_2.a(arg as s_2?)
            when (kind) {
                // clear persistence: the in-memory store is the only cache
                6 -> synchronized(fs.documents) { fs.documents.clear() }
                7 -> fs.networkEnabled = false
                10 -> fs.networkEnabled = true
                // terminate: the app's next call gets a new instance
                12 -> synchronized(h_2.h) { h_2.h.values.remove(fs) }
                // wait for pending writes: in-memory writes are applied at once
                else -> {}
            }
        }
        // Every kind answers success, even clearing persistence while the instance runs, which
        // Firestore fails with a precondition error.
        reply.success(null)
    }
}
