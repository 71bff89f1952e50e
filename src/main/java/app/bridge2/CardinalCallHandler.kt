/*
 * Routes incoming calls to one of two handler groups, chosen by callType, which is fixed when the
 * handler is built. Cardinal methods cover warnings, init and continue, and fingerprint methods
 * drive ThreatMetrix profiling. Each handler reads string-keyed arguments from call.b and answers
 * through result. Names that don't match the selected group get notImplemented. Init and profiling
 * report success as soon as they are started, and their later outcomes travel over channel through
 * CardinalInitHelper and FingerprintResultNotifier.
 */
package app.bridge2

import com.lexisnexisrisk.threatmetrix.rl.TMXConfig
import com.lexisnexisrisk.threatmetrix.rl.TMXProfiling
import com.lexisnexisrisk.threatmetrix.rl.TMXProfilingOptions
import gm.o_2
import gm.p_2
import gm.q_2
import gm.r_2
import helpers.CardinalInitHelper
import intl.costco.com.mobile.MainActivity
import org.json.JSONArray

class CardinalCallHandler(val activity: MainActivity, val channel: r_2,  val callType: Int) :
    p_2 {

    override fun onMethodCall(call: o_2, result: q_2) {
        // Only callType 0 selects the Cardinal group, and any other value, such as 1, selects the
        // fingerprint group, so a given name is handled only by the matching instance.
        if (callType == 0) {
            when (call.a) {

                //CARDINAL CALL METHODS
                activity.warningsMethod -> warnings(result)
                // The cast throws if call.b is null or not a map, so the handler never runs with
                // malformed arguments.
                activity.initMethod -> initializeHelper(
                    call.b as Map<String, Any?>,
                    result
                )

                activity.continueMethod -> `continue`(
                    call.b as Map<String, Any?>,
                    result
                )

                else -> {
                    result.notImplemented()
                }
            }
        } else {
            when (call.a) {
                //FINGERPRINT CALL METHODS
                activity.fingerprintInitMethod -> fingerPrintInit(
                    call.b as Map<String, Any>,
                    result
                )

                activity.fingerprintRequestMethod -> fingerPrintRequest(
                    call.b as Map<String, Any>,
                    result
                )

                else -> {
                    result.notImplemented()
                }
            }
        }
    }

    //CARDINAL CALL METHODS
    private fun warnings(result: q_2) {
        activity.initHelper.warnings {
            // A non-empty list becomes an error whose message joins every warning with ", ", so
            // warnings "a" and "b" give "Warnings:a, b".
            if (it.isEmpty()) result.success("No warnings")
            else result.error("ERROR", "Warnings:${it.joinToString()}", null)
        }
    }


    private fun initializeHelper(args: Map<String, Any?>, result: q_2) {
        // IS_PRODUCTION must be a non-null Boolean, or the cast throws before any configuration;
        // true gives PRODUCTION and false gives STAGING.
        val production = args["IS_PRODUCTION"] as Boolean
        val cardinalEnvironment =
            if (production) h9.b_2.PRODUCTION else h9.b_2.STAGING

        f9.a_2.b()
        // The parameters must be fully set (environment, the five-entry JSON list and BOTH) before
        // f9.a_2.a receives them with the activity.
        val cardinalConfigurationParameters = i9.c_2()
        cardinalConfigurationParameters.c = cardinalEnvironment
        val cardinalBrandDetectionList = JSONArray()
        cardinalBrandDetectionList.put(h9.c_2.OTP)
        cardinalBrandDetectionList.put(h9.c_2.SINGLE_SELECT)
        cardinalBrandDetectionList.put(h9.c_2.MULTI_SELECT)
        cardinalBrandDetectionList.put(h9.c_2.OOB)
        cardinalBrandDetectionList.put(h9.c_2.HTML)
        cardinalConfigurationParameters.b = cardinalBrandDetectionList
        cardinalConfigurationParameters.a = h9.d_2.BOTH
        f9.a_2.a(
            activity,
            cardinalConfigurationParameters
        )

        // The init outcome is delivered over the channel; the call itself reports success at once
        CardinalInitHelper(activity).initialize("${args["SERVER_JWT"]}", channel)
        result.success(true)
    }

    private fun `continue`(args: Map<String, Any?>, result: q_2) {
        // A missing key turns into the text "null" rather than failing, so both values are always
        // non-null strings.
        val transactionId = "${args["TRANSACTION_ID"]}"
        val payload = "${args["PAYLOAD"]}"

        // result is answered only from the callback, so the caller waits until activity.Continue
        // invokes it.
        activity.Continue(transactionId, payload) {
            result.success(true)
        }
    }

    // FINGERPRINT CALL METHODS
    private fun fingerPrintInit(args: Map<String, Any?>, result: q_2) {

        val orgId = "${args["ORG_ID"]}"
        val fingerPrintServerUrl = "${args["FINGERPRINT_SERVER_URL"]}"

        // Any exception while building the config or running init is reported as
        // FingerprintInitError with its message.
        try {
            // Init
            val config = TMXConfig()
                .setOrgId(orgId)
                .setFPServer(fingerPrintServerUrl)
                .setContext(activity.applicationContext)
                .setRegisterForLocationServices(false)

            TMXProfiling.getInstance().init(config);
            result.success(true)
        } catch (e: Exception) {
            result.error("FingerprintInitError", e.message, null)
        }
    }
    private fun fingerPrintRequest(args: Map<String, Any?>, result: q_2) {
        val sessionId = "${args["SESSION_ID"]}"
        try {
            val options = TMXProfilingOptions().setCustomAttributes(null)
            options.setSessionID(sessionId)

            // success(true) only means profiling was started, and the profiling outcome is
            // delivered later by FingerprintResultNotifier over channel.
            TMXProfiling.getInstance().profile(options, FingerprintResultNotifier(channel, activity));
            result.success(true)
        }catch (e: Exception) {
            result.error("FingerprintRequestError", e.message, null)
        }
    }
}
