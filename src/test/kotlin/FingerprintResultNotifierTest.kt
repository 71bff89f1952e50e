import com.lexisnexisrisk.threatmetrix.rl.TMXProfiling
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FingerprintResultNotifierTest {
    private val app = startApp()

    private fun request() = app.call("fingerprint", "fingerprintRequest", mapOf("SESSION_ID" to "s1")).text

    @Test
    fun initAndRequestReachDart() {
        TMXProfiling.getInstance().config = null
        assertEquals("success true", request())
        val empty = app.call("fingerprint", "fingerprintInit", mapOf("ORG_ID" to ""))
        assertEquals("error FingerprintInitError: Org ID is empty", empty.text)
        assertEquals("success true", app.call("fingerprint", "fingerprintInit", mapOf("ORG_ID" to "org")).text)
        assertEquals("success true", request())
        assertEquals(
            "[(FINGERPRINT_FAILURE, {NAME=TMX_NotYet, DESC=Not yet initialised, SESSION_ID=s1}), " +
                "(FINGERPRINT_SUCCESS, {NAME=TMX_OK, DESC=Okay, SESSION_ID=s1})]",
            app.channels.getValue("fingerprint").sent.toString()
        )
    }
}
