/*
 * Creates a server order for a payment through the validated request path, which uses
 * ValidatedLoadTask. PayOrderInfoBean is flattened into form fields. On success the caller
 * receives a DeepCreateResponse holding the order id and the recharge amount; on failure it
 * receives code 2 with the message.
 */
package com.lanritra.basicprj.control;

import android.content.Context;

import com.lanritra.basicprj.bean.PayOrderInfoBean;
import com.lanritra.basicprj.bean.response.DeepCreateResponse;
import com.lanritra.basicprj.callback.ActionCallBack;
import com.lanritra.basicprj.common.CsdkContants;
import com.lanritra.basicprj.utils.NetworkUtils;

/**
 * 深度互通创建订单(服务端以"0"表示成功)
 */
public class DeepCreateOrderControl {

    private final Context context;

    public DeepCreateOrderControl(Context context) {
        this.context = context;
    }

    public void createOrder(PayOrderInfoBean info, ActionCallBack callBack) {
        // Some field names differ from the getters: serverNum is sent as serverId and playerCode
        // as roleId. amount and productSum go through String.valueOf, and NetworkUtils.post sends
        // any null text as an empty field.
        NetworkUtils.request(context, true, "createOrder", DeepCreateResponse::new, callBack,
                "pid", CsdkContants.PID, "channel", CsdkContants.DEEP_CHANNEL_ID,
                "username", info.getUserName(), "order", info.getOrder(), "amount", String.valueOf(info.getAmount()),
                "serverId", info.getServerNum(), "serverName", info.getServerName(),
                "roleId", info.getPlayerCode(), "roleName", info.getPlayerName(),
                "productId", info.getProductId(), "productName", info.getProductName(),
                "productDesc", info.getProductDesc(), "productSum", String.valueOf(info.getProductSum()),
                "extra", info.getExtra());
    }

}
