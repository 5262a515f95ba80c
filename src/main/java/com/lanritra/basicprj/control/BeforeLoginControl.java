/*
 * Sends the channel's login message together with the SDK's PID to the getUid API. On success the
 * caller receives a BeforeLoginInfoBean built from the response data; otherwise it receives code 2
 * with the error message.
 */
package com.lanritra.basicprj.control;

import android.content.Context;

import com.lanritra.basicprj.bean.response.BeforeLoginInfoBean;
import com.lanritra.basicprj.callback.ActionCallBack;
import com.lanritra.basicprj.common.CsdkContants;
import com.lanritra.basicprj.utils.NetworkUtils;

/**
 * 用渠道登录信息向SDK服务端换取uid
 */
public class BeforeLoginControl {

    private final Context context;

    public BeforeLoginControl(Context context) {
        this.context = context;
    }

    /**
     * getUidMsg is sent unchanged as the msg field.
     */
    public void getUid(String getUidMsg, ActionCallBack callBack) {
        NetworkUtils.request(context, false, "getUid", BeforeLoginInfoBean::new, callBack,
                "pid", CsdkContants.PID, "msg", getUidMsg);
    }

}
