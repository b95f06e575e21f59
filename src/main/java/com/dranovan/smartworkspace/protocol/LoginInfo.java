/*
 * Holds the user id, domain and language passed to the web page; HomeTest expects these three keys
 * as a JSON object in the page's login answer.
 */
package com.dranovan.smartworkspace.protocol;

/**
 * 传给网页的登录信息
 */
public class LoginInfo {
    private String userId;
    private String domain;
    private String lang;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }
}
