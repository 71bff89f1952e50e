// Stand-in for the 3-D Secure SDK's configuration parameters and validate response.
package i9

import org.json.JSONArray

enum class a_2 { SUCCESS, NOTIFY, FAILURE, ERROR, CANCELED, TIMEOUT }

class c_2 {
    @JvmField var a: h9.d_2? = null
    @JvmField var b: JSONArray? = null
    @JvmField var c: h9.b_2? = null
}

/** The outcome of a challenge: [a] its action code, [c] its message. */
class d_2(@JvmField val a: a_2, @JvmField val c: String?)
