/*
 * A static facade that sits between a game and one bound CsdkViewInf channel implementation,
 * forwarding init, login, logout, account switch, payment, role upload, exit and Android lifecycle
 * calls to it. The game first calls initCsdk, which binds the channel and starts channel init on
 * the UI thread. initSdk reads asset flags, stores ids into CsdkContants, fetches base and notice
 * data, and reports through a one-shot AuthorizeCallBack. Most entry points record the Activity,
 * hop to the UI thread, call the channel, and turn its numeric action codes into LoginCallBack,
 * PayCallBack, LogoutCallBack or ExitCallBack calls. Shared static counters ChannelSdkInit and
 * ChannelSdkLogin hold a login request until channel init finishes, and they choose which
 * lifecycle table decides whether a hook is forwarded.
 */
package com.lanritra.basicprj.main;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.lanritra.basicprj.base.BaseYLException;
import com.lanritra.basicprj.base.DefaultCsdkView;
import com.lanritra.basicprj.bean.AuthorInfoBean;
import com.lanritra.basicprj.bean.CsdkLoginBean;
import com.lanritra.basicprj.bean.NoticeBean;
import com.lanritra.basicprj.bean.PayOrderInfoBean;
import com.lanritra.basicprj.bean.RoleInfoBean;
import com.lanritra.basicprj.bean.UserInfoBean;
import com.lanritra.basicprj.bean.response.BeforeLoginInfoBean;
import com.lanritra.basicprj.bean.response.DeepCreateResponse;
import com.lanritra.basicprj.security.SdkBootstrap;
import com.lanritra.basicprj.callback.ActionCallBack;
import com.lanritra.basicprj.callback.AuthorizeCallBack;
import com.lanritra.basicprj.callback.CallBackAll;
import com.lanritra.basicprj.callback.ExitCallBack;
import com.lanritra.basicprj.callback.LoginCallBack;
import com.lanritra.basicprj.callback.LogoutCallBack;
import com.lanritra.basicprj.callback.PayCallBack;
import com.lanritra.basicprj.common.CsdkContants;
import com.lanritra.basicprj.common.SdkRuntimeConfig;
import com.lanritra.basicprj.common.UserHelper;
import com.lanritra.basicprj.control.BeforeLoginControl;
import com.lanritra.basicprj.control.CheckLoginControl;
import com.lanritra.basicprj.control.DeepCreateOrderControl;
import com.lanritra.basicprj.control.DeepSubmitRoleControl;
import com.lanritra.basicprj.control.GetAdDataControl;
import com.lanritra.basicprj.control.GetAllInterfaceControl;
import com.lanritra.basicprj.control.SimpleLoginCtol;
import com.lanritra.basicprj.dialog.DialogManager;
import com.lanritra.basicprj.inf.CsdkViewInf;
import com.lanritra.basicprj.utils.FileUtil;
import com.lanritra.basicprj.utils.LogUtil;
import com.lanritra.basicprj.utils.ParamCache;
import com.lanritra.basicprj.utils.PreferenceStore;
import com.lanritra.basicprj.utils.Utils;
import com.pudding.phone.DeviceUtil;
import com.tencent.mmkv.MMKV;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Every field and method is static, so one channel binding, one set of game callbacks and one
 * init/login state are shared by all callers in the process.
 */
public class MainSDK {

    /**
     * Set once, by the first bindCsdkManager call; later bindings are ignored. While it is null,
     * CsdkInstance returns a fresh DefaultCsdkView on every call.
     */
    private static CsdkViewInf mCsdkInstance; // CSDK接口的实现对象
    private static LoginCallBack mLoginCallBack; // 登录回调
    private static PayCallBack mPayCallBack; // 支付回调
    private static LogoutCallBack mLogoutCallBack; // 注销、切换账号回调
    private static ExitCallBack mExitCallBack; // 退出回调
    /**
     * Set by the Application hooks and passed to DeviceUtil.register once channel or base init
     * reports success.
     */
    private static Application mApplication;
    /**
     * One-shot: each success path calls onSuccess and then sets it to null, so the game hears
     * success at most once. authFail leaves it set, so a later authSuccess can still report
     * success.
     */
    private static AuthorizeCallBack mAuthorizeCallBack;
    /**
     * Overwritten by most entry points that take an Activity. initSdk does not set it, and
     * getAdData treats null here as a sign that initCsdk was never called.
     */
    private static Activity mActivity; // 当前activity
    /**
     * Values used: 0 before any channel init, 1 while csdkInit is in flight, 2 after authSuccess,
     * 3 after authFail or when init is put off. Value 2 also unlocks closeFloatView, onBackPressed
     * and the after-init lifecycle table.
     */
    private static int ChannelSdkInit = 0; // 记录渠道是否初始化
    /**
     * Values used: 0 idle or cleared by logout, switch or cancel; 1 login queued while channel
     * init is in flight; 2 channel login running; 3 channel login succeeded; 4 channel login
     * failed.
     */
    private static int ChannelSdkLogin = 0; // 是否调用过登录
    /**
     * Assigned only inside ylCsdkInit and never cleared here, so a non-null value makes every
     * later ylCsdkInit return at once and channel init is set up once per process.
     */
    private static CallBackAll mCallBackAll; // 渠道初始化回调
    /**
     * Set true only in authSuccess and set false on init failures; ylCsdkLogin and getAdData read
     * it through isYLSdkInit.
     */
    private static boolean YLSdkInit = false; // 渠道是否认证过
    private static boolean haveOnCreate = false; // 是否调用了OnCreate方法
    private static boolean haveOnResume = false; // 是否调用了OnResume方法
    private static boolean haveOnStart = false; // 是否调用了OnStart方法
    private static boolean noticeHasShow = false; // 公告是否已经展示
    /**
     * Set true when ylCsdkLogin finds state 3 and restarts channel init, so authSuccess continues
     * straight into login; set back to false as soon as that login starts.
     */
    private static boolean isAutoLogin = false; // 渠道初始化成功后是否自动登录
    /**
     * Overridden in initSdk from the asset key IS_IGNORE_CHANNEL_LOGOUT_INTERFACE. This and the
     * three flags below change only when the asset value is exactly "true" or "false"; any other
     * text keeps the default.
     */
    private static boolean isIgnoreChannelLogoutInf = false; // 是否忽略渠道的switch、logout回调。若为true，则不调用渠道的switch—logout方法，而是直接回调成功
    private static boolean isOpenTransformationPlugContext = true; // 是否修改Context为渠道的Context。默认值为true
    /**
     * When true, ylCsdkInit skips csdkInit and goes to state 3 right away, so the real channel
     * init first runs on the first login request.
     */
    private static boolean isPutOffChannelInit = false; // 是否延后初始化渠道
    /**
     * Also forced to true by loginForResultSuccess, so after a channel login the before-init paths
     * of onPause, onStop and onDestroy forward again.
     */
    private static boolean isActionLifemethodBeforeLogin = true; // 是否在登录之前处理activity生命周期. 默认值为true
    /**
     * Keys must match the lifecycle method names exactly, because each hook looks itself up by
     * name; both tables start with every entry true.
     */
    public static HashMap<String, Boolean> mBeforeInitList; // 活动生命周期方法列表（渠道初始化之前调用）
    public static HashMap<String, Boolean> mAfterInitList; // 活动生命周期方法列表（渠道初始化之后调用）

    /**
     * Builds each table only when it is still null, so entries a caller has already changed are
     * kept.
     */
    private static void activityLifeMethodActList() {
        if (mBeforeInitList == null) {
            mBeforeInitList = new HashMap<>();
            mBeforeInitList.put("onStart", true);
            mBeforeInitList.put("onRestart", true);
            mBeforeInitList.put("onResume", true);
            mBeforeInitList.put("onPause", true);
            mBeforeInitList.put("onStop", true);
            mBeforeInitList.put("onDestroy", true);
        }
        if (mAfterInitList == null) {
            mAfterInitList = new HashMap<>();
            mAfterInitList.put("onStart", true);
            mAfterInitList.put("onRestart", true);
            mAfterInitList.put("onResume", true);
            mAfterInitList.put("onPause", true);
            mAfterInitList.put("onStop", true);
            mAfterInitList.put("onDestroy", true);
        }
    }

    /**
     * Returns the map itself rather than a copy, so a caller that sets an entry to false stops
     * that hook from being forwarded before channel init succeeds.
     */
    public static HashMap<String, Boolean> getBeforeInitList() {
        return mBeforeInitList;
    }

    /**
     * Returns the live after-init table; changes made through it take effect on the next lifecycle
     * call once ChannelSdkInit is 2.
     */
    public static HashMap<String, Boolean> getAfterInitList() {
        return mAfterInitList;
    }

    /**
     * Every forwarding call goes through here. The fallback DefaultCsdkView is created anew on
     * each call and is not stored, so binding later still works.
     */
    private static CsdkViewInf CsdkInstance() {
        if (mCsdkInstance != null) {
            return mCsdkInstance;
        }
        // 防止项目因为获取不到对象导致崩溃。当出现问题时，返回一个对象。而提示用户
        LogUtil.e("----  mCsdkInstance 对象为空，请排查问题！  ----");
        return new DefaultCsdkView();
    }


    /**
     * 绑定任意渠道的SDK实例(必须先绑定)
     */
    public static void bindCsdkManager(CsdkViewInf csdkViewInf) {
        // The first instance wins; a second call only logs an error, so a channel cannot be
        // replaced without restarting the process.
        if (mCsdkInstance == null) {
            LogUtil.i("mCsdkInstance 对象绑定成功");
            mCsdkInstance = csdkViewInf;
        } else {
            LogUtil.e("mCsdkInstance 已经过绑定！");
        }
    }


    /**
     * 初始化SDK管理类
     *
     * @param activity 此处传自己主activity的引用。
     * @param inf      渠道认证。
     */
    public static void initCsdk(Activity activity, CsdkViewInf inf) {
        // 从配置文件中读取是否替换context为渠道的。
        String strIsOpenTransformationPlugContext = FileUtil.getStrConfigFassets(activity, "IS_OPEN_TRANSFORMATION_PLUG_CONTEXT");
        // The flag changes only for the exact values "true" or "false"; an empty or different
        // value leaves the default of true.
        if (!TextUtils.isEmpty(strIsOpenTransformationPlugContext)) {
            if (strIsOpenTransformationPlugContext.equals("true") || strIsOpenTransformationPlugContext.equals("false")) {
                isOpenTransformationPlugContext = Boolean.parseBoolean(strIsOpenTransformationPlugContext);
            }
        }
        // mActivity and haveOnCreate must be set before the post below, because ylCsdkInit runs
        // against mActivity and ylCsdkLogin refuses to log in while haveOnCreate is false.
        mActivity = activity;
        haveOnCreate = true;
        bindCsdkManager(inf);
        // Posted rather than called inline so that channel init always runs on the UI thread; the
        // log line after it may run first.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ylCsdkInit(mActivity);
            }
        });
        LogUtil.i("initCsdk:" + activity.getClass().getName());
    }


    /**
     * 初始化SDK
     *
     * @param activity          此处传自己主activity的引用。
     * @param authorInfoBean    渠道信息。
     * @param authorizeCallBack 渠道认证回调。
     */
    public static void initSdk(Activity activity, AuthorInfoBean authorInfoBean, AuthorizeCallBack authorizeCallBack) {

        // 读取线上日志开关
        boolean isChoiceLogOnline = PreferenceStore.getInstance(activity).getBoolean(CsdkContants.LOG_SWITCH_ONLINE_KEY, false);
        // Both log switches are read from preferences with false as default, before anything else,
        // so the logging during init already follows them.
        SdkRuntimeConfig.logOnline = isChoiceLogOnline;
        boolean isChoiceSDCardOnline = PreferenceStore.getInstance(activity).getBoolean(CsdkContants.LOG_SWITCH_SDCARD_ONLINE_KEY, false);
        SdkRuntimeConfig.logToSdcard = isChoiceSDCardOnline;
        // 从配置文件中读取是否替换context为渠道的。
        String strIsOpenTransformationPlugContext = FileUtil.getStrConfigFassets(activity, "IS_OPEN_TRANSFORMATION_PLUG_CONTEXT");
        if (!TextUtils.isEmpty(strIsOpenTransformationPlugContext)) {
            if (strIsOpenTransformationPlugContext.equals("true") || strIsOpenTransformationPlugContext.equals("false")) {
                isOpenTransformationPlugContext = Boolean.parseBoolean(strIsOpenTransformationPlugContext);
            }
        }
        // 从配置文件中读取是否忽略渠道switch、logout回调。
        String strIsIgnoreChannelLogoutInf = FileUtil.getStrConfigFassets(activity, "IS_IGNORE_CHANNEL_LOGOUT_INTERFACE");
        if (!TextUtils.isEmpty(strIsIgnoreChannelLogoutInf)) {
            if (strIsIgnoreChannelLogoutInf.equals("true") || ("false").equals(strIsIgnoreChannelLogoutInf)) {
                isIgnoreChannelLogoutInf = Boolean.parseBoolean(strIsIgnoreChannelLogoutInf);
            }
        }
        // 从配置文件中读取是否延迟初始化渠道。
        String strPutOffChannelInit = FileUtil.getStrConfigFassets(activity, "IS_PUT_OFF_CHANNEL_INIT");
        if (!TextUtils.isEmpty(strPutOffChannelInit)) {
            if (strPutOffChannelInit.equals("true") || ("false").equals(strPutOffChannelInit)) {
                isPutOffChannelInit = Boolean.parseBoolean(strPutOffChannelInit);
            }
        }
        // 从配置文件中读取是否在登录之前处理activity生命周期。
        String strActionLifemethodBeforeLogin = FileUtil.getStrConfigFassets(activity, "IS_ACTION_LIFEMETHOD_BEFORE_LOGIN");
        if (!TextUtils.isEmpty(strActionLifemethodBeforeLogin)) {
            if (strActionLifemethodBeforeLogin.equals("true") || ("false").equals(strActionLifemethodBeforeLogin)) {
                isActionLifemethodBeforeLogin = Boolean.parseBoolean(strActionLifemethodBeforeLogin);
            }
        }
        // sdk初始化
        SdkBootstrap.init(activity);
        // If the resource package cannot be set up, the flow ends here with onFail(-1) and no base
        // data, notices or channel setup are requested.
        try {
            FileUtil.initResourceApk(activity);
        } catch (BaseYLException e) {
            e.printStackTrace();
            YLSdkInit = false;
            authorizeCallBack.onFail(-1, "sdk初始化失败(资源包初始化失败)!");
            return;
        }

        try {
            // A non-numeric screentype throws NumberFormatException, which the catch below turns
            // into onFail(-1, "数据初始化异常"); the getFullScreen and getSwitchAco values become true
            // only for the text "true", ignoring case.
            int screentype = Integer.parseInt(authorInfoBean.getScreentype());
            boolean fullScreen = Boolean.parseBoolean(authorInfoBean.getFullScreen());
            boolean switchoco = Boolean.parseBoolean(authorInfoBean.getSwitchAco());
            String pid = authorInfoBean.getPid();
            String pkey = authorInfoBean.getpKey();
            String introduction = authorInfoBean.getIntroduction();// 推介人id
            String sourceId = authorInfoBean.getSourceId();// 投放渠道id
            String other = authorInfoBean.getOther();// 其他
            CsdkContants.PID = pid;
            CsdkContants.PKEY = pkey;
            CsdkContants.FULL_SCREEN = fullScreen;
            CsdkContants.SCREEN_TYPE = screentype;
            CsdkContants.SWITCH_FUNCTION = switchoco;
            CsdkContants.PACKAGE_NAME = activity.getPackageName();
            // 深度互通添加的参数
            CsdkContants.DEEP_CHANNEL = authorInfoBean.getDeepChannel();
            // 标识渠道的key
            CsdkContants.DEEP_PLANT_TYPE = authorInfoBean.getChannelKey();
            // Maps the channel key to SdkRuntimeConfig.channelType and, for most keys, a
            // DEEP_CHANNEL_ID. The "hongxie" key sets no id, and an unknown key changes neither
            // value.
            if ("yx116".equals(authorInfoBean.getChannelKey())) {
                SdkRuntimeConfig.channelType = 2;
                CsdkContants.DEEP_CHANNEL_ID = "25";
            } else if ("xzgame".equals(authorInfoBean.getChannelKey())) {
                SdkRuntimeConfig.channelType = 4;
                CsdkContants.DEEP_CHANNEL_ID = "14";
            } else if ("ylwl".equals(authorInfoBean.getChannelKey())) {
                SdkRuntimeConfig.channelType = 1;
                CsdkContants.DEEP_CHANNEL_ID = "11";
            } else if ("hongxie".equals(authorInfoBean.getChannelKey())) {
                SdkRuntimeConfig.channelType = 3;
            } else if ("TMSDK".equals(authorInfoBean.getChannelKey())) {
                SdkRuntimeConfig.channelType = 5;
                CsdkContants.DEEP_CHANNEL_ID = "34";
            } else if ("QiQuSDK".equals(authorInfoBean.getChannelKey())) {
                SdkRuntimeConfig.channelType = 6;
                CsdkContants.DEEP_CHANNEL_ID = "39";
            } else if ("HXGameOS".equals(authorInfoBean.getChannelKey())) {
                SdkRuntimeConfig.channelType = 7;
                CsdkContants.DEEP_CHANNEL_ID = "36";
            } else if ("624SDK".equals(authorInfoBean.getChannelKey())) {
                SdkRuntimeConfig.channelType = 8;
                CsdkContants.DEEP_CHANNEL_ID = "38";
            } else if ("YLGameOS".equals(authorInfoBean.getChannelKey())) {
                SdkRuntimeConfig.channelType = 9;
                CsdkContants.DEEP_CHANNEL_ID = "47";
            }
            // Chooses between the configured and the cached referrer data. Example: config
            // introduction "0" and cached "123" makes the condition false, so introduction becomes
            // "123" and the cached source id and other values are kept. Config "456" makes it
            // true, so all three configured values replace the cache.
            String IntroductionCache = PreferenceStore.getInstance(activity).getString("INTRODUCTION");
            String OtherCache = PreferenceStore.getInstance(activity).getString(PreferenceStore.KEY_OTHER);
            String SourceidCache = PreferenceStore.getInstance(activity).getString("SOURCEID");
            // 配置表有有效推介人或本地无缓存时以配置表为主，否则使用本地缓存的推介人
            if (!TextUtils.isEmpty(introduction) && !introduction.equals("0") || TextUtils.isEmpty(IntroductionCache) || IntroductionCache.equals("0")) {
                SourceidCache = sourceId;
                OtherCache = other;
            } else {
                introduction = IntroductionCache;
            }
            // The chosen values are persisted before they are published in CsdkContants, so the
            // next start sees them as the cache.
            PreferenceStore.getInstance(activity).putString("SOURCEID", SourceidCache);
            PreferenceStore.getInstance(activity).putString("INTRODUCTION", introduction);
            PreferenceStore.getInstance(activity).putString(PreferenceStore.KEY_OTHER, OtherCache);
            CsdkContants.INTRODUCTION = introduction;
            CsdkContants.SOURCEID = SourceidCache;
            CsdkContants.OTHER = OtherCache;
            // Stored only here, after the fields above parsed cleanly; earlier failures report
            // through the parameter instead.
            mAuthorizeCallBack = authorizeCallBack;

            // 本地已有基础数据
            String data = ParamCache.getInstance().getString("String_VIPARA_General_Super");
            Log.i("OUniApi", "data：" + data);
            // Base interface data is fetched only when nothing is cached, and never for
            // channelType 7 or 9; in every other case the flow goes straight to getAdData.
            if (TextUtils.isEmpty(data) && SdkRuntimeConfig.channelType != 7 && SdkRuntimeConfig.channelType != 9) {
                // 获取基础接口数据
                new GetAllInterfaceControl(activity).getAllInterface(new ActionCallBack() {
                    @Override
                    public void onActionResult(int actionType, Object data) {
                        // Only action 1 continues to getAdData; any other result fails the
                        // authorize callback once and clears it.
                        if (actionType == 1) {
                            getAdData(activity);
                        } else {
                            // 数据初始化异常
                            if (mAuthorizeCallBack != null) {
                                mAuthorizeCallBack.onFail(-1, "数据初始化异常");
                                mAuthorizeCallBack = null;
                            }
                        }
                    }
                });

            } else {
                // 本地已有基础接口数据，直接获取SDK其他初始化接口
                getAdData(activity);
            }

        } catch (Exception e) {
            // Any exception thrown while reading the bean or starting the requests above ends up
            // here and reports onFail through the parameter.
            e.printStackTrace();
            YLSdkInit = false;
            authorizeCallBack.onFail(-1, "数据初始化异常");
        }
        LogUtil.i("initSdk:" + activity.getClass().getName());
    }


    // 获取公告
    public static void getAdData(final Activity activity) {
        // The notice result is only logged; success and failure both continue into the same
        // authorize and cleanup steps.
        GetAdDataControl getAdDataControl = new GetAdDataControl(activity);
        getAdDataControl.getAdData(new ActionCallBack() {
            @Override
            public void onActionResult(int actionType, Object data) {
                if (actionType == 1) {
                    LogUtil.i("获取公告数据成功！");
                } else {
                    LogUtil.i("获取公告数据失败！");
                }

                // With no mActivity, initCsdk has not run, so there is no channel init to wait for
                // and success is reported straight away.
                if (mActivity == null) {
                    // onCreate方法未调用！
                    // 获取oaid
                    DeviceUtil.register(mApplication);
                    DeviceUtil.getSynOAID(activity);
                    if (mAuthorizeCallBack != null) {
                        mAuthorizeCallBack.onSuccess();
                        mAuthorizeCallBack = null;
                    }
                } else {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // If channel init has already succeeded, success is reported here;
                            // otherwise ylCsdkInit is called, which returns at once when initCsdk
                            // already started it, leaving authSuccess to report.
                            if (MainSDK.isYLSdkInit()) {
                                // 获取oaid
                                DeviceUtil.register(mApplication);
                                DeviceUtil.getSynOAID(activity);
                                if (mAuthorizeCallBack != null) {
                                    mAuthorizeCallBack.onSuccess();
                                    mAuthorizeCallBack = null;
                                }
                            } else {
                                ylCsdkInit(mActivity);
                            }
                        }
                    });
                }

                // 当前主activity已不是传入的activity时，关闭传入的activity
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs 1200 ms later on the main looper: if the game has since moved to
                        // another Activity, the Activity given to initSdk is finished, unless it
                        // is already destroyed.
                        if (mActivity != null && activity != mActivity && !activity.isDestroyed()) {
                            activity.finish();
                        }
                    }
                }, 1200);
            }
        });
    }

    /**
     * 调用渠道的扩展功能
     */
    public static void callFunctionWithParams(
            Activity refrentActivity, int function, Object... datas) {
        // This and the next three methods forward straight to the bound channel without hopping
        // threads or updating mActivity.
        CsdkInstance().callFunctionWithParams(refrentActivity, function, datas);
    }

    /**
     * 带有回调的
     */
    public static void callFunctionWithParamsCallBack(
            Activity refrentActivity, int function, ActionCallBack callBack, Object... datas) {
        CsdkInstance().callFunctionWithParamsCallBack(refrentActivity, function, callBack, datas);
    }

    /**
     * 调用渠道的扩展功能，返回字符串结果
     */
    public static String callFunction(Activity mainAct, int function) {
        return CsdkInstance().callFunction(mainAct, function);
    }

    /**
     * 是否存在,某个接口方法
     *
     * @param function 方法的消息号
     */
    public static boolean isFunctionSupported(int function) {
        return CsdkInstance().isFunctionSupported(function);
    }


    /**
     * 展示公告（如有）后登录
     */
    public static void checkAndLogin(Activity refrentActivity) {
        // Stores the Activity first, because the posted code and the notice dialog both read
        // mActivity rather than the parameter.
        mActivity = refrentActivity;
        refrentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 未显示过公告，这里主要是为了防止重复弹出
                NoticeBean noticeBean = UserHelper.getNoticeBean();
                if (noticeBean != null) {
                    // A notice with showWhere 0 is shown once per process; noticeHasShow is set
                    // before the dialog opens, so a second call skips it. Any other showWhere, or
                    // no notice at all, logs in directly.
                    if (noticeBean.getShowWhere() == 0 && !noticeHasShow) {
                        noticeHasShow = true;
                        // 登录页面展示的
                        // 需要check当前的activity是否被销毁.然后再创建Dialog
                        if (mActivity != null && !mActivity.isDestroyed()) {
                            // Login starts only when the dialog reports code 1; other codes close
                            // the notice without logging in.
                            DialogManager.getInstance().showNotice(mActivity, noticeBean, new ActionCallBack() {
                                @Override
                                public void onActionResult(int code, Object object) {
                                    if (code == 1) {
                                        // 登录
                                        LogUtil.i("checkAndLogin:222" + mActivity.toString());
                                        ylCsdkLogin(mActivity);
                                    }
                                }
                            });
                        }
                    } else {
                        LogUtil.i("checkAndLogin:111" + mActivity.getClass().getName());
                        ylCsdkLogin(mActivity);
                    }
                } else {
                    LogUtil.i("checkAndLogin:111" + mActivity.getClass().getName());
                    ylCsdkLogin(mActivity);
                }
            }
        });
    }

    /**
     * 退出
     */
    public static void exit(Activity refrentActivity) {
        // Runs the exit on the UI thread with the current Activity; whether an exit dialog appears
        // is decided in ylCsdkExit.
        mActivity = refrentActivity;
        refrentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.i("exit:" + mActivity.getClass().getName());
                ylCsdkExit(mActivity);
            }
        });
    }


    /**
     * 设置登录回调
     */
    public static void setLoginCallBack(LoginCallBack loginCallBack) {
        // The login callback must be set before checkAndLogin; ylCsdkLogin only shows a toast
        // while it is null.
        mLoginCallBack = loginCallBack;
    }


    /**
     * 设置注销、切换账号回调
     */
    public static void setLogoutCallBack(LogoutCallBack logoutCallBack) {
        // Shared by logout and account switch; both show a toast and stop while it is null.
        mLogoutCallBack = logoutCallBack;
    }


    /**
     * 设置退出回调
     */
    public static void setExitCallBack(ExitCallBack exitCallBack) {
        mExitCallBack = exitCallBack;
    }


    /**
     * 退出
     */
    public static void exitSDK(Activity refrentActivity) {
        // Unlike the other entry points, this calls the channel directly on the calling thread;
        // ylCsdkExit uses it after a confirmed exit.
        mActivity = refrentActivity;
        CsdkInstance().csdkExitFinish(mActivity);
        LogUtil.i("退出成功");
    }

    /**
     * 切换账号
     */
    public static void switchAccount(Activity refrentActivity) {
        // Hops to the UI thread; ylCsdkSwitch checks the logout callback and the login state
        // before contacting the channel.
        mActivity = refrentActivity;
        refrentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.i("switchAccount:" + mActivity.getClass().getName());
                ylCsdkSwitch(mActivity);
            }
        });
    }

    /**
     * 注销
     */
    public static void logout(Activity refrentActivity) {
        // Hops to the UI thread; ylCsdkLogout checks the logout callback and the login state
        // before contacting the channel.
        mActivity = refrentActivity;
        refrentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.i("logout:" + mActivity.getClass().getName());
                ylCsdkLogout(mActivity);
            }
        });
    }


    /**
     * 上传角色信息
     */
    public static void upRoleMsg(Activity refrentActivity, RoleInfoBean ylInfo) {
        // Hops to the UI thread; ylCsdkUpRoleMsg needs a logged-in user, because it reads the
        // username from UserHelper.
        mActivity = refrentActivity;
        refrentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.i("upRoleMsg:" + mActivity.getClass().getName());
                ylCsdkUpRoleMsg(mActivity, ylInfo);
            }
        });
    }


    /**
     * 支付
     */
    public static void pay(final Activity refrentActivity, final PayOrderInfoBean ylInfo, PayCallBack payBack) {
        // The PayCallBack travels with the request and is stored in ylCsdkPay, replacing any
        // earlier payment's callback.
        mActivity = refrentActivity;
        refrentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.i("pay:" + mActivity.getClass().getName());
                ylCsdkPay(mActivity, ylInfo, payBack);
            }
        });
    }


    /**
     * This and the next three methods forward results from outside the SDK to the channel without
     * changing any state here.
     */
    public static void payResultFromWechat(int attachId) {
        CsdkInstance().payResultFromWechat(attachId);
    }

    public static void loginWechatRestlt(String appKey, String secret, int errorCode) {
        CsdkInstance().loginWechatRestlt(appKey, secret, errorCode);
    }

    public static void wechatShareResult(int errorCode) {
        CsdkInstance().wechatShareResult(errorCode);
    }

    public static void authWechatRestlt(String code, String appKey, int errorCode) {
        CsdkInstance().authWechatRestlt(code, appKey, errorCode);
    }


    public static void closeFloatView(Activity refrentActivity) {
        mActivity = refrentActivity;
        refrentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Reached only after channel init succeeded; otherwise the request is dropped
                // silently. Logout, switch and onPause also call this.
                if (ChannelSdkInit == 2) {
                    LogUtil.i("关闭第三方悬浮窗");
                    CsdkInstance().csdkCloseFloatView(mActivity);
                }
            }
        });
    }

    public static void showFloatView(Activity refrentActivity) {
        mActivity = refrentActivity;
        refrentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Shown only for a logged-in user, so the onResume calls before login do not show
                // it.
                if (UserHelper.isLogin()) {
                    LogUtil.i(mActivity.getClass().getName());
                    CsdkInstance().csdkShowFloatView(mActivity);
                }
            }
        });
    }

    public static String getWXAppId() {
        return CsdkInstance().getWXAppId();
    }

    public static UserInfoBean getUserInfo() {
        return UserHelper.getUserInfo();
    }

    public static boolean isLogin() {
        return UserHelper.isLogin();
    }

    /**
     * True only after the channel's authSuccess, not after initSdk alone.
     */
    public static boolean isYLSdkInit() {
        return YLSdkInit;
    }

    /**
     * Lets the channel add its own fields to the role JSON; what comes back is the channel's
     * result.
     */
    public static JSONObject setChannelParams(JSONObject roleInfo) {
        return CsdkInstance().setChannelParams(roleInfo);
    }


    /**
     * 检测登录验证
     */
    public static void checkLogin(final Context context, String token) {
        // Checks the token against CsdkContants.PID, so initSdk must have set the PID first; the
        // result is only logged and shown as a toast.
        CheckLoginControl control = new CheckLoginControl(context);
        control.checkLogin(CsdkContants.PID, token, new ActionCallBack() {
            @Override
            public void onActionResult(int actionType, Object resultInfo) {
                if (actionType == 1) {
                    LogUtil.e("登录验证成功！");
                    if (context != null) {
                        Toast.makeText(context, "登录验证成功！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    LogUtil.e("登录验证失败！-->" + resultInfo);
                    if (context != null) {
                        Toast.makeText(context, "登录验证失败！", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

    }





    /*▒▒▒▒▒▒▒▒▒▒▒▒跟渠道回调相关▒▒▒▒▒▒▒▒▒▒▒▒▒*/


    private static void ylCsdkLogin(Activity refrentActivity) {
        // While channel init is in flight the request is only queued as ChannelSdkLogin 1;
        // authSuccess resumes it and authFail rejects it through the login callback.
        if (ChannelSdkInit == 1) {
            ChannelSdkLogin = 1;
            LogUtil.i("收到登录请求，但由于渠道未初始化成功，进入登录阻塞中，初始化成功后继续登录");
        } else if (!haveOnCreate) {
            Toast.makeText(refrentActivity, "未检测到OnCreate接入！", Toast.LENGTH_SHORT).show();
        } else {
            // Missing onStart or onResume hooks are only logged and do not block login; a missing
            // onCreate hook does.
            if (!haveOnStart) {
                LogUtil.i("未检测到onStart接入");
            }
            if (!haveOnResume) {
                LogUtil.i("未检测到onResume接入");
            }
            // The checks run in order: login callback, init failed (state 3), then init succeeded.
            // In state 0 with YLSdkInit false none of them matches, and the method returns without
            // any call.
            if (mLoginCallBack == null) {
                Toast.makeText(refrentActivity, "请先设置登陆回调监听！", Toast.LENGTH_SHORT).show();
            } else if (ChannelSdkInit == 3) {
                // 再判断是否认证
                isAutoLogin = true;
                LogUtil.e("资源初始化失败，重新请求渠道初始化");
                ChannelSdkInit = 1;
                CsdkInstance().csdkInit(refrentActivity, mCallBackAll);
            } else if (isYLSdkInit()) {
                // Clearing isAutoLogin and setting state 2 first keeps authSuccess from starting
                // this login a second time when it also sees a queued request.
                isAutoLogin = false;
                LogUtil.i("开始渠道登录");
                ChannelSdkLogin = 2;
                CsdkInstance().csdkLogin(refrentActivity, new ActionCallBack() {
                    @Override
                    public void onActionResult(int actionType, Object object) {
                        // Action 2 is a channel failure reported to the game; action 1 carries a
                        // CsdkLoginBean for the aggregate login; other codes are ignored here.
                        if (actionType == 2) {
                            LogUtil.i("渠道登录失败:" + object.toString());
                            ChannelSdkLogin = 4;
                            if (mLoginCallBack != null) {
                                mLoginCallBack.loginFaild(0, "fail:渠道登录失败:" + object.toString());
                            }
                        } else if (actionType == 1) {
                            ChannelSdkLogin = 3;
                            loginForResultSuccess((CsdkLoginBean) object, refrentActivity);
                        }
                    }
                });
            }
        }
    }

    private static void ylCsdkLogout(Activity refrentActivity) {
        // Guard order matters: a missing callback is reported before the login check, so a game
        // without a callback never reaches the channel.
        if (mLogoutCallBack == null) {
            Toast.makeText(refrentActivity, "请先设置注销回调！", Toast.LENGTH_SHORT).show();
        } else if (!UserHelper.isLogin()) {
            Toast.makeText(refrentActivity, "请先登录！", Toast.LENGTH_SHORT).show();
        } else if (isIgnoreChannelLogoutInf) {
            // With the ignore flag set, logout succeeds locally without the channel: it resets the
            // login state, closes the float view and clears local and server user data before
            // notifying the game.
            LogUtil.i("账号注销成功-不经过渠道");
            ChannelSdkLogin = 0;
            closeFloatView(refrentActivity);
            UserHelper.clearUserMsg();
            UserHelper.clearServerUserMsg();
            mLogoutCallBack.logoutSuccess();
        } else {
            LogUtil.i("开始渠道账号注销");
            CsdkInstance().csdkLogout(refrentActivity, new ActionCallBack() {
                @Override
                public void onActionResult(int actionType, Object object) {
                    // Actions 1, 2 and 3 mean success, failure and cancel; local user data is
                    // cleared only on success.
                    if (actionType == 1 && mLogoutCallBack != null) {
                        LogUtil.i("账号注销成功-经过渠道");
                        ChannelSdkLogin = 0;
                        closeFloatView(refrentActivity);
                        UserHelper.clearUserMsg();
                        UserHelper.clearServerUserMsg();
                        mLogoutCallBack.logoutSuccess();
                    } else if (actionType == 2 && mLogoutCallBack != null) {
                        LogUtil.i("账号注销失败:" + object.toString());
                        mLogoutCallBack.logoutFaild(0, "fail:渠道注销失败:" + object.toString());
                    } else if (actionType == 3 && mLogoutCallBack != null) {
                        LogUtil.i("取消账号注销");
                        mLogoutCallBack.logoutCancel();
                    }
                }
            });
        }
    }

    private static void ylCsdkSwitch(Activity refrentActivity) {
        // Follows the same guards, local shortcut and action-code mapping as ylCsdkLogout, but
        // reports through the switchAccount callbacks.
        if (mLogoutCallBack == null) {
            Toast.makeText(refrentActivity, "请先设置注销回调！", Toast.LENGTH_SHORT).show();
        } else if (!UserHelper.isLogin()) {
            Toast.makeText(refrentActivity, "请先登录！", Toast.LENGTH_SHORT).show();
        } else if (isIgnoreChannelLogoutInf) {
            LogUtil.i("账号切换成功-不经过渠道");
            ChannelSdkLogin = 0;
            closeFloatView(refrentActivity);
            UserHelper.clearUserMsg();
            UserHelper.clearServerUserMsg();
            mLogoutCallBack.switchAccountSuccess();
        } else {
            LogUtil.i("开始渠道切换账号");
            CsdkInstance().csdkSwitchAccount(refrentActivity, new ActionCallBack() {
                @Override
                public void onActionResult(int actionType, Object object) {
                    if (actionType == 1 && mLogoutCallBack != null) {
                        LogUtil.i("账号切换成功-经过渠道");
                        ChannelSdkLogin = 0;
                        closeFloatView(refrentActivity);
                        UserHelper.clearUserMsg();
                        UserHelper.clearServerUserMsg();
                        mLogoutCallBack.switchAccountSuccess();
                    } else if (actionType == 2 && mLogoutCallBack != null) {
                        LogUtil.i("账号切换失败:" + object.toString());
                        mLogoutCallBack.switchAccountFaild(0, "fail:渠道账号切换失败:" + object.toString());
                    } else if (actionType == 3 && mLogoutCallBack != null) {
                        LogUtil.i("取消切换注销");
                        mLogoutCallBack.switchAccountCancel();
                    }
                }
            });
        }
    }

    /**
     * 渠道登录返回成功
     */
    private static void loginForResultSuccess(CsdkLoginBean csdkLoginBean, Activity refrentActivity) {
        // Setting this here lets onPause, onStop and onDestroy forward during the rest of the
        // session even before channel init reaches state 2.
        isActionLifemethodBeforeLogin = true; // 表示登录成功，activity生命周期开始走
        // A login time supplied by the channel is used as given; otherwise the current epoch
        // milliseconds are used as text, for example "1700000000000".
        String loginTime;
        // 设置登录时间戳
        if (!TextUtils.isEmpty(csdkLoginBean.getLogintime())) {
            loginTime = csdkLoginBean.getLogintime(); // 自定义时间戳
        } else {
            loginTime = String.valueOf(System.currentTimeMillis());
        }

        // Some channels return no usable user id, so a second request exchanges getGetUidMsg for
        // one before the aggregate login.
        if (csdkLoginBean.isNeedGetUid()) {
            LogUtil.i("渠道登陆成功，准备获取UID:" + csdkLoginBean.toString());
            // 需要再次请求,获取uid
            new BeforeLoginControl(refrentActivity).getUid(csdkLoginBean.getGetUidMsg(), new ActionCallBack() {
                @Override
                public void onActionResult(int actionType, Object resultInfo) {

                    // On action 1 the server user info is stored before logging in; a null result
                    // is reported through loginFaild(-1).
                    if (actionType == 1) {
                        BeforeLoginInfoBean bfinfo = (BeforeLoginInfoBean) resultInfo;
                        if (bfinfo == null) {
                            mLoginCallBack.loginFaild(-1, "渠道UID获取失败！");
                            return;
                        }
                        // 保存返回的用户信息
                        UserHelper.setServerUserInfo(bfinfo);

                        String userId = bfinfo.getUserId();
                        // getUserId is preferred; getUid is used only when getUserId is null.
                        if (null == userId && bfinfo.getUid() != null) {
                            userId = bfinfo.getUid();
                        }
                        // The toast only warns; the login below runs with whatever userId holds.
                        if (null == userId) {
                            Toast.makeText(refrentActivity, "uid is null", Toast.LENGTH_SHORT).show();
                        }
                        LogUtil.i("获取UID成功3:userId=" + userId);
                        new SimpleLoginCtol(refrentActivity, mLoginCallBack).login(userId, csdkLoginBean.getToken(), loginTime);
                    } else {
                        mLoginCallBack.loginFaild(actionType, "渠道UID获取失败！" + resultInfo);
                    }
                }
            });
        } else {
            LogUtil.i("渠道登陆成功，准备聚合登录:" + csdkLoginBean.toString());
            // Concatenating with "" turns the open id into text, for example 12345 becomes
            // "12345".
            new SimpleLoginCtol(refrentActivity, mLoginCallBack).login(csdkLoginBean.getOpenId() + "", csdkLoginBean.getToken(), loginTime);
        }
    }

    private static void ylCsdkPay(final Activity refrentActivity, final PayOrderInfoBean ylInfo, PayCallBack payBack) {
        // Stored before the login check, so channel pay results arriving through mCallBackAll go
        // to the latest caller's callback.
        mPayCallBack = payBack;
        // When not logged in, any loading dialog still open is dismissed and no order is created.
        if (!UserHelper.isLogin()) {
            Toast.makeText(refrentActivity, "请先登录！", Toast.LENGTH_SHORT).show();
            DialogManager.getInstance().dismissLoading();
        } else {
            // 需要check当前的activity是否被销毁.然后再创建Dialog
            if (null != refrentActivity && !refrentActivity.isDestroyed()) {
                // The loading dialog is shown only on a live Activity, but order creation goes
                // ahead either way.
                DialogManager.getInstance().showLoading(refrentActivity, "创建订单中...");
            } else {
                LogUtil.e("pay activity is destroyed !");
            }
            /*
             深度创建订单
             */
            new DeepCreateOrderControl(refrentActivity).createOrder(ylInfo, new ActionCallBack() {
                @Override
                public void onActionResult(int actionType, Object resultInfo) {
                    // On action 1 the result is a DeepCreateResponse and payment moves on to the
                    // channel; any other action is treated as an error whose result is text.
                    if (actionType == 1) {
                        DeepCreateResponse deepCreateResult = (DeepCreateResponse) resultInfo;
                        LogUtil.i(ylInfo.toString());
                        LogUtil.i("开始渠道支付;\n" + ylInfo.toString());
                        // 动态修改充值金额
                        if (deepCreateResult.getRecharge_amount() > 0) {
                            ylInfo.setAmount(deepCreateResult.getRecharge_amount());
                        }
                        // Channel codes 1 to 4 map to paySuccess, payFail, payCancel and
                        // payChecking; other codes are dropped.
                        CsdkInstance().csdkPay(refrentActivity, ylInfo, deepCreateResult, new ActionCallBack() {
                            @Override
                            public void onActionResult(int actionType, Object resultInfo) {
                                if (mPayCallBack != null) {
                                    if (actionType == 1) {
                                        LogUtil.i("支付成功");
                                        mPayCallBack.paySuccess("success");
                                    } else if (actionType == 2) {
                                        LogUtil.i("支付失败:" + resultInfo.toString());
                                        mPayCallBack.payFail(0, "fail:渠道支付失败:" + resultInfo.toString());
                                    } else if (actionType == 3) {
                                        LogUtil.i("支付取消");
                                        mPayCallBack.payCancel();
                                    } else if (actionType == 4) {
                                        LogUtil.i("支付检测中");
                                        mPayCallBack.payChecking();
                                    }
                                }
                            }
                        });
                    } else {
                        // The error text is shown as is; an empty message falls back to a generic
                        // toast, but payFail still receives the original text.
                        String errMsg = (String) resultInfo;
                        if (!TextUtils.isEmpty(errMsg)) {
                            Toast.makeText(refrentActivity, errMsg, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(refrentActivity, "支付异常，请稍后重试！", Toast.LENGTH_SHORT).show();
                        }
                        LogUtil.e("pay onFailed:" + errMsg);
                        mPayCallBack.payFail(0, errMsg);
                    }
                    // Runs on both branches right after the channel call starts, not after payment
                    // ends, so the channel's own screens are not covered.
                    DialogManager.getInstance().dismissLoading();
                }
            });
        }
    }

    private static void ylCsdkUpRoleMsg(Activity refrentActivity, RoleInfoBean bean) {
        // Role data is sent only for a logged-in user, because the server report needs the
        // username.
        if (!UserHelper.isLogin()) {
            Toast.makeText(refrentActivity, "请先登录！", Toast.LENGTH_LONG).show();
        } else {
            // 上报角色信息到SDK服务端
            new DeepSubmitRoleControl(refrentActivity).submitRole(UserHelper.getUserInfo().getUsername(), bean, new ActionCallBack() {
                @Override
                public void onActionResult(int actionType, Object resultInfo) {
                    if (actionType == 1) {
                        LogUtil.i("青石角色信息采集成功");
                    } else if (actionType == 2) {
                        LogUtil.i("青石角色信息采集失败");
                    }
                }
            });
            // Runs alongside the server report above without waiting for it; both results are only
            // logged, and the game gets no callback.
            LogUtil.i("开始渠道信息采集;\n" + bean.toString());
            CsdkInstance().csdkUpRoleMsg(refrentActivity, bean, new ActionCallBack() {
                @Override
                public void onActionResult(int actionType, Object resultInfo) {
                    if (actionType == 1) {
                        LogUtil.i("渠道信息采集成功");
                    } else if (actionType == 2) {
                        LogUtil.i("渠道信息采集失败:" + resultInfo.toString());
                    }
                }
            });
        }
    }

    private static void ylCsdkExit(Activity refrentActivity) {
        // Called before the callback check, so it runs on every exit request.
        Utils.darkSwitchMenuOfLog(refrentActivity);
        // Without an exit callback the channel is never asked, because the result could not be
        // delivered.
        if (mExitCallBack == null) {
            Toast.makeText(refrentActivity, "请先设置退出回调！", Toast.LENGTH_SHORT).show();
        } else {
            LogUtil.i("开始退出");
            CsdkInstance().csdkExit(refrentActivity, new ActionCallBack() {
                @Override
                public void onActionResult(int actionType, Object resultInfo) {
                    // Action 5 asks this SDK to show its own exit dialog, which then reports to
                    // mExitCallBack; on a destroyed Activity nothing is shown and, since 5 is not
                    // 1, nothing else happens.
                    if (actionType == 5 && refrentActivity != null) {
                        if (!refrentActivity.isDestroyed()) {
                            DialogManager.getInstance().showExitDialog(refrentActivity, mExitCallBack);
                            return;
                        }
                    }
                    // On action 1 the user data is cleared and the channel's exit finish runs
                    // before the game hears exitSuccess.
                    if (actionType == 1) {
                        UserHelper.clearUserMsg();
                        UserHelper.clearServerUserMsg();
                        exitSDK(refrentActivity);
                        mExitCallBack.exitSuccess();
                    }
                }
            });
        }
    }


    private static void ylCsdkInit(final Activity refrentActivity) {
        // A non-null mCallBackAll means init already started, so repeat calls from initCsdk and
        // getAdData start nothing new.
        if (mCallBackAll != null) {
            // 已经过认证了
            return;
        }
        Log.i("csdk_log", "init log from csdkInit - 2020202020");
        // Logging is set up from the Activity before the channel callbacks exist, so channel init
        // is already logged.
        LogUtil.initLog(refrentActivity);
        // One callback object receives every asynchronous channel event for the life of the
        // process: init, login, pay, logout, switch and exit.
        mCallBackAll = new CallBackAll() {
            @Override
            public void authSuccess() {
                LogUtil.i("渠道初始化成功");
                // Order matters: YLSdkInit is set before reporting success, so callers that read
                // isYLSdkInit in onSuccess already see true.
                YLSdkInit = true;
                // 获取oaid
                DeviceUtil.register(mApplication);
                DeviceUtil.getSynOAID(refrentActivity);
                if (mAuthorizeCallBack != null) {
                    mAuthorizeCallBack.onSuccess();
                    mAuthorizeCallBack = null;
                }
                // State 2 is set before any login resumes; ylCsdkLogin would queue the request
                // again if it still saw state 1.
                ChannelSdkInit = 2;
                // Covers a login that ylCsdkLogin found in state 3: it restarted init and now
                // continues it.
                if (isAutoLogin) {
                    ylCsdkLogin(refrentActivity);
                }
                // 渠道初始化完成的时候，判断是不是登录的过程中，初始化渠道
                if (ChannelSdkLogin == 1) {
                    // Resumes a login queued while init was in flight; state 2 is set before the
                    // call, and ylCsdkLogin sets it to 2 again itself.
                    ChannelSdkLogin = 2;
                    LogUtil.i("渠道初始化成功，渠道登录接触阻塞状态，进入登陆中，并继续登录");
                    ylCsdkLogin(refrentActivity);
                }
            }

            @Override
            public void authFail(int actionType, String resultInfo) {
                LogUtil.i("渠道初始化失败:" + resultInfo);
                // Failure is reported to the authorize callback without clearing it, and state 3
                // makes the next login request retry channel init.
                YLSdkInit = false;
                if (mAuthorizeCallBack != null) {
                    mAuthorizeCallBack.onFail(-1, resultInfo);
                }
                ChannelSdkInit = 3;
                // A login queued during init is rejected here and marked 4, so it is not resumed
                // later.
                if (mLoginCallBack != null && ChannelSdkLogin == 1) {
                    LogUtil.e("fail:渠道登录失败:渠道未初始化成功无法登录");
                    ChannelSdkLogin = 4;
                    mLoginCallBack.loginFaild(0, "fail:渠道登录失败:渠道未初始化成功无法登录");
                }
            }

            @Override
            public void loginSuccess(Object object) {
                // Logins that the channel reports through this callback take the same aggregate
                // path as those from csdkLogin.
                ChannelSdkLogin = 3;
                loginForResultSuccess((CsdkLoginBean) object, refrentActivity);
            }

            @Override
            public void loginFaild(int code, String errorMsg) {
                LogUtil.i("登录失败:code=" + code + ";errorMsg=" + errorMsg);
                // The channel's code is logged but the game always receives code 0 with the
                // channel message added.
                ChannelSdkLogin = 4;
                if (mLoginCallBack != null) {
                    mLoginCallBack.loginFaild(0, "fail:渠道登录失败：" + errorMsg);
                }
            }

            @Override
            public void loginCancel() {
                LogUtil.i("取消登录");
                // A cancelled login goes back to idle, so the next request starts a new channel
                // login.
                ChannelSdkLogin = 0;
                if (mLoginCallBack != null) {
                    mLoginCallBack.loginCancel();
                }
            }

            @Override
            public void paySuccess(String orderId) {
                LogUtil.i("支付成功");
                // The channel's order id is not passed on; the game receives the fixed text
                // "success", as in ylCsdkPay.
                if (mPayCallBack != null) {
                    mPayCallBack.paySuccess("success");
                }
            }

            @Override
            public void payFail(int code, String errorMsg) {
                LogUtil.i("支付失败:" + errorMsg);
                if (mPayCallBack != null) {
                    mPayCallBack.payFail(0, "fail:渠道支付失败:" + errorMsg);
                }
            }

            @Override
            public void payCancel() {
                LogUtil.i("取消支付");
                if (mPayCallBack != null) {
                    mPayCallBack.payCancel();
                }
            }

            @Override
            public void payChecking() {
                LogUtil.i("支付结果检测中");
                if (mPayCallBack != null) {
                    mPayCallBack.payChecking();
                }
            }

            @Override
            public void logoutSuccess() {
                LogUtil.i("账号注销成功");
                if (mLogoutCallBack != null) {
                    // The local cleanup happens only when the game set a logout callback; without
                    // one the channel's logout leaves local user data in place.
                    ChannelSdkLogin = 0;
                    closeFloatView(refrentActivity);
                    UserHelper.clearUserMsg();
                    UserHelper.clearServerUserMsg();
                    mLogoutCallBack.logoutSuccess();
                }
            }

            @Override
            public void logoutFaild(int code, String errorMsg) {
                LogUtil.i("账号注销失败:code=" + code + ";errorMsg=" + errorMsg);
                if (mLogoutCallBack != null) {
                    mLogoutCallBack.logoutFaild(0, "fail:渠道注销失败:" + errorMsg);
                }
            }

            @Override
            public void logoutCancel() {
                LogUtil.i("取消账号注册");
                if (mLogoutCallBack != null) {
                    mLogoutCallBack.logoutCancel();
                }
            }


            @Override
            public void switchAccountSuccess() {
                LogUtil.i("账号切换成功");
                if (mLogoutCallBack != null) {
                    // Mirrors logoutSuccess, including the reset to idle and the local cleanup
                    // before the game is notified.
                    ChannelSdkLogin = 0;
                    closeFloatView(refrentActivity);
                    UserHelper.clearUserMsg();
                    UserHelper.clearServerUserMsg();
                    mLogoutCallBack.switchAccountSuccess();
                }
            }

            @Override
            public void switchAccountFaild(int code, String errorMsg) {
                LogUtil.i("账号切换失败:code=" + code + ";errorMsg=" + errorMsg);
                if (mLogoutCallBack != null) {
                    mLogoutCallBack.switchAccountFaild(0, "fail：渠道账号切换失败:" + errorMsg);
                }
            }

            @Override
            public void switchAccountCancel() {
                LogUtil.i("取消切换注册");
                if (mLogoutCallBack != null) {
                    mLogoutCallBack.switchAccountCancel();
                }
            }

            @Override
            public void exit() {
                LogUtil.i("退出应用");
                if (mExitCallBack != null) {
                    // Unlike ylCsdkExit's action 1 path, this reports exit success without
                    // clearing user data or calling exitSDK.
                    mExitCallBack.exitSuccess();
                }
            }

            @Override
            public void exitFail(int code, String errorMsg) {
                LogUtil.i("退出应用失败:code=" + code + ";errorMsg=" + errorMsg);
                if (mExitCallBack != null) {
                    mExitCallBack.exitFail(code, errorMsg);
                }
            }

            @Override
            public void exitCancel() {
                LogUtil.i("取消退出应用");
                if (mExitCallBack != null) {
                    mExitCallBack.exitCancel();
                }
            }

        };
        LogUtil.i("开始渠道初始化");
        // Normal path: mark init in flight, then start it, so a login request arriving meanwhile
        // is queued.
        if (!isPutOffChannelInit) {
            ChannelSdkInit = 1;
            CsdkInstance().csdkInit(refrentActivity, mCallBackAll);
        } else {
            // When init is put off, state 3 and an immediate authFail make the first login request
            // start the real channel init with isAutoLogin set.
            ChannelSdkInit = 3;
            mCallBackAll.authFail(-1, "延后初始化");
        }


    }


    /*▒▒▒▒▒▒▒▒▒▒▒▒跟活动的生命周期相关▒▒▒▒▒▒▒▒▒▒▒▒▒*/

    public static void onActivityResult(Activity refrentActivity, int requestCode, int resultCode, Intent data) {
        // The Activity result is forwarded whatever the init state; there is no lifecycle-table
        // check.
        mActivity = refrentActivity;
        if (mActivity != null) {
            LogUtil.i("----  lifeMethod onActivityResult  ----");
            CsdkInstance().csdkOnActivityResult(mActivity, requestCode, resultCode, data);
        } else {
            LogUtil.i("----  lifeMethod onActivityResult activity is null ----");
        }
    }

    public static void onAppAttachBaseContext(Application refrentApplication, Context base) {
        // The lifecycle tables are built here first, since this is the earliest hook; later hooks
        // build them only if both are still null.
        activityLifeMethodActList(); // 初始化响应生命周期表
        mApplication = refrentApplication;
        LogUtil.initLog(refrentApplication);
        CsdkInstance().csdkOnAppAttachBaseContext(refrentApplication, base);
    }

    public static void onAppConfigurationChanged(Application refrentApplication, Configuration configuration) {
        mApplication = refrentApplication;
        CsdkInstance().csdkOnAppConfigurationChanged(refrentApplication, configuration);
    }

    /**
     * The channel's Application onCreate runs first, then MMKV is initialized, then the
     * Application is stored.
     */
    public static void onAppOnCreate(Application refrentApplication) {
        CsdkInstance().csdkAppOnCreate(refrentApplication);
        MMKV.initialize(refrentApplication);
        mApplication = refrentApplication;

    }

    public static void onBackPressed(Activity refrentActivity) {
        mActivity = refrentActivity;
        if (mActivity != null) {
            // Back presses reach the channel only after channel init succeeded; otherwise they are
            // just logged.
            if (ChannelSdkInit == 2) {
                LogUtil.i("----  lifeMethod onBackPressed  ----");
                CsdkInstance().csdkOnBackPressed(mActivity);
            } else {
                LogUtil.i("----  lifeMethod onBackPressed activity is null ----ChannelSdkInit:" + ChannelSdkInit);
            }

        } else {
            LogUtil.i("----  lifeMethod onBackPressed activity is null ----ChannelSdkInit:" + ChannelSdkInit);
        }
    }


    public static void onConfigurationChanged(Activity refrentActivity, Configuration configuration) {
        mActivity = refrentActivity;
        if (mActivity != null) {
            LogUtil.i("----  lifeMethod onConfigurationChanged  ----");
            CsdkInstance().csdkOnConfigurationChanged(mActivity, configuration);
        } else {
            LogUtil.i("----  lifeMethod onConfigurationChanged activity is null ----");
        }
    }


    public static void onDestroy(Activity refrentActivity) {
        mActivity = refrentActivity;
        // Every lifecycle hook builds the tables lazily, so it also works if
        // onAppAttachBaseContext was never called.
        if (mBeforeInitList == null && mAfterInitList == null) {
            activityLifeMethodActList(); // 初始化响应生命周期表
        }
        // Before the channel init succeeds, lookups use mBeforeInitList and also require
        // isActionLifemethodBeforeLogin. After it succeeds (state 2), they use mAfterInitList
        // only.
        if (ChannelSdkInit != 2) {
            if (mActivity != null && mBeforeInitList.get("onDestroy")) {
                // 判断当前活动是否可执行对应生命周期方法
                if (isActionLifemethodBeforeLogin) {
                    LogUtil.i("----  lifeMethod onDestroy  ----");
                    CsdkInstance().csdkOnDestroy(mActivity);
                } else {
                    LogUtil.i("---- act lifeMethod onDestroy fail:" + ChannelSdkInit + "-" + refrentActivity + "-" + mBeforeInitList.get("onDestroy") + "-" + isActionLifemethodBeforeLogin);
                }
            } else {
                LogUtil.i("---- act lifeMethod onDestroy fail:" + ChannelSdkInit + "-" + refrentActivity + "-" + mBeforeInitList.get("onDestroy") + "-" + isActionLifemethodBeforeLogin);
            }
        } else {
            // After init succeeds only the after-init table is checked;
            // isActionLifemethodBeforeLogin no longer matters.
            if (mActivity != null && mAfterInitList.get("onDestroy")) {
                LogUtil.i("----  lifeMethod onDestroy  ----");
                CsdkInstance().csdkOnDestroy(mActivity);
            } else {
                LogUtil.i("---- act lifeMethod onDestroy fail:" + ChannelSdkInit + "-" + refrentActivity + "-" + mBeforeInitList.get("onDestroy") + "-" + isActionLifemethodBeforeLogin);
            }
        }
    }


    public static void onNewIntent(Activity refrentActivity, Intent intent) {
        mActivity = refrentActivity;
        if (mActivity != null) {
            LogUtil.i("----  lifeMethod onNewIntent  ----");
            CsdkInstance().csdkOnNewIntent(mActivity, intent);
        } else {
            LogUtil.i("----  lifeMethod onNewIntent activity is null ----");
        }
    }


    public static void onPause(Activity refrentActivity) {
        mActivity = refrentActivity;
        if (mBeforeInitList == null && mAfterInitList == null) {
            activityLifeMethodActList(); // 初始化响应生命周期表
        }
        // onPause uses the same two-table rule as onDestroy, including the
        // isActionLifemethodBeforeLogin check before init succeeds.
        if (ChannelSdkInit != 2) {
            if (mActivity != null && mBeforeInitList.get("onPause")) {
                // 判断当前活动是否可执行对应生命周期方法
                if (isActionLifemethodBeforeLogin) {
                    LogUtil.i("----  lifeMethod onPause  ----");
                    // The float view is closed before the channel's own onPause; closeFloatView
                    // does this only once init has reached state 2.
                    closeFloatView(mActivity);
                    CsdkInstance().csdkOnPause(mActivity);
                } else {
                    LogUtil.i("---- act lifeMethod onPause fail:" + ChannelSdkInit + "-" + refrentActivity + "-" + mBeforeInitList.get("onPause") + "-" + isActionLifemethodBeforeLogin);
                }
            } else {
                LogUtil.i("---- act lifeMethod onPause fail:" + ChannelSdkInit + "-" + refrentActivity + "-" + mBeforeInitList.get("onPause") + "-" + isActionLifemethodBeforeLogin);
            }
        } else {
            if (mActivity != null && mAfterInitList.get("onPause")) {
                LogUtil.i("----  lifeMethod onPause  ----");
                closeFloatView(mActivity);
                CsdkInstance().csdkOnPause(mActivity);
            } else {
                LogUtil.i("---- act lifeMethod onPause fail:" + ChannelSdkInit + "-" + refrentActivity + "-" + mBeforeInitList.get("onPause") + "-" + isActionLifemethodBeforeLogin);
            }
        }
    }


    public static void onRequestPermissionsResult(Activity refrentActivity, int requestCode, String[] permissions,
                                                  int[] grantResults) {
        mActivity = refrentActivity;
        if (mActivity != null) {
            LogUtil.i("----  lifeMethod onRequestPermissionsResult  ----");
            CsdkInstance().csdkOnRequestPermissionsResult(mActivity, requestCode, permissions, grantResults);
        } else {
            LogUtil.i("----  lifeMethod onRequestPermissionsResult activity is null ----");
        }
    }


    public static void onRestart(Activity refrentActivity) {
        mActivity = refrentActivity;
        if (mBeforeInitList == null && mAfterInitList == null) {
            activityLifeMethodActList(); // 初始化响应生命周期表
        }
        // onRestart, onResume and onStart check only the lifecycle table; unlike onPause, onStop
        // and onDestroy, they ignore isActionLifemethodBeforeLogin.
        if (ChannelSdkInit != 2) {
            if (mActivity != null && mBeforeInitList.get("onRestart")) {
                LogUtil.i("----  lifeMethod onRestart  ----");
                CsdkInstance().csdkOnRestart(mActivity);
            } else {
                LogUtil.i("---- act lifeMethod onRestart fail:" + ChannelSdkInit + "-" + refrentActivity + "-" + mBeforeInitList.get("onRestart"));
            }
        } else {
            if (mActivity != null && mAfterInitList.get("onRestart")) {
                LogUtil.i("----  lifeMethod onRestart  ----");
                CsdkInstance().csdkOnRestart(mActivity);
            } else {
                LogUtil.i("---- act lifeMethod onRestart fail:" + ChannelSdkInit + "-" + refrentActivity + "-" + mBeforeInitList.get("onRestart"));
            }
        }
    }


    public static void onResume(Activity refrentActivity) {
        // Marks the hook as present before any check, so ylCsdkLogin stops logging that onResume
        // is missing even when the call is not forwarded.
        haveOnResume = true;
        mActivity = refrentActivity;
        if (mBeforeInitList == null && mAfterInitList == null) {
            activityLifeMethodActList(); // 初始化响应生命周期表
        }
        if (ChannelSdkInit != 2) {
            if (mActivity != null && mBeforeInitList.get("onResume")) {
                LogUtil.i("----  lifeMethod onResume  ----");
                // Shows the float view before the channel's onResume; showFloatView does so only
                // for a logged-in user.
                showFloatView(refrentActivity);
                CsdkInstance().csdkOnResume(mActivity);
            } else {
                LogUtil.i("---- act lifeMethod onResume fail:" + ChannelSdkInit + "-" + refrentActivity + "-" + mBeforeInitList.get("onResume"));
            }
        } else {
            if (mActivity != null && mAfterInitList.get("onResume")) {
                LogUtil.i("----  lifeMethod onResume  ----");
                showFloatView(refrentActivity);
                CsdkInstance().csdkOnResume(mActivity);
            } else {
                LogUtil.i("---- act lifeMethod onResume fail:" + ChannelSdkInit + "-" + refrentActivity + "-" + mBeforeInitList.get("onResume"));
            }
        }
    }


    public static void onStart(Activity refrentActivity) {
        // Like onResume, this records that the hook is present before any forwarding decision, for
        // the check in ylCsdkLogin.
        haveOnStart = true;
        mActivity = refrentActivity;
        if (mBeforeInitList == null && mAfterInitList == null) {
            activityLifeMethodActList(); // 初始化响应生命周期表
        }
        if (ChannelSdkInit != 2) {
            if (mActivity != null && mBeforeInitList.get("onStart")) {
                LogUtil.i("----  lifeMethod onStart  ----");
                CsdkInstance().csdkOnStart(mActivity);
            } else {
                LogUtil.i("---- act lifeMethod onStart fail:" + ChannelSdkInit + "-" + refrentActivity + "-" + mBeforeInitList.get("onStart"));
            }
        } else {
            if (mActivity != null && mAfterInitList.get("onStart")) {
                LogUtil.i("----  lifeMethod onStart  ----");
                CsdkInstance().csdkOnStart(mActivity);
            } else {
                LogUtil.i("---- act lifeMethod onStart fail:" + ChannelSdkInit + "-" + refrentActivity + "-" + mBeforeInitList.get("onStart"));
            }
        }
    }


    public static void onStop(Activity refrentActivity) {
        mActivity = refrentActivity;
        if (mBeforeInitList == null && mAfterInitList == null) {
            activityLifeMethodActList(); // 初始化响应生命周期表
        }
        // onStop follows the same two-table rule as onPause and onDestroy, requiring
        // isActionLifemethodBeforeLogin until channel init reaches state 2.
        if (ChannelSdkInit != 2) {
            if (mActivity != null && mBeforeInitList.get("onStop")) {
                // 判断当前活动是否可执行对应生命周期方法
                if (isActionLifemethodBeforeLogin) {
                    LogUtil.i("----  lifeMethod onStop  ----");
                    CsdkInstance().csdkOnStop(mActivity);
                } else {
                    LogUtil.i("---- act lifeMethod onStop fail:" + ChannelSdkInit + "-" + refrentActivity + "-" + mBeforeInitList.get("onStop") + "-" + isActionLifemethodBeforeLogin);
                }
            } else {
                LogUtil.i("---- act lifeMethod onStop fail:" + ChannelSdkInit + "-" + refrentActivity + "-" + mBeforeInitList.get("onStop") + "-" + isActionLifemethodBeforeLogin);
            }
        } else {
            // Once init has succeeded only the after-init table decides, so setting its onStop
            // entry to false stops forwarding.
            if (mActivity != null && mAfterInitList.get("onStop")) {
                LogUtil.i("----  lifeMethod onStop  ----");
                CsdkInstance().csdkOnStop(mActivity);
            } else {
                LogUtil.i("---- act lifeMethod onStop fail:" + ChannelSdkInit + "-" + refrentActivity + "-" + mBeforeInitList.get("onStop") + "-" + isActionLifemethodBeforeLogin);
            }
        }
    }

}
