// Stand-in for the payment fingerprint (device data) client.
package eq

import android.content.Context
import java.util.UUID

enum class a_2 { LIVE, SANDBOX }

class b_2(message: String) : Exception(message)

/** A submitted fingerprint: [b] is its metadata id. */
class c_2(@JvmField val b: String)

class d_2 {
    @JvmField var config: e_2? = null

    fun d(config: e_2) {
        this.config = config
    }

    fun b(context: Context, cmid: String?, params: Map<String, String>?): c_2 {
        if (config == null) throw b_2("Not set up")
        return c_2(cmid ?: UUID.randomUUID().toString().replace("-", ""))
    }
}

class e_2 {
    @JvmField var a: String? = null
    @JvmField var b: Context? = null
    @JvmField var c: a_2? = null
}

enum class f_2(val version: String) { DEFAULT("1") }
