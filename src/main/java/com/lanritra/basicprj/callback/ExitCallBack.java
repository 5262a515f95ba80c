/*
 * Reports how exit ended: confirmed, failed with a code and a message, or cancelled.
 */
package com.lanritra.basicprj.callback;

/**
 * 退出回调
 */
public interface ExitCallBack {

    void exitSuccess();

    void exitFail(int code, String msg);

    void exitCancel();

}
