// Stand-in for the PayPal checkout SDK's entry point: it approves nothing by itself; only a test's own call delivers an approval or an error.
package com.paypal.checkout

import com.paypal.checkout.createorder.CreateOrderActions

object PayPalCheckout {
    @JvmField var actions: CreateOrderActions? = null
    @JvmField var onApprove: ((Any) -> Unit)? = null
    @JvmField var onError: ((Any) -> Unit)? = null

    /** Opens the checkout: the order is created at once, approval or error come later. */
    fun start(createOrder: (Any) -> Unit, onApprove: (Any) -> Unit, onError: (Any) -> Unit) {
        this.onApprove = onApprove
        this.onError = onError
        actions = CreateOrderActions().also(createOrder)
    }
}
