/*
 * Holds the status, message and force fields shared by server replies; UserInfoResult extends it
 * with the login token and user record.
 */
package com.dranovan.smartworkspace.protocol;

/**
 * 服务器返回结果的基类
 */
public class BaseResult {
    private int status;
    private String msg;
    private String force;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getForce() {
        return force;
    }

    public void setForce(String force) {
        this.force = force;
    }
}
