/*
 * Login screen that posts the user id, password, client id, app version and language to the login
 * endpoint of a server address taken from an editable field. The field starts with the last stored
 * server and stays hidden until the app icon has been long-pressed three times. A reply with
 * status 0 saves the token, user details and server address to preferences, where the home and
 * password screens read lastdomain, and then opens the home screen. Any other status shows the
 * server's message.
 */
package com.dranovan.smartworkspace.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.dranovan.smartworkspace.R;
import com.dranovan.smartworkspace.base.BaseActivity;
import com.dranovan.smartworkspace.constants.PrefName;
import com.dranovan.smartworkspace.protocol.UserInfo;
import com.dranovan.smartworkspace.protocol.UserInfoResult;
import com.dranovan.smartworkspace.retrfit.ApiCallback;
import com.dranovan.smartworkspace.util.JSONUtils;
import com.dranovan.smartworkspace.util.LanguageSetting;
import com.dranovan.smartworkspace.util.PreferencesUtils;
import com.dranovan.smartworkspace.util.StringUtil;
import com.dranovan.smartworkspace.util.Util;

import java.util.HashMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 登陆页面
 * <p/>
 * 负责：登陆事件
 */
@EActivity(R.layout.activity_login)
public class LoginActivity extends BaseActivity {


    /**
     * 用户名输入框
     */
    @ViewById(R.id.login_user_id)
    EditText mUserIdView;

    /**
     * 密码输入框
     */
    @ViewById(R.id.login_user_password)
    EditText mPasswordView;

    @ViewById(R.id.login_server_url)
    EditText mDomainView;
    @ViewById(R.id.login_layout)
    RelativeLayout login_input_layout;


    /**
     * Snapshot of the form that getLogin takes just before sending, reused by saveUserInfo after
     * the reply.
     */
    private String mUserID;
    private String mPassword;
    private String mServerURL;
    

    /**
     * 程序图标显示
     */
    @ViewById(R.id.login_user_photo)
    ImageView appNameImage;

	@ViewById(R.id.login_user_checkbox) CheckBox remmberMeBox;
	private boolean remmberMe;

	/**
	 * Set from a successful reply before saveUserInfo runs, because that method stores this field.
	 */
	private String token;
	
	/**
	 * Counts long presses on the app icon. The server field is shown from the third press on, and
	 * the count is never reset.
	 */
	private int showServerView = 0;

    @AfterViews
    void initViews() {
        /**
         * 登录表单初始化
         */
        initLoginForm();
    }

    @Click(R.id.sign_in_button)
    void sign_in_buttonClick() {
        getLogin();
    }

	@Click(R.id.forget_pwd)
	void forgetPwd() {
		JumpToActivity(ForgetActivity_.class);
	}

    /**
     * 登陆表单初始化
     */
    private void initLoginForm() {
        //获取上次登陆账户
        String user_id =  PreferencesUtils.getString(this, "userlogin");
        // A remembered user id is filled in with the cursor placed at its end.
        if (StringUtil.isNotBlank(user_id)) {
            mUserIdView.setText(user_id);
            mUserIdView.setSelection(user_id.length());
        }
        mDomainView.setText(PreferencesUtils.getString(this, "lastdomain", "http://sw.example/"));

        // Touches on the form background hide the keyboard and are consumed.
        findViewById(R.id.login_layout).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
            	Util.hideKeyboard(login_input_layout, LoginActivity.this);
            	return true;
            }
        });

        //密码输入框软按钮绑定事件
        mPasswordView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // Both the done and send keyboard actions submit the form; other actions are left
                // to the default handling.
                if (id == EditorInfo.IME_ACTION_DONE || id == EditorInfo.IME_ACTION_SEND) {
                    getLogin();
                    return true;
                }
                return false;
            }
        });
        
        //浏览域长按事件
        appNameImage.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				showServerView++;
				Log.i("loginUrl", "prepare show server url, times is=" + showServerView);
				if(showServerView >= 3) {//显示url域地址
					mDomainView.setVisibility(View.VISIBLE);
				}
				// Returning false leaves the long press unconsumed, so the normal long-click
				// behaviour still follows.
				return false;
			}
		});
        mDomainView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Long-pressing the server field offers a fixed list of server addresses; picking
				// one fills the field and moves the cursor to the end.
				popupQuicklyInput((EditText) v);
				return false;
			}
		});
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Refreshes the user id from preferences when a new intent reopens the activity.
		if (StringUtil.isNotBlank(PreferencesUtils.getString(this, "userlogin"))) {
			mUserIdView.setText(PreferencesUtils.getString(this, "userlogin"));
			mUserIdView.setSelection(PreferencesUtils.getString(this, "userlogin").length());
		}
	}

	protected void popupQuicklyInput(final EditText v) {
		 final String[] urls = new String[] {
				 "https://wdev.example",
				 "http://192.168.0.178",
				 "http://192.168.0.165",
				 "http://192.168.0.20", 
				 "http://192.168.0.189",
				 "http://192.168.6.121:8080/SmartOfficePortal", 
				 "http://192.168.204.210"
		 };
		new AlertDialog.Builder(this).setItems(urls, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				try {
					v.setText(urls[which]);
					v.setSelection(urls[which].length());
				} catch (Exception ignored) {
				}
			}
		}).show();
	}

    private void getLogin() {
        // Fields are read without trimming, so spaces typed around the user id, password or
        // address are sent as they are.
        mUserID = mUserIdView.getText().toString(); //登陆账户名
        mPassword = mPasswordView.getText().toString(); //登陆账户密码
        mServerURL = mDomainView.getText().toString();
		remmberMe = remmberMeBox.isChecked();
        sendLoginRequest();
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * 登陆请求
	 */
	private void sendLoginRequest() {
		// Without a stored client id no request is made and the generic login-failed toast is
		// shown.
		if(StringUtil.isBlank(PrefName.getClientId())) {
			Util.sendToast(this, getString(R.string.login_failed));
		} else {
			showProgBar(getString(R.string.public_account_loading_title));

			HashMap<String, String> paramMap = new HashMap<>();
			paramMap.put("version", Util.getVersion(this));
			paramMap.put("userId", mUserID);
			paramMap.put("passWord", mPassword);
			paramMap.put("clientType", "android");
			paramMap.put("clientId", PrefName.getClientId());
			paramMap.put("lang", LanguageSetting.getCurrLangStr());

			// The endpoint path is appended to the field text as typed, with no slash handling.
			addSubscription(apiStores.httpPost(mServerURL + "/ReserveStation/api/app/user/login", paramMap),
					new ApiCallback<JsonObject>() {
						@Override
						public void onSuccess(JsonObject model) {
							UserInfoResult data = JSONUtils.fromJson(model.toString(),UserInfoResult.class);

							// Status 0 marks success. On any other status the server's msg is
							// shown and the screen stays open, and the progress bar is hidden
							// after either branch.
							if(data.getStatus() == 0){
								token = data.getToken();
								UserInfo userInfo = data.getUserinfo();
								// token is assigned on the line above first because saveUserInfo
								// stores that field.
								saveUserInfo(userInfo);

								Util.hideKeyboard(LoginActivity.this, mPasswordView);
								JumpToActivity(HomeActivity_.class);
								finish();
							} else {
								Util.sendToast(LoginActivity.this, data.getMsg());
							}
							hideProgBar();
						}

						@Override
						public void onFailure(String msg) {
							Util.sendToast(LoginActivity.this, getString(R.string.login_failed));
							hideProgBar();
						}
					});
		}
	}

    /**
     * Stores the remember-me choice, token, login name, email, server address, employee id and
     * employee name. The login name and address stored here prefill this form on the next visit
     * and supply the server to the other screens.
     */
    private void saveUserInfo(UserInfo userInfo) {
		PreferencesUtils.putBoolean(this, "remmberloginstatus", remmberMe);
        PreferencesUtils.putString(this, "currenttoken", token);//存当前token
        PreferencesUtils.putString(this, "userlogin", mUserID);//存当前登录名
        PreferencesUtils.putString(this, "useremail", userInfo.getEmail());//存用户邮件
        PreferencesUtils.putString(this, "lastdomain", mServerURL);//存登录地址
        PreferencesUtils.putString(this, "employeeid", userInfo.getEmployeeId());
        PreferencesUtils.putString(this, "employeeNAME", userInfo.getEmployeeName());
    }
}
