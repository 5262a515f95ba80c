/*
 * Extends StandInChannel and adds a short text entry to calls for each lifecycle, float-view,
 * extension and WeChat call it receives, in arrival order, so a test can compare the whole
 * sequence with one list. Some extension calls also answer with fixed values: callFunction returns
 * "fn" plus the function number, isFunctionSupported returns true, setChannelParams returns the
 * object it was given, and callFunctionWithParamsCallBack calls back at once.
 */
package com.lanritra.basicprj;

import android.app.Activity;
import android.app.Application;

import com.lanritra.basicprj.callback.ActionCallBack;
import com.standin.channel.StandInChannel;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The channel stand-in, noting which of its lifecycle, float-view, WeChat and extension calls arrive. */
public class RecordingChannel extends StandInChannel {

    /**
     * Never cleared here; tests clear it between phases.
     */
    public final List<String> calls = new ArrayList<>();

    @Override public void csdkAppOnCreate(Application application) { calls.add("appOnCreate"); }
    @Override public void csdkOnStart(Activity activity) { calls.add("onStart"); }
    @Override public void csdkOnResume(Activity activity) { calls.add("onResume"); }
    @Override public void csdkOnPause(Activity activity) { calls.add("onPause"); }
    @Override public void csdkOnStop(Activity activity) { calls.add("onStop"); }
    @Override public void csdkOnDestroy(Activity activity) { calls.add("onDestroy"); }
    @Override public void csdkShowFloatView(Activity activity) { calls.add("showFloatView"); }
    @Override public void csdkCloseFloatView(Activity activity) { calls.add("closeFloatView"); }
    @Override public String callFunction(Activity activity, int function) { calls.add("callFunction " + function); return "fn" + function; }
    /**
     * Only the first datum is recorded, so a call with no data would fail on datas[0].
     */
    @Override public void callFunctionWithParams(Activity activity, int function, Object... datas) { calls.add("withParams " + function + datas[0]); }
    @Override public void callFunctionWithParamsCallBack(Activity activity, int function, ActionCallBack callBack, Object... datas) {
        calls.add("withCallBack " + function + datas[0]);
        // Answers synchronously with type 1 and the first datum.
        callBack.onActionResult(1, datas[0]);
    }
    @Override public boolean isFunctionSupported(int function) { calls.add("supported " + function); return true; }
    /**
     * Not recorded, unlike the other calls.
     */
    @Override public String getWXAppId() { return "wx1"; }
    @Override public JSONObject setChannelParams(JSONObject roleInfo) { calls.add("channelParams " + roleInfo); return roleInfo; }
    @Override public void payResultFromWechat(int attachId) { calls.add("wxPay " + attachId); }
    /**
     * The secret is left out of the entry.
     */
    @Override public void loginWechatRestlt(String appKey, String secret, int errorCode) { calls.add("wxLogin " + appKey + errorCode); }
    @Override public void wechatShareResult(int errorCode) { calls.add("wxShare " + errorCode); }
    @Override public void authWechatRestlt(String code, String appKey, int errorCode) { calls.add("wxAuth " + code + errorCode); }
}
