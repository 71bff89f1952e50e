// Stand-in for the PayPal checkout approval.
package com.paypal.checkout.approve

class ApprovalData(val payerId: String?, val orderId: String?, val paymentId: String?, val billingToken: String?)

class Approval(val data: ApprovalData)
