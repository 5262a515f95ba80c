/*
 * Reads a notice's placement, title and content from JSON.
 */
package com.lanritra.basicprj.bean;

import org.json.JSONObject;

/**
 * 公告；showWhere 0 表示在登录页展示
 */
public class NoticeBean {

    private final int showWhere;
    private final String title;
    private final String content;

    public NoticeBean(JSONObject json) {
        // A missing showWhere becomes -1, which never matches the login-page value 0; a missing
        // title or content takes optString's default rather than null.
        showWhere = json.optInt("showWhere", -1);
        title = json.optString("title");
        content = json.optString("content");
    }

    public int getShowWhere() {
        return showWhere;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

}
