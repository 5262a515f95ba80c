/*
 * Posts a pid and a token to checkLogin. On success the callback receives the raw data object
 * unchanged; otherwise it receives code 2 with the message.
 */
package com.lanritra.basicprj.control;

import android.content.Context;

import com.lanritra.basicprj.callback.ActionCallBack;
import com.lanritra.basicprj.utils.NetworkUtils;

/**
 * 向SDK服务端验证登录token
 */
public class CheckLoginControl {

    private final Context context;

    public CheckLoginControl(Context context) {
        this.context = context;
    }

    /**
     * The caller passes pid in here; it is not read from CsdkContants.PID.
     */
    public void checkLogin(String pid, String token, ActionCallBack callBack) {
        NetworkUtils.request(context, false, "checkLogin", data -> data, callBack, "pid", pid, "token", token);
    }

}
