package fwg.mdc.btc.ezleave.encryption

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * AES/CBC/PKCS5Padding with a 16-byte key and IV, the cipher text kept as Base64 text. Used for
 * the password ShareData stores.
 */
object Encryptor {

    /**
     * Returns the Base64 cipher text, or null when it cannot encrypt.
     */
    fun encrypt(key: String, initVector: String, value: String): String? {
        return try {
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            // The key must be 16, 24 or 32 UTF-8 bytes and the IV 16, or init throws and null is
            // returned. A multi-byte character counts as more than one byte.
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key.toByteArray(Charsets.UTF_8), "AES"),
                    IvParameterSpec(initVector.toByteArray(Charsets.UTF_8)))
            // NO_WRAP keeps the text on one line; the DEFAULT decoding in decrypt still reads it.
            Base64.encodeToString(cipher.doFinal(value.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Returns the plain text, or null when the text is not something encrypt gave with this key
     * and IV (e.g. the "" read before any password is stored).
     */
    fun decrypt(key: String, initVector: String, encrypted: String?): String? {
        // Nothing stored: some providers decrypt an empty input to "" instead of failing.
        if (encrypted.isNullOrEmpty()) {
            return null
        }
        return try {
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key.toByteArray(Charsets.UTF_8), "AES"),
                    IvParameterSpec(initVector.toByteArray(Charsets.UTF_8)))
            // A wrong key or IV usually fails on the padding and gives null, but it can also give
            // garbled text.
            String(cipher.doFinal(Base64.decode(encrypted, Base64.DEFAULT)), Charsets.UTF_8)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
