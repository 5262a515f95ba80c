/*
 * Drives the game page's YLH5Interface bridge the way the page's script would, then checks what
 * each call produces: toasts, orders and roles stored on the server, the web view being dropped
 * and reloaded, alert dialogs, and exit. Each test first calls startAndLogin, because bridge()
 * reads the interface off the current web view and there is none before login. Many steps finish
 * on the main looper or after a server round trip, so results are awaited with waitUntil or
 * expectToast rather than read at once.
 */
package com.dranolix.webshell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import com.dranolix.gamesdk.api.OUniApi;
import com.lanritra.basicprj.main.MainSDK;
import com.standin.channel.StandInChannel;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;

/** The game page's YLH5Interface jobs, called as the page calls them. */
public class BridgeTest extends SdkTestBase {

    /**
     * Only the user, amount, order id and server name vary between cases; the game, role and
     * product fields stay fixed, so each validation case below breaks exactly one of those four.
     */
    private void pay(String userName, String amount, String orderId, String serverName) {
        bridge().pay(userName, amount, orderId, "g1", "r1", "Hero", "1", serverName, "gem", "60 gems", "", "x", "");
    }

    @Test
    public void payCreatesOrderAndReportsTheChannelResult() throws Exception {
        startAndLogin();
        String user = bridge().getUserName();
        // StandInChannel.paid is false after SdkTestBase resets statics, so order o1 is stored on
        // the server while the channel still reports failure.
        expectToast("支付失败", () -> pay(user, "6", "o1", "S1"));
        JSONObject order = server.orders.get("o1");
        assertEquals(user, order.getString("username"));
        assertEquals(6.0, order.getDouble("amount"), 0);
        assertEquals("Hero", order.getString("roleName"));

        // With the channel reporting success, the new order id o2 ends in 支付成功.
        StandInChannel.paid = true;
        expectToast("支付成功", () -> pay(user, "12.5", "o2", "S1"));
        // the server's refusal shows its message, then the failure
        expectToast("订单号重复", () -> pay(user, "6", "o1", "S1"));
        // expectToast only waits for the server's message, so the failure toast that follows it is
        // awaited separately.
        waitUntil(() -> "支付失败".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));

        expectToast("支付账号不得为空", () -> pay("", "6", "o3", "S1"));
        expectToast("请输入正确的服务器区服名称", () -> pay(user, "6", "o3", ""));
        expectToast("充值金额必须为数值类型", () -> pay(user, "six", "o3", "S1"));
        // Only o1 and o2 are stored; the duplicate and the three invalid inputs add no order.
        assertEquals(2, server.orders.size());
    }

    @Test
    public void submitRoleInfoReportsToServer() throws Exception {
        startAndLogin();
        // The JSON says username p and datatype 2, yet the server is expected to get the logged-in
        // user from OUniApi under both username and userName, and submitType 1.
        bridge().submitRoleInfo("{\"username\":\"p\",\"roleid\":\"r7\",\"rolename\":\"Hero\",\"serverName\":\"S1\",\"roleLevel\":\"7\",\"datatype\":2}");
        // The report reaches the server asynchronously, so the test waits for it to be recorded.
        waitUntil(() -> server.roles.size() == 1);
        JSONObject role = server.roles.get(0);
        assertEquals(OUniApi.getUserName(), role.getString("username"));
        assertEquals(OUniApi.getUserName(), role.getString("userName"));
        assertEquals("r7", role.getString("roleId"));
        assertEquals(7, role.getInt("roleLevel"));
        assertEquals(1, role.getInt("submitType"));

        expectToast("请输入正确的区服名称", () -> bridge().submitRoleInfo("{\"username\":\"p\",\"roleid\":\"r7\",\"rolename\":\"Hero\"}"));
        expectToast("等级信息必须为数字类型",
                () -> bridge().submitRoleInfo("{\"username\":\"p\",\"roleid\":\"r7\",\"rolename\":\"Hero\",\"serverName\":\"S1\",\"roleLevel\":\"seven\"}"));
        // Neither invalid report reached the server.
        assertEquals(1, server.roles.size());
    }

    @Test
    public void logoutAndLoginFromThePageLogInAgain() {
        startAndLogin();
        String token = bridge().getToken();
        // Keeps this page's bridge, because logout removes the web view and bridge() would then
        // have nothing to read.
        MainActivity.InJavaScriptYLH5Interface page = bridge();
        page.logout();
        assertNull(webView());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_background).getVisibility());
        // A second logout through the held bridge only toasts 请先登录！; a new login then loads a page
        // with a new token.
        expectToast("请先登录！", page::logout);
        waitUntil(() -> webView() != null);
        assertNotEquals(token, bridge().getToken());

        // login() also drops the page first, then reloads it with the token that OUniApi now
        // holds.
        bridge().login();
        assertNull(webView());
        waitUntil(() -> webView() != null);
        assertEquals(OUniApi.getToken(), bridge().getToken());

        String user = bridge().getUserName();
        String url = org.robolectric.Shadows.shadowOf(webView()).getLastLoadedUrl();
        MainSDK.switchAccount(activity); // the channel's switch arrives as onSwitch
        assertNull(webView());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_background).getVisibility());
        // Waits for a loaded URL as well as the view, because the URL comparison below would
        // otherwise see null.
        waitUntil(() -> webView() != null && org.robolectric.Shadows.shadowOf(webView()).getLastLoadedUrl() != null);
        assertNotEquals(user, bridge().getUserName());
        assertNotEquals(url, org.robolectric.Shadows.shadowOf(webView()).getLastLoadedUrl());
    }

    @Test
    public void showSourceWarnsWithTheMessage() {
        startAndLogin();
        // Plain HTML raises no dialog; only the JSON source warns, with its message after the
        // customer-service prefix.
        bridge().showSource("<div>game</div>");
        bridge().showSource("{\"message\":\"账号异常\"}");
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("（警告）请联系客服：账号异常", org.robolectric.Shadows.shadowOf(dialog).getMessage());
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertFalse(dialog.isShowing());

        // JSON without a message field is shown as its raw text.
        bridge().showSource("{\"code\":3}");
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != dialog);
        assertEquals("（警告）请联系客服：{\"code\":3}", org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // Two dialogs in all: the HTML source at the start showed none.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void backKeyAsksThenExits() {
        startAndLogin();
        // The back key is consumed and asks for confirmation, and the negative button leaves the
        // activity running.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要退出游戏吗？", org.robolectric.Shadows.shadowOf(dialog).getMessage());
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The confirm path is expected to call System.exit. This manager allows every permission
        // but turns the exit into a SecurityException, so the JVM keeps running and the test can
        // check that the activity was already finishing.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
            // Reached only if the positive button returns without trying to exit.
            fail("onExit did not exit");
        } catch (SecurityException expected) {
            assertTrue(activity.isFinishing());
        } finally {
            // Removed in finally, so later tests run without it even when an assertion fails.
            System.setSecurityManager(null);
        }
    }
}
