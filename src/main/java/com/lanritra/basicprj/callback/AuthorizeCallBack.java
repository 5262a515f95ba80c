/*
 * Reports SDK authorization: success, or failure with a code and a message.
 */
package com.lanritra.basicprj.callback;

/**
 * SDK认证回调
 */
public interface AuthorizeCallBack {

    void onSuccess();

    void onFail(int code, String msg);

}
