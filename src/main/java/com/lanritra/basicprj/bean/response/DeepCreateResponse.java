/*
 * Wraps the createOrder response data: the server order id and the recharge amount.
 */
package com.lanritra.basicprj.bean.response;

import org.json.JSONObject;

/**
 * 深度互通下单结果
 */
public class DeepCreateResponse {

    private final String order;
    private final double recharge_amount;

    public DeepCreateResponse(JSONObject json) {
        order = json.optString("order");
        // A missing or non-numeric recharge_amount gives 0. order has no isNull check, so it gets
        // optString's default instead of null.
        recharge_amount = json.optDouble("recharge_amount", 0);
    }

    public String getOrder() {
        return order;
    }

    public double getRecharge_amount() {
        return recharge_amount;
    }

}
