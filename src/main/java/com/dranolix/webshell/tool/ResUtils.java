/*
 * Opens files from the app's assets; when an asset cannot be opened, the name is logged and null
 * is returned. getAssetsDrawable decodes an asset into a Drawable and closes the stream itself.
 */
package com.dranolix.webshell.tool;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;

import java.io.InputStream;

/**
 * 读取 assets 中的资源；读取失败时返回null
 */
public class ResUtils {

    /**
     * The returned stream is the caller's to close.
     */
    public static InputStream getAssetsInputStream(Context context, String name) {
        try {
            return context.getAssets().open(name);
        } catch (Exception e) {
            Log.e("ResUtils", "asset not found: " + name);
            return null;
        }
    }

    public static Drawable getAssetsDrawable(Context context, String name) {
        InputStream in = getAssetsInputStream(context, name);
        if (in == null) {
            return null;
        }
        try {
            // The finally block closes the stream whether decoding returns or throws.
            return Drawable.createFromStream(in, name);
        } finally {
            try {
                in.close();
            } catch (Exception ignored) {
            }
        }
    }

}
