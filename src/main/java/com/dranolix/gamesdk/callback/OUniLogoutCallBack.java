/*
 * Receives logout results and channel-driven account switches; a failed switch also arrives as
 * onLogoutFail.
 */
package com.dranolix.gamesdk.callback;

/**
 * 注销、切换账号结果
 */
public interface OUniLogoutCallBack {

    void onSwitch();

    void onLogoutSuccess();

    void onLogoutFail();

}
