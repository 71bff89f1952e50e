// Stand-in for the 3-D Secure SDK's session: no server here, so a challenge ends only by a caller's own call.
package f9

import android.content.Context
import java.util.UUID

object a_2 {
    @JvmField var context: Context? = null
    @JvmField var params: i9.c_2? = null
    @JvmField var session: String? = null
    @JvmField val warnings = ArrayList<String>()
    @JvmField var challenge: Challenge? = null

    class Challenge(val transactionId: String, val payload: String, val context: Context, val receiver: j9.b_2)

    fun b(): a_2 = this

    fun a(context: Context, params: i9.c_2) {
        this.context = context
        this.params = params
    }

    /** Starts a session with the server's [jwt]; [listener] gets the session id or the error. */
    fun init(jwt: String, listener: (String?, String?) -> Unit) {
        val error = when {
            params == null -> "Not configured"
            jwt.split('.').size != 3 -> "Invalid JWT"
            else -> null
        }
        session = if (error == null) UUID.randomUUID().toString() else null
        listener(session, error)
    }

    fun continueChallenge(transactionId: String, payload: String, context: Context, receiver: j9.b_2) {
        challenge = Challenge(transactionId, payload, context, receiver)
    }

    /** The user finished the pending challenge with [response]. */
    fun complete(response: i9.d_2, jwt: String?) {
        val done = challenge!!
        challenge = null
        done.receiver.onValidated(done.context, response, jwt)
    }
}
