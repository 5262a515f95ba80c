/*
 * Reports logout and account switching separately. Each one ends in success, failure with a code
 * and a message, or cancel.
 */
package com.lanritra.basicprj.callback;

/**
 * 注销、切换账号回调
 */
public interface LogoutCallBack {

    void logoutSuccess();

    void logoutFaild(int code, String msg);

    void logoutCancel();

    void switchAccountSuccess();

    void switchAccountFaild(int code, String msg);

    void switchAccountCancel();

}
