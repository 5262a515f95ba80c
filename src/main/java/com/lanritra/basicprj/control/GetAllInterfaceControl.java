/*
 * Fetches base interface data, caches its JSON text in ParamCache under CACHE_KEY, and then passes
 * the data object to the caller.
 */
package com.lanritra.basicprj.control;

import android.content.Context;

import com.lanritra.basicprj.callback.ActionCallBack;
import com.lanritra.basicprj.common.CsdkContants;
import com.lanritra.basicprj.utils.NetworkUtils;
import com.lanritra.basicprj.utils.ParamCache;

/**
 * 获取基础接口数据，成功后缓存到 ParamCache
 */
public class GetAllInterfaceControl {

    public static final String CACHE_KEY = "String_VIPARA_General_Super";

    private final Context context;

    public GetAllInterfaceControl(Context context) {
        this.context = context;
    }

    public void getAllInterface(ActionCallBack callBack) {
        NetworkUtils.request(context, false, "interfaces", data -> {
            // Each success overwrites the cached text. When the response has no data the text "{}"
            // is cached, and a failure leaves the previous value in place.
            ParamCache.getInstance().putString(CACHE_KEY, data.toString());
            return data;
        }, callBack, "pid", CsdkContants.PID);
    }

}
