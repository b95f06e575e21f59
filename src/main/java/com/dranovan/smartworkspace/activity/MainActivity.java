/*
 * Splash screen: once its views are bound it starts the push SDK and registers its callback intent
 * service, then shows a splash image chosen by the current language. Two seconds later it picks
 * the next screen from two stored values: the "hasShowHelp" preference and the saved token. If the
 * guide has not been shown, it opens the guide. If it has been shown, a blank token leads to login
 * and any other token leads to home. It then finishes itself.
 */
package com.dranovan.smartworkspace.activity;

import android.os.Handler;
import android.widget.ImageView;

import com.igexin.sdk.PushManager;
import com.dranovan.smartworkspace.R;
import com.dranovan.smartworkspace.activity.helper.HelperActivity_;
import com.dranovan.smartworkspace.base.BaseActivity;
import com.dranovan.smartworkspace.constants.PrefName;
import com.dranovan.smartworkspace.service.DemoIntentService;
import com.dranovan.smartworkspace.service.GeTuiService;
import com.dranovan.smartworkspace.util.LanguageSetting;
import com.dranovan.smartworkspace.util.PreferencesUtils;
import com.dranovan.smartworkspace.util.StringUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_main)
public class MainActivity extends BaseActivity {

    @ViewById
    ImageView image;

    @AfterViews
    void initViews() {
        initGeTui();
        init();
    }

    private void init() {
        // If the language string is none of these three values, the image keeps whatever
        // background the layout gives it.
        if(LanguageSetting.getCurrLangStr().equals("zh_CN")) {
            image.setBackgroundResource(R.mipmap.sp_zh_cn);
        }else if(LanguageSetting.getCurrLangStr().equals("zh_TW")){
            image.setBackgroundResource(R.mipmap.sp_zh_tw);
        }else if(LanguageSetting.getCurrLangStr().equals("en")){
            image.setBackgroundResource(R.mipmap.sp_en);
        }
        // The Handler is created on the main thread during view setup, so the delayed runnable
        // also runs on the main thread, 2000 ms later.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (PreferencesUtils.getBoolean(MainActivity.this, "hasShowHelp")) {//has show helper
                    if (StringUtil.isBlank(PrefName.getToken())) { // no log in
                        JumpToActivity(LoginActivity_.class);
                    } else {
                        JumpToActivity(HomeActivity_.class);
                    }
                } else {
                    JumpToActivity(HelperActivity_.class);
                }
                // Finishing removes the splash from the back stack, so pressing back on the next
                // screen does not return here.
                finish();
            }
        }, 2000);
    }



    private void initGeTui() {
        // init push service
        PushManager.getInstance().initialize(this.getApplicationContext(), GeTuiService.class);
        // init push call back service
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), DemoIntentService.class);
    }
}
