// Stand-in for the device-fingerprint client SDK: no fingerprint server here.
package eq

import android.content.Context
import java.util.UUID

enum class a_2 { LIVE, SANDBOX }

class b_2(message: String) : Exception(message)

/** A fingerprint session: [b] is its metadata id. */
class c_2(@JvmField val b: String)

/** The client configuration: [a] the SDK version, [b] the context, [c] the environment. */
class e_2 {
    @JvmField var a: String? = null
    @JvmField var b: Context? = null
    @JvmField var c: a_2? = null
}

enum class f_2(val version: String) { DEFAULT("1") }

/** The fingerprint client: [d] configures it, [b] starts a session. */
class d_2 {
    @JvmField var config: e_2? = null

    fun d(config: e_2) {
        this.config = config
    }

    fun b(context: Context, options: Any?, listener: Any?): c_2? {
        if (config == null) throw b_2("Client not configured")
        return c_2(UUID.randomUUID().toString())
    }
}
