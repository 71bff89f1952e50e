// Stand-in for the PayPal checkout SDK's approval.
package com.paypal.checkout.approve

class ApprovalData(
    @JvmField val billingToken: String?,
    @JvmField val payerId: String?,
    @JvmField val orderId: String?,
    @JvmField val paymentId: String?,
)

class Approval(@JvmField val data: ApprovalData)
