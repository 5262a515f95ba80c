/*
 * Shows the SDK's own dialogs: a notice, a loading spinner and an exit confirmation. One shared
 * instance tracks the current loading dialog, so showLoading and dismissLoading pair up across
 * callers. The notice and exit dialogs are not kept and report only through their callbacks.
 */
package com.lanritra.basicprj.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;

import com.lanritra.basicprj.bean.NoticeBean;
import com.lanritra.basicprj.callback.ActionCallBack;
import com.lanritra.basicprj.callback.ExitCallBack;

/**
 * SDK自己的对话框：公告、加载中、退出确认
 */
public class DialogManager {

    private static DialogManager instance;
    private ProgressDialog loading;

    /**
     * synchronized makes concurrent first calls create only one instance.
     */
    public static synchronized DialogManager getInstance() {
        if (instance == null) {
            instance = new DialogManager();
        }
        return instance;
    }

    /**
     * 公告，点击"我知道了"后回调 1
     */
    public void showNotice(Activity activity, NoticeBean notice, final ActionCallBack callBack) {
        // setCancelable(false) means only the button closes the notice, so the callback always
        // fires once the dialog is closed.
        new AlertDialog.Builder(activity)
                .setTitle(notice.getTitle())
                .setMessage(notice.getContent())
                .setCancelable(false)
                .setPositiveButton("我知道了", (dialog, which) -> callBack.onActionResult(1, null))
                .show();
    }

    public void showLoading(Activity activity, String msg) {
        // Dismissing first keeps a single tracked spinner; without it, the old spinner would stay
        // on screen with no reference left.
        dismissLoading();
        loading = ProgressDialog.show(activity, null, msg);
    }

    public void dismissLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
        // The reference is cleared even when the dialog was already hidden, so a second call does
        // nothing.
        loading = null;
    }

    /**
     * 退出确认：确定回调 exitSuccess，取消回调 exitCancel
     */
    public void showExitDialog(Activity activity, final ExitCallBack exitCallBack) {
        // The builder keeps the default cancelable setting, so closing with the back key calls
        // neither exitSuccess nor exitCancel.
        new AlertDialog.Builder(activity)
                .setTitle("退出游戏")
                .setMessage("确定要退出游戏吗？")
                .setPositiveButton("确定", (dialog, which) -> exitCallBack.exitSuccess())
                .setNegativeButton("取消", (dialog, which) -> exitCallBack.exitCancel())
                .show();
    }

}
