/*
 * Global switches. logOnline gates LogUtil.i and is flipped by Utils; logToSdcard gates log file
 * writes.
 */
package com.lanritra.basicprj.common;

/**
 * 运行时开关
 */
public class SdkRuntimeConfig {

    public static boolean logOnline;
    public static boolean logToSdcard;
    /**
     * 渠道类型，由渠道key决定；7、9 的服务端以"0"表示成功
     */
    public static int channelType;

}
