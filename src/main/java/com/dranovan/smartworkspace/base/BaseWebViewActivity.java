/*
 * Base for screens built around a BaseWebView that a subclass supplies through getBaseWebView.
 * init fetches that view, configures its settings, installs the Chrome and view clients and clears
 * the cache; loadUrl and the back-key handling depend on init having run first. Page-finished
 * events go to onLoadFinish, JavaScript alerts go to onAlert, and load progress goes to the
 * BaseWebView's progress display, while the back key steps through web history before it leaves
 * the activity.
 */
package com.dranovan.smartworkspace.base;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Build;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dranovan.smartworkspace.R;
import com.dranovan.smartworkspace.util.Util;
import com.dranovan.smartworkspace.view.BaseWebView;
import com.dranovan.smartworkspace.view.VAlertDialog;

public abstract class BaseWebViewActivity extends BaseActivity {
    public static final CharSequence NO_SHARE_SIGN = "wafer_action=no?";
    protected BaseWebView baseWebView;
    public static final int FILECHOOSER_RESULTCODE = 10;
    protected ValueCallback<Uri> mUploadMessage;

    @SuppressLint("SetJavaScriptEnabled")
    protected void init() {
        // baseWebView is assigned only here, so init must run after the subclass can return its
        // view and before loadUrl or any back press.
        baseWebView = getBaseWebView();
        WebSettings setting = baseWebView.getWebView().getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setSupportZoom(false);
        setting.setBuiltInZoomControls(true);
        setting.setLightTouchEnabled(true);
        //打开缩放功能
        setting.setSupportZoom(true);
        setting.setSaveFormData(false);
        setting.setSavePassword(false);
        setting.setUseWideViewPort(true);
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        setting.setDomStorageEnabled(true);
        setting.setBlockNetworkImage(false);
        // The mixed-content setting exists only from API 21; on older versions the WebView keeps
        // its default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setting.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        baseWebView.getWebView().setWebChromeClient(new RigistChromeClient());
        baseWebView.getWebView().setWebViewClient(new RigistViewClient());

        // Passing true also removes disk-cached files, so each init starts without cached
        // resources.
        baseWebView.getWebView().clearCache(true);
    }


    @Override
    protected boolean showToolBar() {
        return false;
    }

    protected abstract BaseWebView getBaseWebView();

    protected void loadUrl(String url) {
        Util.print("webview 中加载url: " + url);
        baseWebView.loadUrl(url);
    }

    /**
     * By default the message is shown as the dialog title and true is returned, so onJsAlert
     * confirms the script at once without waiting for the user.
     */
    protected boolean onAlert(String url, String message, JsResult result) {
        new VAlertDialog.Builder(this)
                .setTitle(message)
                .show();
        return true;
    }

    protected void onLoadFinish(String url) {
        return;
    }

    @Override
    protected boolean onBackKeyDown() {
        // Consumes the back key while web history exists; at the first page it returns
        // BaseActivity's false and the activity handles back normally.
        if (canGoback()) {
            baseWebView.getWebView().goBack();
            Util.print("webview goback");
            return true;
        } else
            return super.onBackKeyDown();
    }

    protected boolean isShowProgress() {
        return true;
    }

    protected boolean isShowToolBar() {
        return true;
    }

    protected boolean canGoback() {
        return baseWebView.getWebView().canGoBack();
    }

    private class RigistViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The subclass is notified before the default handling runs.
            onLoadFinish(url);
            super.onPageFinished(view, url);
        }

    }

    protected class RigistChromeClient extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 final JsResult result) {
            try {
                // True confirms the alert at once; false shows a standard dialog whose button
                // confirms it, so the script waits for the click.
                if (onAlert(url, message, result))
                    result.confirm();
                else {
                    AlertDialog alertDialog = new AlertDialog.Builder(BaseWebViewActivity.this)
                            .setTitle(R.string.alert_title_message)
                            .setMessage(message)
                            .setNeutralButton(R.string.alert_ok_button_caption,
                                              new DialogInterface.OnClickListener() {
                                                  public void onClick(DialogInterface dlg, int sumthin) {
                                                      result.confirm();
                                                  }
                                              }).create();
                    if (!isFinishing()) {
                        alertDialog.show();
                    }
                }
            } catch (Exception e) {
                // Any failure while handling the alert cancels it, so the page is answered either
                // way.
                result.cancel();
            }
            // Returning true tells the WebView that the alert is handled here, so it shows no
            // dialog of its own.
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int progress) {
            // Forwards the WebView's 0 to 100 progress value to the BaseWebView display.
            baseWebView.showProgress(progress);

            super.onProgressChanged(view, progress);
        }


    }
}
