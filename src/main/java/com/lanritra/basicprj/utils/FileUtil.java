/*
 * Reads the JSON config bundled as an app asset. readConfig opens and parses the file on every
 * call. getStrConfigFassets turns any failure into null for a single key, and initResourceApk
 * turns failure into a BaseYLException with code -1.
 */
package com.lanritra.basicprj.utils;

import android.content.Context;

import com.lanritra.basicprj.base.BaseYLException;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;

/**
 * 读取应用配置 assets/ouni_config.info(JSON)
 */
public class FileUtil {

    public static final String CONFIG_FILE = "ouni_config.info";

    public static JSONObject readConfig(Context context) throws IOException, JSONException {
        InputStream in = context.getAssets().open(CONFIG_FILE);
        try {
            // StreamUtils.read does not close the stream, so the finally block closes it, even
            // when parsing throws.
            return new JSONObject(new String(StreamUtils.read(in), "UTF-8"));
        } finally {
            in.close();
        }
    }

    /**
     * 配置中某项的文本；配置不可读或没有该项时为null
     */
    public static String getStrConfigFassets(Context context, String key) {
        try {
            JSONObject config = readConfig(context);
            // Values that are not strings come back as text, so a number 5 gives "5".
            return config.isNull(key) ? null : config.optString(key);
        } catch (Exception e) {
            LogUtil.e("读取配置失败:" + key + " " + e);
            return null;
        }
    }

    /**
     * 初始化资源包：配置必须可读且为JSON
     */
    public static void initResourceApk(Context context) throws BaseYLException {
        try {
            // The parsed result is discarded; only readability and valid JSON matter here.
            readConfig(context);
        } catch (Exception e) {
            throw new BaseYLException(-1, "资源包初始化失败:" + e);
        }
    }

}
