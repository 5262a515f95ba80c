// Stand-in for MMKV (native library for Android only); see the class comment and README.
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for MMKV. The real package is served, but its native library is built for Android and
 * cannot load on the JVM. Only initialize, which MainSDK.onAppOnCreate calls, is here: it makes
 * the storage folder under the app's files and returns its path.
 */
public class MMKV {

    public static String initialize(Context context) {
        File root = new File(context.getFilesDir(), "mmkv");
        root.mkdirs();
        return root.getAbsolutePath();
    }

}
