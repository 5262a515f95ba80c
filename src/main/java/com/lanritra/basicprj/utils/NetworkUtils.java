/*
 * Sends form POST requests to the SDK server and runs them in a background task. request builds a
 * RequestCallBack whose doInBackground calls post, then picks LoadTask or ValidatedLoadTask
 * according to the validated flag. The task reports a code: callers get 1 with the value their
 * onData builds from the data, or 2 with the message. post reads ApiConfig.host and ApiConfig.path
 * on every call, so SdkBootstrap.init must run first for requests to reach the configured host.
 */
package com.lanritra.basicprj.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lanritra.basicprj.base.LoadTask;
import com.lanritra.basicprj.base.ValidatedLoadTask;
import com.lanritra.basicprj.bean.response.ResultWrapper;
import com.lanritra.basicprj.callback.ActionCallBack;
import com.lanritra.basicprj.callback.RequestCallBack;
import com.lanritra.basicprj.security.ApiConfig;

import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.function.Function;

public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns false when the connectivity service or the active network is missing, and true
        // only for an active network that is connected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 以表单POST到 ApiConfig.host + ApiConfig.path + api，keyValues 为成对的参数名与值
     */
    public static ResultWrapper post(String api, String... keyValues) throws Exception {
        StringBuilder body = new StringBuilder();
        // Steps through keyValues two at a time. With an odd count the last key has no value and
        // is skipped, so ("pid","p1","msg") sends only pid=p1.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            if (body.length() > 0) {
                body.append('&');
            }
            // A null value is sent as an empty field, so ("pid","p1","msg",null) gives
            // pid=p1&msg=.
            String value = keyValues[i + 1] == null ? "" : keyValues[i + 1];
            // Names and values are both URL-encoded as UTF-8, so an & or = inside a value cannot
            // split a pair.
            body.append(URLEncoder.encode(keyValues[i], "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(ApiConfig.host + ApiConfig.path + api).openConnection();
        try {
            // Connecting and reading each time out after 10 seconds, raising an exception that
            // doInBackground passes on.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // setDoOutput turns the connection into a request with a body, sent as POST.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            // A status of 400 or above reads the error stream instead. The error body is then
            // still parsed as a ResultWrapper.
            try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                return new ResultWrapper(new String(StreamUtils.read(in), "UTF-8"));
            }
        } finally {
            // disconnect runs even when writing or parsing throws.
            connection.disconnect();
        }
    }

    /**
     * 在 LoadTask(服务端以"1"表示成功) 或 ValidatedLoadTask(以"0"表示成功) 中请求；
     * 成功回调 (1, onData 由 data 得到的结果)，否则 (2, 错误信息)。onData 在主线程执行
     */
    public static void request(Context context, boolean validated, final String api, final Function<JSONObject, Object> onData,
                               final ActionCallBack callBack, final String... keyValues) {
        RequestCallBack requestCallBack = new RequestCallBack() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public ResultWrapper doInBackground() throws Exception {
                // keyValues is the array captured from request, so the form body is built only
                // when the task runs.
                return post(api, keyValues);
            }

            @Override
            public void onResponse(int code, String msg, Object result) {
                // This line is logged only when online logging is on, because LogUtil.i checks
                // that switch.
                LogUtil.i(api + " -> " + code + " " + msg);
                if (code == 1) {
                    // Only this branch casts result to ResultWrapper and runs onData. getData
                    // never returns null, so onData always receives an object.
                    callBack.onActionResult(1, onData.apply(((ResultWrapper) result).getData()));
                } else {
                    // Every other code becomes 2 with the task's message, so callers only ever see
                    // 1 or 2.
                    callBack.onActionResult(2, msg);
                }
            }
        };
        // DeepCreateOrderControl and DeepSubmitRoleControl pass true here; the other controls pass
        // false.
        if (validated) {
            new ValidatedLoadTask(context, requestCallBack).execute();
        } else {
            new LoadTask(context, requestCallBack).execute();
        }
    }

}
