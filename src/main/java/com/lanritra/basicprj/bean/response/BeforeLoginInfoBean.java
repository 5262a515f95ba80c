/*
 * Holds the userId and uid read from the data of the server's getUid response.
 */
package com.lanritra.basicprj.bean.response;

import org.json.JSONObject;

/**
 * 渠道账号换取的uid信息
 */
public class BeforeLoginInfoBean {

    private final String userId;
    private final String uid;

    public BeforeLoginInfoBean(JSONObject json) {
        // isNull is true both for a missing key and for a JSON null, so either case gives null
        // here instead of optString's default text.
        userId = json.isNull("userId") ? null : json.optString("userId");
        uid = json.isNull("uid") ? null : json.optString("uid");
    }

    public String getUserId() {
        return userId;
    }

    public String getUid() {
        return uid;
    }

}
