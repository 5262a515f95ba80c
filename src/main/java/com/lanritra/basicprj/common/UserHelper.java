/*
 * Keeps the current user, the server's uid info and the latest notice as static state shared by
 * the whole process. isLogin depends only on the user field: SimpleLoginCtol sets it on a
 * successful login and clearUserMsg empties it. GetAdDataControl replaces the notice on each
 * fetch.
 */
package com.lanritra.basicprj.common;

import com.lanritra.basicprj.bean.NoticeBean;
import com.lanritra.basicprj.bean.UserInfoBean;
import com.lanritra.basicprj.bean.response.BeforeLoginInfoBean;

/**
 * 当前用户、服务端用户信息与公告
 */
public class UserHelper {

    private static UserInfoBean userInfo;
    private static BeforeLoginInfoBean serverUserInfo;
    private static NoticeBean noticeBean;

    public static boolean isLogin() {
        return userInfo != null;
    }

    public static UserInfoBean getUserInfo() {
        return userInfo;
    }

    public static void setUserInfo(UserInfoBean info) {
        userInfo = info;
    }

    /**
     * Clears only the user; the server uid info and the notice stay set.
     */
    public static void clearUserMsg() {
        userInfo = null;
    }

    public static void setServerUserInfo(BeforeLoginInfoBean info) {
        serverUserInfo = info;
    }

    public static void clearServerUserMsg() {
        serverUserInfo = null;
    }

    public static NoticeBean getNoticeBean() {
        return noticeBean;
    }

    public static void setNoticeBean(NoticeBean notice) {
        noticeBean = notice;
    }

}
