/*
 * Each encrypt call makes a new 256-bit key and a random 12-byte nonce, so no two results share a
 * key. decrypt needs that same key, nonce and associated data, and the 128-bit tag checks the
 * ciphertext and associated data under them.
 */
package crypto

import android.util.Base64
import org.json.JSONObject
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * AES-GCM with associated data. encrypt gives {"key": AES key, "value": {"ct", "iv", "adata"}},
 * every entry Base64; decrypt takes them back decoded.
 */
object AesCipher {
    private const val TRANSFORMATION = "AES/GCM/NoPadding"
    private const val TAG_BITS = 128

    fun encrypt(plain: ByteArray, adata: ByteArray): JSONObject {
        val key = KeyGenerator.getInstance("AES").apply { init(256) }.generateKey()
        val iv = ByteArray(12).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, key, GCMParameterSpec(TAG_BITS, iv))
        // Associated data must be supplied before doFinal; it is authenticated but not encrypted,
        // which is why it goes back as plain Base64.
        cipher.updateAAD(adata)
        val ct = cipher.doFinal(plain)
        val value = JSONObject()
            .put("ct", encode(ct))
            .put("iv", encode(iv))
            .put("adata", encode(adata))
        return JSONObject().put("key", encode(key.encoded)).put("value", value)
    }

    fun decrypt(ct: ByteArray, key: ByteArray, iv: ByteArray, adata: ByteArray): String {
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"), GCMParameterSpec(TAG_BITS, iv))
        cipher.updateAAD(adata)
        // A wrong key, nonce or adata, or any change to ct, makes doFinal throw
        // AEADBadTagException instead of returning text.
        return String(cipher.doFinal(ct), Charsets.UTF_8)
    }

    private fun encode(bytes: ByteArray) = Base64.encodeToString(bytes, Base64.NO_WRAP)
}
