// Stands in for the PayPal checkout SDK's debug configuration manager.
package com.paypal.pyplcheckout.data.model

import com.paypal.pyplcheckout.data.api.interfaces.Progression
import com.paypal.pyplcheckout.data.api.interfaces.SDKInterceptFinishListener

// Each entry point notes its step on the progression and finishes the interception.
object DebugConfigManager {
    @JvmStatic fun b(s: Progression, l: SDKInterceptFinishListener) = step("b", s, l)

    @JvmStatic fun c(s: Progression, l: SDKInterceptFinishListener) = step("c", s, l)

    @JvmStatic fun d(s: Progression, l: SDKInterceptFinishListener) = step("d", s, l)

    private fun step(name: String, s: Progression, l: SDKInterceptFinishListener) {
        s.steps.add(name)
        l.onFinish(s)
    }
}
