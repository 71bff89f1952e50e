// Stand-in for the PayPal checkout's create-order actions.
package com.paypal.checkout.createorder

class CreateOrderActions {
    @JvmField var agreement: String? = null
    @JvmField var order: String? = null

    fun setBillingAgreementId(id: String) {
        agreement = id
    }

    fun set(orderId: String) {
        order = orderId
    }
}
