/*
 * Settings screen that shows the current language name and offers three actions: change language,
 * change password, or log out. Logout asks for confirmation first. It then posts the token and
 * language to the logout endpoint, and the call is registered through the base class's
 * addSubscription. On success it removes the stored token, pops all tracked activities and opens
 * login. On failure it shows a toast. The language screen is started with request code 5, and a
 * RESULT_OK reply for that code recreates this screen. Leaving by the toolbar back button or the
 * hardware back key both go through finishLangSetting.
 */
package com.dranovan.smartworkspace.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.dranovan.smartworkspace.R;
import com.dranovan.smartworkspace.base.BaseActivity;
import com.dranovan.smartworkspace.constants.PrefName;
import com.dranovan.smartworkspace.retrfit.ApiCallback;
import com.dranovan.smartworkspace.util.ActivityManagerUtil;
import com.dranovan.smartworkspace.util.LanguageSetting;
import com.dranovan.smartworkspace.util.PreferencesUtils;
import com.dranovan.smartworkspace.util.Util;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_setting)
public class SettingActivity extends BaseActivity {
    @ViewById
    TextView tv_language_type;

    @AfterViews
    void initViews() {
        toolbar_left_btn.setVisibility(View.VISIBLE);
        toolbar_left_btn.setText(R.string.back);
        toolbar_title_center.setText(R.string.setting);
        tv_language_type.setText(LanguageSetting.getCurrLngStr());
    }

    @Click(R.id.bt_log_out)
    void exit(){
        // A null listener on the negative button means cancel only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setMessage(R.string.sure_to_exit)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        exitHttp();
                    }
                });
        builder.create().show();
    }

    private void exitHttp() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", PrefName.getToken());
        map.put("lang", LanguageSetting.getCurrLangStr());
        String baseUrl = PreferencesUtils.getString(this, "lastdomain", "http://workspace-server.example/");
        addSubscription(apiStores.httpPost(baseUrl + "/ReserveStation/api/app/user/logout", map), new ApiCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject model) {
                PreferencesUtils.getPref(SettingActivity.this).edit().remove("currenttoken").commit();
                ActivityManagerUtil.getInstance().popAllActivity();
                JumpToActivity(LoginActivity_.class);
            }

            @Override
            public void onFailure(String msg) {
                Util.sendToast(R.string.failed);
            }
        });
    }

    @Click(R.id.re_setting_language)
    void relatLanguage(){
        // Request code 5 is the value onActivityResult checks before it recreates this screen.
        JumpToActivityForResult(LanguageSettingActivity.class, null, 5);
    }
    @Click(R.id.re_setting_pwd)
    void eidtPwd(){
        JumpToActivity(ModifyPwdActivity_.class);
    }

    @Click(R.id.toolbar_left_btn)
    void leftClick() {
        finishLangSetting();
    }

    /**
     * setResult must come before finish so the caller receives RESULT_OK whenever PrefName reports
     * a language change.
     */
    protected void finishLangSetting() {
        if (PrefName.hasChangeLanguage()) {
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 5) {
                // Recreating rebuilds the activity, so its views reload their strings in the newly
                // chosen language.
                recreate();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here so it goes through finishLangSetting and passes on the
        // language-change result. Other keys return false without calling the superclass.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            finishLangSetting();
            return true;
        } else{
            return false;
        }
    }
}
