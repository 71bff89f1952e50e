/*
 * onCreate creates every channel through channel(), which records it in channels by name, and
 * attaches one handler to each. These are MainChannelHandler kinds 0 to 4, CardinalCallHandler
 * kinds 0 and 1, and an inline lambda for checkout. The lateinit fields are set only in onCreate,
 * so queueListener, Continue and invokeFlutterMethod must not run before it.
 */
package intl.costco.com.mobile

import android.app.Activity
import android.os.Bundle
import app.bridge2.CardinalCallHandler
import app.bridge2.MainChannelHandler
import app.bridge2.PayPalOrderHandler
import app.bridge2.PayPalResultHandler
import com.paypal.checkout.PayPalCheckout
import com.queue_it.androidsdk.QueueListener
import gm.r_2
import helpers.CardinalInitHelper

/**
 * Registers the app's method channels, one handler each, and holds what the handlers read.
 */
class MainActivity : Activity() {
    val warningsMethod = "cardinalWarnings"
    val initMethod = "cardinalInit"
    val continueMethod = "cardinalContinue"
    val fingerprintInitMethod = "fingerprintInit"
    val fingerprintRequestMethod = "fingerprintRequest"
    val encryptMethodName = "encrypt"
    val decryptMethodName = "decrypt"
    val fingerprintConfigMethodName = "fingerprintConfig"
    val fingerprintSessionMethodName = "fingerprintSession"
    val migrationTag = "SecureStorage"
    val TAG = "MainActivity"

    val initHelper = CardinalInitHelper(this)
    val fingerprintClient = eq.d_2()
    /**
     * LinkedHashMap keeps creation order, which the start harness prints; reusing a name would
     * replace the earlier entry.
     */
    val channels = LinkedHashMap<String, r_2>()

    private lateinit var cardinalChannel: r_2
    private lateinit var waitingRoomChannel: r_2
    private lateinit var validationReceiver: MainChannelHandler

    /** Tells Dart how a waiting-room visit ended. */
    val queueListener = object : QueueListener {
        override fun onQueuePassed(token: String?) {
            waitingRoomChannel.a("onQueuePassed", token, null)
        }

        override fun onError(message: String?) {
            waitingRoomChannel.a("onQueueError", message, null)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        waitingRoomChannel = channel("app/waitingRoom")
        // The kind-0 handler is also kept as validationReceiver, the object Continue passes on.
        waitingRoomChannel.setMethodCallHandler(MainChannelHandler(this, 0).also { validationReceiver = it })
        channel("app/secureStorage").setMethodCallHandler(MainChannelHandler(this, 1))
        channel("app/intent").setMethodCallHandler(MainChannelHandler(this, 2))
        channel("app/fingerprintSetup").setMethodCallHandler(MainChannelHandler(this, 3))
        channel("app/toss").setMethodCallHandler(MainChannelHandler(this, 4))
        cardinalChannel = channel("app/cardinal")
        cardinalChannel.setMethodCallHandler(CardinalCallHandler(this, cardinalChannel, 0))
        val fingerprint = channel("app/fingerprint")
        fingerprint.setMethodCallHandler(CardinalCallHandler(this, fingerprint, 1))
        val payPal = channel("app/paypal")
        payPal.setMethodCallHandler { call, result ->
            val args = call.b as Map<*, *>
            when (call.a) {
                "billingAgreement" -> PayPalCheckout.start(
                    PayPalOrderHandler("${args["BILLING_AGREEMENT_ID"]}", 0),
                    PayPalResultHandler(payPal, 0),
                    PayPalResultHandler(payPal, 1)
                )
                "order" -> PayPalCheckout.start(
                    PayPalOrderHandler("${args["ORDER_ID"]}", 1),
                    PayPalResultHandler(payPal, 2),
                    PayPalResultHandler(payPal, 1)
                )
                else -> return@setMethodCallHandler result.notImplemented()
            }
            // true is sent as soon as start returns, so it means the checkout was started, not how
            // it ended.
            result.success(true)
        }
    }

    /**
     * Every channel is made here so that channels stays complete; the tests reach handlers only
     * through that map.
     */
    private fun channel(name: String) = r_2(name).also { channels[name] = it }

    fun startQueue(config: pa.b_2) {
        config.b!!.a()
    }

    /** Hands the challenge to the 3-D Secure SDK, its outcome going to the validation receiver. */
    fun Continue(transactionId: String, payload: String, onDone: () -> Unit) {
        // onDone runs as soon as c returns and is not tied to the validation outcome.
        f9.a_2.b().c(transactionId, payload, validationReceiver)
        onDone()
    }

    fun invokeFlutterMethod(method: String, arguments: Map<String, Any?>) {
        // Needs onCreate first because cardinalChannel is lateinit; every method name goes out on
        // the cardinal channel.
        cardinalChannel.a(method, arguments, null)
    }
}
