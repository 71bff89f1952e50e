// Stand-in for the PayPal checkout entry point: it approves nothing by itself, only a caller's own call does.
package com.paypal.checkout

import com.paypal.checkout.approve.Approval
import com.paypal.checkout.createorder.CreateOrderActions
import com.paypal.checkout.error.ErrorInfo

object PayPalCheckout {
    @JvmField var actions: CreateOrderActions? = null
    @JvmField var onApprove: ((Approval) -> Unit)? = null
    @JvmField var onError: ((ErrorInfo) -> Unit)? = null

    fun registerCallbacks(onApprove: (Approval) -> Unit, onError: (ErrorInfo) -> Unit) {
        this.onApprove = onApprove
        this.onError = onError
    }

    fun startCheckout(createOrder: (CreateOrderActions) -> Unit) {
        actions = CreateOrderActions().also(createOrder)
    }

    /** The buyer approves. */
    fun approve(approval: Approval) = onApprove!!(approval)

    fun fail(error: ErrorInfo) = onError!!(error)
}
