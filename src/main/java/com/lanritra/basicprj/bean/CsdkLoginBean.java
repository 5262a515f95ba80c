/*
 * Login result from a channel. openId and token are fixed at construction, while the login time
 * and the uid message are set afterwards, and needGetUid is derived from the uid message.
 */
package com.lanritra.basicprj.bean;

/**
 * 渠道登录结果
 */
public class CsdkLoginBean {

    private final String openId;
    private final String token;
    private String logintime;
    private boolean needGetUid;
    private String getUidMsg;

    public CsdkLoginBean(String openId, String token) {
        this.openId = openId;
        this.token = token;
    }

    public String getOpenId() {
        return openId;
    }

    public String getToken() {
        return token;
    }

    public String getLogintime() {
        return logintime;
    }

    public void setLogintime(String logintime) {
        this.logintime = logintime;
    }

    /**
     * 渠道只给出账号信息时为true，需先向SDK服务端换取uid
     */
    public boolean isNeedGetUid() {
        return needGetUid;
    }

    public String getGetUidMsg() {
        return getUidMsg;
    }

    public void setGetUidMsg(String getUidMsg) {
        // The flag follows the message: any non-null message sets it and null clears it, and no
        // other method changes it.
        this.needGetUid = getUidMsg != null;
        this.getUidMsg = getUidMsg;
    }

    @Override
    public String toString() {
        // The token and getUidMsg are left out of the text.
        return "CsdkLoginBean{openId=" + openId + ", logintime=" + logintime + ", needGetUid=" + needGetUid + "}";
    }

}
