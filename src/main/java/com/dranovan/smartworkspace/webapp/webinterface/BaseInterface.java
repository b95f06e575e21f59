/*
 * Base for objects that a WebView page calls from JavaScript under the name from jsModeName; each
 * instance holds the activity and web view it serves. Subclasses answer the page through callJs,
 * which turns a function name and string arguments into a "javascript:" URL loaded in the web
 * view. A debug flag is stored through PreferencesUtils, and a static config flag is shared by
 * every instance.
 */
package com.dranovan.smartworkspace.webapp.webinterface;

import android.app.Activity;

import com.dranovan.smartworkspace.base.BaseApplication;
import com.dranovan.smartworkspace.util.PreferencesUtils;
import com.dranovan.smartworkspace.view.BaseWebView;

public abstract class BaseInterface {
    public static final int ERROR_CODE_TIME_OUT	= 200;
    public static final int ERROR_CODE_NOT_CONFIG = 201;

    private static final String PREF_BOOLEAN_IS_DEBUG = "pref_boolean_is_debug";
    /**
     * Static, so it is shared by every interface instance; it starts as true.
     */
    private static boolean hadConfig = true;
    protected Activity mActivity;
    protected BaseWebView mBaseWebView;

    public static void setHadConfig() {
        BaseInterface.hadConfig = true;
    }

    public static boolean isHadConfig() {
        return BaseInterface.hadConfig;
    }

    public BaseInterface(Activity activity, BaseWebView baseWebView) {
        mActivity = activity;
        mBaseWebView = baseWebView;
    }

    protected void setDebugMode(boolean isDebug) {
        PreferencesUtils.putBoolean(mActivity, PREF_BOOLEAN_IS_DEBUG, isDebug);
    }

    protected boolean isDebugMode() {
        // Returns false when no flag has been stored yet.
        return PreferencesUtils.getBoolean(mActivity, PREF_BOOLEAN_IS_DEBUG, false);
    }

    public void callJs(final String functionName, final String... params) {
        // The URL is built and loaded inside a Runnable given to BaseApplication.doInMain, because
        // WebView methods are meant to run on the UI thread while bridge calls arrive on another
        // thread.
        BaseApplication.doInMain(new Runnable() {
            @Override
            public void run() {
                StringBuffer sb = new StringBuffer();
                String paramsStr;
                if (params != null && params.length > 0) {
                    for (String param : params) {
                        sb.append(",").append("'").append(escapeJs(param)).append("'");
                    }
                    // For params "a" and "b", sb holds ",'a','b'", and substring(1) drops the
                    // leading comma to give "('a','b')"; null or no params give "()".
                    paramsStr = "(" + sb.substring(1) + ")";
                } else {
                    paramsStr = "()";
                }
                String functionUrl = "javascript:"+functionName+paramsStr;
                mBaseWebView.loadUrl(functionUrl);
            }
        });
    }

    // Escapes a value so it stays inside a single-quoted JavaScript string literal
    private static String escapeJs(String value) {
        if (value == null) {
            // StringBuffer.append writes a null as the text null, so the argument becomes 'null'.
            return null;
        }
        return value.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r");
    }

    public abstract String jsModeName();
}
