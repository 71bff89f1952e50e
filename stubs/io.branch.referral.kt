// Stands in for the link SDK's callback classes.
package io.branch.referral

import futures.ResultCallback
import linking.LinkCallback
import org.json.JSONObject
import recorder.EncoderSession
import recorder.EncoderSessionState

interface d_2 {
    fun a(jSONObject: JSONObject?, callback: LinkCallback?)
}

// Kind 3 follows an encoder session's configuration.
class y_2(@JvmField val owner: Any?, @JvmField val kind: Int) : ResultCallback {
    override fun onSuccess(value: Any?) {
        if (kind == 3) (owner as EncoderSession).state = EncoderSessionState.READY
    }

    override fun onError(error: Throwable?) {
        if (kind == 3) (owner as EncoderSession).state = EncoderSessionState.RELEASED
    }
}
