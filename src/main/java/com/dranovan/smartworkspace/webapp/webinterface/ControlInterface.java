/*
 * JavaScript bridge registered as "control" that answers each page request by calling a page
 * function through callJs. config keeps the debug flag and client credentials and then signals
 * configReady. login splits the stored login id into user and domain, adds the current language,
 * serialises this to JSON and passes it to loginResult. sendMessage passes the text straight back
 * to the page's sendMessage function.
 */
package com.dranovan.smartworkspace.webapp.webinterface;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.dranovan.smartworkspace.constants.PrefName;
import com.dranovan.smartworkspace.protocol.LoginInfo;
import com.dranovan.smartworkspace.util.JSONUtils;
import com.dranovan.smartworkspace.util.LanguageSetting;
import com.dranovan.smartworkspace.util.Util;
import com.dranovan.smartworkspace.view.BaseWebView;

public class ControlInterface extends BaseInterface {
    private static final String CONFIG_READY_FUNCTION_NAME = "configReady";
    private static final String CONFIG_ERROR_FUNCTION_NAME = "configReady";
    private static final String LOGIN_RESULT_FUNCTION_NAME = "loginResult";
    private static final String MSG = "sendMessage";

    private boolean mDebug = false;
    private String mClientId = null;
    private String mClientSecret = null;

    @Override
    public String jsModeName() {
        return "control";
    }

    public ControlInterface(Activity activity, BaseWebView baseWebView) {
        super(activity, baseWebView);
    }

    /**
     * Callable from page JavaScript; such calls arrive on a WebView background thread, and callJs
     * moves the reply onto the main thread.
     */
    @JavascriptInterface
    public void config(boolean debug, String clientId, String clientSecret) {
        Util.print(debug+"-"+clientId);
        setDebugMode(debug);

        this.mDebug = debug;
        this.mClientId = clientId;
        this.mClientSecret = clientSecret;

        configSuccess();
    }

    private void configSuccess() {
        setHadConfig();
        callJs(CONFIG_READY_FUNCTION_NAME);
    }

    private void configError(int errorCode) {
        callJs(CONFIG_READY_FUNCTION_NAME, "1", "", "", ""+errorCode, "");
    }

    @JavascriptInterface
    public void login() {
        LoginInfo info = new LoginInfo();
        // For "user@corp" this gives userId "user" and domain "corp"; an id without "@" makes
        // strs[1] throw ArrayIndexOutOfBoundsException.
        String[] strs=PrefName.getUserIdLogin().split("@");
        info.setUserId(strs[0]);
        info.setDomain(strs[1]);
        info.setLang(LanguageSetting.getCurrLangStr());
        String str=JSONUtils.toJsonString(info);
        Util.printVerbose("jsonssss"+str);
        loginSuccess(str);
    }

    @JavascriptInterface
    public void sendMessage(String msg) {
        pushMsg(msg);
    }

    private void loginSuccess(String json) {
        // The leading "0" marks success for the page, followed by the JSON, error code "0" and an
        // empty message.
        callJs(LOGIN_RESULT_FUNCTION_NAME, "0", json, "0", "");
    }

    private void pushMsg(String msg) {
        callJs(MSG, msg);
    }

    private void loginFail(int errorCode, String errMsg) {
        callJs(LOGIN_RESULT_FUNCTION_NAME, "1", "", "", ""+errorCode, errMsg);
    }
}
