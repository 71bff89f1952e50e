/*
 * Sends method calls through dartCall to the main channel paths of one started activity, then
 * checks the reply's value or text and what the call left behind. The side effects checked are
 * shared preferences, the fingerprint client's config, the waiting-room engine, started activities
 * and messages sent back to Dart on a channel.
 */
import android.content.Intent
import android.content.pm.PackageInfo
import app.bridge2.MainChannelHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainChannelHandlerTest {
    private val activity = startApp()

    /**
     * Every storage call uses namespace user, so the entry goes to the file packageName + .user_SS
     * under _SS_ plus KEY, which gives _SS_k for KEY k.
     */
    private fun storage(method: String, key: String, value: String? = null) =
        dartCall(activity, "app/secureStorage", method, mapOf("NAMESPACE" to "user", "KEY" to key, "VALUE" to value))

    @Test
    fun encryptThenDecryptGivesTheValueBack() {
        // The long value contains the same @@@@@ run that the stored form ends with, and the round
        // trip must still return it whole.
        val long = "x".repeat(4096) + "tail@@@@@end"
        for (value in listOf("secret", long)) {
            assertEquals(true, storage("encrypt", "k", value).value)
            assertEquals(value, storage("decrypt", "k").value)
        }
        val preferences = activity.getSharedPreferences(activity.packageName + ".user_SS", 0)
        val stored = preferences.getString("_SS_k", "")!!
        // The stored text has to end with @@@@@ and show neither tail nor a run of 100 x's.
        assertTrue(stored.endsWith("@@@@@") && !stored.contains("tail"))
        assertTrue(!stored.contains("x".repeat(100)))
        // An entry stored with a plain tail still reads back whole.
        preferences.edit().putString("_SS_k", stored + "tail").commit()
        assertEquals(long + "tail", storage("decrypt", "k").value)
    }

    @Test
    fun decryptOfAKeyNeverStoredFails() {
        assertEquals("KeyDecryptionFailed", storage("decrypt", "never").value)
    }

    @Test
    fun fingerprintConfigAndSessionGiveAMetadataId() {
        // A session request made before any fingerprintConfig call fails with
        // FingerprintSetupError.
        assertEquals("FingerprintSetupError", dartCall(activity, "app/fingerprintSetup", "fingerprintSession").value)
        for (production in listOf(true, false)) {
            dartCall(activity, "app/fingerprintSetup", "fingerprintConfig", mapOf("IS_PROD" to production))
            val environment = activity.fingerprintClient.config!!.c
            // IS_PROD true selects LIVE and false selects SANDBOX, and a session id follows either
            // one.
            assertEquals(if (production) eq.a_2.LIVE else eq.a_2.SANDBOX, environment)
            assertNotNull(dartCall(activity, "app/fingerprintSetup", "fingerprintSession").value)
        }
    }

    @Test
    fun waitingRoomStartsAndPassesToDart() {
        // Resetting tk.g_2.current first means the non-null read below reflects this call only.
        tk.g_2.current = null
        val reply = dartCall(activity, "app/waitingRoom", "openQueueItWaitingRoom", mapOf("customerId" to "shop"))
        assertEquals("activateNativeMethod", reply.value)
        val engine = tk.g_2.current!!
        assertEquals("shop.queue-it.net", engine.host)
        // A second visit while one runs fails.
        assertEquals("QueueItError", dartCall(activity, "app/waitingRoom", "openQueueItWaitingRoom").value)
        assertEquals(engine, tk.g_2.current)
        // The engine's listener forwards the token to Dart as one onQueuePassed message on
        // app/waitingRoom.
        engine.parser.listener!!.onQueuePassed("token")
        assertEquals(listOf("onQueuePassed" to "token"), activity.channels.getValue("app/waitingRoom").sent)
        assertEquals("not implemented", dartCall(activity, "app/waitingRoom", "other").text)
    }

    @Test
    fun intentRequestOpensTheData() {
        // The URI names another package, but the started activity carries only ACTION_VIEW and the
        // https data, and it has no package.
        val uri = "intent://example.com/item#Intent;scheme=https;package=other.app;end"
        assertEquals(true, dartCall(activity, "app/intent", "INTENT_REQUEST", mapOf("INTENT_URI" to uri)).value)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "https://example.com/item", started.action to started.dataString)
        assertEquals(null, started.`package`)
        val bad = dartCall(activity, "app/intent", "INTENT_REQUEST", mapOf("INTENT_URI" to "intent:#Intent;bogus;end"))
        assertEquals("IntentRequestError", bad.value)
    }

    @Test
    fun tossCheckAndMarket() {
        assertEquals(false, dartCall(activity, "app/toss", "isTossInstalled").value)
        // Installing the package in the shadow package manager flips isTossInstalled to true, and
        // openMarket then opens the market details link for that package.
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply { packageName = "viva.republica.toss" })
        assertEquals(true, dartCall(activity, "app/toss", "isTossInstalled").value)
        assertEquals(true, dartCall(activity, "app/toss", "openMarket").value)
        assertEquals("market://details?id=viva.republica.toss", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun validationSendsTheOutcomeByActionCode() {
        val handler = MainChannelHandler(activity, 0)
        // SUCCESS is sent as cardinalContinueSuccess, CANCELED as cardinalContinueCancel and
        // TIMEOUT as cardinalContinueFailure, each on app/cardinal with actionCode, message and
        // the string argument.
        handler.onValidated(activity, i9.d_2(i9.a_2.SUCCESS, "ok"), "jwt")
        handler.onValidated(activity, i9.d_2(i9.a_2.CANCELED, "c"), null)
        handler.onValidated(activity, i9.d_2(i9.a_2.TIMEOUT, "t"), null)
        val sent = activity.channels.getValue("app/cardinal").sent
        assertEquals(listOf("cardinalContinueSuccess", "cardinalContinueCancel", "cardinalContinueFailure"), sent.map { it.first })
        assertEquals(mapOf("actionCode" to "SUCCESS", "message" to "ok", "string" to "jwt"), sent[0].second)
    }
}
