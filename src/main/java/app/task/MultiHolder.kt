/*
 * Only holds value, which starts null; kind is stored but never read inside this class.
 */
package app.task

import com.google.firebase.firestore.IndexManagerHolder

/**
 * Holder whose role is selected by [kind]; kind 16 holds the Firestore client of an index manager.
 */
class MultiHolder(@JvmField val kind: Int) : IndexManagerHolder {
    override var value: Any? = null
}
