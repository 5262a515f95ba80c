/*
 * Logs in to the SDK server with the channel uid, token and login time, and turns the
 * ActionCallBack result into LoginCallBack calls.
 */
package com.lanritra.basicprj.control;

import android.content.Context;

import com.lanritra.basicprj.bean.UserInfoBean;
import com.lanritra.basicprj.callback.LoginCallBack;
import com.lanritra.basicprj.common.CsdkContants;
import com.lanritra.basicprj.common.UserHelper;
import com.lanritra.basicprj.utils.NetworkUtils;

/**
 * 聚合登录：用渠道uid与token登录SDK服务端，成功后保存用户并回调 loginSuccess
 */
public class SimpleLoginCtol {

    private final Context context;
    private final LoginCallBack loginCallBack;

    public SimpleLoginCtol(Context context, LoginCallBack loginCallBack) {
        this.context = context;
        this.loginCallBack = loginCallBack;
    }

    public void login(String uid, String token, String loginTime) {
        NetworkUtils.request(context, false, "login", UserInfoBean::new, (actionType, data) -> {
            if (actionType == 1) {
                // The user is stored before loginSuccess runs, so UserHelper.isLogin is already
                // true inside the callback.
                UserHelper.setUserInfo((UserInfoBean) data);
                loginCallBack.loginSuccess((UserInfoBean) data);
            } else {
                // actionType becomes the code passed to loginFaild; from NetworkUtils.request it
                // is 2. data is the server message, appended after the prefix.
                loginCallBack.loginFaild(actionType, "fail:登录失败:" + data);
            }
        }, "pid", CsdkContants.PID, "uid", uid, "token", token, "logintime", loginTime);
    }

}
