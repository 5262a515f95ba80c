// Stand-in for the channel SDK (sign-in and billing service); see the class comment and README.
package com.standin.channel;

import android.app.Activity;
import android.content.SharedPreferences;

import com.lanritra.basicprj.base.DefaultCsdkView;
import com.lanritra.basicprj.bean.CsdkLoginBean;
import com.lanritra.basicprj.bean.PayOrderInfoBean;
import com.lanritra.basicprj.bean.RoleInfoBean;
import com.lanritra.basicprj.bean.response.DeepCreateResponse;
import com.lanritra.basicprj.callback.ActionCallBack;
import com.lanritra.basicprj.callback.CallBackAll;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.UUID;

/**
 * Stand-in for the channel SDK, a sign-in and billing service that cannot be had here. It holds
 * one account per install (an open id kept in preferences, a new token at each login); init,
 * logout and switch succeed, and a switch logs the new account in through the init listener; exit asks for this SDK's own exit dialog (5); pay answers unpaid
 * unless a test's own call sets {@link #paid}. Lifecycle, float-view, WeChat and extension calls
 * are the no-ops of DefaultCsdkView.
 */
public class StandInChannel extends DefaultCsdkView {

    /** Billing answers unpaid (2) unless a test sets this. */
    public static boolean paid = false;
    /** When a test sets this, login asks the SDK server to map the account to a uid first. */
    public static boolean needGetUid = false;

    private CallBackAll callBackAll;

    private SharedPreferences account(Activity activity) {
        return activity.getSharedPreferences("standin_channel", Activity.MODE_PRIVATE);
    }

    @Override
    public void csdkInit(Activity activity, CallBackAll callBackAll) {
        this.callBackAll = callBackAll;
        callBackAll.authSuccess();
    }

    @Override
    public void csdkLogin(Activity activity, ActionCallBack callBack) {
        String openId = account(activity).getString("openId", null);
        if (openId == null) {
            openId = "ch" + UUID.randomUUID().toString().substring(0, 8);
            account(activity).edit().putString("openId", openId).apply();
        }
        CsdkLoginBean bean = new CsdkLoginBean(openId, UUID.randomUUID().toString());
        if (needGetUid) {
            HashMap<String, String> msg = new HashMap<>();
            msg.put("openid", openId);
            msg.put("token", bean.getToken());
            bean.setGetUidMsg(new JSONObject(msg).toString());
        }
        callBack.onActionResult(1, bean);
    }

    @Override
    public void csdkLogout(Activity activity, ActionCallBack callBack) {
        callBack.onActionResult(1, null);
    }

    /** Makes a new account and logs it in, as the channel's own login does. */
    @Override
    public void csdkSwitchAccount(Activity activity, ActionCallBack callBack) {
        account(activity).edit().remove("openId").apply();
        callBack.onActionResult(1, null);
        csdkLogin(activity, (actionType, bean) -> callBackAll.loginSuccess(bean));
    }

    @Override
    public void csdkPay(Activity activity, PayOrderInfoBean payInfo, DeepCreateResponse order, ActionCallBack callBack) {
        if (paid) {
            callBack.onActionResult(1, order.getOrder());
        } else {
            callBack.onActionResult(2, "unpaid");
        }
    }

    @Override
    public void csdkUpRoleMsg(Activity activity, RoleInfoBean roleInfo, ActionCallBack callBack) {
        callBack.onActionResult(1, roleInfo);
    }

    @Override
    public void csdkExit(Activity activity, ActionCallBack callBack) {
        callBack.onActionResult(5, null);
    }

}
