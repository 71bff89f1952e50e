// Stands in for the link SDK's callback interfaces.
package io.branch.referral

import linking.LinkCallback
import org.json.JSONObject

interface d_2 {
    fun a(jSONObject: JSONObject?, callback: LinkCallback?)
}
