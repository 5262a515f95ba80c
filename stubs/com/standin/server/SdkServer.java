// Stand-in for the SDK server (JDK HttpServer on loopback); see the class comment and README.
package com.standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the SDK server, which cannot be had here: a JDK HttpServer on the loopback address
 * answering the SDK's form POSTs under /csdk/ in the {state, errcMsg, data} form. Plain requests
 * answer state "1" on success (LoadTask), the deep-interop ones (createOrder, submitRole) "0"
 * (ValidatedLoadTask); a refusal is "2" with its errcMsg. Answers come from what the request
 * carries: channel accounts get uids, logins get session tokens, orders and roles are recorded.
 */
public class SdkServer {

    private final HttpServer server;
    private final Map<String, String> uidByOpenId = new HashMap<>();
    private final Map<String, String> uidByToken = new HashMap<>();
    /** Orders by order id, and roles, as they were received. */
    public final Map<String, JSONObject> orders = Collections.synchronizedMap(new LinkedHashMap<>());
    public final List<JSONObject> roles = Collections.synchronizedList(new ArrayList<>());
    /** The notice to hand out ({showWhere, title, content}), or null for none. */
    public volatile JSONObject notice;
    /** The H5 speed setting sent with each user ({status, min, max}). */
    public volatile JSONObject h5speed = new JSONObject(Map.of("status", 1, "min", 0.5, "max", 3.0));

    private SdkServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/csdk/", this::handle);
        server.start();
    }

    /** Starts on the given port (0: any free one). */
    public static SdkServer start(int port) throws IOException {
        return new SdkServer(port);
    }

    /** The value for the sdk.host setting. */
    public String host() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        in.transferTo(body);
        for (String pair : body.toString(StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String api = exchange.getRequestURI().getPath().substring("/csdk/".length());
        JSONObject answer;
        try {
            synchronized (this) {
                answer = answer(api, form);
            }
        } catch (Exception e) {
            answer = result("2", "请求有误:" + e.getMessage(), null);
        }
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private JSONObject answer(String api, Map<String, String> form) throws Exception {
        JSONObject data = new JSONObject();
        switch (api) {
            case "interfaces":
                return result("1", null, data.put("apis", "interfaces,notice,getUid,login,checkLogin,createOrder,submitRole"));
            case "notice":
                return result("1", null, notice == null ? data : data.put("notice", notice));
            case "getUid": {
                String openId = new JSONObject(form.get("msg")).optString("openid");
                if (openId.isEmpty()) {
                    return result("2", "缺少渠道账号", null);
                }
                String uid = uidByOpenId.computeIfAbsent(openId, k -> String.valueOf(10001 + uidByOpenId.size()));
                return result("1", null, data.put("userId", uid));
            }
            case "login": {
                String uid = form.getOrDefault("uid", "");
                if (uid.isEmpty() || uid.equals("null") || form.getOrDefault("token", "").isEmpty()) {
                    return result("2", "登录参数错误", null);
                }
                String token = UUID.randomUUID().toString().replace("-", "");
                uidByToken.put(token, uid);
                return result("1", null, data.put("uid", uid).put("username", "yl_" + uid).put("token", token).put("h5speed", h5speed));
            }
            case "checkLogin": {
                String uid = uidByToken.get(form.get("token"));
                return uid == null ? result("2", "token无效", null) : result("1", null, data.put("uid", uid));
            }
            case "createOrder": {
                String order = form.getOrDefault("order", "");
                double amount = Double.parseDouble(form.getOrDefault("amount", "0"));
                if (order.isEmpty() || amount <= 0) {
                    return result("2", "订单参数错误", null);
                }
                if (orders.containsKey(order)) {
                    return result("2", "订单号重复", null);
                }
                orders.put(order, new JSONObject(form));
                return result("0", null, data.put("order", order).put("recharge_amount", amount));
            }
            case "submitRole": {
                JSONObject role = new JSONObject(form.get("role"));
                roles.add(role.put("username", form.get("username")));
                return result("0", null, data);
            }
            default:
                return result("2", "未知接口:" + api, null);
        }
    }

    private static JSONObject result(String state, String errcMsg, JSONObject data) {
        try {
            return new JSONObject().put("state", state).put("errcMsg", errcMsg).put("data", data);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

}
