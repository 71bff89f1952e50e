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
    private val app = startApp()
    private val approval = Approval(ApprovalData("payer", "order", "payment", "billing"))

    @Test
    fun billingAgreementOrderAndErrorReachDart() {
        app.call("paypal", "paypalBillingAgreement", mapOf("ID" to "b1"))
        PayPalCheckout.approve(approval)
        app.call("paypal", "paypalOrder", mapOf("ID" to "o1"))
        PayPalCheckout.approve(approval)
        PayPalCheckout.fail(ErrorInfo("declined"))
        assertEquals(
            "[(paypalBillingAgreementSuccess, {billingToken=billing, payerId=payer}), " +
                "(paypalSuccess, {orderId=order, payerId=payer, paymentId=payment}), (paypalError, null)]",
            app.channels.getValue("paypal").sent.toString()
        )
    }
}
