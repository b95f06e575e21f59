/*
 * Main screen that hosts a web view and wires native features into it. On start it loads a page
 * passed in the launch intent when that page shares scheme, host and port with the stored server
 * address; otherwise it loads the server's wx entry page. It then exposes three JavaScript
 * bridges. Push messages arriving by broadcast or by a new intent carrying url_getui go to the
 * control bridge, QR scan results come back through onActivityResult to the page's captureQRResult
 * function, and a successful return from settings rebuilds the activity.
 */
package com.dranovan.smartworkspace.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.widget.Toast;

import com.lib.qrcode.QrCodeHelper;
import com.dranovan.smartworkspace.R;
import com.dranovan.smartworkspace.base.BaseWebViewActivity;
import com.dranovan.smartworkspace.constants.PrefName;
import com.dranovan.smartworkspace.util.LanguageSetting;
import com.dranovan.smartworkspace.util.PreferencesUtils;
import com.dranovan.smartworkspace.util.StringUtil;
import com.dranovan.smartworkspace.util.Util;
import com.dranovan.smartworkspace.view.BaseWebView;
import com.dranovan.smartworkspace.webapp.webinterface.BaseInterface;
import com.dranovan.smartworkspace.webapp.webinterface.ControlInterface;
import com.dranovan.smartworkspace.webapp.webinterface.MapInterface;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

/**
 * 首页
 */
@EActivity(R.layout.activity_home)
public class HomeActivity extends BaseWebViewActivity {
	/**
	 * Intent extra keys a caller can use to open a specific page instead of the default entry
	 * page.
	 */
	private static final String EXT_WEB_APP_URL        = "ext.web.app.url" ;
	private static final String EXT_WEB_APP_NAME       = "ext.web.app.name" ;
	public static final String  AUTHOR_PAGE_URL        = "/login.jsp";
	
	private BaseWebView webView;
	private MessageReceiver mMessageReceiver;
	private ControlInterface controlInterface;
	private QRCaptureInterface qRCaptureInterface;
	
	@AfterViews
	void initViews() {
		// The web view must be looked up first, because initData and addInterfaces reach it
		// through this field or getBaseWebView.
		webView     = (BaseWebView) findViewById(R.id.webview);
		
		init();
		initData();
		addInterfaces();
	}
	
	private void initData() {
		String lang = LanguageSetting.getCurrLangStr();
		Log.i("", "" + lang);
		// The receiver registered here is unregistered in onDestroy, so each registration is
		// paired with one removal.
		registerMessageReceiver();
		
		toolbar_left_btn.setVisibility(View.GONE);
		toolbar_title_center.setText(R.string.app_name);
		toolbar_right_ivbtn.setVisibility(View.VISIBLE);
		toolbar_right_ivbtn.setImageResource(R.mipmap.ico_setting_white);
		
		String domain = PreferencesUtils.getString(this, "lastdomain", "http://sw.example/");
        String extUrl = getIntent().getStringExtra(EXT_WEB_APP_URL) ;
        getIntent().getStringExtra(EXT_WEB_APP_NAME) ;
		// An intent-supplied page is loaded only when it is not blank and has the same origin as
		// the stored server; anything else falls through to the default page.
		if(StringUtil.isNotBlank(extUrl) && isSameOrigin(extUrl, domain)) {
        	loadUrl(extUrl);
        	return;
        }
		// A slash is added only when the stored domain lacks one, so a domain with or without a
		// trailing slash yields the same path followed by wx?clientType=3.
		String url = domain + (domain.endsWith("/") ? "" : "/") + "wx?clientType=3";
		Util.print("url" + url);
		getBaseWebView().loadUrl(url);
	}
	
	/**
	 * Compares scheme and host case-insensitively and ports exactly. Uri.getPort returns -1 when
	 * no port is written, so a URL that names port 80 does not match a base that leaves the port
	 * implicit. A URL without a scheme or host never matches.
	 */
	private static boolean isSameOrigin(String url, String base) {
		Uri target = Uri.parse(url.trim());
		Uri origin = Uri.parse(base.trim());
		return target.getScheme() != null && target.getScheme().equalsIgnoreCase(origin.getScheme())
				&& target.getHost() != null && target.getHost().equalsIgnoreCase(origin.getHost())
				&& target.getPort() == origin.getPort();
	}
	
	/**
	 * Each bridge is registered under the name its jsModeName returns. controlInterface and
	 * qRCaptureInterface are kept in fields because the receiver, onNewIntent and onActivityResult
	 * call them later.
	 */
	private void addInterfaces() {
		controlInterface = new ControlInterface(this, webView);
		webView.getWebView().addJavascriptInterface(controlInterface, controlInterface.jsModeName());
		
		qRCaptureInterface = new QRCaptureInterface(this, webView);
		webView.getWebView().addJavascriptInterface(qRCaptureInterface, qRCaptureInterface.jsModeName());
		
		MapInterface mapInterface = new MapInterface(this, webView);
		webView.getWebView().addJavascriptInterface(mapInterface, mapInterface.jsModeName());
	}
	
	@Click(R.id.toolbar_right_ivbtn)
	void setting(){
		// Request code 1 is the one onActivityResult checks to rebuild this screen after settings.
		JumpToActivityForResult(SettingActivity_.class, null, 1);
	}
	
	/**
     * 注册信息推送的广播接收器
     */
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(1000);
        filter.addAction("com.dranovan.smartworkspace.MESSAGE_RECEIVED_ACTION");
        // Only senders holding the named permission can deliver to this receiver. Priority 1000
        // places it ahead of lower-priority receivers for ordered broadcasts.
        registerReceiver(mMessageReceiver, filter, "com.dranovan.smartworkspace.permission.MESSAGE_RECEIVED", null);
    }
    
    /**
     * 信息推送接收器
     */
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.dranovan.smartworkspace.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
                // The url_getui extra is handed to the control bridge as is, which is null when
                // the extra is absent.
                String messge = intent.getStringExtra("url_getui");
				controlInterface.sendMessage(messge);
            }
        }
    }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK) {
			// Code 111 is handled as a QR scan result carried in the qrContent extra; code 1 is
			// the settings screen started by setting().
			if (requestCode == 111) {
				if (data != null) {
					String result = data.getExtras().getString("qrContent");
					qRCaptureInterface.onGotUrl(result);
				}
			} else if (requestCode == 1) {
				// recreate rebuilds the activity so the page and toolbar reload, and the change
				// flag is then cleared.
				recreate();
				PrefName.setChangeType(false);
			}
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Handles push launches that reach this activity while it already exists, forwarding
		// url_getui the same way the broadcast receiver does.
		if (intent.hasExtra("url_getui")) {
			String openUrl = intent.getExtras().getString("url_getui");
			controlInterface.sendMessage(openUrl);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mMessageReceiver);
	}
	
	@Override
    protected boolean onAlert(String url, String message, JsResult result) {
		// JavaScript alerts from the page appear as toasts rather than dialogs, and true is
		// returned.
		Util.sendToast(HomeActivity.this, message);
		return true;
    }

	@Override
	protected void onLoadFinish(String url) {

	}

	@Override
	protected BaseWebView getBaseWebView() {
		return webView;
	}
	
	/**
	 * Bridge the page reaches as captureqr. scan opens the native scanner, and onGotUrl passes the
	 * decoded text back to the page.
	 */
	public class QRCaptureInterface extends BaseInterface {
		private static final String CAPTURE_QR_RESULT_FUNCTION_NAME = "captureQRResult";

		public QRCaptureInterface(Activity activity, BaseWebView baseWebView) {
			super(activity, baseWebView);
		}

		@Override
		public String jsModeName() {
			return "captureqr";
		}
		
		@JavascriptInterface
		public void scan() {
			// The scanner opens only when isHadConfig reports true; otherwise a toast tells the
			// page that config was not called.
			if (isHadConfig()) {
				QrCodeHelper.goToQrcodeScanActivity(HomeActivity.this);
			}else {
				Toast.makeText(mActivity, "Not call config", Toast.LENGTH_LONG).show();
			}
		}
		
		public void onGotUrl(String result) {
			// Calls the page's captureQRResult with four arguments, with the scanned text as the
			// second.
			callJs(CAPTURE_QR_RESULT_FUNCTION_NAME,"0",result,"0","");
		}
	}
}
