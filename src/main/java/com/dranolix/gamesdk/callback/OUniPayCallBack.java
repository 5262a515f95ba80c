/*
 * Each method matches one MainSDK pay result, with its code and message dropped.
 */
package com.dranolix.gamesdk.callback;

/**
 * 支付结果
 */
public interface OUniPayCallBack {

    void onPaySuccess();

    void onPayFailed();

    void onPayCancel();

    void onPayChecking();

}
