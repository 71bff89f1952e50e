/*
 * Checks the app/cardinal and app/fingerprint handlers as Dart sees them. It compares the direct
 * reply to each call and, where an outcome follows, the method names recorded in the channel's
 * sent list.
 */
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CardinalCallHandlerTest {
    private val activity = startApp()
    private val cardinal = activity.channels.getValue("app/cardinal")

    @Test
    fun warnings() {
        // warnings is shared static state, so it is cleared before and after use.
        f9.a_2.warnings.clear()
        assertEquals("No warnings", dartCall(activity, "app/cardinal", "cardinalWarnings").value)
        f9.a_2.warnings += listOf("rooted", "emulator")
        // Two warnings give an error with code ERROR whose message joins them with a comma and
        // space after Warnings:.
        assertEquals("error ERROR Warnings:rooted, emulator", dartCall(activity, "app/cardinal", "cardinalWarnings").text)
        f9.a_2.warnings.clear()
    }

    @Test
    fun initConfiguresTheEnvironmentAndSendsTheOutcome() {
        for (production in listOf(true, false)) {
            val args = mapOf("IS_PRODUCTION" to production, "SERVER_JWT" to "jwt")
            assertEquals(true, dartCall(activity, "app/cardinal", "cardinalInit", args).value)
            // IS_PRODUCTION true selects PRODUCTION and false selects STAGING.
            assertEquals(if (production) h9.b_2.PRODUCTION else h9.b_2.STAGING, f9.a_2.parameters!!.c)
        }
        // This call has no SERVER_JWT and yields the third, failing outcome after the two
        // successes.
        dartCall(activity, "app/cardinal", "cardinalInit", mapOf("IS_PRODUCTION" to false))
        assertEquals(listOf("cardinalInitSuccess", "cardinalInitSuccess", "cardinalInitFailure"), cardinal.sent.map { it.first })
        assertEquals("not implemented", dartCall(activity, "app/cardinal", "other").text)
    }

    @Test
    fun continueHandsTheChallengeOn() {
        val args = mapOf("TRANSACTION_ID" to "tx", "PAYLOAD" to "p")
        assertEquals(true, dartCall(activity, "app/cardinal", "cardinalContinue", args).value)
        val (transaction, payload, receiver) = f9.a_2.challenge!!
        assertEquals("tx" to "p", transaction to payload)
        // A FAILURE validation fed to the stored receiver must come out as
        // cardinalContinueFailure.
        receiver.onValidated(activity, i9.d_2(i9.a_2.FAILURE, "no"), null)
        assertEquals("cardinalContinueFailure", cardinal.sent.last().first)
    }

    @Test
    fun fingerprintInit() {
        val empty = mapOf("ORG_ID" to "", "FINGERPRINT_SERVER_URL" to "fp")
        // An empty ORG_ID is refused with the value FingerprintInitError instead of true.
        assertEquals("FingerprintInitError", dartCall(activity, "app/fingerprint", "fingerprintInit", empty).value)
        val args = mapOf("ORG_ID" to "org", "FINGERPRINT_SERVER_URL" to "fp")
        assertEquals(true, dartCall(activity, "app/fingerprint", "fingerprintInit", args).value)
    }
}
