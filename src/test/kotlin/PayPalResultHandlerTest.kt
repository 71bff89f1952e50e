/*
 * Starts a billing agreement or an order over the app/paypal channel, then fires PayPalCheckout's
 * approve and error callbacks by hand. It checks which method name and arguments the app sends
 * back to Dart on that channel, which it reads from the channel's sent list.
 */
import com.paypal.checkout.PayPalCheckout
import com.paypal.checkout.approve.Approval
import com.paypal.checkout.approve.ApprovalData
import com.paypal.checkout.error.ErrorInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PayPalResultHandlerTest {
    private val activity = startApp()
    private val payPal = activity.channels.getValue("app/paypal")

    @Test
    fun billingAgreementApprovalReachesDart() {
        // The billingAgreement call answers true, and an approval carrying a billing token is
        // reported as paypalBillingAgreementSuccess with that token and the payer id.
        assertEquals(true, dartCall(activity, "app/paypal", "billingAgreement", mapOf("BILLING_AGREEMENT_ID" to "ba")).value)
        PayPalCheckout.onApprove!!(Approval(ApprovalData("token", "payer", null, null)))
        assertEquals("paypalBillingAgreementSuccess" to mapOf("billingToken" to "token", "payerId" to "payer"), payPal.sent.last())
    }

    @Test
    fun orderApprovalAndErrorReachDart() {
        dartCall(activity, "app/paypal", "order", mapOf("ORDER_ID" to "o1"))
        PayPalCheckout.onApprove!!(Approval(ApprovalData(null, "payer", "o1", "pay")))
        PayPalCheckout.onError!!(ErrorInfo("declined"))
        // Order approval reports the order, payer and payment ids, the error is reported with null
        // arguments, and nothing else was sent in between.
        val expected = listOf(
            "paypalSuccess" to mapOf("orderId" to "o1", "payerId" to "payer", "paymentId" to "pay"),
            "paypalError" to null
        )
        assertEquals(expected, payPal.sent)
    }
}
