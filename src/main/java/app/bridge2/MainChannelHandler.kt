/*
 * Serves incoming method calls in a way set by the kind given at construction. Kind 1 stores and
 * reads namespaced values in SharedPreferences under a per-value AES key wrapped by a keystore
 * key. Kind 3 configures fingerprint profiling or starts a session through
 * activity.fingerprintClient. Kind 0 builds and starts a Queue-it waiting room, and kind 2 opens
 * an intent URI. Any other kind checks for one fixed package or opens its store page. Under kinds
 * 1 and 3 an unmatched method name gets no reply at all, while the other kinds answer
 * notImplemented. onValidated is separate from kind and maps a validation outcome to one of three
 * names.
 */
package app.bridge2

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.util.Base64
import android.util.Log
import android.webkit.WebView
import com.queue_it.androidsdk.QueueItEngineOptions
import crypto.AesCipher
import crypto.KeystoreCipher
import gm.o_2
import gm.p_2
import gm.q_2
import intl.costco.com.mobile.MainActivity
import org.json.JSONObject
import javax.crypto.Cipher

/**
 * Kind is fixed per instance and read on every call, so each group of methods needs its own
 * instance. The onValidated override ignores kind.
 */
class MainChannelHandler(
    val activity: MainActivity,
    val kind: Int,
) : p_2, j9.b_2 {

    /**
     * Each branch compares call.a against names held by activity or against fixed strings.
     * Recognised calls reply through result once, either by success or by error.
     */
    override fun onMethodCall(call: o_2, result: q_2) {
        when (kind) {
            1 -> {
                val TAG = activity.migrationTag
                val arguments = call.b

                if (call.a == activity.encryptMethodName) {
                    // This is an unchecked cast, and entries are read with toString(). A missing
                    // NAMESPACE, KEY or VALUE therefore becomes the text "null" instead of
                    // failing, and likewise in the decrypt branch.
                    arguments as Map<String, Any>
                    val nameSpace = arguments["NAMESPACE"].toString()
                    val key = arguments["KEY"].toString()
                    val value: String = arguments["VALUE"].toString()

                    // Each namespace gets its own preferences file, named package name, ".",
                    // namespace, then "_SS". For example, namespace "cart" gives
                    // "<package>.cart_SS". The decrypt branch builds the same name to find the
                    // entry.
                    val sharedPref: SharedPreferences =
                        activity.getSharedPreferences(
                            "${activity.applicationContext.packageName}.${nameSpace}_SS",
                            Context.MODE_PRIVATE
                        )

                    try {
                        // The returned JSON is the object later stored. The decrypt branch expects
                        // it to hold "key" and a "value" object with Base64 fields ct, iv and
                        // adata.
                        val encryptedValueObject =
                            AesCipher.encrypt(
                                value.toByteArray(charset("UTF-8")),
                                nameSpace.toByteArray(charset("UTF-8"))
                            )

                        val aesKeyEncoded =
                            encryptedValueObject.getString("key")
                        // The new AES key arrives Base64-encoded in "key" and is decoded to raw
                        // bytes, so the keystore cipher can wrap it.
                        val aesKeyDecoded = Base64.decode(aesKeyEncoded, Base64.DEFAULT)

                        // The alias is the preferences file name without "_SS", so both branches
                        // derive the same alias from the namespace alone.
                        val keyAliasToEncryptAesKey =
                            "${activity.applicationContext.packageName}.${nameSpace}"
                        // The keystore key is created when it cannot be loaded
                        try {
                            // loadKey serves only as a probe. Any exception, not just a missing
                            // key, leads to generateKey for this alias.
                            KeystoreCipher.loadKey(Cipher.ENCRYPT_MODE, keyAliasToEncryptAesKey)
                        } catch (e: Exception) {
                            KeystoreCipher.generateKey(
                                activity.applicationContext,
                                keyAliasToEncryptAesKey
                            )
                        }
                        // ENCRYPT_MODE wraps the AES key here; the decrypt branch calls runCipher
                        // with DECRYPT_MODE on the same alias to unwrap it.
                        val aesKeyEncryptedObject =
                            KeystoreCipher.runCipher(keyAliasToEncryptAesKey, aesKeyDecoded, Cipher.ENCRYPT_MODE)

                        val aesKeyEncryptedEncoded =
                            Base64.encodeToString(aesKeyEncryptedObject, Base64.DEFAULT)
                        // The plain AES key in the JSON is overwritten with its wrapped Base64
                        // form, so the stored text holds only the wrapped key.
                        encryptedValueObject.put("key", aesKeyEncryptedEncoded)

                        // The whole value is encrypted, and the separator is written with an empty
                        // tail, since the decrypt branch splits at the first "@@@@@".
                        val concatenatedValue =
                            "${encryptedValueObject}@@@@@"

                        val editor = sharedPref.edit()
                        // Entries are stored under "_SS_" plus the caller's key. KEY "token"
                        // becomes "_SS_token", the name the decrypt branch checks with contains.
                        editor.putString("_SS_" + key, concatenatedValue)
                        // apply writes to disk asynchronously. Success is reported before the
                        // write completes, though reads in this process already see the new value.
                        editor.apply()

                        result.success(true)
                    } catch (e: Exception) {
                        // A failure in encryption, key loading, wrapping or JSON access is
                        // reported as KeyEncryptionFailed with the exception message. Every such
                        // failure comes before the editor is used, so nothing is written.
                        result.error("KeyEncryptionFailed", e.message, null)
                    }
                } else if (call.a == activity.decryptMethodName) {
                    arguments as Map<String, Any>

                    val nameSpace = arguments["NAMESPACE"].toString()
                    val key = arguments["KEY"].toString()
                    val sharedPref =
                        activity.getSharedPreferences(
                            "${activity.applicationContext.packageName}.${nameSpace}_SS",
                            Context.MODE_PRIVATE
                        )

                    // contains is checked first so that an absent entry is reported without
                    // touching the keystore. Otherwise getString would return its default text.
                    if (!sharedPref.contains("_SS_" + key)) {
                        result.error(
                            "KeyDecryptionFailed",
                            "The key was not found in SharedPrefences",
                            null
                        )
                        return
                    }

                    // The value is nullable by type. A null read falls to the else branch below,
                    // which reports KeyDecryptionFailed naming the key.
                    val valueToDecrypt: String? =
                        sharedPref.getString("_SS_" + key, "Not found")
                    Log.d(TAG, "MIGRATION::DECRYPT_PHOTO - Saved Value")
                    val keyAliasToDecryptAesKey =
                        "${activity.applicationContext.packageName}.${nameSpace}"

                    if (valueToDecrypt != null) {
                        // The split expects the separator, which the encrypt branch appends to
                        // every entry it writes. For a stored "{...}@@@@@", the first part is the
                        // JSON and the tail is empty.
                        val separator = "@@@@@"
                        val separatorIndex =
                            valueToDecrypt.indexOf(separator)
                        val firstPartValue =
                            valueToDecrypt.substring(
                                startIndex = 0,
                                endIndex = separatorIndex
                            )
                        // Only entries stored before the whole value was encrypted have a tail here,
                        // and it is returned as stored.
                        val secondPartValue =
                            valueToDecrypt.substring(
                                startIndex = separatorIndex + separator.length,
                                endIndex = valueToDecrypt.length
                            )
                        // Parsing, unwrapping and decryption all share this try. A malformed
                        // entry, a changed keystore key or bad ciphertext all end as
                        // KeyDecryptionFailed carrying e.toString().
                        try {

                            // The first part is the JSON written by the encrypt branch. "key"
                            // holds the wrapped AES key in Base64, and "value" holds ct, iv and
                            // adata.
                            val encryptedAESKeyEncryptedRSAEncodedObject =
                                JSONObject(firstPartValue)
                            val encryptedAESKeyEncryptedRSAStringified =
                                encryptedAESKeyEncryptedRSAEncodedObject.getString("key")
                            val encryptedAESKeyEncryptedRSABase64 =
                                Base64.decode(encryptedAESKeyEncryptedRSAStringified, Base64.DEFAULT)

                            val encryptedValueItemsObject =
                                encryptedAESKeyEncryptedRSAEncodedObject.getJSONObject("value")

                            val encryptedValueBase64Encrypted =
                                Base64.decode(
                                    encryptedValueItemsObject.getString("ct"),
                                    Base64.DEFAULT
                                )
                            val encryptedValueBase64IV =
                                Base64.decode(encryptedValueItemsObject.getString("iv"), Base64.DEFAULT)
                            val encryptedValueBase64adata =
                                Base64.decode(
                                    encryptedValueItemsObject.getString("adata"),
                                    Base64.DEFAULT
                                )

                            // DECRYPT_MODE unwraps the AES key that the encrypt branch wrapped with
                            // ENCRYPT_MODE under the same alias.
                            val decryptedAesKey =
                                KeystoreCipher.runCipher(
                                    keyAliasToDecryptAesKey,
                                    encryptedAESKeyEncryptedRSABase64,
                                    Cipher.DECRYPT_MODE
                                )
                            Log.d(
                                TAG,
                                "MIGRATION::DECRYPT_PHOTO - Decrypted Key: $decryptedAesKey"
                            )

                            // The unwrapped AES key is used with the stored IV and adata. The
                            // result is joined to the tail as a string below.
                            val decryptedValue =
                                AesCipher.decrypt(
                                    encryptedValueBase64Encrypted,
                                    decryptedAesKey,
                                    encryptedValueBase64IV,
                                    encryptedValueBase64adata
                                )
                            Log.d(
                                TAG,
                                "MIGRATION::DECRYPT_PHOTO - Decrypted Value"
                            )

                            // This rebuilds the original value: the decrypted part followed by any
                            // stored tail.
                            val concatPayValue = decryptedValue + secondPartValue
                            Log.d(
                                TAG,
                                "MIGRATION::DECRYPT_PHOTO - Concat value"
                            )
                            // With the empty tail that the encrypt branch writes, the reply equals
                            // the decrypted value alone.
                            result.success(concatPayValue)
                        } catch (e: Exception) {
                            result.error(
                                "KeyDecryptionFailed",
                                e.toString(),
                                null
                            )
                        }
                    } else {
                        result.error(
                            "KeyDecryptionFailed",
                            "Key: $key was not found",
                            null
                        )
                    }
                }
            }

            3 -> {
                val arguments = call.b

                if (call.a == activity.fingerprintConfigMethodName) {
                    arguments as Map<*, *>
                    // IS_PROD must be present and Boolean. A hard cast is used, so a missing or
                    // differently typed value throws out of onMethodCall instead of replying.
                    val isProduction = arguments["IS_PROD"] as Boolean
                    // true selects eq.a_2.LIVE, and false selects eq.a_2.SANDBOX.
                    val environment = if (isProduction) {
                        eq.a_2.LIVE
                    } else {
                        eq.a_2.SANDBOX
                    }

                    val cBuilder = eq.e_2()
                    cBuilder.a = eq.f_2.DEFAULT.version
                    cBuilder.b = activity
                    cBuilder.c = environment

                    activity.fingerprintClient.d(cBuilder)

                    result.success(null)
                } else if (call.a == activity.fingerprintSessionMethodName) {
                    // Only eq.b_2 thrown by setup is turned into FingerprintSetupError. Any other
                    // exception propagates out of onMethodCall.
                    var resultSetupFingerPrint: eq.c_2? = null
                    try {
                        resultSetupFingerPrint =
                            activity.fingerprintClient.b(activity, null, null)
                    } catch (e: eq.b_2) {
                        result.error("FingerprintSetupError", e.message, null)
                        return
                    }
                    resultSetupFingerPrint!!.b.let {
                        result.success(it)
                    }
                }
            }

            0 -> {
                val TAG = activity.TAG
                val arguments = call.b
                if (call.a == "openQueueItWaitingRoom") {
                    val argumentMap = arguments as? Map<*, *>
                    // A missing or non-string customerId falls back to "examplecustomer", and
                    // eventOrAliasId falls back to an empty string. layoutName and language stay
                    // null until they are defaulted to empty strings below.
                    val customerId = argumentMap?.get("customerId") as? String ?: "examplecustomer"
                    val eventOrAliasId = argumentMap?.get("eventOrAliasId") as? String ?: ""
                    val layoutName = argumentMap?.get("layoutName") as? String
                    val languageOrLocalization = argumentMap?.get("language") as? String
                    Log.d(
                        TAG,
                        "QueueItDebug: openQueueItWaitingRoom called with customerId=$customerId, eventOrAliasId=$eventOrAliasId, layoutName=$layoutName, language=$languageOrLocalization"
                    )
                    val engineOptions = QueueItEngineOptions()
                    engineOptions.a = false
                    val safeLayoutName = layoutName ?: ""
                    val safeLanguage = languageOrLocalization ?: ""
                    // The host is built from the customer ID. For example, customerId "shop" gives
                    // "shop.queue-it.net".
                    val ecl = "$customerId.queue-it.net"

                    val config = pa.b_2(26)

                    a.a_2.a_3 = WebView(activity).settings.userAgentString
                    config.d = activity.queueListener

                    // One ResultCallback instance is shared by the engine config and the catalog,
                    // so both report through the same object.
                    val queueCallback =
                        ResultCallback(config, 1)

                    val engineConfig =
                        pa.b_2(config, queueCallback, engineOptions.b)
                    config.b =
                        tk.g_2(
                            activity,
                            customerId,
                            eventOrAliasId,
                            safeLayoutName,
                            safeLanguage,
                            ecl,
                            engineConfig
                        )

                    // apply lets each tk.h_2 receive the catalog being built, with indices 0 to 6
                    // assigned to fields e through k in order.
                    val catalog = fh.b_2().apply {
                        e = tk.h_2(this, 0)
                        f = tk.h_2(this, 1)
                        g = tk.h_2(this, 2)
                        h = tk.h_2(this, 3)
                        i = tk.h_2(this, 4)
                        j = tk.h_2(this, 5)
                        k = tk.h_2(this, 6)
                    }

                    a.a_2.a_3 = WebView(activity).settings.userAgentString
                    catalog.d = activity
                    catalog.b = queueCallback
                    catalog.a = n8.m_2(activity)
                    catalog.c = engineOptions
                    // The catalog is attached only after all its fields are set, so config is
                    // complete when startQueue receives it.
                    config.c = catalog

                    // A tk.e_2 thrown while starting the queue is logged and reported as QueueItError.
                    try {
                        activity.startQueue(config)
                    } catch (ex: tk.e_2) {
                        Log.d(TAG, "QueueItDebug: $ex")
                        result.error("QueueItError", ex.message, null)
                        return
                    }
                    // This value is returned once the queue has started.
                    result.success("activateNativeMethod")
                } else {
                    // Any other method name under kind 0 is answered notImplemented.
                    result.notImplemented()
                }
            }

            2 -> {
                val arguments = call.b
                // The cast and the INTENT_URI read happen before the method name is checked. Any
                // kind 2 call with non-map arguments throws before notImplemented can be sent.
                arguments as Map<String, Any>
                val intentUri = arguments["INTENT_URI"].toString()
                if (call.a == "INTENT_REQUEST") {
                    try {
                        val uri = Uri.parse(
                            Intent.parseUri(intentUri, Intent.URI_INTENT_SCHEME).dataString
                        )
                        activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
                        result.success(true)
                    } catch (e: Exception) {
                        // A URI syntax error, an intent with no data and a missing matching
                        // activity all end here as IntentRequestError.
                        result.error("IntentRequestError", e.message, null)
                    }
                } else {
                    result.notImplemented()
                }
            }

            else -> {
                if (call.a == "isTossInstalled") {
                    // getPackageInfo throws NameNotFoundException for an absent package, which
                    // becomes false. On success it returns a non-null value, so the reply is true.
                    val isReady: Boolean = try {
                        activity.packageManager.getPackageInfo(
                            "viva.republica.toss",
                            PackageManager.GET_ACTIVITIES
                        ) != null
                    } catch (e: PackageManager.NameNotFoundException) {
                        false
                    }
                    result.success(isReady)
                } else if (call.a == "openMarket") {
                    // The market: URI asks an installed store app to show the details page of the
                    // same package checked above.
                    val uri = Uri.parse("market://details?id=viva.republica.toss")

                    try {
                        activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
                        // Only ActivityNotFoundException is caught here. Other exceptions from
                        // startActivity propagate out of onMethodCall.
                        result.success(true)
                    } catch (e: ActivityNotFoundException) {
                        // A device with no app store to open the link reports OpenMarketError.
                        result.error("OpenMarketError", e.message, null)
                    }
                } else {
                    // Under the default kind, any other method name is answered notImplemented.
                    result.notImplemented()
                }
            }
        }
    }

    /**
     * f9.a_2.b() runs before anything is sent. SUCCESS maps to cardinalContinueSuccess and
     * CANCELED to cardinalContinueCancel. TIMEOUT, NOTIFY, FAILURE, ERROR and any unlisted value
     * all map to cardinalContinueFailure, so the receiver can tell those apart only by actionCode.
     */
    override fun onValidated(
        context: Context,
        result: i9.d_2,
        jwt: String?,
    ) {
        f9.a_2.b()
        // The same map goes out for every outcome. jwt may be null and is passed through unchanged
        // under "string".
        val actionMap = mapOf(
            "actionCode" to result.a.name,
            "message" to result.c,
            "string" to jwt
        )
        when (result.a) {
            i9.a_2.SUCCESS -> {
                activity.invokeFlutterMethod(
                    "cardinalContinueSuccess",
                    actionMap
                )
            }

            i9.a_2.TIMEOUT -> {
                activity.invokeFlutterMethod(
                    "cardinalContinueFailure",
                    actionMap
                )
            }

            i9.a_2.CANCELED -> {
                activity.invokeFlutterMethod(
                    "cardinalContinueCancel",
                    actionMap
                )
            }

            i9.a_2.NOTIFY -> {
                activity.invokeFlutterMethod(
                    "cardinalContinueFailure",
                    actionMap
                )
            }

            i9.a_2.FAILURE -> {
                activity.invokeFlutterMethod(
                    "cardinalContinueFailure",
                    actionMap
                )
            }

            i9.a_2.ERROR -> {
                activity.invokeFlutterMethod(
                    "cardinalContinueFailure",
                    actionMap
                )
            }

            else -> {
                activity.invokeFlutterMethod(
                    "cardinalContinueFailure",
                    actionMap
                )
            }
        }
    }
}
