/*
 * Counts rapid calls to flip the online log switch. firstTime and times keep their values across
 * calls as static state.
 */
package com.lanritra.basicprj.utils;

import android.app.Activity;
import android.os.SystemClock;
import android.widget.Toast;

import com.lanritra.basicprj.common.CsdkContants;
import com.lanritra.basicprj.common.SdkRuntimeConfig;

public class Utils {

    private static final int DARK_SWITCH_TIMES = 5;
    private static final long DARK_SWITCH_WINDOW_MS = 3000;
    private static long firstTime;
    private static int times;

    /**
     * 隐藏的日志开关：3秒内调用5次(如连按返回键)切换线上日志，并保存供下次 initSdk 读取
     */
    public static void darkSwitchMenuOfLog(Activity activity) {
        long now = SystemClock.uptimeMillis();
        // A new window starts on the first call, or once more than 3000 ms have passed since the
        // window began. For example, calls at 0, 500, 1000, 1500 and 2000 ms toggle on the fifth
        // call, while a call at 3500 ms restarts the count at 1.
        if (times == 0 || now - firstTime > DARK_SWITCH_WINDOW_MS) {
            firstTime = now;
            times = 0;
        }
        if (++times < DARK_SWITCH_TIMES) {
            return;
        }
        // Resetting here means the next toggle needs five more calls.
        times = 0;
        SdkRuntimeConfig.logOnline = !SdkRuntimeConfig.logOnline;
        PreferenceStore.getInstance(activity).putBoolean(CsdkContants.LOG_SWITCH_ONLINE_KEY, SdkRuntimeConfig.logOnline);
        Toast.makeText(activity, SdkRuntimeConfig.logOnline ? "日志已开启" : "日志已关闭", Toast.LENGTH_SHORT).show();
    }

}
