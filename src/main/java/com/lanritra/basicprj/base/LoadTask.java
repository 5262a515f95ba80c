/*
 * Runs a RequestCallBack's work off the UI thread and reports back a code, a message and the raw
 * result. onPreExecute forwards to the callback. doInBackground checks the cancel flag and the
 * network, calls callback.doInBackground and turns its value into a status. onPostExecute maps
 * status 1, 2 or 3 to success, load failure or not connected, then calls callback.onResponse.
 */
package com.lanritra.basicprj.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.lanritra.basicprj.bean.response.ResultWrapper;
import com.lanritra.basicprj.callback.RequestCallBack;
import com.lanritra.basicprj.common.SdkRuntimeConfig;
import com.lanritra.basicprj.utils.NetworkUtils;

/***
 * 统一处理错误逻辑，耗时操作等在后台，onPreExecute onPostExecute都在前台执行
 */
public class LoadTask extends AsyncTask<Void, Void, Integer> {

    private Context context;
    private RequestCallBack callback;
    private Object result;

    /**
     * Read only once, at the start of doInBackground, so a cancel after the callback has started
     * does not stop it here.
     */
    private boolean cancelRequested = false;

    public LoadTask(Context context, RequestCallBack callback) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (callback != null) {
            callback.onPreExecute();
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onCancelled(Integer status) {
        cancelRequested = true;
        super.onCancelled(status);
    }

    @Override
    protected void onCancelled() {
        cancelRequested = true;
        super.onCancelled();
    }

    @Override
    protected Integer doInBackground(Void... params) {

        try {

            if (cancelRequested) {
                return 3;
            }

            if (!NetworkUtils.isNetworkAvailable(context)) {
                return 3;
            }

            if (callback != null) {
                result = callback.doInBackground();
                if (result == null) {
                    // Null fails on every channel. On channels 7 and 9 a ResultWrapper needs state
                    // "0", elsewhere it needs "1", and a value of any other type passes on every
                    // channel.
                    return 2;
                } else if (SdkRuntimeConfig.channelType == 7
                        || SdkRuntimeConfig.channelType == 9) {
                    // 这两种类型以"0"表示成功，统一转换为"1"
                    if (result instanceof ResultWrapper) {
                        if (!"0".equals(((ResultWrapper) result).getState())) {
                            return 2;
                        }
                        ((ResultWrapper) result).setState("1");
                    }
                } else if (result instanceof ResultWrapper && !"1".equals(((ResultWrapper) result).getState())) {
                    return 2;
                }
            }

            return 1;

        } catch (Exception e) {
            // Any exception, including one thrown by the callback, becomes status 2.
            e.printStackTrace();
            return 2;
        }


    }

    /**
     * After cancel(true), AsyncTask runs onCancelled instead of onPostExecute, so the callback
     * gets no onResponse.
     */
    public void onCancel() {
        cancelRequested = true;
        cancel(true);
    }

    @Override
    protected void onPostExecute(Integer status) {
        super.onPostExecute(status);

        int code = 0;
        String msg = "";

        if (status == 1) {
            code = 1;
        } else if (status == 2) {
            code = 2;
            msg = "网络加载失败，请稍后重试";
            // A failing ResultWrapper replaces the default text with its own getErrcMsg value.
            if (result != null && result instanceof ResultWrapper) {
                msg = ((ResultWrapper) result).getErrcMsg();
            }
        } else if (status == 3) {
            code = 3;
            msg = "您的网络未连接，请先连接网络";
        }

        if (callback != null) {
            callback.onResponse(code, msg, result);
        }

    }

}
