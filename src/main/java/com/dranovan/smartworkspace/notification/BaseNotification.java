/*
 * Builds and posts a system notification whose text, icon, tap target and id come from abstract
 * hooks that each subclass fills in. show calls createNotification, which asks the hooks for
 * ticker, title, text, icon and launch Intent, wraps the Intent in a PendingIntent, and lets
 * setAlarmParams adjust the built object before it is posted under getNotifyId. clear cancels by
 * that same id, so a subclass with a fixed id has at most one notification showing.
 */
package com.dranovan.smartworkspace.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * 发送各种notification的基类
 */

public abstract class BaseNotification {
    protected Context mContext;
    private NotificationManager mNotificationManager;

    public BaseNotification(Context context) {
        mContext = context;
        mNotificationManager = (NotificationManager)
                mContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * 显示通知
     */
    public void show() {
        Notification notification = createNotification();
        if (notification != null) {

            // Posting again with the same id replaces the earlier notification instead of adding a
            // second one.
            mNotificationManager.notify(getNotifyId(), notification);
        }
    }

    protected abstract CharSequence getTicker();

    protected abstract CharSequence getTitle();

    protected abstract int getIcon();

    protected abstract CharSequence getContent();

    protected abstract int getNotifyId();

    @SuppressWarnings("deprecation")
    private Notification createNotification() {

        // The Intent from getLaunchIntent is started as an activity when the user taps the
        // notification.
        PendingIntent contentIntent = PendingIntent.getActivity(
                mContext, 0, getLaunchIntent(), 0);

        Notification.Builder notificationBuilder = new Notification.Builder(mContext);
        notificationBuilder.setTicker(getTicker())
                .setSmallIcon(getIcon())
                .setContentIntent(contentIntent)
                .setContentTitle(getTitle())
                .setContentText(getContent());

        //5.0以上 设置高优先级以显示headsUp类型(横幅)
        if (needShowHeadsUp()) {
            // Priority is raised only when the subclass asks for heads-up and the device runs API
            // 21 or later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                notificationBuilder.setPriority(Notification.PRIORITY_HIGH);
            }
        }

        Notification notification = notificationBuilder.getNotification();

        // Runs after the notification is built, so overrides change fields on the finished object;
        // the default turns on sound, vibration and lights.
        setAlarmParams(notification);

        return notification;
    }

    protected abstract Intent getLaunchIntent();

    protected String getLargeIconUrl() {
        return null;
    }

    protected boolean needShowHeadsUp() {
        return false;
    }

    public void clear() {
        mNotificationManager.cancel(getNotifyId());
    }

    protected void setAlarmParams(Notification notification) {
        notification.defaults = Notification.DEFAULT_ALL;
    }
}
