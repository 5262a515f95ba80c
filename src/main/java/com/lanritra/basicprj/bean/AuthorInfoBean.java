/*
 * Reads authorization settings from a JSON config, one key per getter, matching the key's exact
 * capitalization; for example, getScreentype reads ScreenType and getpKey reads PKey.
 */
package com.lanritra.basicprj.bean;

import org.json.JSONObject;

/**
 * SDK认证信息，取自应用配置(assets/ouni_config.info)；缺少的项为null
 */
public class AuthorInfoBean {

    private final JSONObject config;

    public AuthorInfoBean(JSONObject config) {
        this.config = config;
    }

    /**
     * isNull is true for a missing key and for JSON null, so both give null; other values come
     * back as text, so "PID": 1001 reads as "1001". config must be non-null.
     */
    private String get(String key) {
        return config.isNull(key) ? null : config.optString(key);
    }

    public String getScreentype() {
        return get("ScreenType");
    }

    public String getFullScreen() {
        return get("FullScreen");
    }

    public String getSwitchAco() {
        return get("SwitchAco");
    }

    public String getPid() {
        return get("PID");
    }

    public String getpKey() {
        return get("PKey");
    }

    public String getIntroduction() {
        return get("Introduction");
    }

    public String getSourceId() {
        return get("SourceId");
    }

    public String getOther() {
        return get("Other");
    }

    public String getDeepChannel() {
        return get("DeepChannel");
    }

    public String getChannelKey() {
        return get("ChannelKey");
    }

}
