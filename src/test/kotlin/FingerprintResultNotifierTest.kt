/*
 * Checks that a fingerprint request reports its outcome over app/fingerprint: before
 * fingerprintInit it ends in FINGERPRINT_FAILURE, and after it in FINGERPRINT_SUCCESS carrying the
 * session id.
 */
import com.lexisnexisrisk.threatmetrix.rl.TMXProfiling
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FingerprintResultNotifierTest {
    private val activity = startApp()

    @Test
    fun profileOutcomeReachesDart() {
        val fingerprint = activity.channels.getValue("app/fingerprint")
        // Clearing the shared profiling config makes the first request run unconfigured.
        TMXProfiling.getInstance().config = null
        fun request(id: String) {
            val before = fingerprint.sent.size
            assertEquals(true, dartCall(activity, "app/fingerprint", "fingerprintRequest", mapOf("SESSION_ID" to id)).value)
            // The profile completes on another thread, then posts to the main looper.
            repeat(250) {
                // Polls at most 250 times at 20 ms, about five seconds, and sleeps only while no
                // new message has arrived.
                if (fingerprint.sent.size == before) Thread.sleep(20).also { shadowOf(Looper.getMainLooper()).idle() }
            }
        }
        request("s0")
        val args = mapOf("ORG_ID" to "org", "FINGERPRINT_SERVER_URL" to "fp")
        assertEquals(true, dartCall(activity, "app/fingerprint", "fingerprintInit", args).value)
        request("s1")
        assertEquals(listOf("FINGERPRINT_FAILURE", "FINGERPRINT_SUCCESS"), fingerprint.sent.map { it.first })
        assertEquals(mapOf("NAME" to "TMX_OK", "DESC" to "Completed successfully", "SESSION_ID" to "s1"), fingerprint.sent[1].second)
    }
}
