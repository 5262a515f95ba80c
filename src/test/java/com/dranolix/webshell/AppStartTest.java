package com.dranolix.webshell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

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
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("started MainActivity; SDK server " + server.host());
        LinearLayout web = activity.findViewById(R.id.layout_web);
        waitUntil(() -> web.getChildCount() > 0 && shadowOf((WebView) web.getChildAt(0)).getLastLoadedUrl() != null);
        String url = shadowOf((WebView) web.getChildAt(0)).getLastLoadedUrl();
        System.out.println("auth: " + OUniApi.isAuth() + "; logged in as " + OUniApi.getUserName() + " token " + OUniApi.getToken());
        System.out.println("web view loads " + url);
        Matcher m = Pattern.compile("file:///android_asset/game\\.html\\?username=(yl_\\w+)&os=android&time=(\\d+)&token=(\\w+)&sign=(\\w+)").matcher(url);
        assertTrue(url, m.matches());
        assertEquals(OUniApi.getUserName(), m.group(1));
        assertEquals(OUniApi.getToken(), m.group(3));
        assertEquals(Md5Util.MD5("android" + m.group(2) + m.group(1)).toLowerCase(), m.group(4));
        assertEquals(View.VISIBLE, web.getVisibility());
    }

    @Test
    public void startWithServerStoppedReportsAuthFailure() {
        server.stop();
        Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        assertEquals("应用初始化失败，请退出游戏后重新启动游戏", ShadowToast.getTextOfLatestToast());
    }
}
