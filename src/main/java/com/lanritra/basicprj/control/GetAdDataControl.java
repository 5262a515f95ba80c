/*
 * Fetches the notice and stores it in UserHelper before the caller is told. The callback's value
 * and UserHelper.getNoticeBean therefore always agree.
 */
package com.lanritra.basicprj.control;

import android.content.Context;

import com.lanritra.basicprj.bean.NoticeBean;
import com.lanritra.basicprj.callback.ActionCallBack;
import com.lanritra.basicprj.common.CsdkContants;
import com.lanritra.basicprj.common.UserHelper;
import com.lanritra.basicprj.utils.NetworkUtils;

import org.json.JSONObject;

/**
 * 获取公告，保存到 UserHelper
 */
public class GetAdDataControl {

    private final Context context;

    public GetAdDataControl(Context context) {
        this.context = context;
    }

    public void getAdData(ActionCallBack callBack) {
        NetworkUtils.request(context, false, "notice", data -> {
            // When the data has no notice object, the stored notice is cleared to null and the
            // callback receives null with code 1.
            JSONObject notice = data.optJSONObject("notice");
            UserHelper.setNoticeBean(notice == null ? null : new NoticeBean(notice));
            return UserHelper.getNoticeBean();
        }, callBack, "pid", CsdkContants.PID);
    }

}
