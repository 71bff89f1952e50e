// Stands in for a library's merged callback class; here kind 3 follows an encoder session's configuration.
package io.branch.referral

import futures.ResultCallback
import recorder.EncoderSession
import recorder.EncoderSessionState

class y_2(@JvmField val owner: Any?, @JvmField val kind: Int) : ResultCallback {
    override fun onSuccess(value: Any?) {
        if (kind == 3) (owner as EncoderSession).state = EncoderSessionState.READY
    }

    override fun onError(error: Throwable?) {
        if (kind == 3) (owner as EncoderSession).state = EncoderSessionState.RELEASED
    }
}
