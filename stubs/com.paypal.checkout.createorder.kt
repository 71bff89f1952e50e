// Stand-in for the PayPal checkout SDK's create-order actions.
package com.paypal.checkout.createorder

class CreateOrderActions {
    @JvmField var billingAgreementId: String? = null
    @JvmField var orderId: String? = null

    fun setBillingAgreementId(id: String) {
        billingAgreementId = id
    }

    fun set(orderId: String) {
        this.orderId = orderId
    }
}
