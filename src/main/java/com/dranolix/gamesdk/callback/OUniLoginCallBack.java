/*
 * Receives OUniApi.login results; success brings username, token and the optional speed config.
 */
package com.dranolix.gamesdk.callback;

import com.dranolix.gamesdk.model.params.OUniUserInfo;

/**
 * 登录结果
 */
public interface OUniLoginCallBack {

    void onLoginSuccess(OUniUserInfo userInfo);

    void onLoginFailed();

    void onLoginCanceled();

}
