/*
 * Handles being forced off the server: the saved token is removed first, with a synchronous
 * commit, and then the user is told by a notification when the app is not in the foreground, or by
 * a dialog otherwise.
 */
package com.dranovan.smartworkspace.base;

import com.dranovan.smartworkspace.notification.KickOffLoginNotify;
import com.dranovan.smartworkspace.util.PreferencesUtils;
import com.dranovan.smartworkspace.util.Util;

/**
 * 下线处理
 */
public class LogOff {

    /**
     * 被踢下线：清除token，前台弹框提示，后台发通知
     */
    public static void byKickoff(String msg) {
        PreferencesUtils.getPref(BaseApplication.getContext()).edit().remove("currenttoken").commit();
        // isInBackground also returns true when the process list is unavailable, so that case gets
        // the notification.
        if (Util.isInBackground(BaseApplication.getContext())) {
            new KickOffLoginNotify(BaseApplication.getContext(), msg).show();
        } else {
            BaseActivity.showDialogKicOut(msg);
        }
    }
}
