/*
 * Collects every channel event in one sink. Auth, login, pay, logout, switch account and exit each
 * report success, or failure with a code and a message. All of them except auth can also report
 * cancel, and pay has an extra checking state.
 */
package com.lanritra.basicprj.callback;

/**
 * 渠道SDK的全部回调
 */
public interface CallBackAll {

    void authSuccess();

    void authFail(int actionType, String resultInfo);

    void loginSuccess(Object object);

    void loginFaild(int code, String errorMsg);

    void loginCancel();

    void paySuccess(String orderId);

    void payFail(int code, String errorMsg);

    void payCancel();

    void payChecking();

    void logoutSuccess();

    void logoutFaild(int code, String errorMsg);

    void logoutCancel();

    void switchAccountSuccess();

    void switchAccountFaild(int code, String errorMsg);

    void switchAccountCancel();

    void exit();

    void exitFail(int code, String errorMsg);

    void exitCancel();

}
