/*
 * Keeps a lazily created singleton stack of activities that callers push. Popping one finishes it
 * and drops it from the stack, and popAllActivity repeats that on the top entry until the stack is
 * empty.
 */
package com.dranovan.smartworkspace.util;

import android.app.Activity;

import java.util.Stack;

/**
 * 管理打开的activity
 */
public class ActivityManagerUtil {
    private static ActivityManagerUtil instance;
    private Stack<Activity> activityStack = new Stack<Activity>();

    public static synchronized ActivityManagerUtil getInstance() {
        if (instance == null) {
            instance = new ActivityManagerUtil();
        }
        return instance;
    }

    public void pushActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 结束并移除该activity
     */
    public void popActivity(Activity activity) {
        if (activity != null) {
            activity.finish();
            // remove drops only the first matching entry, so an activity pushed twice needs two
            // pops to leave the stack.
            activityStack.remove(activity);
        }
    }

    /**
     * 结束所有activity
     */
    public void popAllActivity() {
        while (!activityStack.isEmpty()) {
            // The loop ends only once popActivity has removed every entry.
            popActivity(activityStack.peek());
        }
    }
}
