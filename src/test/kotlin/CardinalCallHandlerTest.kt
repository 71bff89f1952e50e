import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CardinalCallHandlerTest {
    private val app = startApp()

    @Test
    fun warningsNoneAndSome() {
        f9.a_2.warnings.clear()
        assertEquals("success No warnings", app.call("cardinal", "getWarnings").text)
        f9.a_2.warnings.addAll(listOf("rooted", "emulator"))
        assertEquals("error ERROR: Warnings:rooted, emulator", app.call("cardinal", "getWarnings").text)
        f9.a_2.warnings.clear()
    }

    @Test
    fun initProductionAndStaging() {
        for ((prod, env) in listOf(true to h9.b_2.PRODUCTION, false to h9.b_2.STAGING)) {
            val args = mapOf("IS_PRODUCTION" to prod, "SERVER_JWT" to "h.c.s")
            assertEquals("success true", app.call("cardinal", "init", args).text)
            assertEquals(env, f9.a_2.params!!.c)
        }
        assertEquals(List(2) { "cardinalInitSuccess" }, app.channels.getValue("cardinal").sent.map { it.first })
        app.call("cardinal", "init", mapOf("IS_PRODUCTION" to false))
        assertEquals("cardinalInitFailure", app.channels.getValue("cardinal").sent.last().first)
    }

    @Test
    fun continueHandsTheChallengeOn() {
        assertEquals("success true", app.call("cardinal", "continue", mapOf("TRANSACTION_ID" to "t1")).text)
        val challenge = f9.a_2.challenge!!
        assertEquals("t1 null", "${challenge.transactionId} ${challenge.payload}")
        assertEquals(app.channels.getValue("storage").handler, challenge.receiver)
    }
}
