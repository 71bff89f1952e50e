// Stand-in for the 3-D Secure SDK's configuration parameters and validation response.
package i9

import org.json.JSONArray

enum class a_2 { SUCCESS, TIMEOUT, CANCELED, NOTIFY, FAILURE, ERROR }

/** Configuration: [a] the UI type, [b] the rendered challenge types, [c] the environment. */
class c_2 {
    @JvmField var a: h9.d_2? = null
    @JvmField var b: JSONArray? = null
    @JvmField var c: h9.b_2? = null
}

/** A validation response: [a] its action code, [c] its message. */
class d_2(@JvmField val a: a_2, @JvmField val c: String?)
