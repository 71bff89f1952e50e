/*
 * Takes the profiling result given to complete, maps its status name, description and session ID,
 * and passes them to channel.a on the UI thread. A null result sends nothing.
 */
package app.bridge2

import android.app.Activity
import com.lexisnexisrisk.threatmetrix.rl.TMXEndNotifier
import com.lexisnexisrisk.threatmetrix.rl.TMXProfilingHandle
import com.lexisnexisrisk.threatmetrix.rl.TMXStatusCode
import gm.r_2

class FingerprintResultNotifier(
    val channel: r_2,
    val activity: Activity,
) : TMXEndNotifier {
    override fun complete(result: TMXProfilingHandle.Result?) {
        if (result != null) {
            val statusCode = result.status
            val arguments = mapOf(
                "NAME" to statusCode.name,
                "DESC" to statusCode.desc,
                "SESSION_ID" to result.sessionID
            )

            // Only TMX_OK counts as success. Every other status code is sent as
            // FINGERPRINT_FAILURE, still carrying its own name and description.
            val method = if (statusCode == TMXStatusCode.TMX_OK) {
                "FINGERPRINT_SUCCESS"
            } else {
                "FINGERPRINT_FAILURE"
            }

            activity.runOnUiThread {
                channel.a(method, arguments, null)
            }
        }
    }
}
