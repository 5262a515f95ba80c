/*
 * Calls MainSDK's static entry points directly, mostly on a bare ConfigActivity whose assets hold
 * a chosen ouni_config.info. It checks what those calls leave in SdkRuntimeConfig, CsdkContants,
 * ParamCache and PreferenceStore, which toasts and dialogs they show, and which calls reach a
 * bound channel. auth and login wrap the asynchronous initSdk and checkAndLogin calls and wait for
 * their callbacks, and login expects init to have run first. SdkTestBase resets the SDK's statics
 * and restarts the server before each test, so state set here does not carry into the next.
 */
package com.lanritra.basicprj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.AssetManager;

import com.dranolix.gamesdk.api.OUniApi;
import com.dranolix.webshell.MainActivity;
import com.dranolix.webshell.SdkTestBase;
import com.lanritra.basicprj.bean.AuthorInfoBean;
import com.lanritra.basicprj.bean.UserInfoBean;
import com.lanritra.basicprj.callback.AuthorizeCallBack;
import com.lanritra.basicprj.callback.ExitCallBack;
import com.lanritra.basicprj.callback.LoginCallBack;
import com.lanritra.basicprj.common.CsdkContants;
import com.lanritra.basicprj.common.SdkRuntimeConfig;
import com.lanritra.basicprj.common.UserHelper;
import com.lanritra.basicprj.control.GetAllInterfaceControl;
import com.lanritra.basicprj.main.MainSDK;
import com.lanritra.basicprj.utils.FileUtil;
import com.lanritra.basicprj.utils.ParamCache;
import com.lanritra.basicprj.utils.PreferenceStore;
import com.standin.channel.StandInChannel;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** MainSDK's own calls, through the classes that it drives. */
public class MainSdkTest extends SdkTestBase {

    /** An activity whose assets hold the given ouni_config.info, or nothing. */
    public static class ConfigActivity extends Activity {
        /**
         * Static because Robolectric builds the activity itself; start sets it before building,
         * and getAssets returns it on every call.
         */
        static AssetManager assets;

        @Override
        public AssetManager getAssets() {
            return assets;
        }
    }

    private static Activity start(String config) throws Exception {
        // A fresh AssetManager with no paths, so start(null) gives an activity with no assets at
        // all.
        ConfigActivity.assets = new AssetManager();
        if (config != null) {
            File zip = File.createTempFile("config", ".zip");
            zip.deleteOnExit();
            try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
                // The zip is added as an asset path, so the entry must sit under assets/ to be
                // found as the asset FileUtil.CONFIG_FILE.
                out.putNextEntry(new ZipEntry("assets/" + FileUtil.CONFIG_FILE));
                out.write(config.getBytes("UTF-8"));
            }
            ConfigActivity.assets.addAssetPath(zip.getPath());
        }
        return Robolectric.buildActivity(ConfigActivity.class).setup().get();
    }

    /**
     * Leaves off the closing brace so callers can append keys first; CONFIG + "}" is the plain
     * config.
     */
    private static final String CONFIG = "{\"PID\":\"1\",\"ScreenType\":\"1\",\"ChannelKey\":\"ylwl\"";

    /** initSdk's answer: "ok", or the failure message. */
    static class Auth implements AuthorizeCallBack {
        /**
         * null until a callback arrives; auth waits on it.
         */
        String result;

        @Override public void onSuccess() { result = "ok"; }
        @Override public void onFail(int code, String msg) { result = msg; }
    }

    private static String auth(Activity activity, String bean) throws Exception {
        Auth auth = new Auth();
        MainSDK.initSdk(activity, new AuthorInfoBean(new JSONObject(bean)), auth);
        waitUntil(() -> auth.result != null);
        return auth.result;
    }

    /** Logs in through the bound channel and the server: null, or the failure. */
    private static String login(Activity activity) {
        // An array, so the anonymous callback can store the failure message.
        String[] failure = new String[1];
        MainSDK.setLoginCallBack(new LoginCallBack() {
            @Override public void loginSuccess(UserInfoBean userInfo) { }
            @Override public void loginFaild(int code, String msg) { failure[0] = msg; }
            @Override public void loginCancel() { }
        });
        MainSDK.checkAndLogin(activity);
        // Ends on success or failure; a login that does neither hits waitUntil's 10 s limit.
        waitUntil(() -> UserHelper.isLogin() || failure[0] != null);
        return failure[0];
    }

    @Test
    public void initSdkSetsChannelAndReferrerFromTheConfig() throws Exception {
        Activity activity = start(CONFIG + "}");
        // Cached values set before init, to show whether the cached or the passed referrer and
        // source id win.
        PreferenceStore.getInstance(activity).putString("INTRODUCTION", "55");
        PreferenceStore.getInstance(activity).putString("SOURCEID", "s0");
        // ChannelKey HXGameOS is expected to give channel type 7 and deep channel id 36.
        assertEquals("ok", auth(activity, "{\"ScreenType\":\"1\",\"ChannelKey\":\"HXGameOS\",\"Introduction\":\"0\",\"SourceId\":\"s1\"}"));
        assertEquals(7, SdkRuntimeConfig.channelType);
        assertEquals("36", CsdkContants.DEEP_CHANNEL_ID);
        assertEquals("55", CsdkContants.INTRODUCTION); // the cached referrer stands against "0"
        // The passed s1 also loses to the cached s0.
        assertEquals("s0", CsdkContants.SOURCEID);
        assertNull(ParamCache.getInstance().getString(GetAllInterfaceControl.CACHE_KEY)); // 7 skips the interface list

        // hongxie gives type 3, and a non-zero Introduction of 88 is saved over the cached value.
        assertEquals("ok", auth(activity, "{\"ScreenType\":\"2\",\"ChannelKey\":\"hongxie\",\"Introduction\":\"88\",\"SourceId\":\"s2\"}"));
        assertEquals(3, SdkRuntimeConfig.channelType);
        assertEquals("36", CsdkContants.DEEP_CHANNEL_ID); // hongxie leaves it
        assertEquals("88", PreferenceStore.getInstance(activity).getString("INTRODUCTION"));
        assertEquals("s2", CsdkContants.SOURCEID);
        // Type 3 fetches and caches the interface list, unlike type 7.
        assertNotNull(ParamCache.getInstance().getString(GetAllInterfaceControl.CACHE_KEY));
    }

    @Test
    public void initSdkReportsEachFailure() throws Exception {
        // No config asset at all fails with the resource-package message.
        assertEquals("sdk初始化失败(资源包初始化失败)!", auth(start(null), CONFIG + "}"));
        Activity activity = start(CONFIG + "}");
        // A non-numeric ScreenType fails init.
        assertEquals("数据初始化异常", auth(activity, "{\"ScreenType\":\"one\"}"));
        // With the server stopped and no cached interface list, init fails the same way.
        server.stop();
        assertEquals("数据初始化异常", auth(activity, CONFIG + "}"));
        ParamCache.getInstance().putString(GetAllInterfaceControl.CACHE_KEY, "{}");
        assertEquals("ok", auth(activity, CONFIG + "}")); // a cached list authorises even without the notice
    }

    @Test
    public void loginNoticeShowsOnceAndLoginWaitsForIt() throws Exception {
        // The notice from the server is expected as a dialog before login, and login only goes on
        // after its positive button.
        server.notice = new JSONObject(Map.of("showWhere", 0, "title", "公告", "content", "今晚维护"));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("今晚维护", shadowOf(notice).getMessage());
        assertFalse(UserHelper.isLogin());
        click(notice, DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> webView() != null);

        // Logging in again after logout shows the notice no second time: one dialog in all.
        bridge().logout();
        waitUntil(() -> webView() != null);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void checkLoginAsksTheServer() {
        startAndLogin();
        // The current token passes the server's check, and any other token fails it.
        expectToast("登录验证成功！", () -> MainSDK.checkLogin(activity, OUniApi.getToken()));
        expectToast("登录验证失败！", () -> MainSDK.checkLogin(activity, "forged"));
    }

    @Test
    public void loginFailsWhenTheServerIsGone() throws Exception {
        Activity activity = start(CONFIG + "}");
        MainSDK.initCsdk(activity, new StandInChannel());
        assertEquals("ok", auth(activity, CONFIG + "}"));
        server.stop();
        // With the server down, the login fails with the network message; with needGetUid the
        // failure comes from fetching the channel UID instead.
        assertEquals("fail:登录失败:网络加载失败，请稍后重试", login(activity));
        StandInChannel.needGetUid = true;
        assertEquals("渠道UID获取失败！网络加载失败，请稍后重试", login(activity));
        assertFalse(UserHelper.isLogin());
    }

    @Test
    public void putOffChannelInitStartsTheChannelAtFirstLogin() throws Exception {
        // IS_PUT_OFF_CHANNEL_INIT defers channel init: it is not done after initCsdk and is done
        // after the first login.
        Activity activity = start(CONFIG + ",\"IS_PUT_OFF_CHANNEL_INIT\":\"true\"}");
        assertEquals("ok", auth(activity, CONFIG + "}"));
        MainSDK.initCsdk(activity, new StandInChannel());
        assertFalse(MainSDK.isYLSdkInit());
        StandInChannel.needGetUid = true; // and the account goes through getUid
        assertNull(login(activity));
        assertTrue(MainSDK.isYLSdkInit());
        assertEquals("yl_10001", UserHelper.getUserInfo().getUsername());
    }

    @Test
    public void lifecycleFollowsTheTablesAndTheLoginSwitch() throws Exception {
        // The config turns off lifecycle calls before login, overriding the true that SdkTestBase
        // sets. Before login, onStart and onResume reach the channel, onPause and onStop do not,
        // and after onStart is set to false in mBeforeInitList a second onStart is dropped too.
        Activity activity = start(CONFIG + ",\"IS_ACTION_LIFEMETHOD_BEFORE_LOGIN\":\"false\"}");
        RecordingChannel channel = new RecordingChannel();
        MainSDK.bindCsdkManager(channel);
        MainSDK.onAppOnCreate(activity.getApplication());
        assertEquals("ok", auth(activity, CONFIG + "}"));
        MainSDK.onStart(activity);
        MainSDK.onResume(activity);
        MainSDK.onPause(activity);
        MainSDK.onStop(activity);
        MainSDK.mBeforeInitList.put("onStart", false);
        MainSDK.onStart(activity);
        assertEquals(List.of("appOnCreate", "onStart", "onResume"), channel.calls);

        MainSDK.initCsdk(activity, channel);
        // After login, onResume also shows the channel's float view and onPause closes it, each
        // before the lifecycle call itself.
        assertNull(login(activity));
        channel.calls.clear();
        MainSDK.onResume(activity);
        MainSDK.onPause(activity);
        MainSDK.onDestroy(activity);
        assertEquals(List.of("showFloatView", "onResume", "closeFloatView", "onPause", "onDestroy"), channel.calls);
    }

    /**
     * An exit callback that ignores every outcome, so exit can run without a game listener.
     */
    private static final ExitCallBack NO_EXIT = new ExitCallBack() {
        @Override public void exitSuccess() { }
        @Override public void exitFail(int code, String msg) { }
        @Override public void exitCancel() { }
    };

    @Test
    public void fiveQuickExitsSwitchTheOnlineLog() throws Exception {
        Activity activity = start(CONFIG + "}");
        MainSDK.setExitCallBack(NO_EXIT);
        // Four exits show no toast; the fifth turns the online log on and saves the switch.
        for (int i = 0; i < 4; i++) {
            MainSDK.exit(activity);
        }
        assertFalse(ShadowToast.showedToast("日志已开启"));
        MainSDK.exit(activity);
        assertTrue(ShadowToast.showedToast("日志已开启"));
        SdkRuntimeConfig.logOnline = false;
        // Not awaited: the saved switch is read back synchronously, as the assertion follows at
        // once.
        MainSDK.initSdk(activity, new AuthorInfoBean(new JSONObject(CONFIG + "}")), new Auth()); // reads the saved switch
        assertTrue(SdkRuntimeConfig.logOnline);
    }

    @Test
    public void channelCallsPassToTheBoundChannel() throws Exception {
        Activity activity = start(CONFIG + "}");
        assertFalse(MainSDK.isFunctionSupported(2)); // nothing bound yet
        MainSDK.setExitCallBack(NO_EXIT);
        // Exit without a bound channel only toasts.
        expectToast("未绑定渠道SDK", () -> MainSDK.exit(activity));

        RecordingChannel channel = new RecordingChannel();
        MainSDK.bindCsdkManager(channel);
        // Receives the callback's data from the channel.
        Object[] answer = new Object[1];
        assertEquals("fn3", MainSDK.callFunction(activity, 3));
        MainSDK.callFunctionWithParams(activity, 4, "a");
        MainSDK.callFunctionWithParamsCallBack(activity, 5, (type, data) -> answer[0] = data, "b");
        assertTrue(MainSDK.isFunctionSupported(6));
        assertEquals("wx1", MainSDK.getWXAppId());
        JSONObject role = new JSONObject("{\"r\":1}");
        assertEquals(role, MainSDK.setChannelParams(role));
        MainSDK.payResultFromWechat(7);
        MainSDK.loginWechatRestlt("k", "s", 0);
        MainSDK.wechatShareResult(1);
        MainSDK.authWechatRestlt("c", "k", 2);
        // The callback already ran with the first datum, b.
        assertEquals("b", answer[0]);
        // getWXAppId is not recorded, and loginWechatRestlt records the key and code but not the
        // secret.
        assertEquals(List.of("callFunction 3", "withParams 4a", "withCallBack 5b", "supported 6", "channelParams {\"r\":1}",
                "wxPay 7", "wxLogin k0", "wxShare 1", "wxAuth c2"), channel.calls);
    }
}
