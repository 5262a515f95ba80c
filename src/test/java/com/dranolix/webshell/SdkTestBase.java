package com.dranolix.webshell;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.dranolix.webshell.speed.FloatWindowManager;
import com.lanritra.basicprj.common.SdkRuntimeConfig;
import com.lanritra.basicprj.common.UserHelper;
import com.lanritra.basicprj.dialog.DialogManager;
import com.lanritra.basicprj.main.MainSDK;
import com.lanritra.basicprj.utils.ParamCache;
import com.lanritra.basicprj.utils.PreferenceStore;
import com.lanritra.basicprj.utils.Utils;
import com.standin.channel.StandInChannel;
import com.standin.server.SdkServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Starts the stand-in SDK server for each test, points sdk.host at it, and puts the SDK's
 * process-wide state back as a new process has it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWebIconDatabase.class)
public abstract class SdkTestBase {

    protected SdkServer server;

    @Before
    public void startServer() throws Exception {
        for (Class<?> c : new Class<?>[] {MainSDK.class, UserHelper.class, ParamCache.class, DialogManager.class,
                FloatWindowManager.class, SdkRuntimeConfig.class, PreferenceStore.class, Utils.class, StandInChannel.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                    f.setAccessible(true);
                    Class<?> t = f.getType();
                    f.set(null, t == boolean.class ? Boolean.FALSE : t == int.class ? (Object) 0 : t == long.class ? (Object) 0L : null);
                }
            }
        }
        for (String name : new String[] {"isOpenTransformationPlugContext", "isActionLifemethodBeforeLogin"}) {
            Field f = MainSDK.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, true);
        }
        server = SdkServer.start(0);
        System.setProperty("sdk.host", server.host());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected MainActivity activity;

    /** Starts MainActivity and waits until the login has loaded the game page. */
    protected MainActivity startAndLogin() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> webView() != null && shadowOf(webView()).getLastLoadedUrl() != null);
        return activity;
    }

    /** The game page's web view, or null when there is none. */
    protected WebView webView() {
        LinearLayout web = activity.findViewById(R.id.layout_web);
        return web.getChildCount() > 0 ? (WebView) web.getChildAt(0) : null;
    }

    /** The page's YLH5Interface, as the web view was handed it. */
    protected MainActivity.InJavaScriptYLH5Interface bridge() {
        return (MainActivity.InJavaScriptYLH5Interface) shadowOf(webView()).getJavascriptInterface("YLH5Interface");
    }

    /** Runs the action and waits for the toast. */
    protected static void expectToast(String text, Runnable action) {
        ShadowToast.reset();
        action.run();
        waitUntil(() -> ShadowToast.showedToast(text));
    }

    /** Clicks a dialog button; the dialog handles the click on the main looper. */
    protected static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, with its clock, until the condition holds (10 s at most). */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
