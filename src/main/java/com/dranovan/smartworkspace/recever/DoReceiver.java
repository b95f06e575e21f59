/*
 * Reacts to a broadcast by checking whether any network is active and reporting the result to the
 * application-wide handler. No active network sends message 2 and an active one sends message 3.
 * When the application reports that its handler is not created yet, nothing is sent and that
 * change is dropped.
 */
package com.dranovan.smartworkspace.recever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dranovan.smartworkspace.base.BaseApplication;

/**
 * 网络状态判断广播
 */

public class DoReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        //获取移动网络连接的信息
        NetworkInfo mobileNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        //获取Wifi连接的信息
        NetworkInfo mWifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        //获取网络的连接情况
        NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
        if (netInfo == null) {

            if (BaseApplication.getInstance().isCreateHandler()) {
                BaseApplication.getInstance().getNewWorkHandler().sendEmptyMessage(2);
            }
        } else {
            if (BaseApplication.getInstance().isCreateHandler()) {
                BaseApplication.getInstance().getNewWorkHandler().sendEmptyMessage(3);
            }
        }
    }
}
