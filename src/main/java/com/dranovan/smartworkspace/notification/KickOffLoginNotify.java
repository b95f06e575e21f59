/*
 * Shows the kicked-off-login message as both ticker and body, under the app name and logo, posted
 * under its own fixed id. Tapping it opens the login screen. With the one-argument constructor the
 * message stays null.
 */
package com.dranovan.smartworkspace.notification;

import android.content.Context;
import android.content.Intent;

import com.dranovan.smartworkspace.R;
import com.dranovan.smartworkspace.activity.LoginActivity_;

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

    @Override
    protected int getNotifyId() {
        return KICK_OFF_NOTIFY_ID;
    }

    @Override
    protected Intent getLaunchIntent() {
        Intent intent = new Intent(mContext, LoginActivity_.class);
        // NEW_TASK lets the activity be started from the notification, outside an activity
        // context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    protected CharSequence getContent() {
        return kickOffMsg;
    }

    @Override
    protected CharSequence getTitle() {
        return mContext.getString(R.string.app_name);
    }

    @Override
    protected int getIcon() {
        return R.mipmap.logo;
    }

    @Override
    protected CharSequence getTicker() {
        return kickOffMsg;
    }
}
