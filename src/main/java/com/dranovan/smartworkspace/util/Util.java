/*
 * Static helpers for the soft keyboard, toasts, the version name, logging and foreground
 * detection. The toast overloads without a Context use BaseApplication's Context, so onCreate must
 * have run, and Toast has to be called on a thread that has a Looper. LogOff relies on
 * isInBackground to choose between a notification and a dialog.
 */
package com.dranovan.smartworkspace.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.dranovan.smartworkspace.base.BaseApplication;

import java.util.List;

/**
 * 通用工具类
 */
public class Util {
    private static final String TAG = "SmartWorkspace";

    /**
     * 隐藏软键盘
     */
    public static void hideKeyboard(View view, Activity activity) {
        // Hides the keyboard attached to the view's window; the two overloads differ only in
        // argument order.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideKeyboard(Activity activity, View view) {
        hideKeyboard(view, activity);
    }

    public static void sendToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void sendToast(String msg) {
        sendToast(BaseApplication.getContext(), msg);
    }

    public static void sendToast(int resId) {
        // resId must name a string resource, or getString throws.
        sendToast(BaseApplication.getContext().getString(resId));
    }

    /**
     * 版本名称
     */
    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty name is returned when the package is not found, so callers cannot tell that
            // case from an empty versionName.
            return "";
        }
    }

    public static void print(String msg) {
        Log.i(TAG, msg);
    }

    public static void print(Class cls, String msg, int level) {
        // level is an android.util.Log priority such as Log.DEBUG, and the tag is the class's
        // simple name.
        Log.println(level, cls.getSimpleName(), msg);
    }

    public static void printVerbose(String msg) {
        Log.v(TAG, msg);
    }

    /**
     * 应用进程是否不在前台
     */
    public static boolean isInBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // getRunningAppProcesses may return null; that case and a missing entry both end at the
        // final return true, so they count as background.
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // Only the process whose name equals the package name is checked, so other
                // processes of the app are ignored.
                if (process.processName.equals(context.getPackageName())) {
                    // Any importance other than foreground, including visible, counts as
                    // background.
                    return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return true;
    }
}
