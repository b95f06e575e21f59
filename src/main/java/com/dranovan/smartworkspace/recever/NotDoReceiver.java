/*
 * Accepts a broadcast and ignores it: onReceive has an empty body, so nothing happens.
 */
package com.dranovan.smartworkspace.recever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 网络状态判断接收 广播
 */

public class NotDoReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

    }
}
