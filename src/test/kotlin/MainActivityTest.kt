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
        val app = startApp()
        assertEquals("intl.costco.com.mobile", app.packageName)
        val kinds = app.channels.mapValues { (_, c) ->
            when (val h = c.handler) {
                is MainChannelHandler -> "main ${h.kind}"
                is CardinalCallHandler -> "cardinal ${h.callType} ${h.channel === c}"
                else -> "${h != null}"
            }
        }
        assertEquals(
            "{queueit=main 0, storage=main 1, intent=main 2, fingerprintSetup=main 3, toss=main 4, " +
                "cardinal=cardinal 0 true, fingerprint=cardinal 1 true, paypal=true}",
            kinds.toString()
        )
    }
}
