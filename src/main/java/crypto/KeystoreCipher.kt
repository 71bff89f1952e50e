package crypto

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import java.security.Key
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.KeyStoreException
import javax.crypto.Cipher

/**
 * An RSA key pair in the AndroidKeyStore under an alias. Mode 1 (Cipher.ENCRYPT_MODE) uses the
 * public key, mode 2 (Cipher.DECRYPT_MODE) the private key.
 */
object KeystoreCipher {
    private const val PROVIDER = "AndroidKeyStore"

    fun loadKey(mode: Int, alias: String): Key {
        val store = KeyStore.getInstance(PROVIDER).apply { load(null) }
        val key = if (mode == Cipher.ENCRYPT_MODE) store.getCertificate(alias)?.publicKey else store.getKey(alias, null)
        return key ?: throw KeyStoreException("No key under $alias")
    }

    fun generateKey(context: Context, alias: String): KeyPair {
        val generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, PROVIDER)
        generator.initialize(
            KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                .build()
        )
        return generator.generateKeyPair()
    }

    fun runCipher(alias: String, data: ByteArray, mode: Int): ByteArray {
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(mode, loadKey(mode, alias))
        return cipher.doFinal(data)
    }
}
