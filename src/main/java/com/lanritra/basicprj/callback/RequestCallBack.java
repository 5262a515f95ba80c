/*
 * Splits one server request into three steps: setup, a background call that returns the parsed
 * ResultWrapper, and a result step.
 */
package com.lanritra.basicprj.callback;

import com.lanritra.basicprj.bean.response.ResultWrapper;

/**
 * LoadTask / ValidatedLoadTask 的请求回调：doInBackground 在后台执行，其余在主线程
 */
public interface RequestCallBack {

    void onPreExecute();

    ResultWrapper doInBackground() throws Exception;

    /**
     * NetworkUtils casts result to ResultWrapper only when code is 1.
     */
    void onResponse(int code, String msg, Object result);

}
