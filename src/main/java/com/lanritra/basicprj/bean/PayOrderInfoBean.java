/*
 * Serializable holder for one payment order: user, order number, server, role, product, amount and
 * currency fields with plain getters and setters. clone keeps every field as it stands. The copy
 * constructor passes each String through String.valueOf and reads productSum through its getter,
 * so the two kinds of copy can differ. toString prints the raw fields.
 */
package com.lanritra.basicprj.bean;

import java.io.Serializable;

/**
 * 支付订单实体类
 * 
 * 
 */
public class PayOrderInfoBean implements Serializable, Cloneable {

    /**
     * 用户名
     */
    private String userName;

    /**
     * 订单号
     */
    private String order;

    /**
     * 服务器编号
     */
    private String serverNum;

    /**
     * 服务器名
     */
    private String serverName;

    /**
     * 角色名
     */
    private String playerName;

    /**
     * 角色id
     */
    private String playerCode;

    /**
     * 角色等级
     */
    private String playerLevel;

    /**
     * 角色等级名称
     */
    private String playerLevelName;

    /**
     * 金额
     */
    private double amount;

    /**
     * 额外参数
     */
    private String extra;

    /**
     * 商品数量，小于等于0时按1计
     */
    private int productSum = 1;

    /**
     * 商品编号
     */
    private String productId;

    /**
     * 商品名称
     */
    private String productName;

    /**
     * 商品描述
     */
    private String productDesc;

    /**
     * 汇率
     */
    private int exchangeRate;

    /**
     * 游戏货币名
     */
    private String currencyName;

    /**
     * Leaves all Strings null, amount and exchangeRate zero, and productSum 1.
     */
    public PayOrderInfoBean() {
    }

    /**
     * Throws NullPointerException if p is null. String.valueOf(Object) is chosen for a String
     * argument, so each null String in p becomes the text "null" here. For example, a copy of an
     * order with no extra has extra equal to "null", not null.
     */
    public PayOrderInfoBean(PayOrderInfoBean p) {

        userName = String.valueOf(p.getUserName());
        order = String.valueOf(p.getOrder());
        serverNum = String.valueOf(p.getServerNum());
        playerName = String.valueOf(p.getPlayerName());
        playerCode = String.valueOf(p.getPlayerCode());
        playerLevel = String.valueOf(p.getPlayerLevel());
        playerLevelName = String.valueOf(p.getPlayerLevelName());
        // amount and exchangeRate are primitives and are copied as they are.
        amount = p.getAmount();
        extra = String.valueOf(p.getExtra());
        serverName = String.valueOf(p.getServerName());
        // Goes through getProductSum, so a source field of 0 or -3 is copied as 1.
        productSum = p.getProductSum();
        productId = String.valueOf(p.getProductId());
        productName = String.valueOf(p.getProductName());
        productDesc = String.valueOf(p.getProductDesc());
        exchangeRate = p.getExchangeRate();
        currencyName = String.valueOf(p.getCurrencyName());
    }

    /**
     * Shallow copy: null Strings stay null and productSum keeps its raw value. The class
     * implements Cloneable, so the catch is not expected to run.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public double getAmount() {
        return amount;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public int getExchangeRate() {
        return exchangeRate;
    }

    public String getExtra() {
        return extra;
    }

    public String getOrder() {
        return order;
    }

    public String getPlayerCode() {
        return playerCode;
    }

    public String getPlayerLevel() {
        return playerLevel;
    }

    public String getPlayerLevelName() {
        return playerLevelName;
    }

    public String getPlayerName() {
        return playerName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    /**
     * Normalises only on read: after setProductSum(0) the field stays 0, this returns 1, and
     * toString still shows productSum=0.
     */
    public int getProductSum() {
        if (productSum <= 0) {
          return 1;
        }
        return productSum;
    }

    public String getServerName() {
        return serverName;
    }

    public String getServerNum() {
        return serverNum;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * No rounding or range check is applied to the amount.
     */
    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    /**
     * Stored as given; this class does no conversion with it.
     */
    public void setExchangeRate(int exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setPlayerCode(String playerCode) {
        this.playerCode = playerCode;
    }

    public void setPlayerLevel(String playerLevel) {
        this.playerLevel = playerLevel;
    }

    public void setPlayerLevelName(String playerLevelName) {
        this.playerLevelName = playerLevelName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * Accepts any value, including zero or negative; getProductSum reads those as 1.
     */
    public void setProductSum(int productSum) {
        this.productSum = productSum;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setServerNum(String serverNum) {
        this.serverNum = serverNum;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Shows fields directly, so nulls appear as null and productSum is not normalised.
     */
    @Override
    public String toString() {
        return "PayOrderInfoBean{" +
                "userName='" + userName + '\'' +
                ", order='" + order + '\'' +
                ", serverNum='" + serverNum + '\'' +
                ", serverName='" + serverName + '\'' +
                ", playerName='" + playerName + '\'' +
                ", playerCode='" + playerCode + '\'' +
                ", playerLevel='" + playerLevel + '\'' +
                ", playerLevelName='" + playerLevelName + '\'' +
                ", amount=" + amount +
                ", extra='" + extra + '\'' +
                ", productSum=" + productSum +
                ", productId='" + productId + '\'' +
                ", productName='" + productName + '\'' +
                ", productDesc='" + productDesc + '\'' +
                ", exchangeRate=" + exchangeRate +
                ", currencyName='" + currencyName + '\'' +
                '}';
    }
}
