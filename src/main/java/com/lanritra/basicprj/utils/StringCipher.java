package com.lanritra.basicprj.utils;

/**
 * Decodes strings that the code hides from a reader. This build has no decoder for them: decrypt
 * always throws, and its callers' catch paths handle that (RsaSigner.getBaseUrl returns null).
 */
public class StringCipher {

    public static String decrypt(String hidden) {
        throw new UnsupportedOperationException("hidden string is not decoded in this build");
    }

}
