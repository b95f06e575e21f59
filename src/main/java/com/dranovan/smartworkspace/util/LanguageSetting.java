/*
 * Maps a stored language choice to display names, Locale objects and short language codes. The
 * choice is an int saved under the "languageId" preference key as one of the LANG_TYPE_* values,
 * and every reader defaults to LANG_TYPE_SYSTEM when nothing is stored. setLang writes the choice
 * and updateLocaleConfig applies it to a context's Resources, so the change takes effect only once
 * updateLocaleConfig runs after setLang.
 */
package com.dranovan.smartworkspace.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.dranovan.smartworkspace.base.BaseApplication;

import java.util.Locale;

/**
 * 语言设置工具
 * 
 */
public class LanguageSetting {
	public static final String LANG_NAME_ZH_TW = "繁體";
	public static final String LANG_NAME_SYSTEM = "跟随系统";
	public static final String LANG_NAME_EN = "English";
	public static final String LANG_NAME_CN = "中文";

	public static final int LANG_TYPE_SYSTEM = 0;
	public static final int LANG_TYPE_CN = 1;
	public static final int LANG_TYPE_EN = 2;
	public static final int LANG_TYPE_ZH_TW = 3;

	/**
	 * Any unknown stored id falls through to the follow-system name, the same as LANG_TYPE_SYSTEM.
	 */
	public static String getCurrLngStr() {
		int languageId = PreferencesUtils.getInt(BaseApplication.getContext(), "languageId", LANG_TYPE_SYSTEM);
		String currLngStr;
		switch (languageId) {
		case LANG_TYPE_EN:
			currLngStr = LANG_NAME_EN;
			break;
		case LANG_TYPE_CN:
			currLngStr = LANG_NAME_CN;
			break;
		case LANG_TYPE_ZH_TW:
			currLngStr = LANG_NAME_ZH_TW;
			break;
		case LANG_TYPE_SYSTEM:
		default:
			currLngStr = LANG_NAME_SYSTEM;
			break;
		}
		return currLngStr;
	}

	public static int getCurrLng() {
		return PreferencesUtils.getInt(BaseApplication.getContext(), "languageId", LANG_TYPE_SYSTEM);
	}

	public static void setLang(int typeId) {
		// commit() writes synchronously, so an updateLocaleConfig call right after reads the new
		// value.
		PreferencesUtils.getPref(BaseApplication.getContext()).edit().putInt("languageId", typeId).commit();
	}

	/**
	 * Unknown type values get the default locale, the same as LANG_TYPE_SYSTEM.
	 */
	public static Locale getLangLocale(int type) {
		Locale locale;
		switch (type) {
		case LANG_TYPE_EN:
			locale = Locale.ENGLISH;
			break;
		case LANG_TYPE_CN:
			locale = Locale.CHINA;
			break;
		case LANG_TYPE_ZH_TW:
			locale = Locale.TAIWAN;
			break;
		case LANG_TYPE_SYSTEM:
		default:
			locale = Locale.getDefault();
			break;
		}
		return locale;
	}

	public static void updateLocaleConfig(Context context) {
		int newLang = PreferencesUtils.getPref(BaseApplication.getContext()).getInt("languageId", LANG_TYPE_SYSTEM);
		Resources resources = context.getResources();
		Configuration config = resources.getConfiguration();
		DisplayMetrics dm = resources.getDisplayMetrics();
		config.locale = getLangLocale(newLang);
		// updateConfiguration changes these Resources in place; views that already exist keep
		// their text until they are recreated.
		resources.updateConfiguration(config, dm);
	}

	public static String getCurrLangStr() {
		int languageId = PreferencesUtils.getInt(BaseApplication.getContext(), "languageId", LANG_TYPE_SYSTEM);
		Locale localeScene = getLangLocale(languageId);
		// Locale.toString gives "zh_TW" for Locale.TAIWAN and "zh_CN" for Locale.CHINA. In system
		// mode any other non-English locale, such as a system set to "zh_HK" or "fr_FR", ends in
		// the final branch and yields "zh_CN".
		if ("zh_TW".equals("" + localeScene)) {
			return "zh_TW";
		} else if ("zh_CN".equals("" + localeScene)) {
			return "zh_CN";
		} else if (localeScene.getLanguage().equals("en")) {
			return "en";
		} else {
			return "zh_CN";
		}
	}

	public static boolean isCurrentChinese() {
		boolean isCh;
		int languageId = PreferencesUtils.getInt(BaseApplication.getContext(), "languageId", LANG_TYPE_SYSTEM);
		switch (languageId) {
		case LANG_TYPE_CN:
		case LANG_TYPE_ZH_TW:
			isCh = true;
			break;
		case LANG_TYPE_EN:
			isCh = false;
			break;
		case LANG_TYPE_SYSTEM:
		default:
			// Only the language part is compared, so system locales zh_TW, zh_CN and zh_HK all
			// count as Chinese.
			isCh = "zh".equals(Locale.getDefault().getLanguage());
			break;
		}
		return isCh;

	}

}
