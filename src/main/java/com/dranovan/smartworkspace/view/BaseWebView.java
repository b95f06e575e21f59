/*
 * FrameLayout that stacks a full-size WebView and a horizontal progress bar over its top edge,
 * added second so that it draws above the page. Callers load pages through loadUrl or getWebView
 * and report progress through showProgress, which hides the bar once progress reaches 100.
 */
package com.dranovan.smartworkspace.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 带加载进度条的WebView
 */
public class BaseWebView extends FrameLayout {
    private WebView mWebView;
    private ProgressBar mProgressBar;

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mWebView = new WebView(context);
        addView(mWebView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The horizontal style attribute gives a flat bar instead of the default spinner.
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // Fixes the range to 0 to 100, so progress reads as a percentage and ProgressBar clamps
        // values beyond it.
        mProgressBar.setMax(100);
        addView(mProgressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public WebView getWebView() {
        return mWebView;
    }

    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    /**
     * 显示加载进度，0到100，100时隐藏
     */
    public void showProgress(int progress) {
        mProgressBar.setProgress(progress);
        // A value of 100 or more hides the bar; any lower value, including 0, shows it again, so a
        // new page load brings it back.
        mProgressBar.setVisibility(progress >= 100 ? View.GONE : View.VISIBLE);
    }
}
