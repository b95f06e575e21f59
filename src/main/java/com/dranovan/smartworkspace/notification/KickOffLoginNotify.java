package com.dranovan.smartworkspace.notification;

import android.content.Context;
import android.content.Intent;

/**
 * 提醒用户被踢下线
 */

public class KickOffLoginNotify extends BaseNotification {

    private static final int KICK_OFF_NOTIFY_ID = 123121138;

    String kickOffMsg;

    public KickOffLoginNotify(Context context) {
        super(context);
    }

    public KickOffLoginNotify(Context context, String mKickOffMsg) {
        super(context);
        this.kickOffMsg = mKickOffMsg;
    }

    /**
     * A fixed id means a later kick-off notice replaces the earlier one and clear() removes it. It
     * must differ from PcLoginNotify's id.
     */
    @Override
    protected int getNotifyId() {
        return 123121138;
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
