/*
 * Parses a whole response body into its state, errcMsg and data parts. Only state can be replaced
 * afterwards, through setState.
 */
package com.lanritra.basicprj.bean.response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK服务端的统一返回：{state, errcMsg, data}
 */
public class ResultWrapper {

    private String state;
    private final String errcMsg;
    private final JSONObject data;

    public ResultWrapper(String body) throws JSONException {
        // The constructor throws JSONException when the body is not a JSON object, and the request
        // it belongs to then fails.
        JSONObject json = new JSONObject(body);
        state = json.isNull("state") ? null : json.optString("state");
        errcMsg = json.isNull("errcMsg") ? null : json.optString("errcMsg");
        data = json.optJSONObject("data");
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getErrcMsg() {
        return errcMsg;
    }

    /**
     * 没有data时为空对象
     */
    public JSONObject getData() {
        // Each call made without data returns a new empty object, so values put into it are not
        // kept.
        return data == null ? new JSONObject() : data;
    }

}
