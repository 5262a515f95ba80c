/*
 * Hosts an HTML5 game in a full-screen web view behind the OUniApi account SDK. onCreate reads the
 * game URL and a signing key from assets, builds the layout, and starts SDK authorisation. Auth
 * success registers logout listeners and opens login; login success creates a web view and loads a
 * URL signed with the user name, time and key. Page script calls back through the YLH5Interface
 * bridge to pay, report role data, log out or show a warning dialog, while logout or account
 * switch destroys the web view and shows the plain background again. Every lifecycle callback is
 * also forwarded to OUniApi.
 */
package com.dranolix.webshell;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebIconDatabase;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dranolix.gamesdk.api.OUniApi;
import com.dranolix.gamesdk.callback.OUniAuthCallBack;
import com.dranolix.gamesdk.callback.OUniExitCallBack;
import com.dranolix.gamesdk.callback.OUniLoginCallBack;
import com.dranolix.gamesdk.callback.OUniLogoutCallBack;
import com.dranolix.gamesdk.callback.OUniPayCallBack;
import com.dranolix.gamesdk.model.params.OUniPayParams;
import com.dranolix.gamesdk.model.params.OUniRoleInfo;
import com.dranolix.gamesdk.model.params.OUniUserInfo;
import com.dranolix.webshell.gif.GifView;
import com.dranolix.webshell.speed.ActionCallBack;
import com.dranolix.webshell.speed.FloatWindowManager;
import com.dranolix.webshell.tool.AESHelper;
import com.dranolix.webshell.tool.Md5Util;
import com.dranolix.webshell.tool.ResUtils;
import com.dranolix.webshell.tool.ScreenUtil;
import com.dranolix.webshell.utils.QCWebViewClient;
import com.dranolix.webshell.utils.X5WebView;

import java.io.InputStream;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity
{
    /**
     * Loading overlay, made visible on login success and hidden by the first onPageFinished of the
     * new page.
     */
    private RelativeLayout mLayoutLoad;
    private ImageView mIvLoad;
    private GifView mGifViewLoad;
    /**
     * Plain background shown whenever no game page is active: before login, and after logout or
     * account switch.
     */
    private ImageView mIvBackground;
    /**
     * Parent of the web view; addwebView inserts each new view at index 0, and logout or switch
     * hides this container.
     */
    private LinearLayout mLayoutWeb;

    /**
     * Warning dialog built in MyHandler; kept here so the OK button and the logout callbacks can
     * dismiss it, and null when none is tracked.
     */
    private AlertDialog dialog;
    /**
     * Created anew on each login success and set to null by deleteWebView and onDestroy, so code
     * that may run without a session checks it for null first.
     */
    private X5WebView mX5WebView;
    /**
     * Read from the GameURL entry of H5Setting.ini; it stays "" if the file or entry is missing,
     * and getUserGameUrl then builds its query on that empty base.
     */
    private String baseURL = "";
    /**
     * Decrypted from PKey in ouni_config.info and appended last to every MD5 input in this class;
     * it stays "" if that file cannot be read or parsed.
     */
    private String key = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The SDK gets every activity result so its own screens, such as login or payment, can
        // complete.
        OUniApi.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to run before setContentView, which initParamsAndScreen calls
        // on the next steps.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        OUniApi.onCreate(this);
        // initParamsAndScreen sets the content view, so it must come before initView, whose
        // findViewById calls would otherwise find nothing.
        initParamsAndScreen();
        initView();

        // Authorisation is asynchronous; the rest of startup continues in authCallBack.
        OUniApi.auth(this, null, new authCallBack());
        hideNavigationBar();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // A web view exists only after a login success and before deleteWebView, so this teardown
        // is skipped otherwise.
        if (mX5WebView != null) {
            WebIconDatabase.getInstance().close();
            mX5WebView.setVisibility(View.GONE);
            mX5WebView.stopLoading();
            mX5WebView.clearFormData();
            mX5WebView.clearCache(true);
            mX5WebView.clearHistory();
            mX5WebView.clearView();
            mX5WebView.removeAllViews();
            // The view is detached from its parent before destroy so the destroyed instance is not
            // left in the hierarchy.
            mLayoutWeb.removeView(mX5WebView);
            mX5WebView.destroy();
            mX5WebView = null;
        }
        OUniApi.onDestroy(this);
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i("TAG", "onKeyDown:"+keyCode);
        // Back is taken over only once the SDK reports authorisation; before that the default
        // handling applies. Returning true consumes the key so the activity is not finished twice.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && OUniApi.isAuth()) {
            OUniApi.exit(this, new OUniExitCallBack() {
                         @Override
                         public void onExit() {
                         System.out.println("游戏退出了");
                         finish();
                         // After finish the whole process is ended, so the next launch starts
                         // again from onCreate and a fresh SDK authorisation.
                         android.os.Process.killProcess(android.os.Process.myPid());
                         System.exit(0);
                         }
                         });
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        OUniApi.onNewIntent(this, intent);
    }

    @Override protected void onPause() {
        super.onPause();
        OUniApi.onPause(this);
        // Keep-screen-on is held only while the activity is in the foreground: it is cleared here
        // and added back in onResume.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        hideNavigationBar();
    }

    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        OUniApi.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override protected void onRestart() {
        super.onRestart();
        OUniApi.onRestart(this);
    }

    @Override protected void onResume() {
        super.onResume();
        OUniApi.onResume(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The immersive flags are set again at each resume, pause and page load so the navigation
        // bar stays hidden.
        hideNavigationBar();
    }

    @Override protected void onStart() {
        super.onStart();
        OUniApi.onStart(this);
    }

    @Override protected void onStop() {
        super.onStop();
        OUniApi.onStop(this);
    }

    /**
     * Each asset file is read in its own try block, so a failure in one leaves only that field at
     * "" and the content view is still set.
     */
    private void initParamsAndScreen() {
        // 读取h5sdk参数
        InputStream stream = null;
        try {
            Properties properties = new Properties();
            stream = getResources().getAssets().open("H5Setting.ini");
            properties.load(stream);
            // A missing GameURL entry makes get return null, and toString then throws; the catch
            // below leaves baseURL as "".
            baseURL = properties.get("GameURL").toString();
        } catch (Exception e) {
            Log.e("TAG", e.getMessage());
        } finally {
            // The stream is closed in finally so it is released even when load or the lookup
            // throws.
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // 读取ouni_config.info配置信息
        try {
            InputStream is = getAssets().open("ouni_config.info");
            // The buffer is sized by available() and filled by a single read before decoding as
            // UTF-8.
            byte[] bytes = new byte[is.available()];
            is.read(bytes);
            is.close();
            String json = new String(bytes,"UTF-8");
            JSONObject jsonObject = new JSONObject(json);
            String pkey = jsonObject.getString("PKey");
            // getString throws if PKey is absent, which the catch turns into a logged stack trace
            // with key left as "".
            key = AESHelper.aesDecrypt(pkey);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 加载布局
        setContentView(getResources().getIdentifier("main_layout", "layout", getPackageName()));

        setFullScreenWindowLayout(getWindow());
    }

    /**
     * Binds the loading, background and web container views by resource name and paints all three
     * with the same asset image, so any uncovered area shows the same picture.
     */
    private void initView() {

        // 加载背景
        mLayoutLoad = findViewById(getResources().getIdentifier("layout_loading", "id", getPackageName()));
        mIvLoad = findViewById(getResources().getIdentifier("iv_loading_background", "id", getPackageName()));
        mGifViewLoad = findViewById(getResources().getIdentifier("gif_loading", "id", getPackageName()));

        mIvLoad.setImageDrawable(ResUtils.getAssetsDrawable(this, "H5Background.png"));

        // The loading gif is drawn as a square 46 dp on a side, converted to pixels for this
        // screen.
        int size = ScreenUtil.dip2px(this, 46);
        mGifViewLoad.setShowDimension(size, size);
        mGifViewLoad.setGifImage(ResUtils.getAssetsInputStream(this, "H5Loading.gif"));

        mIvBackground = findViewById(getResources().getIdentifier("iv_background", "id", getPackageName()));
        mLayoutWeb = findViewById(getResources().getIdentifier("layout_web", "id", getPackageName()));

        mIvBackground.setImageDrawable(ResUtils.getAssetsDrawable(this, "H5Background.png"));
        mLayoutWeb.setBackgroundDrawable(ResUtils.getAssetsDrawable(this, "H5Background.png"));

    }

    // 设置webview设置
    @SuppressLint("NewApi") private void initWebSetting() {
        WebSettings webSettings = mX5WebView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        webSettings.setSupportZoom(true); // 支持放大或缩小
        webSettings.setBuiltInZoomControls(true); //设置使用内置的缩放机制
        webSettings.setUseWideViewPort(true); // 将图片调整到适合wv的大小
        webSettings.setSupportMultipleWindows(false); // 设置是否可以开启多个窗口

        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小

        // Appends ";H5toSDK" to the platform's default user agent, so every request from the game
        // page carries this marker.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + ";H5toSDK"); //设置User-Agent
        webSettings.setAllowFileAccess(true); // 设置允许访问文件数据

        webSettings.setDomStorageEnabled(true); // 设置支持DomStorage
        webSettings.setJavaScriptEnabled(true); // 设置可以使用js脚本
        webSettings.setGeolocationEnabled(true); // 设置可以支持定位

        // Database and geolocation stores live in the app's private directories, created by getDir
        // if absent.
        webSettings.setDatabasePath(this.getDir("databases", Context.MODE_PRIVATE).getPath());
        webSettings.setGeolocationDatabasePath(this.getDir("geolocation", Context.MODE_PRIVATE).getPath());

        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);

        webSettings.setAllowContentAccess(true);

        webSettings.setAllowFileAccessFromFileURLs(true);

        // 开启 database storage API 功能
        webSettings.setDatabaseEnabled(true);
        // createInstance must precede getInstance; getInstance throws IllegalStateException when
        // no instance exists yet.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();

        // setSafeBrowsingEnabled exists only from API 26, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webSettings.setSafeBrowsingEnabled(false);
        }

        webSettings.setBlockNetworkImage(false);
        // Compatibility mode lets some insecure subresources load inside secure pages instead of
        // blocking all of them.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        mX5WebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    }

    /**
     * Builds a fresh web view for each login: it fills its parent, sits at index 0 of the
     * container, and gets its chrome client, page client, bridge and settings in that order.
     */
    @SuppressLint("JavascriptInterface") public void addwebView() {
        mX5WebView = new X5WebView(this);
        mX5WebView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        mLayoutWeb.addView(mX5WebView, 0);

        // These overrides only log and then fall back to the default handling for progress, alert,
        // confirm and prompt.
        mX5WebView.setWebChromeClient(new WebChromeClient(){

            @Override public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                System.out.println("onJsAlert");
                return super.onJsAlert(view, url, message, result);
            }

            @Override public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                System.out.println("onJsConfirm");
                return super.onJsConfirm(view, url, message, result);
            }

            @Override public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                System.out.println("onJsPrompt");
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }

        });
        mX5WebView.setWebViewClient(webViewClient);
        // The page sees this object as window.YLH5Interface; the script injected in onPageFinished
        // calls it by that exact name.
        mX5WebView.addJavascriptInterface(new InJavaScriptYLH5Interface(),"YLH5Interface");

        initWebSetting();
    }

    /*
     * 释放WebView
     * */
    public void deleteWebView() {
        if (mX5WebView == null) {
            return;
        }

        // deleteCache works on mX5WebView, so it has to run before the field is cleared below.
        deleteCache();

        mLayoutWeb.removeView(mX5WebView);
        mX5WebView.destroy();
        mX5WebView = null;
    }

    /*
     * 清除WebView缓存
     * */
    private void deleteCache() {
        mX5WebView.stopLoading();
        mX5WebView.clearFormData();
        mX5WebView.clearCache(true);
        mX5WebView.clearHistory();
        mX5WebView.clearView();
        mX5WebView.removeAllViews();

        //清楚cookies
        CookieSyncManager.createInstance(this);
        CookieManager.getInstance().removeAllCookie();

        //清除数据库
        WebIconDatabase.getInstance().close();
        deleteDatabase("webview.db");
        deleteDatabase("webviewCache.db");
    }

    /**
     * Shows a floating speed control with the range min to max; each speed picked there is passed
     * to the web view's timer hook. The null check is needed because account switch destroys the
     * web view without releasing the floating windows.
     */
    private void loadSpeedLogo(double min, double max) {
        FloatWindowManager.getInstance().showLogoFloatView(this, min, max, new ActionCallBack() {
            @Override public void onActionResult(double speed) {
                Log.i("TAG", "spped:"+speed);
                if (mX5WebView != null) {
                    mX5WebView.setQCTimerHookSpeed(speed, null);
                }
            }
        });
    }

    /**
     * A single client object set on every web view created by addwebView, so its hooks apply to
     * each session.
     */
    QCWebViewClient webViewClient = new QCWebViewClient() {
        @SuppressLint("NewApi") @Override public void onPageFinished(WebView webView, String title) {
            super.onPageFinished(webView, title);

            hideNavigationBar();

            // The first finished page swaps the loading overlay for the game container; later page
            // loads repeat this harmlessly.
            mLayoutWeb.setVisibility(View.VISIBLE);
            mLayoutLoad.setVisibility(View.GONE);
            // Sends the body's inner HTML to showSource. Only a body that parses as JSON opens a
            // dialog: for a body of {"message":"x"} the dialog shows x, and for JSON without a
            // message field it shows the whole text.
            webView.loadUrl("javascript:window.YLH5Interface.showSource(document.getElementsByTagName('body')[0].innerHTML);");
        }

        @Override public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return super.shouldInterceptRequest(view, request);
        }
    };

    // 隐藏底部虚拟导航按键
    public void hideNavigationBar() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        );
    }


    /*
     * 判断签名是否合法
     * */
    public boolean isPaySignVaild(String sign, String orderId, String productId, String extraParams, String serverId) {
        return Md5Util.MD5(orderId + productId + extraParams + serverId + key).toLowerCase().equals(sign);
    }

    /*
     * 获取游戏url，拼接网游相关信息如用户名、sig等参数
     * */
    private String getUserGameUrl(String gameURL) {
        String userName = OUniApi.getUserName();
        String time = String.valueOf(System.currentTimeMillis()/1000);
        String token = OUniApi.getToken();
        String sign = Md5Util.MD5("android" +time + userName +key).toLowerCase();

        // A base with no "?" gets "?" before the new parameters, for example "game/index" becomes
        // "game/index?username=…", while "game/index?ch=1" gets "&username=…" appended.
        if (gameURL.lastIndexOf("?") < 0) {
            // User name and token go through Uri.encode because they may hold reserved characters;
            // the hex sign and the digit-only time need no encoding.
            gameURL = gameURL+"?"+"username="+Uri.encode(userName)+"&os=android"+"&time="+time+"&token="+Uri.encode(token)+"&sign="+sign;
        } else {
            gameURL = gameURL+"&"+"username="+Uri.encode(userName)+"&os=android"+"&time="+time+"&token="+Uri.encode(token)+"&sign="+sign;
        }

        return gameURL;
    }

    /**
     * The page calls these methods on a background thread rather than the UI thread, which is why
     * work that touches views or the SDK is posted with runOnUiThread.
     */
    public class InJavaScriptYLH5Interface {

        InJavaScriptYLH5Interface () {

        }

        /**
         * Logs the SDK account out and removes the floating windows; the login screen is reached
         * only through the logout callbacks registered in authCallBack.
         */
        @JavascriptInterface
        public void login() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    OUniApi.logoutAccount();
                    FloatWindowManager.getInstance().releaseAllViews();
                }
            });
        }

        @JavascriptInterface
        public void logout() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    OUniApi.logoutAccount();
                }
            });
        }

        @JavascriptInterface
        public String getUserName() {
            return OUniApi.getUserName();
        }

        @JavascriptInterface
        public String getToken() {
            return OUniApi.getToken();
        }

        @JavascriptInterface
        public void showSource(final String source) {
            // Empty text is dropped before any thread is started.
            if (TextUtils.isEmpty(source)) {
                return;
            }
            final MyHandler myHandler = new MyHandler();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject jsonObject=new JSONObject(source);
                        Message message=myHandler.obtainMessage();
                        message.what= 0;
                        // optString gives "" when the field is missing, so the dialog then falls
                        // back to the full source text.
                        String msg = jsonObject.optString("message");
                        if (TextUtils.isEmpty(msg)) {
                            message.obj= source;
                        } else {
                            message.obj= msg;
                        }
                        myHandler.sendMessage(message);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }).start();

        }

        /**
         * Validates the page's payment fields on the UI thread in a fixed order and stops at the
         * first failure with a toast. Only when all checks pass does it fill OUniPayParams and
         * start the SDK payment.
         */
        @JavascriptInterface
        public void pay(final String userName, final String amount, final String orderId, final String gameName,
                        final String roleId, final String roleName, final String serverId, final String serverName,
                        final String productName, final String productDesc, final String reserved,
                        final String extra, final String reservedExtra) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 参数为空时
                    if (TextUtils.isEmpty(userName)) {
                        Toast.makeText(MainActivity.this, "支付账号不得为空", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    try {
                        // 充值金额为空或不大于0.01时
                        if (TextUtils.isEmpty(amount) || Double.parseDouble(amount) <= 0.01) {
                            Toast.makeText(MainActivity.this, "请输入正确的充值金额", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        if (TextUtils.isEmpty(serverName)) {
                            Toast.makeText(MainActivity.this, "请输入正确的服务器区服名称", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (TextUtils.isEmpty(serverId)) {
                            Toast.makeText(MainActivity.this, "请输入正确的服务器区服id", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (TextUtils.isEmpty(roleName)) {
                            Toast.makeText(MainActivity.this, "请输入正确的玩家游戏角色名", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (TextUtils.isEmpty(roleId)) {
                            Toast.makeText(MainActivity.this, "请输入正确的玩家游戏角色id", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (TextUtils.isEmpty(orderId)) {
                            Toast.makeText(MainActivity.this, "请输入正确的订单号", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (TextUtils.isEmpty(productName)) {
                            Toast.makeText(MainActivity.this, "请输入正确的商品名称", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (TextUtils.isEmpty(productDesc)) {
                            Toast.makeText(MainActivity.this, "商品描述不得为空", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        if (TextUtils.isEmpty(extra)) {
                            Toast.makeText(MainActivity.this, "扩展信息不得为空", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        //拉起支付界面
                        OUniPayParams payParams = new OUniPayParams();
                        payParams.setUserName(userName);
                        payParams.setAmount(Double.parseDouble(amount));
                        payParams.setOrderId(orderId);
                        payParams.setRoleName(roleName);
                        payParams.setRoleId(roleId);
                        payParams.setProductName(productName);
                        payParams.setProductDesc(productDesc);
                        payParams.setGameServerName(serverName);
                        payParams.setGameServerId(serverId);
                        payParams.setExtra(extra);
                        // gameName is passed on as the product id only when it is non-empty;
                        // otherwise the params keep their default product id.
                        if (!TextUtils.isEmpty(gameName)) {
                            payParams.setProductId(gameName);
                        }
                        // The outcome is shown only as a toast; nothing is reported back to the
                        // page.
                        OUniApi.pay(MainActivity.this, payParams, new OUniPayCallBack() {
                            @Override
                            public void onPayChecking() {
                                Toast.makeText(MainActivity.this, "支付检查中", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onPaySuccess() {
                                Toast.makeText(MainActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onPayFailed() {
                                Toast.makeText(MainActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onPayCancel() {
                                Toast.makeText(MainActivity.this, "退出支付", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } catch (NumberFormatException e) {
                        Toast.makeText(MainActivity.this, "充值金额必须为数值类型", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        Toast.makeText(MainActivity.this, "支付失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        /**
         * Shows the text from showSource in a warning dialog; the dialog is built through
         * runOnUiThread, so it is created on the UI thread whatever looper delivers the message.
         */
        class MyHandler extends Handler {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                final String failedMessage = (String) msg.obj;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this)
                                .setTitle("提示")
                                .setIcon(getResources().getDrawable(getResources().getIdentifier("ic_warn", "drawable", getPackageName()))).setMessage("（警告）请联系客服：" + failedMessage).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override public void onClick(DialogInterface dialogInterface, int i) {
                                        // Clearing the field here keeps the logout callbacks from
                                        // acting on a dialog that is already closed.
                                        if (dialog != null && dialog.isShowing()) {
                                            dialog.dismiss();
                                            dialog = null;
                                        }
                                    }
                                });
                        // The new dialog replaces whatever the field held, so only the latest one
                        // is tracked for dismissal.
                        dialog = builder.create();
                        dialog.show();
                    }
                });
            }
        }

        @JavascriptInterface
        public void submitUserRole(String userName, String roleName, String roleId, String roleCoord, String careerName, String level) {

        }

        @JavascriptInterface
        public void submitRoleInfo(String jsonStr) {
            try {
                if (TextUtils.isEmpty(jsonStr)) {
                    Log.d("tag", "submitRoleInfo is null:");
                    return;
                }
                JSONObject object = new JSONObject(jsonStr);
                String username = "";
                if (object.has("username")) {
                    username = object.getString("username");
                }
                String roleid = "";
                if (object.has("roleid")) {
                    roleid = object.getString("roleid");
                }
                String rolename = "";
                if (object.has("rolename")) {
                    rolename = object.getString("rolename");
                }
                String serverId = "1";
                if (object.has("serverId")) {
                    serverId = object.getString("serverId");
                }
                String serverName = "";
                if (object.has("serverName")) {
                    serverName = object.getString("serverName");
                }
                String rolelevel = "1";
                if (object.has("roleLevel")) {
                    rolelevel = object.getString("roleLevel");
                }

                // getInt also accepts a numeric string, but a non-numeric value throws, which the
                // outer catch only logs.
                int datatype = 3;
                if (object.has("datatype")) {
                    datatype = object.getInt("datatype");
                }

                String balance = "1";
                if (object.has("balance")) {
                    balance = object.getString("balance");
                }

                String vipLevel = "1";
                if (object.has("vipLevel")) {
                    vipLevel = object.getString("vipLevel");
                }

                String rolePower = "1";
                if (object.has("rolePower")) {
                    rolePower = object.getString("rolePower");
                }

                String roleGender = "男";
                if (object.has("roleGender")) {
                    roleGender = object.getString("roleGender");
                }

                String professionId = "";
                if (object.has("professionId")) {
                    professionId = object.getString("professionId");
                }

                String profession = "";
                if (object.has("profession")) {
                    profession = object.getString("profession");
                }
                String onLineState = "1";
                if (object.has("onLineState")) {
                    onLineState = object.getString("onLineState");
                }

                String country = "";
                if (object.has("country")) {
                    country = object.getString("country");
                }

                String towerLevel = "";
                if (object.has("towerLevel")) {
                    towerLevel = object.getString("towerLevel");
                }

                String roleCoord = "";
                if (object.has("roleCoord")) {
                    roleCoord = object.getString("roleCoord");
                }

                String roleIP = "";
                if (object.has("roleIP")) {
                    roleIP = object.getString("roleIP");
                }

                // 将页面传入的datatype(1-4)映射为SDK的提交类型(0-3)，其余为4
                int submitType = 4;
                // For example, datatype 1 becomes 0 and 4 becomes 3, while the default 3 becomes
                // 2; any value outside 1 to 4 gives 4.
                switch (datatype) {
                    case 1:
                        submitType = 0;
                        break;
                    case 2:
                        submitType = 1;
                        break;
                    case 3:
                        submitType = 2;
                        break;
                    case 4:
                        submitType = 3;
                        break;
                }

                Log.d("tag", "submitRoleInfo datatype:"+datatype+",submitType:"+submitType);

                if (TextUtils.isEmpty(username)) {
                    Toast.makeText(MainActivity.this, "角色采集账号不得为空", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(roleid)) {
                    Toast.makeText(MainActivity.this, "请输入正确的角色ID", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(rolename)) {
                    Toast.makeText(MainActivity.this, "请输入正确的角色名称", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(serverName)) {
                    Toast.makeText(MainActivity.this, "请输入正确的区服名称", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(serverId)) {
                    Toast.makeText(MainActivity.this, "请输入正确的区服id", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(rolelevel)) {
                    Toast.makeText(MainActivity.this, "请输入正确的等级信息", Toast.LENGTH_SHORT).show();
                } else {
                    // 上报角色信息
                    try {
                        OUniRoleInfo roleInfo = new OUniRoleInfo();
                        roleInfo.setRoleId(roleid);
                        roleInfo.setRoleName(rolename);
                        roleInfo.setServiceId(serverId);
                        roleInfo.setServiceName(serverName);
                        // Level and onLineState both go through Integer.parseInt; a failure in
                        // either lands in the catch below with the same level message.
                        roleInfo.setRoleLevel(Integer.parseInt(rolelevel));

                        roleInfo.setSubmitType(submitType);

                        roleInfo.setBalance(balance);
                        roleInfo.setVipLevel(vipLevel);
                        roleInfo.setRolePower(rolePower);
                        roleInfo.setRoleGender(roleGender);
                        roleInfo.setProfessionId(professionId);
                        roleInfo.setProfession(profession);
                        roleInfo.setOnLineState(Integer.parseInt(onLineState));
                        roleInfo.setCountry(country);
                        roleInfo.setTowerLevel(towerLevel);
                        roleInfo.setRoleCoord(roleCoord);
                        roleInfo.setRoleIP(roleIP);

                        // The role is filed under the SDK's current user name; the username from
                        // the JSON is only checked to be non-empty.
                        OUniApi.setUserGameRole(MainActivity.this, OUniApi.getUserName(), roleInfo);

                    } catch (Exception e) {
                        Toast.makeText(MainActivity.this, "等级信息必须为数字类型", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("tag", "submitRoleInfo err:"+e.getMessage());
            }
        }
    }

    /*
     * 设置全屏
     * */
    public void setFullScreenWindowLayout(Window window) {
        try {
            int flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            window.getDecorView().setSystemUiVisibility(flag);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams lp = window.getAttributes();
                setShortEdgesCutoutMode(lp);
                window.setAttributes(lp);
            }
        } catch (Throwable th) {

        }
    }

    /**
     * The cutout mode field exists only from API 28; the caller checks the version before calling.
     */
    @TargetApi(Build.VERSION_CODES.P) private void setShortEdgesCutoutMode(WindowManager.LayoutParams lp) {
        lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }

    /**
     * On success it first registers the logout listeners, then opens login 500 ms later via a post
     * on the background view, which runs on the UI thread.
     */
    class authCallBack implements OUniAuthCallBack {

        @Override
        public void onAuthSuccess() {
            OUniApi.registerLogoutCallBack(new OUniLogoutCallBack() {
                @Override
                public void onSwitch() {
                    // 多余操作，避免出现未知界面，清理界面
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        dialog = null;
                    }

                    mIvBackground.setVisibility(View.VISIBLE);
                    mLayoutWeb.setVisibility(View.GONE);
                    deleteWebView();
                }

                @Override
                public void onLogoutSuccess() {
                    // 多余操作，避免出现未知界面，清理界面
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        dialog = null;
                    }

                    mIvBackground.setVisibility(View.VISIBLE);
                    mLayoutWeb.setVisibility(View.GONE);
                    FloatWindowManager.getInstance().releaseAllViews();
                    deleteWebView();
                    mIvBackground.postDelayed(new Runnable() {
                        @Override public void run() {
                            OUniApi.login(MainActivity.this, mYlLoginCallBack);
                        }
                    }, 500);
                }

                @Override
                public void onLogoutFail() {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        dialog = null;
                    }
                }
            });
            mIvBackground.postDelayed(new Runnable() {
                @Override public void run() {
                    OUniApi.login(MainActivity.this, mYlLoginCallBack);
                }
            }, 500);
        }

        @Override
        public void onAuthFailed() {
            Toast.makeText(MainActivity.this, "应用初始化失败，请退出游戏后重新启动游戏", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shared by every login call; onLoginCanceled passes this same field back in, so each cancel
     * loops back to the login screen.
     */
    private OUniLoginCallBack mYlLoginCallBack = new OUniLoginCallBack() {
        @Override
        public void onLoginSuccess(OUniUserInfo userInfo) {
            // The loading overlay is shown over the new web view until onPageFinished hides it.
            mIvBackground.setVisibility(View.GONE);
            mLayoutWeb.setVisibility(View.VISIBLE);
            mLayoutLoad.setVisibility(View.VISIBLE);
            addwebView();

            // The URL is signed at load time, so the time parameter reflects this login.
            String url = getUserGameUrl(baseURL);
            mX5WebView.loadUrl(url);

            // The speed control appears only when the user info carries a speed config whose
            // status is 1.
            if (userInfo.getH5SpeedConfig() != null && userInfo.getH5SpeedConfig().getStatus() == 1) {
                loadSpeedLogo(userInfo.getH5SpeedConfig().getMin(), userInfo.getH5SpeedConfig().getMax());
            }
        }

        @Override
        public void onLoginFailed() {
        }

        @Override
        public void onLoginCanceled() {
            // 流程化，返回登录界面
            mIvBackground.postDelayed(new Runnable() {
                @Override public void run() {
                    OUniApi.login(MainActivity.this, mYlLoginCallBack);
                }
            }, 250);

        }
    };
}
