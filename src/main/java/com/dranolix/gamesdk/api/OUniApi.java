/*
 * Static entry point the game calls for channel setup, authentication, login, logout, payment,
 * role reporting, exit and Activity lifecycle events, each delegated to MainSDK. Each action wraps
 * the game's callback in a MainSDK callback that forwards only the outcome, so error codes and
 * messages reach at most the log. onCreate hands MainSDK a channel object through initCsdk, and
 * auth then runs initSdk with the authorization settings. Login, logout and exit register their
 * MainSDK callback before starting the action that reports through it. The only shared state is
 * sActivity, which logoutAccount reads because it takes no Activity of its own.
 */
package com.dranolix.gamesdk.api;

import android.app.Activity;
import android.content.Intent;

import com.dranolix.gamesdk.callback.OUniAuthCallBack;
import com.dranolix.gamesdk.callback.OUniExitCallBack;
import com.dranolix.gamesdk.callback.OUniLoginCallBack;
import com.dranolix.gamesdk.callback.OUniLogoutCallBack;
import com.dranolix.gamesdk.callback.OUniPayCallBack;
import com.dranolix.gamesdk.model.params.OUniPayParams;
import com.dranolix.gamesdk.model.params.OUniRoleInfo;
import com.dranolix.gamesdk.model.params.OUniUserInfo;
import com.lanritra.basicprj.bean.AuthorInfoBean;
import com.lanritra.basicprj.bean.PayOrderInfoBean;
import com.lanritra.basicprj.bean.UserInfoBean;
import com.lanritra.basicprj.callback.AuthorizeCallBack;
import com.lanritra.basicprj.callback.ExitCallBack;
import com.lanritra.basicprj.callback.LoginCallBack;
import com.lanritra.basicprj.callback.LogoutCallBack;
import com.lanritra.basicprj.callback.PayCallBack;
import com.lanritra.basicprj.main.MainSDK;
import com.lanritra.basicprj.utils.FileUtil;
import com.lanritra.basicprj.utils.LogUtil;
import com.standin.channel.StandInChannel;

import org.json.JSONObject;

/**
 * 游戏使用的SDK门面：把游戏的参数与回调转成 MainSDK 的
 */
public class OUniApi {

    /**
     * Only onCreate, auth and login update this; pay, exit and the lifecycle hooks leave it alone,
     * and before any of the three has run logoutAccount passes null to MainSDK.logout.
     */
    private static Activity sActivity; // 最近传入的activity，供 logoutAccount 使用

    /**
     * 绑定渠道并开始渠道初始化
     */
    public static void onCreate(Activity activity) {
        sActivity = activity;
        // A new channel object is created on every call, so repeated onCreate calls give MainSDK a
        // fresh one each time.
        MainSDK.initCsdk(activity, new StandInChannel());
    }

    /**
     * SDK认证；authorInfo 为null时取应用配置 assets/ouni_config.info
     */
    public static void auth(Activity activity, AuthorInfoBean authorInfo, final OUniAuthCallBack callBack) {
        sActivity = activity;
        // A caller-supplied bean skips the config file entirely; only a null one triggers the
        // asset read below.
        if (authorInfo == null) {
            JSONObject config;
            try {
                // Any read or parse failure lands in the catch, and an empty JSONObject makes
                // every AuthorInfoBean getter return null because isNull is true for absent keys.
                config = FileUtil.readConfig(activity);
            } catch (Exception e) {
                config = new JSONObject(); // initSdk 会报告资源包初始化失败
            }
            authorInfo = new AuthorInfoBean(config);
        }
        MainSDK.initSdk(activity, authorInfo, new AuthorizeCallBack() {
            @Override
            public void onSuccess() {
                callBack.onAuthSuccess();
            }

            @Override
            public void onFail(int code, String msg) {
                // The failure code is dropped and the message is only logged; onAuthFailed takes
                // no arguments.
                LogUtil.e("认证失败:" + msg);
                callBack.onAuthFailed();
            }
        });
    }

    public static boolean isAuth() {
        return MainSDK.isYLSdkInit();
    }

    public static void login(Activity activity, final OUniLoginCallBack callBack) {
        sActivity = activity;
        // The callback is set before checkAndLogin so that a result delivered during that call
        // still reaches the game.
        MainSDK.setLoginCallBack(new LoginCallBack() {
            @Override
            public void loginSuccess(UserInfoBean userInfo) {
                // A missing or non-object h5speed gives null here and a null config below; inside
                // it, a missing status reads as 0 and a missing min or max as 1, so {"status":1}
                // yields status 1 with min 1.0 and max 1.0.
                JSONObject speed = userInfo.getH5Speed();
                OUniUserInfo.H5SpeedConfig config = speed == null ? null
                        : new OUniUserInfo.H5SpeedConfig(speed.optInt("status"), speed.optDouble("min", 1), speed.optDouble("max", 1));
                // Only username, token and the speed config are passed on; the uid held by
                // UserInfoBean is not.
                callBack.onLoginSuccess(new OUniUserInfo(userInfo.getUsername(), userInfo.getToken(), config));
            }

            @Override
            public void loginFaild(int code, String msg) {
                LogUtil.e(msg);
                callBack.onLoginFailed();
            }

            @Override
            public void loginCancel() {
                callBack.onLoginCanceled();
            }
        });
        MainSDK.checkAndLogin(activity);
    }

    public static void logoutAccount() {
        MainSDK.logout(sActivity);
    }

    /**
     * 注销结果与渠道发起的切换账号(onSwitch)；取消不回调
     */
    public static void registerLogoutCallBack(final OUniLogoutCallBack callBack) {
        // Switch results share this callback: a successful switch becomes onSwitch and a failed
        // switch reports as onLogoutFail, so the game cannot tell a failed logout from a failed
        // switch.
        MainSDK.setLogoutCallBack(new LogoutCallBack() {
            @Override
            public void logoutSuccess() {
                callBack.onLogoutSuccess();
            }

            @Override
            public void logoutFaild(int code, String msg) {
                callBack.onLogoutFail();
            }

            @Override
            public void logoutCancel() {
            }

            @Override
            public void switchAccountSuccess() {
                callBack.onSwitch();
            }

            @Override
            public void switchAccountFaild(int code, String msg) {
                callBack.onLogoutFail();
            }

            @Override
            public void switchAccountCancel() {
            }
        });
    }

    /**
     * Both getters read the current MainSDK user on each call and return null when no user is
     * held; nothing is cached here.
     */
    public static String getUserName() {
        UserInfoBean user = MainSDK.getUserInfo();
        return user == null ? null : user.getUsername();
    }

    public static String getToken() {
        UserInfoBean user = MainSDK.getUserInfo();
        return user == null ? null : user.getToken();
    }

    /**
     * params must be non-null because every field is read unconditionally; unset fields go through
     * as null and amount as 0.0.
     */
    public static void pay(Activity activity, OUniPayParams params, final OUniPayCallBack callBack) {
        PayOrderInfoBean order = new PayOrderInfoBean();
        order.setUserName(params.getUserName());
        order.setAmount(params.getAmount());
        // Names differ between the two models: orderId goes to setOrder, roleName and roleId to
        // playerName and playerCode, and gameServerId to serverNum.
        order.setOrder(params.getOrderId());
        order.setPlayerName(params.getRoleName());
        order.setPlayerCode(params.getRoleId());
        order.setProductId(params.getProductId());
        order.setProductName(params.getProductName());
        order.setProductDesc(params.getProductDesc());
        order.setServerName(params.getGameServerName());
        order.setServerNum(params.getGameServerId());
        order.setExtra(params.getExtra());
        MainSDK.pay(activity, order, new PayCallBack() {
            @Override
            public void paySuccess(String msg) {
                callBack.onPaySuccess();
            }

            @Override
            public void payFail(int code, String msg) {
                callBack.onPayFailed();
            }

            @Override
            public void payCancel() {
                callBack.onPayCancel();
            }

            @Override
            public void payChecking() {
                callBack.onPayChecking();
            }
        });
    }

    public static void setUserGameRole(Activity activity, String userName, OUniRoleInfo roleInfo) {
        // This writes into the caller's roleInfo and replaces any userName already put there, so
        // the argument wins over a value set on the bean.
        roleInfo.setUserName(userName);
        MainSDK.upRoleMsg(activity, roleInfo);
    }

    /**
     * 退出游戏：确认退出时回调 onExit
     */
    public static void exit(Activity activity, final OUniExitCallBack callBack) {
        // Only a confirmed exit reaches the game; a failure is only logged and a cancel is
        // ignored, so the game receives no call in either case.
        MainSDK.setExitCallBack(new ExitCallBack() {
            @Override
            public void exitSuccess() {
                callBack.onExit();
            }

            @Override
            public void exitFail(int code, String msg) {
                LogUtil.e("退出失败:" + msg);
            }

            @Override
            public void exitCancel() {
            }
        });
        MainSDK.exit(activity);
    }

    /**
     * This method and the hooks below pass their arguments unchanged to the MainSDK method of the
     * same name and keep no state here.
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        MainSDK.onActivityResult(activity, requestCode, resultCode, data);
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        MainSDK.onNewIntent(activity, intent);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        MainSDK.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    public static void onStart(Activity activity) {
        MainSDK.onStart(activity);
    }

    public static void onRestart(Activity activity) {
        MainSDK.onRestart(activity);
    }

    public static void onResume(Activity activity) {
        MainSDK.onResume(activity);
    }

    public static void onPause(Activity activity) {
        MainSDK.onPause(activity);
    }

    public static void onStop(Activity activity) {
        MainSDK.onStop(activity);
    }

    public static void onDestroy(Activity activity) {
        MainSDK.onDestroy(activity);
    }

}
