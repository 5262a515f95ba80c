/*
 * Parses the server's login user JSON into the uid, username, token and the raw h5speed object.
 * Missing text fields take optString's default rather than null.
 */
package com.lanritra.basicprj.bean;

import org.json.JSONObject;

/**
 * SDK服务端返回的登录用户
 */
public class UserInfoBean {

    private final String uid;
    private final String username;
    private final String token;
    private final JSONObject h5Speed;

    public UserInfoBean(JSONObject json) {
        uid = json.optString("uid");
        username = json.optString("username");
        token = json.optString("token");
        // optJSONObject gives null when the key is missing or holds anything other than an object,
        // and OUniApi.login turns that null into a null speed config.
        h5Speed = json.optJSONObject("h5speed");
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getToken() {
        return token;
    }

    /**
     * H5加速配置 {status, min, max}，服务端未下发时为null
     */
    public JSONObject getH5Speed() {
        return h5Speed;
    }

}
