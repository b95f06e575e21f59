/*
 * Keeps the single Application object in a static field set in onCreate, so static helpers
 * elsewhere can reach a Context through getContext or getInstance, which return null until
 * onCreate has run. It also owns a Handler that turns network-state messages into a toast.
 * doInMain lets any thread hand work to the main looper.
 */
package com.dranovan.smartworkspace.base;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dranovan.smartworkspace.R;
import com.dranovan.smartworkspace.util.Util;

/**
 * 应用入口
 */
public class BaseApplication extends Application {
    private static BaseApplication instance;
    private Handler netWorkHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // DoReceiver发来的网络状态：2 无网络，3 有网络
        netWorkHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Only what == 2 produces the toast; every other code, including 3, is ignored.
                if (msg.what == 2) {
                    Util.sendToast(R.string.network_unavailable);
                }
            }
        };
    }

    public static Context getContext() {
        return instance;
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    /**
     * 在主线程执行
     */
    public static void doInMain(Runnable runnable) {
        // A new Handler is built on each call, and post always queues the runnable, so it runs
        // later even when called on the main thread.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public Handler getNewWorkHandler() {
        return netWorkHandler;
    }

    /**
     * False until onCreate has run.
     */
    public boolean isCreateHandler() {
        return netWorkHandler != null;
    }
}
