/*
 * Builds the base request URL and signs text with an RSA private key using SHA256withRSA,
 * returning Base64 strings. The other static methods are Base64 helpers and pass-throughs to
 * CryptoUtils. sign loads its key through loadPrivateKey, and both sign and getBaseUrl return null
 * instead of throwing.
 */
package com.lanritra.basicprj.security;

import android.util.Base64;

import com.lanritra.basicprj.utils.CryptoUtils;
import com.lanritra.basicprj.utils.StreamUtils;
import com.lanritra.basicprj.utils.StringCipher;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * rsa签名及加解密工具
 */
public class RsaSigner {

    /**
     * Joins ApiConfig.host, ApiConfig.path and a suffix decrypted by StringCipher; any failure,
     * including in decryption, gives null.
     */
    public static String getBaseUrl() {
        try {
            return ApiConfig.host + ApiConfig.path + StringCipher.decrypt("1dfe14597699dbce1c197f33a6683545c0028680b4856fcf94420928924a4bd5");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 用私钥对信息生成数字签名
     *
     * @param content 原生信息
     * @param privateKeyStr Base64编码的PKCS8私钥
     * @return Base64编码的签名，失败时返回null
     */
    public static String sign(String content, String privateKeyStr) {
        try {
            // The key string is read back as a stream and Base64-decoded into a PKCS8 spec. A null
            // key string or null content throws here or below, and sign then returns null.
            PrivateKey priKey = loadPrivateKey(new ByteArrayInputStream(privateKeyStr.getBytes()));

            Signature signature = Signature.getInstance("SHA256WithRSA");

            signature.initSign(priKey);

            signature.update(content.getBytes("UTF-8"));

            byte[] signed = signature.sign();

            // Base64.DEFAULT wraps lines and appends a newline, so the signature text may contain
            // line breaks.
            return new String(Base64.encode(signed, Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static String encodeBase64(byte[] input) {
        return Base64.encodeToString(input, Base64.DEFAULT);
    }

    public static PrivateKey loadPrivateKey(InputStream in) throws Exception {
        // A null stream yields a null key, which makes initSign in sign throw, so sign returns
        // null.
        if (in == null) {
            return null;
        }
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        byte[] encodedKey = Base64.decode(StreamUtils.read(in), Base64.DEFAULT);
        return keyFactory.generatePrivate(new PKCS8EncodedKeySpec(encodedKey));
    }

    public static byte[] decodeBase64(String input) {
        return Base64.decode(input, Base64.DEFAULT);
    }

    /**
     * These methods pass data straight to CryptoUtils and let its exceptions propagate.
     */
    public static String encrypt(String data) throws Exception {
        return CryptoUtils.encrypt(data);
    }

    public static String decrypt(String data) throws Exception {
        return CryptoUtils.decrypt(data);
    }

    public static String encode(String data) throws Exception {
        return CryptoUtils.encode(data);
    }

    public static String decode(String data) throws Exception {
        return CryptoUtils.decode(data);
    }

    public static String encryptWithKey(String data) throws Exception {
        return CryptoUtils.encryptWithKey(data);
    }

    public static String decryptWithKey(String data) throws Exception {
        return CryptoUtils.decryptWithKey(data);
    }

}
