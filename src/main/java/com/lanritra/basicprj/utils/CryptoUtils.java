/*
 * Converts text for transport. The one-argument encode and decode do plain UTF-8 Base64. The
 * encrypt and decrypt pairs run AES through the private two-argument encode and decode, which
 * share the cipher helper. The key text is read from CsdkContants on every call, so those fields
 * must be set before encrypting.
 */
package com.lanritra.basicprj.utils;

import android.util.Base64;

import com.lanritra.basicprj.common.CsdkContants;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 数据编码与加解密：encode/decode 为Base64；encrypt/decrypt 用包名派生的AES密钥；
 * encryptWithKey/decryptWithKey 用认证信息中的PKEY派生的AES密钥。密文以Base64表示
 */
public class CryptoUtils {

    public static String encode(String data) {
        return Base64.encodeToString(data.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decode(String data) {
        return new String(Base64.decode(data, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }

    public static String encrypt(String data) throws Exception {
        return encode(CsdkContants.PACKAGE_NAME, data);
    }

    public static String decrypt(String data) throws Exception {
        return decode(CsdkContants.PACKAGE_NAME, data);
    }

    public static String encryptWithKey(String data) throws Exception {
        return encode(CsdkContants.PKEY, data);
    }

    public static String decryptWithKey(String data) throws Exception {
        return decode(CsdkContants.PKEY, data);
    }

    /**
     * These private methods are overloads by arity: they take the key text first, unlike the
     * public Base64-only pair.
     */
    private static String encode(String key, String data) throws Exception {
        byte[] out = cipher(Cipher.ENCRYPT_MODE, key).doFinal(data.getBytes(StandardCharsets.UTF_8));
        // AES with PKCS5 padding rounds the output up to whole 16-byte blocks: 5 input bytes
        // become 16, and 16 become 32, before Base64 encoding.
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    private static String decode(String key, String data) throws Exception {
        // Decrypting with a key other than the one used to encrypt usually fails inside doFinal
        // with a padding error.
        byte[] out = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(data, Base64.NO_WRAP));
        return new String(out, StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        // MD5 always yields 16 bytes, so any key text gives an AES-128 key. A null key becomes the
        // text "null" through String.valueOf instead of throwing.
        byte[] keyBytes = MessageDigest.getInstance("MD5").digest(String.valueOf(key).getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(keyBytes, "AES"));
        return cipher;
    }

}
