/*
 * Reports role info together with the username through the validated request path. On success the
 * raw data object is passed back; on failure the caller gets code 2.
 */
package com.lanritra.basicprj.control;

import android.content.Context;

import com.lanritra.basicprj.bean.RoleInfoBean;
import com.lanritra.basicprj.callback.ActionCallBack;
import com.lanritra.basicprj.common.CsdkContants;
import com.lanritra.basicprj.utils.NetworkUtils;

/**
 * 深度互通上报角色信息(服务端以"0"表示成功)
 */
public class DeepSubmitRoleControl {

    private final Context context;

    public DeepSubmitRoleControl(Context context) {
        this.context = context;
    }

    public void submitRole(String username, RoleInfoBean role, ActionCallBack callBack) {
        // The whole role is sent as one JSON text field. role must not be null, or toJson throws
        // before any request is made.
        NetworkUtils.request(context, true, "submitRole", data -> data, callBack,
                "pid", CsdkContants.PID, "username", username, "role", role.toJson().toString());
    }

}
