package com.lanritra.basicprj.security;

/**
 * SDK服务端地址。host 由 SdkBootstrap 从系统属性 sdk.host 或配置项 SDK_HOST 设置
 */
public class ApiConfig {

    public static String host = "";
    public static String path = "/csdk/";

}
