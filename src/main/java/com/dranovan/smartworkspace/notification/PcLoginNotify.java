/*
 * Declares a notification with its own fixed id, different from the kick-off one, so show and
 * clear act only on its own post. Its content hooks return null and its icon returns 0; the
 * message given to the constructor is stored in loginMsg.
 */
package com.dranovan.smartworkspace.notification;

import android.content.Context;
import android.content.Intent;

/**
 * 提醒用户电脑端登录
 */
public class PcLoginNotify extends BaseNotification {

    private static final int PC_NOTIFY_ID = 123121139;

    String loginMsg;

    public PcLoginNotify(Context context) {
        super(context);
    }

    public PcLoginNotify(Context context, String loginMsg) {
        super(context);
        this.loginMsg = loginMsg;
    }

    @Override
    protected int getNotifyId() {
        return PC_NOTIFY_ID;
    }

    @Override
    protected Intent getLaunchIntent() {
        return null;
    }

    @Override
    protected CharSequence getContent() {
        return null;
    }

    @Override
    protected CharSequence getTitle() {
        return null;
    }

    @Override
    protected int getIcon() {
        return 0;
    }

    @Override
    protected CharSequence getTicker() {
        return null;
    }
}
