/*
 * Adds a login-token check on create: after BaseActivity's setup, onTokenInvalid runs when
 * isNeedCheckToken is true and the stored token is blank.
 */
package com.dranovan.smartworkspace.base;

import android.os.Bundle;

import com.dranovan.smartworkspace.constants.PrefName;
import com.dranovan.smartworkspace.util.StringUtil;
import com.dranovan.smartworkspace.util.Util;

public class BaseSessionActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkToken();
    }

    private void checkToken(){
        if(isNeedCheckToken() && StringUtil.isBlank(PrefName.getToken())){
            onTokenInvalid();
        }
    }

    /**
     * Subclasses return false for screens that may open without a token.
     */
    protected boolean isNeedCheckToken(){
        return true;
    }

    protected void onTokenInvalid(){
        if(Util.isInBackground(BaseApplication.getContext())){
        }
    }


}
