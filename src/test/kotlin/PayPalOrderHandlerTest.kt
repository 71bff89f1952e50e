/*
 * Checks, under Robolectric, that each call on the app/paypal channel stores its id on
 * PayPalCheckout.actions: billingAgreement sets billingAgreementId, and a later order call sets
 * orderId.
 */
import com.paypal.checkout.PayPalCheckout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PayPalOrderHandlerTest {
    private val activity = startApp()

    @Test
    fun createOrderSetsTheAgreementOrOrderId() {
        dartCall(activity, "app/paypal", "billingAgreement", mapOf("BILLING_AGREEMENT_ID" to "ba"))
        assertEquals("ba", PayPalCheckout.actions!!.billingAgreementId)
        dartCall(activity, "app/paypal", "order", mapOf("ORDER_ID" to "o1"))
        assertEquals("o1", PayPalCheckout.actions!!.orderId)
    }
}
