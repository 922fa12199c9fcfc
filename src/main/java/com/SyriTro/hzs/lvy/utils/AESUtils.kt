package com.SyriTro.hzs.lvy.utils

import android.util.Base64

import java.nio.charset.Charset

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, using a fixed key and IV
 * from the two fields. Text is encoded as UTF-8, and the ciphertext is carried as Base64.
 */
object AESUtils {
    private var sKey = "YOUR_AES_KEY_16B"
    private var ivParameter = "YOUR_AES_IV_16BY"

    @Throws(Exception::class)
    fun encrypt(sSrc: String): String {
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        // AES needs a key of 16, 24 or 32 bytes, or cipher.init throws.
        val raw = sKey.toByteArray()
        val skeySpec = SecretKeySpec(raw, "AES")
        val iv = IvParameterSpec(ivParameter.toByteArray())
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv)
        val encrypted = cipher.doFinal(sSrc.toByteArray(Charset.forName("utf-8")))
        // DEFAULT Base64 adds line breaks. For example, "你好" is 6 UTF-8 bytes, which pads to one
        // 16-byte block and gives 24 Base64 characters plus a newline.
        return Base64.encodeToString(encrypted, Base64.DEFAULT)
    }

    /** Returns null when decryption fails. */
    @Throws(Exception::class)
    fun decrypt(sSrc: String?): String? {
        var result: String? = null
        try {
            val raw = sKey.toByteArray(charset("ASCII"))
            val skeySpec = SecretKeySpec(raw, "AES")
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            val iv = IvParameterSpec(ivParameter.toByteArray())
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv)
            val encrypted1 = Base64.decode(sSrc, Base64.DEFAULT)
            val original = cipher.doFinal(encrypted1)
            result = String(original, Charset.forName("utf-8"))
        } catch (ex: Exception) {
        }
        return result
    }

    @Throws(Exception::class)
    fun main(args: Array<String>) {
        // Round-trips one sample string and prints both the ciphertext and the decrypted text.
        val encrypt = encrypt("你好")
        println(encrypt)
        val decrypt = decrypt(encrypt)
        println(decrypt)
    }
}
