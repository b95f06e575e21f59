/*
 * Adds the session token and the nested UserInfo record to the status, message and force fields
 * inherited from BaseResult.
 */
package com.dranovan.smartworkspace.protocol;

/**
 * 登录结果
 */
public class UserInfoResult extends BaseResult {
    private String token;
    private UserInfo userinfo;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public UserInfo getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(UserInfo userinfo) {
        this.userinfo = userinfo;
    }
}
