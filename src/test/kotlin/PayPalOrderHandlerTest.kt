import com.paypal.checkout.PayPalCheckout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PayPalOrderHandlerTest {
    private val app = startApp()

    @Test
    fun createOrderSetsAgreementOrOrder() {
        assertEquals("success true", app.call("paypal", "paypalBillingAgreement", mapOf("ID" to "b1")).text)
        assertEquals("b1 null", PayPalCheckout.actions!!.let { "${it.agreement} ${it.order}" })
        assertEquals("success true", app.call("paypal", "paypalOrder", mapOf("ID" to "o1")).text)
        assertEquals("null o1", PayPalCheckout.actions!!.let { "${it.agreement} ${it.order}" })
        assertEquals("not implemented", app.call("paypal", "paypalRefund").text)
    }
}
