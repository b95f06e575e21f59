package com.dranovan.smartworkspace.webapp.webinterface;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.dranovan.smartworkspace.view.BaseWebView;

public class MapInterface extends BaseInterface {
    private static final String LOCATION_RESULT_FUNCTION_NAME = "locationResult";
    private Activity mActivity;

    @Override
    public String jsModeName() {
        return "map";
    }

    public MapInterface(Activity activity,BaseWebView webview) {
        super(activity,webview);
    }

    @JavascriptInterface
    public void location() {
    }

    private void locationSuccess(String address, double longitude, double latitude) {
        callJs(LOCATION_RESULT_FUNCTION_NAME, "0", address, "" + longitude, "" + latitude, "0", "");
    }

    private void locationFail(int errorCode, String errMsg) {
        callJs(LOCATION_RESULT_FUNCTION_NAME, "1", "", "", "", ""+errorCode, errMsg);
    }
}
