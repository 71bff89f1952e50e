// Stands in for the 3-D Secure SDK's obfuscated internals.
package com.cardinalcommerce.a

import android.net.NetworkCapabilities
import handlers.TaggedCallback
import payloads.Payload

class jx {
    @JvmField val sent = ArrayList<Payload>()

    fun C(body: Payload, callback: TaggedCallback) {
        sent.add(body)
    }
}

class lx : ArrayList<com.google.firebase.firestore.d_2>()

/** Holds one object; the connectivity check reads it as a ConnectivityManager. */
class xz(@JvmField val a: Any?) {
    companion object {
        /** The connection types the capabilities carry; "none" when there are none. */
        @JvmStatic fun C(caps: NetworkCapabilities?): List<String> {
            val types = ArrayList<String>()
            if (caps != null) {
                if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) types.add("wifi")
                if (caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) types.add("ethernet")
                if (caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) types.add("vpn")
                if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) types.add("mobile")
                if (caps.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) types.add("bluetooth")
            }
            if (types.isEmpty()) types.add("none")
            return types
        }
    }
}
