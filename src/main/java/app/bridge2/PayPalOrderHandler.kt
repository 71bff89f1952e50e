/*
 * Applies the stored value to the CreateOrderActions it is invoked with. Kind 0 sets it as a
 * billing agreement ID, and any other kind passes it to set.
 */
package app.bridge2

import com.paypal.checkout.createorder.CreateOrderActions

class PayPalOrderHandler(
    val value: String,
    val kind: Int,
) : (Any) -> Unit {

    override fun invoke(actions: Any) {
        when (kind) {
            0 -> {
                // Both branches use a hard cast, so any other argument type throws
                // ClassCastException.
                val data: CreateOrderActions = actions as CreateOrderActions
                data.setBillingAgreementId(value)
            }

            else -> {
                val data: CreateOrderActions = actions as CreateOrderActions
                data.set(value)
            }
        }
    }
}
