// Stand-in for the PayPal checkout error.
package com.paypal.checkout.error

class ErrorInfo(val reason: String)
