/*
 * Starts MainActivity under Robolectric and checks two things: the signed game URL the web view
 * loads after login, and the toast shown when the SDK server is down.
 */
package com.dranolix.webshell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.dranolix.gamesdk.api.OUniApi;
import com.dranolix.webshell.tool.Md5Util;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The README's start: MainActivity under Robolectric with the stand-in server running. */
public class AppStartTest extends SdkTestBase {

    @Test
    public void startLoadsSignedGameUrl() {
        System.out.println("starting MainActivity; SDK server " + server.host());
        startAndLogin();
        String url = shadowOf(webView()).getLastLoadedUrl();
        System.out.println("auth: " + OUniApi.isAuth() + "; logged in as " + OUniApi.getUserName() + " token " + OUniApi.getToken());
        System.out.println("web view loads " + url);
        // The pattern fixes the asset page and the query order. Its four groups are the username,
        // the time, the token and the sign.
        Matcher m = Pattern.compile("file:///android_asset/game\\.html\\?username=(yl_\\w+)&os=android&time=(\\d+)&token=(\\w+)&sign=(\\w+)").matcher(url);
        // The URL is passed as the failure message, so a mismatch shows what was actually loaded.
        assertTrue(url, m.matches());
        assertEquals(OUniApi.getUserName(), m.group(1));
        assertEquals(OUniApi.getToken(), m.group(3));
        // sign must be the lowercase MD5 of "android", the time and the username joined together.
        // For time 123 and user yl_a, the hashed text is "android123yl_a".
        assertEquals(Md5Util.MD5("android" + m.group(2) + m.group(1)).toLowerCase(), m.group(4));
        // The web view's parent must be visible, not merely the URL loaded.
        assertEquals(View.VISIBLE, ((View) webView().getParent()).getVisibility());
    }

    @Test
    public void startWithServerStoppedReportsAuthFailure() {
        // Stopping the server before setup leaves it unreachable. The test then expects the app's
        // initialization failure toast while the activity is built.
        server.stop();
        expectToast("应用初始化失败，请退出游戏后重新启动游戏", () -> Robolectric.buildActivity(MainActivity.class).setup());
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
    }
}
