/*
 * generateKey must run once for an alias before runCipher can use it. runCipher then gets the key
 * through loadKey, chosen by mode.
 */
package crypto

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import java.security.Key
import java.security.KeyPairGenerator
import java.security.KeyStore
import javax.crypto.Cipher

/**
 * An RSA key pair in the device's AndroidKeyStore under an alias. Cipher.ENCRYPT_MODE takes the
 * public key, Cipher.DECRYPT_MODE the private key.
 */
object KeystoreCipher {
    private const val KEY_STORE = "AndroidKeyStore"

    fun loadKey(mode: Int, alias: String): Key {
        // The AndroidKeyStore is loaded with null, since it takes no input stream or password.
        val keyStore = KeyStore.getInstance(KEY_STORE).apply { load(null) }
        val key = if (mode == Cipher.ENCRYPT_MODE) {
            keyStore.getCertificate(alias)?.publicKey
        } else {
            keyStore.getKey(alias, null)
        }
        // An alias with no key, for example before generateKey has run, ends in
        // IllegalStateException rather than a null key.
        return key ?: throw IllegalStateException("No key under $alias")
    }

    fun generateKey(context: Context, alias: String) {
        val spec = KeyGenParameterSpec.Builder(
            alias,
            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
        )
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
            .build()
        KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, KEY_STORE).apply {
            initialize(spec)
            generateKeyPair()
        }
    }

    /**
     * PKCS#1 v1.5 limits plaintext to the key length in bytes minus 11, e.g. 245 bytes for a
     * 2048-bit key; longer input makes doFinal throw.
     */
    fun runCipher(alias: String, data: ByteArray, mode: Int): ByteArray {
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(mode, loadKey(mode, alias))
        return cipher.doFinal(data)
    }
}
