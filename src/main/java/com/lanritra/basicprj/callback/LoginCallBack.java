/*
 * Reports login: the logged-in UserInfoBean, a failure code with a message, or cancel.
 */
package com.lanritra.basicprj.callback;

import com.lanritra.basicprj.bean.UserInfoBean;

/**
 * 登录回调
 */
public interface LoginCallBack {

    void loginSuccess(UserInfoBean userInfo);

    void loginFaild(int code, String msg);

    void loginCancel();

}
