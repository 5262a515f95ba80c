/*
 * Writes SDK logs to logcat under one tag and, when enabled, also appends them to a file in the
 * app's external files directory.
 */
package com.lanritra.basicprj.utils;

import android.content.Context;
import android.util.Log;

import com.lanritra.basicprj.common.SdkRuntimeConfig;

import java.io.File;
import java.io.FileWriter;

/**
 * SDK日志：错误总是输出，信息日志在线上日志开关打开时输出；SD卡开关打开时同时写入文件
 */
public class LogUtil {

    private static final String TAG = "OUniApi";
    private static File logFile;

    public static void initLog(Context context) {
        // The file is chosen only if the SD card switch is on during initLog and the directory is
        // available. Turning the switch on later, without another initLog, writes nothing.
        File dir = SdkRuntimeConfig.logToSdcard && context != null ? context.getExternalFilesDir(null) : null;
        if (dir != null) {
            logFile = new File(dir, "csdk_log.txt");
        }
    }

    public static void i(String msg) {
        if (SdkRuntimeConfig.logOnline) {
            Log.i(TAG, msg);
            write("I", msg);
        }
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
        write("E", msg);
    }

    private static void write(String level, String msg) {
        // The switch is checked again on every write, so turning it off stops file output without
        // clearing logFile.
        if (logFile == null || !SdkRuntimeConfig.logToSdcard) {
            return;
        }
        // The file is opened in append mode for each line. Write errors are swallowed, so a failed
        // write does not reach the caller.
        try (FileWriter writer = new FileWriter(logFile, true)) {
            writer.write(level + " " + msg + "\n");
        } catch (Exception ignored) {
        }
    }

}
