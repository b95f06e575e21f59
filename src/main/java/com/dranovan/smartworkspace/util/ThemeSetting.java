/*
 * Chooses one of five app style resources from an int saved under the "themeId" preference key.
 * When nothing is stored, or the value matches none of the THEME_* constants, it falls back to
 * Theme_Normal (THEME_30). setTheme only stores the id. updateTheme applies it either to the
 * application context or to a given activity, and the activity variant also sets status bar window
 * flags on Lollipop and later. Activity.setTheme has to come before the activity inflates its
 * content, so the activity variant belongs before setContentView.
 */
package com.dranovan.smartworkspace.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import com.dranovan.smartworkspace.R;
import com.dranovan.smartworkspace.base.BaseApplication;

/**
 * 主题工具类
 * 
 *
 */
public class ThemeSetting {

    /**
     * Theme ids are spaced 25 apart from 0 to 100, so a stored 50 selects Theme_Big; any value
     * between the steps, such as 60, gets Theme_Normal.
     */
    public static final int THEME_28 = 0;
    public static final int THEME_30 = 25;
    public static final int THEME_32 = 50;
    public static final int THEME_36 = 75;
    public static final int THEME_40 = 100;
    
    public static int getTheme(int themeId){
    	switch(themeId){
    		
    	}
    	return THEME_28;
    }
	/**
	 * 根据保存的主题id设置主题
	 */
	public static void updateTheme() {
		int themeId = PreferencesUtils.getInt(BaseApplication.getContext(), "themeId", THEME_30);
		switch (themeId) {
		case THEME_28:
			BaseApplication.getContext().setTheme(R.style.Theme_Small);
			break;
		case THEME_30:
			BaseApplication.getContext().setTheme(R.style.Theme_Normal);
			break;
		case THEME_32:
			BaseApplication.getContext().setTheme(R.style.Theme_Big);
			break;
		case THEME_36:
			BaseApplication.getContext().setTheme(R.style.Theme_Super);
			break;
		case THEME_40:
			BaseApplication.getContext().setTheme(R.style.Theme_Large);
			break;
		default:
			BaseApplication.getContext().setTheme(R.style.Theme_Normal);
			break;
		}
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public static void updateTheme(Activity activity) {
		int themeId = PreferencesUtils.getInt(BaseApplication.getContext(), "themeId", THEME_30);
		switch (themeId) {
		case THEME_28:
			activity.setTheme(R.style.Theme_Small);
			break;
		case THEME_30:
			activity.setTheme(R.style.Theme_Normal);
			break;
		case THEME_32:
			activity.setTheme(R.style.Theme_Big);
			break;
		case THEME_36:
			activity.setTheme(R.style.Theme_Super);
			break;
		case THEME_40:
			activity.setTheme(R.style.Theme_Large);
			break;
		default:
			activity.setTheme(R.style.Theme_Normal);
			break;
		}
		setStatusBarColor(activity, themeId);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private static void setStatusBarColor(Activity activity, int themeId) {
		// These window flags exist only from Lollipop on, hence the runtime check. Clearing
		// translucent status and requesting system bar backgrounds lets the window paint the
		// status bar itself.
		if (Build.VERSION_CODES.LOLLIPOP <= Build.VERSION.SDK_INT) {
			Window window = activity.getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		}
	}

	public static void setTheme(int typeId) {
		// This only stores the id; nothing on screen changes until updateTheme runs again.
		PreferencesUtils.putInt(BaseApplication.getContext(), "themeId", typeId);
	}

	public static int getCurrTheme() {
		// With nothing saved, this returns THEME_30, the theme updateTheme applies.
		return PreferencesUtils.getInt(BaseApplication.getContext(), "themeId", THEME_30);
	}

}
