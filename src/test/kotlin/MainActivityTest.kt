/*
 * Starts the app and checks that each channel path in activity.channels has the right handler.
 * Each handler is turned into a text label, so one assertEquals catches a wrong kind or call type
 * as well as a missing or extra channel.
 */
import app.bridge2.CardinalCallHandler
import app.bridge2.MainChannelHandler
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun startRegistersEveryChannel() {
        val activity = startApp()
        // A MainChannelHandler label shows its kind and a CardinalCallHandler label its callType,
        // while any other handler counts as the app/paypal one.
        val kinds = activity.channels.mapValues { (_, channel) ->
            when (val handler = channel.handler) {
                is MainChannelHandler -> "main ${handler.kind}"
                is CardinalCallHandler -> "cardinal ${handler.callType}"
                else -> "paypal"
            }
        }
        val expected = mapOf(
            "app/waitingRoom" to "main 0", "app/secureStorage" to "main 1", "app/intent" to "main 2",
            "app/fingerprintSetup" to "main 3", "app/toss" to "main 4", "app/cardinal" to "cardinal 0",
            "app/fingerprint" to "cardinal 1", "app/paypal" to "paypal"
        )
        assertEquals(expected, kinds)
    }
}
