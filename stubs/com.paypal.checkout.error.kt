// Stand-in for the PayPal checkout SDK's error information.
package com.paypal.checkout.error

class ErrorInfo(reason: String)
