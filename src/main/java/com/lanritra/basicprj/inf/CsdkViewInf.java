/*
 * Declares what a channel SDK adapter must provide: init with one CallBackAll sink, account
 * actions, payment, role reporting, exit, a float view, generic numbered functions, WeChat result
 * hooks, and forwarding of Application and Activity lifecycle events. The login, logout, switch
 * account, pay, role and exit actions report through an ActionCallBack, whose codes follow that
 * interface's 1 to 5 scheme.
 */
package com.lanritra.basicprj.inf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.lanritra.basicprj.bean.PayOrderInfoBean;
import com.lanritra.basicprj.bean.RoleInfoBean;
import com.lanritra.basicprj.bean.response.DeepCreateResponse;
import com.lanritra.basicprj.callback.ActionCallBack;
import com.lanritra.basicprj.callback.CallBackAll;

import org.json.JSONObject;

/**
 * 渠道SDK接口，每个渠道实现一次，通过 MainSDK.initCsdk / bindCsdkManager 绑定
 */
public interface CsdkViewInf {

    void csdkInit(Activity activity, CallBackAll callBackAll);

    void csdkLogin(Activity activity, ActionCallBack callBack);

    void csdkLogout(Activity activity, ActionCallBack callBack);

    void csdkSwitchAccount(Activity activity, ActionCallBack callBack);

    /**
     * Receives the game's order details together with the server order, whose id and
     * recharge_amount are in DeepCreateResponse.
     */
    void csdkPay(Activity activity, PayOrderInfoBean payInfo, DeepCreateResponse order, ActionCallBack callBack);

    void csdkUpRoleMsg(Activity activity, RoleInfoBean roleInfo, ActionCallBack callBack);

    void csdkExit(Activity activity, ActionCallBack callBack);

    void csdkExitFinish(Activity activity);

    void csdkShowFloatView(Activity activity);

    void csdkCloseFloatView(Activity activity);

    /**
     * function is a numeric selector. The three variants differ in what they give back: nothing, a
     * callback, or returned text. isFunctionSupported tells whether a given number is handled.
     */
    void callFunctionWithParams(Activity activity, int function, Object... datas);

    void callFunctionWithParamsCallBack(Activity activity, int function, ActionCallBack callBack, Object... datas);

    String callFunction(Activity activity, int function);

    boolean isFunctionSupported(int function);

    String getWXAppId();

    /**
     * Takes role info and returns a JSONObject of channel parameters.
     */
    JSONObject setChannelParams(JSONObject roleInfo);

    /**
     * The WeChat hooks receive the outcomes of WeChat payment, login, share and authorization,
     * each with its error code or attach id.
     */
    void payResultFromWechat(int attachId);

    void loginWechatRestlt(String appKey, String secret, int errorCode);

    void wechatShareResult(int errorCode);

    void authWechatRestlt(String code, String appKey, int errorCode);

    /**
     * These Application hooks mirror attachBaseContext, onConfigurationChanged and onCreate.
     */
    void csdkOnAppAttachBaseContext(Application application, Context base);

    void csdkOnAppConfigurationChanged(Application application, Configuration configuration);

    void csdkAppOnCreate(Application application);

    /**
     * These Activity hooks mirror the Activity callbacks of the same names.
     */
    void csdkOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void csdkOnBackPressed(Activity activity);

    void csdkOnConfigurationChanged(Activity activity, Configuration configuration);

    void csdkOnNewIntent(Activity activity, Intent intent);

    void csdkOnRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    void csdkOnStart(Activity activity);

    void csdkOnRestart(Activity activity);

    void csdkOnResume(Activity activity);

    void csdkOnPause(Activity activity);

    void csdkOnStop(Activity activity);

    void csdkOnDestroy(Activity activity);

}
