// Stand-in for the 3-D Secure SDK's session: no server here; a challenge's outcome reaches its receiver only through a test's own call.
package f9

import android.content.Context
import java.util.UUID

object a_2 {
    @JvmField var context: Context? = null
    @JvmField var parameters: i9.c_2? = null
    /** Warnings found on the device; none unless a test adds them. */
    @JvmField val warnings: MutableList<String> = ArrayList()
    /** The challenge handed on by [c]: transaction id, payload and its receiver. */
    @JvmField var challenge: Triple<String, String, j9.b_2>? = null

    @JvmStatic fun b(): a_2 = this

    @JvmStatic fun a(context: Context, parameters: i9.c_2) {
        this.context = context
        this.parameters = parameters
    }

    /** Starts a session with the server JWT: fails when unconfigured or when the JWT is blank. */
    fun init(serverJwt: String, onSuccess: (String) -> Unit, onFailure: (i9.d_2) -> Unit) {
        when {
            parameters == null -> onFailure(i9.d_2(i9.a_2.ERROR, "Not configured"))
            serverJwt.isBlank() || serverJwt == "null" -> onFailure(i9.d_2(i9.a_2.ERROR, "Invalid JWT"))
            else -> onSuccess(UUID.randomUUID().toString())
        }
    }

    fun c(transactionId: String, payload: String, receiver: j9.b_2) {
        challenge = Triple(transactionId, payload, receiver)
    }
}
