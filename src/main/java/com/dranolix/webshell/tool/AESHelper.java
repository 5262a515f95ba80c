package com.dranolix.webshell.tool;

/**
 * Decodes the key that the app config hides from a reader. This build has no decoder for it:
 * aesDecrypt always throws, and MainActivity's catch path leaves the key empty.
 */
public class AESHelper {

    public static String aesDecrypt(String hidden) {
        throw new UnsupportedOperationException("hidden key is not decoded in this build");
    }

}
