/*
 * Reads and writes login and language values in the shared preferences file through
 * PreferencesUtils, always with the application Context, so BaseApplication.onCreate must have run
 * before any call. String getters return null when the key was never stored. LogOff removes the
 * same currenttoken key that getToken reads.
 */
package com.dranovan.smartworkspace.constants;

import com.dranovan.smartworkspace.base.BaseApplication;
import com.dranovan.smartworkspace.util.PreferencesUtils;

/**
 * 保存在SharedPreferences中的登录信息
 */
public class PrefName {

    public static String getToken() {
        return PreferencesUtils.getString(BaseApplication.getContext(), "currenttoken");
    }

    /**
     * Returns exactly the value of getToken.
     */
    public static String getTokenId() {
        return getToken();
    }

    public static String getClientId() {
        return PreferencesUtils.getString(BaseApplication.getContext(), "clientid");
    }

    public static String getUserIdLogin() {
        return PreferencesUtils.getString(BaseApplication.getContext(), "userlogin");
    }

    /**
     * 记录语言是否被修改
     */
    public static void setChangeType(boolean changed) {
        PreferencesUtils.putBoolean(BaseApplication.getContext(), "changelanguage", changed);
    }

    /**
     * False when the flag was never saved.
     */
    public static boolean hasChangeLanguage() {
        return PreferencesUtils.getBoolean(BaseApplication.getContext(), "changelanguage");
    }
}
