import android.content.Intent
import android.content.pm.PackageInfo
import i9.a_2
import i9.d_2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainChannelHandlerTest {
    private val app = startApp()

    private fun store(key: String, value: String) =
        app.call("storage", "encrypt", mapOf("NAMESPACE" to "ns", "KEY" to key, "VALUE" to value))

    private fun load(key: String) = app.call("storage", "decrypt", mapOf("NAMESPACE" to "ns", "KEY" to key))

    private fun started() = shadowOf(app).nextStartedActivity.let { "${it.action} ${it.dataString}" }

    @Test
    fun encryptThenDecryptGivesTheValueBack() {
        val long = "x".repeat(4096) + "tail@@@@@end"
        assertEquals("success true", store("short", "secret").text)
        assertEquals("success true", store("long", long).text)
        assertEquals("success secret", load("short").text)
        assertEquals("success $long", load("long").text)
    }

    @Test
    fun decryptOfKeyNeverStoredFails() {
        assertEquals("error KeyDecryptionFailed: The key was not found in SharedPrefences", load("never").text)
    }

    @Test
    fun fingerprintConfigAndSessionGiveMetadataId() {
        for ((prod, env) in listOf(true to eq.a_2.LIVE, false to eq.a_2.SANDBOX)) {
            assertEquals("success null", app.call("fingerprintSetup", "fingerprintConfig", mapOf("IS_PROD" to prod)).text)
            assertEquals(env, app.fingerprintClient.config!!.c)
            assert(app.call("fingerprintSetup", "fingerprintSession").text.matches(Regex("success [0-9a-f]{32}")))
        }
    }

    @Test
    fun waitingRoomStartsAndPassesToDart() {
        val args = mapOf("customerId" to "shop", "eventOrAliasId" to "sale")
        assertEquals("success activateNativeMethod", app.call("queueit", "openQueueItWaitingRoom", args).text)
        val engine = app.queue!!.b!!
        assertEquals("shop.queue-it.net sale true", "${engine.ecl} ${engine.eventOrAliasId} ${engine.running}")
        engine.b("token")
        assertEquals(listOf("queuePassed" to mapOf("token" to "token")), app.channels.getValue("queueit").sent)
        assertEquals("not implemented", app.call("queueit", "other").text)
    }

    @Test
    fun intentRequestOpensTheUriData() {
        val uri = "intent://scan/#Intent;scheme=zxing;package=x.y;end"
        assertEquals("success true", app.call("intent", "INTENT_REQUEST", mapOf("INTENT_URI" to uri)).text)
        assertEquals("${Intent.ACTION_VIEW} zxing://scan/", started())
        val bad = app.call("intent", "INTENT_REQUEST", mapOf("INTENT_URI" to "intent:#Intent;S.x;end"))
        assertEquals("error IntentRequestError: illegal Intent URI format at index 15: intent:#Intent;S.x;end", bad.text)
    }

    @Test
    fun tossCheckAndMarket() {
        assertEquals("success false", app.call("toss", "isTossInstalled").text)
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "viva.republica.toss" })
        assertEquals("success true", app.call("toss", "isTossInstalled").text)
        assertEquals("success true", app.call("toss", "openMarket").text)
        assertEquals("${Intent.ACTION_VIEW} market://details?id=viva.republica.toss", started())
    }

    @Test
    fun onValidatedSendsByActionCode() {
        for (code in listOf(a_2.SUCCESS, a_2.CANCELED, a_2.TIMEOUT)) {
            app.call("cardinal", "continue", mapOf("TRANSACTION_ID" to "t", "PAYLOAD" to "p"))
            f9.a_2.complete(d_2(code, "m"), "jwt")
        }
        val sent = app.channels.getValue("cardinal").sent
        assertEquals(
            listOf("cardinalContinueSuccess", "cardinalContinueCancel", "cardinalContinueFailure"),
            sent.map { it.first }
        )
        assertEquals(mapOf("actionCode" to "TIMEOUT", "message" to "m", "string" to "jwt"), sent.last().second)
    }
}
