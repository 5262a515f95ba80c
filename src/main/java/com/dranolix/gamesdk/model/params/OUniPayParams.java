/*
 * Mutable bag of payment fields that the game fills before OUniApi.pay, which copies each one into
 * a PayOrderInfoBean; fields left unset go through as null, and amount goes through as 0.0.
 */
package com.dranolix.gamesdk.model.params;

/**
 * 游戏的支付参数
 */
public class OUniPayParams {

    /**
     * OUniApi.pay passes this on as the order's user name without comparing it to MainSDK's
     * current user.
     */
    private String userName; // 支付账号
    /**
     * Handed to setAmount unchanged; no rounding or range check happens here or in OUniApi.pay.
     */
    private double amount; // 金额
    /**
     * Becomes the order field written by setOrder.
     */
    private String orderId; // 游戏订单号
    /**
     * roleName and roleId are sent as the order's playerName and playerCode.
     */
    private String roleName; // 角色名
    private String roleId; // 角色id
    private String productId; // 商品id
    private String productName; // 商品名称
    private String productDesc; // 商品描述
    /**
     * gameServerName goes to serverName and gameServerId goes to serverNum.
     */
    private String gameServerName; // 区服名称
    private String gameServerId; // 区服id
    private String extra; // 扩展信息

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getGameServerName() {
        return gameServerName;
    }

    public void setGameServerName(String gameServerName) {
        this.gameServerName = gameServerName;
    }

    public String getGameServerId() {
        return gameServerId;
    }

    public void setGameServerId(String gameServerId) {
        this.gameServerId = gameServerId;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

}
