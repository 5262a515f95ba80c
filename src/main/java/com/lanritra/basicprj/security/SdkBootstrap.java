/*
 * Chooses the SDK server host for ApiConfig before any requests are made.
 */
package com.lanritra.basicprj.security;

import android.content.Context;

import com.lanritra.basicprj.utils.FileUtil;

/**
 * SDK启动：确定服务端地址
 */
public class SdkBootstrap {

    public static void init(Context context) {
        String host = System.getProperty("sdk.host");
        // The sdk.host system property wins. The asset config's SDK_HOST is read only when the
        // property is unset. A null from both leaves ApiConfig.host empty rather than null.
        if (host == null) {
            host = FileUtil.getStrConfigFassets(context, "SDK_HOST");
        }
        ApiConfig.host = host == null ? "" : host;
    }

}
