/*
 * Null-object channel implementation. The seven action methods (init, login, logout, account
 * switch, pay, role upload and exit) each log the method name and show a short toast, and none of
 * them invokes the callback it receives. Every other method does nothing beyond returning a
 * neutral value: null for callFunction and getWXAppId, false for isFunctionSupported, and the
 * unchanged input for setChannelParams.
 */
package com.lanritra.basicprj.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.widget.Toast;

import com.lanritra.basicprj.bean.PayOrderInfoBean;
import com.lanritra.basicprj.bean.RoleInfoBean;
import com.lanritra.basicprj.bean.response.DeepCreateResponse;
import com.lanritra.basicprj.callback.ActionCallBack;
import com.lanritra.basicprj.callback.CallBackAll;
import com.lanritra.basicprj.inf.CsdkViewInf;
import com.lanritra.basicprj.utils.LogUtil;

import org.json.JSONObject;

/**
 * MainSDK 未绑定渠道时返回的对象：提示用户未绑定渠道，不回调任何结果
 */
public class DefaultCsdkView implements CsdkViewInf {

    /**
     * A null context still logs but skips the toast; Toast.makeText needs a thread with a Looper.
     */
    private void notBound(Context context, String method) {
        LogUtil.e("未绑定渠道SDK，无法执行:" + method);
        if (context != null) {
            Toast.makeText(context, "未绑定渠道SDK", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void csdkInit(Activity activity, CallBackAll callBackAll) {
        // callBackAll is never called, so no completion or failure is reported for initialization.
        notBound(activity, "csdkInit");
    }

    @Override
    public void csdkLogin(Activity activity, ActionCallBack callBack) {
        notBound(activity, "csdkLogin");
    }

    @Override
    public void csdkLogout(Activity activity, ActionCallBack callBack) {
        notBound(activity, "csdkLogout");
    }

    @Override
    public void csdkSwitchAccount(Activity activity, ActionCallBack callBack) {
        notBound(activity, "csdkSwitchAccount");
    }

    /**
     * No order is created and callBack never fires, so a payment started here gets neither a
     * success nor a failure.
     */
    @Override
    public void csdkPay(Activity activity, PayOrderInfoBean payInfo, DeepCreateResponse order, ActionCallBack callBack) {
        notBound(activity, "csdkPay");
    }

    @Override
    public void csdkUpRoleMsg(Activity activity, RoleInfoBean roleInfo, ActionCallBack callBack) {
        notBound(activity, "csdkUpRoleMsg");
    }

    @Override
    public void csdkExit(Activity activity, ActionCallBack callBack) {
        notBound(activity, "csdkExit");
    }

    /**
     * Unlike csdkExit, this method and the float-view methods give no notice at all.
     */
    @Override
    public void csdkExitFinish(Activity activity) {
    }

    @Override
    public void csdkShowFloatView(Activity activity) {
    }

    @Override
    public void csdkCloseFloatView(Activity activity) {
    }

    @Override
    public void callFunctionWithParams(Activity activity, int function, Object... datas) {
    }

    @Override
    public void callFunctionWithParamsCallBack(Activity activity, int function, ActionCallBack callBack, Object... datas) {
    }

    @Override
    public String callFunction(Activity activity, int function) {
        return null;
    }

    /**
     * Reports every function id as unsupported.
     */
    @Override
    public boolean isFunctionSupported(int function) {
        return false;
    }

    @Override
    public String getWXAppId() {
        return null;
    }

    /**
     * Returns the same object without adding any channel fields.
     */
    @Override
    public JSONObject setChannelParams(JSONObject roleInfo) {
        return roleInfo;
    }

    /**
     * WeChat result notifications are ignored, since no channel action was started here to wait on
     * them.
     */
    @Override
    public void payResultFromWechat(int attachId) {
    }

    @Override
    public void loginWechatRestlt(String appKey, String secret, int errorCode) {
    }

    @Override
    public void wechatShareResult(int errorCode) {
    }

    @Override
    public void authWechatRestlt(String code, String appKey, int errorCode) {
    }

    /**
     * The Application and Activity lifecycle hooks from here down are empty; there is no channel
     * to forward them to.
     */
    @Override
    public void csdkOnAppAttachBaseContext(Application application, Context base) {
    }

    @Override
    public void csdkOnAppConfigurationChanged(Application application, Configuration configuration) {
    }

    @Override
    public void csdkAppOnCreate(Application application) {
    }

    @Override
    public void csdkOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void csdkOnBackPressed(Activity activity) {
    }

    @Override
    public void csdkOnConfigurationChanged(Activity activity, Configuration configuration) {
    }

    @Override
    public void csdkOnNewIntent(Activity activity, Intent intent) {
    }

    @Override
    public void csdkOnRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void csdkOnStart(Activity activity) {
    }

    @Override
    public void csdkOnRestart(Activity activity) {
    }

    @Override
    public void csdkOnResume(Activity activity) {
    }

    @Override
    public void csdkOnPause(Activity activity) {
    }

    @Override
    public void csdkOnStop(Activity activity) {
    }

    @Override
    public void csdkOnDestroy(Activity activity) {
    }

}
