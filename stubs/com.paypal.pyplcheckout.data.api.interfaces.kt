// Stands in for the PayPal checkout SDK's interceptor interfaces.
package com.paypal.pyplcheckout.data.api.interfaces

interface SDKInterceptor {
    fun intercept(progression: Progression, finishListener: SDKInterceptFinishListener)
}

// The steps an interception has gone through, in order.
class Progression {
    @JvmField val steps: MutableList<String> = ArrayList()
}

fun interface SDKInterceptFinishListener {
    fun onFinish(progression: Progression)
}
