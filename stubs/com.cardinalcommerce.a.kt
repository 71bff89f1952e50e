// Stands in for the 3-D Secure SDK's obfuscated internals.
package com.cardinalcommerce.a

import handlers.TaggedCallback
import payloads.Payload

class jx {
    @JvmField val sent = ArrayList<Payload>()
    @JvmField val callbacks = ArrayList<TaggedCallback>()

    fun C(body: Payload, callback: TaggedCallback) {
        sent.add(body)
        callbacks.add(callback)
    }
}

class lx : ArrayList<com.google.firebase.firestore.d_2>()
