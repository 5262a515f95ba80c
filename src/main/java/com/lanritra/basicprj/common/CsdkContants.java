/*
 * Holds SDK parameters as mutable static fields read across the SDK. The control requests send PID
 * as pid, and DEEP_CHANNEL_ID is sent as channel when an order is created. CryptoUtils derives its
 * AES keys from PKEY and PACKAGE_NAME.
 */
package com.lanritra.basicprj.common;

/**
 * SDK运行参数，由 MainSDK.initSdk 按认证信息设置
 */
public class CsdkContants {

    /**
     * Preference key under which Utils saves the online log switch.
     */
    public static final String LOG_SWITCH_ONLINE_KEY = "LOG_SWITCH_ONLINE";
    public static final String LOG_SWITCH_SDCARD_ONLINE_KEY = "LOG_SWITCH_SDCARD_ONLINE";

    public static String PID;
    public static String PKEY;
    public static boolean FULL_SCREEN;
    public static int SCREEN_TYPE;
    public static boolean SWITCH_FUNCTION;
    public static String PACKAGE_NAME;
    public static String DEEP_CHANNEL;
    public static String DEEP_PLANT_TYPE;
    public static String DEEP_CHANNEL_ID;
    public static String INTRODUCTION;
    public static String SOURCEID;
    public static String OTHER;

}
