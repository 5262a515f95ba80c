/*
 * OUniApi.exit calls onExit only after a confirmed exit; failures and cancels produce no call.
 */
package com.dranolix.gamesdk.callback;

/**
 * 退出游戏
 */
public interface OUniExitCallBack {

    void onExit();

}
