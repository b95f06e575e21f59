/*
 * Password-change screen that checks three text fields in a fixed order and then posts the current
 * and new password, with the stored token and language, to the updatePassword endpoint. A progress
 * bar is shown while the request runs. On success the stored "currenttoken" preference is removed,
 * every activity tracked by ActivityManagerUtil is popped, and the login screen opens. On error a
 * toast is shown and the progress bar is hidden. updatePassword fills the two password fields that
 * edit later reads, so edit must only run after it.
 */
package com.dranovan.smartworkspace.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dranovan.smartworkspace.R;
import com.dranovan.smartworkspace.base.BaseActivity;
import com.dranovan.smartworkspace.constants.PrefName;
import com.dranovan.smartworkspace.protocol.BaseResult;
import com.dranovan.smartworkspace.server.ObjectNetworkHelper;
import com.dranovan.smartworkspace.server.RequestListener;
import com.dranovan.smartworkspace.util.ActivityManagerUtil;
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

@EActivity(R.layout.activity_modify_pwd)
public class ModifyPwdActivity extends BaseActivity {
    /**
     * Written by updatePassword and read by edit when it builds the request map.
     */
    private String orginPasswd;
    private String newPasswd;

    @ViewById
    EditText current_password_value;
    @ViewById
    EditText new_password_value;
    @ViewById
    EditText repeat_password_value;
    @ViewById
    TextView tv_no_pwd;

    @AfterViews
    void initViews() {
        toolbar_left_btn.setVisibility(View.VISIBLE);
        toolbar_left_btn.setText(R.string.back);
        toolbar_title_center.setText(R.string.edit_pwd);
    }

    @Click(R.id.bt_mod_pwd)
    void updatePassword() {
        orginPasswd = current_password_value.getText().toString();
        newPasswd = new_password_value.getText().toString();
        String repeatPasswd = repeat_password_value.getText().toString();

        // The checks stop at the first failure and put the error on that field only. For example,
        // a new password "abc12" with a matching repeat fails the length check (5 < 6) before the
        // match or reuse checks run. Only the blank check uses isBlank; the length check counts
        // raw characters, including spaces.
        if (StringUtil.isBlank(orginPasswd)) {
            current_password_value.setError(getString(R.string.origin_password_lint));
        } else if (StringUtil.isBlank(newPasswd)) {
            new_password_value.setError(getString(R.string.personal_null_password));
        } else if (newPasswd.length() < 6) {
            new_password_value.setError(getString(R.string.personal_password_shorter));
        } else if (!newPasswd.equals(repeatPasswd)) {
            repeat_password_value.setError(getString(R.string.personal_diffrence_password));
        } else if (newPasswd.equals(orginPasswd)) {
            new_password_value.setError(getString(R.string.not_use_original_password));
        } else {
            edit();
        }
    }

    @Click(R.id.toolbar_left_btn)
    void leftClick() {
        finish();
    }

    private void edit() {
        // Both callbacks below hide this progress bar, so it does not stay on screen after a
        // reply.
        showProgBar(R.string.web_regist_progress);

        RequestListener requesrListener = new RequestListener<BaseResult>() {

            @Override
            public void success(BaseResult data) {
                Util.sendToast(getString(R.string.edit_pwd_success));
                hideProgBar();

                // The token entry is removed and the tracked activity stack is cleared before
                // login opens, so no earlier screen remains to return to.
                PreferencesUtils.getPref(ModifyPwdActivity.this).edit().remove("currenttoken").commit();
                ActivityManagerUtil.getInstance().popAllActivity();
                JumpToActivity(LoginActivity_.class);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // Failures reported with this code get a generic localized message; any other code
                // shows the server's own message text.
                if (errorCode.equals("VOLLEY_ERROR_CODE")) {
                    Util.sendToast(R.string.submit_failed);
                } else {
                    Util.sendToast(errorMessage);
                }
                hideProgBar();
            }
        };
        ObjectNetworkHelper<BaseResult> helper = new ObjectNetworkHelper<BaseResult>(requesrListener);
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", PrefName.getToken());
        map.put("lang", LanguageSetting.getCurrLangStr());
        map.put("password", orginPasswd);
        map.put("newPassword", newPasswd);
        // The base URL comes from the "lastdomain" preference, with a fixed default when none is
        // stored; the endpoint path is appended to it.
        String baseUrl = PreferencesUtils.getString(this, "lastdomain", "http://workspace-server.example/");
        helper.sendPostRequest(baseUrl + "/ReserveStation/api/app/user/updatePassword", map, this);
    }
}
