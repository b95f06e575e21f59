/*
 * Password recovery screen. It takes an email address and posts it, with the current language, to
 * the findPassword endpoint of the server address stored under lastdomain, then reports the
 * outcome by toast. The progress bar shown before the request is hidden in both callbacks. Only a
 * successful reply closes the screen, so after a failure the user can edit the address and retry.
 */
package com.dranovan.smartworkspace.activity;

import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.dranovan.smartworkspace.R;
import com.dranovan.smartworkspace.base.BaseActivity;
import com.dranovan.smartworkspace.retrfit.ApiCallback;
import com.dranovan.smartworkspace.util.LanguageSetting;
import com.dranovan.smartworkspace.util.PreferencesUtils;
import com.dranovan.smartworkspace.util.StringUtil;
import com.dranovan.smartworkspace.util.Util;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 密码找回
 */
@EActivity(R.layout.activity_forget)
public class ForgetActivity extends BaseActivity {

	/**邮箱地址输入框*/
	@ViewById
	EditText setting_et_email;
	
	/**
	 * Runs after the injected views are bound, so the toolbar fields used here are ready.
	 */
	@AfterViews
	void initViews() {
		toolbar_left_btn.setVisibility(View.VISIBLE);
		toolbar_left_btn.setText(R.string.back);
		toolbar_title_center.setText(R.string.find_pwd);
	}
	
	@Click(R.id.toolbar_left_btn)
	void leftClick() {
		finish();
	}
	
	@Click(R.id.sure)
	void sureClick() {
		// The address is trimmed before both the blank check and the request, so input made only
		// of spaces shows the prompt instead of being sent.
		if (StringUtil.isBlank(setting_et_email.getText().toString().trim())) {
			Util.sendToast(ForgetActivity.this, getString(R.string.forget_fill));
		} else {
			forget(setting_et_email.getText().toString().trim());
		}
	}
	
	private void forget(String email) {
		showProgBar(R.string.web_regist_progress);
		Map<String, String> map = new HashMap<>();
		map.put("email", email);
		map.put("lang", LanguageSetting.getCurrLangStr());
		// The server is the address the last successful login stored; before any login the
		// built-in default is used.
		String url = PreferencesUtils.getString(this, "lastdomain", "http://sw.example/");
		addSubscription(apiStores.httpPost(url + "/ReserveStation/api/app/user/findPassword", map),
                new ApiCallback<JsonObject>() {
                    @Override
                    public void onSuccess(JsonObject model) {
                    	Util.sendToast(getString(R.string.reset_passwd_by_mail_success));
                    	hideProgBar();
                    	finish();
                    }
                    
                    @Override
                    public void onFailure(String msg) {
                    	Util.sendToast(R.string.submit_failed);
                    	hideProgBar();
                    }
		});
	}
	
}
