// Stands in for the Firestore client holder, which starts the client on first use.
package client

import firestorecore.IndexManagerClient

class ClientHolder {
    @JvmField var indexManager: Any? = null

    fun ensureConfigured() {
        synchronized(this) {
            if (indexManager == null) indexManager = IndexManagerClient()
        }
    }
}
