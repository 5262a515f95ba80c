/*
 * Receives the outcome of OUniApi.auth; a failure arrives without its code or message.
 */
package com.dranolix.gamesdk.callback;

/**
 * SDK认证结果
 */
public interface OUniAuthCallBack {

    void onAuthSuccess();

    void onAuthFailed();

}
