package crypto

import android.util.Base64
import org.json.JSONObject
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * AES-GCM with a fresh key and IV per value; the associated data is authenticated, not encrypted.
 */
object AesCipher {

    fun encrypt(plain: ByteArray, adata: ByteArray): JSONObject {
        val key = KeyGenerator.getInstance("AES").apply { init(256) }.generateKey()
        val iv = ByteArray(12).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, key, GCMParameterSpec(128, iv))
        cipher.updateAAD(adata)
        val value = JSONObject()
            .put("ct", encode(cipher.doFinal(plain)))
            .put("iv", encode(iv))
            .put("adata", encode(adata))
        return JSONObject().put("key", encode(key.encoded)).put("value", value)
    }

    fun decrypt(ct: ByteArray, key: ByteArray, iv: ByteArray, adata: ByteArray): String {
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"), GCMParameterSpec(128, iv))
        cipher.updateAAD(adata)
        return String(cipher.doFinal(ct), Charsets.UTF_8)
    }

    private fun encode(bytes: ByteArray) = Base64.encodeToString(bytes, Base64.NO_WRAP)
}
