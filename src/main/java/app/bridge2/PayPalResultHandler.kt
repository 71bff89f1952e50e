/*
 * Forwards a PayPal checkout outcome to channel.a under a name chosen by kind. Kinds 0 and 2 cast
 * the argument to Approval and send billing-agreement or order fields, while kind 1 and every
 * other kind send paypalError with no arguments.
 */
package app.bridge2

import com.paypal.checkout.approve.Approval
import com.paypal.checkout.error.ErrorInfo
import gm.r_2

class PayPalResultHandler(
    val channel: r_2,
    val kind: Int,
) : (Any) -> Unit {

    override fun invoke(result: Any) {
        when (kind) {
            0 -> {
                val data: Approval = result as Approval
                channel.a(
                    "paypalBillingAgreementSuccess",
                    mapOf(
                        "billingToken" to data.data.billingToken,
                        "payerId" to data.data.payerId
                    ),
                    null
                )
            }

            2 -> {
                val data: Approval = result as Approval
                channel.a(
                    "paypalSuccess",
                    mapOf(
                        "orderId" to data.data.orderId,
                        "payerId" to data.data.payerId,
                        "paymentId" to data.data.paymentId
                    ),
                    null
                )
            }

            // The ErrorInfo cast still runs even though its fields go unused, so an Approval
            // passed here throws ClassCastException before anything is sent.
            1 -> {
                val data: ErrorInfo = result as ErrorInfo
                channel.a("paypalError", null, null)
            }

            else -> {
                val data: ErrorInfo = result as ErrorInfo
                channel.a("paypalError", null, null)
            }
        }
    }
}
