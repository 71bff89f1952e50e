package intl.costco.com.mobile

import android.app.Activity
import android.os.Bundle
import app.bridge2.CardinalCallHandler
import app.bridge2.MainChannelHandler
import app.bridge2.PayPalOrderHandler
import app.bridge2.PayPalResultHandler
import com.paypal.checkout.PayPalCheckout
import com.queue_it.androidsdk.QueueListener
import gm.o_2
import gm.p_2
import gm.q_2
import gm.r_2
import helpers.CardinalInitHelper

/**
 * Registers one channel per handler: MainChannelHandler kinds 0 to 4, CardinalCallHandler call
 * types 0 and 1, and the PayPal checkout.
 */
class MainActivity : Activity() {
    val TAG = "MainActivity"
    val migrationTag = "Migration"

    val warningsMethod = "getWarnings"
    val initMethod = "init"
    val continueMethod = "continue"
    val fingerprintInitMethod = "fingerprintInit"
    val fingerprintRequestMethod = "fingerprintRequest"
    val encryptMethodName = "encrypt"
    val decryptMethodName = "decrypt"
    val fingerprintConfigMethodName = "fingerprintConfig"
    val fingerprintSessionMethodName = "fingerprintSession"

    /** Channels by name; each keeps the calls the app sends to Dart. */
    val channels = LinkedHashMap<String, r_2>()
    lateinit var initHelper: CardinalInitHelper
    val fingerprintClient = eq.d_2()
    val queueListener = object : QueueListener() {
        override fun onQueuePassed(token: String?) {
            channels.getValue("queueit").a("queuePassed", mapOf("token" to token), null)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initHelper = CardinalInitHelper(this)
        listOf("queueit", "storage", "intent", "fingerprintSetup", "toss").forEachIndexed { kind, name ->
            channel(name).handler = MainChannelHandler(this, kind)
        }
        listOf("cardinal", "fingerprint").forEachIndexed { callType, name ->
            channel(name).let { it.handler = CardinalCallHandler(this, it, callType) }
        }
        channel("paypal").let { it.handler = p_2 { call, result -> checkout(it, call, result) } }
    }

    private fun channel(name: String) = r_2(name).also { channels[name] = it }

    /** Kind 0 starts a billing agreement with its token, kind 1 an order with its id. */
    private fun checkout(channel: r_2, call: o_2, result: q_2) {
        val kind = when (call.a) {
            "paypalBillingAgreement" -> 0
            "paypalOrder" -> 1
            else -> return result.notImplemented()
        }
        PayPalCheckout.registerCallbacks(PayPalResultHandler(channel, 2 * kind), PayPalResultHandler(channel, 1))
        PayPalCheckout.startCheckout(PayPalOrderHandler("${(call.b as Map<*, *>)["ID"]}", kind))
        result.success(true)
    }

    /** The waiting room last started. */
    var queue: pa.b_2? = null

    fun startQueue(config: pa.b_2) {
        queue = config
        config.b!!.a(this)
    }

    /** Hands the challenge to the 3-D Secure SDK; its outcome reaches MainChannelHandler.onValidated. */
    fun Continue(transactionId: String, payload: String, callback: () -> Unit) {
        val receiver = channels.getValue("storage").handler as MainChannelHandler
        f9.a_2.b().continueChallenge(transactionId, payload, this, receiver)
        callback()
    }

    fun invokeFlutterMethod(method: String, arguments: Any?) {
        channels.getValue("cardinal").a(method, arguments, null)
    }
}
