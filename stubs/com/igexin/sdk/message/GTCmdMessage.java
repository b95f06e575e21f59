// Stand-in for the push SDK's GTCmdMessage (com.igexin.sdk.message): the result of a push command, which no push server sends here.
package com.igexin.sdk.message;

public class GTCmdMessage {
    private String pkgName;
    private String appid;
    private int action;

    public String getPkgName() {
        return pkgName;
    }

    public String getAppid() {
        return appid;
    }

    public int getAction() {
        return action;
    }
}
