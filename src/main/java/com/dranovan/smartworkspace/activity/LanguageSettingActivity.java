/*
 * Language picker with four rows: system default, simplified Chinese, English and traditional
 * Chinese. The row matching the stored language shows a check image. Tapping a row stores the new
 * language, applies it to the locale and runs onCreate again, so the whole layout is rebuilt with
 * the new strings. Leaving by the toolbar button or the back key goes through finishLangSetting,
 * which reports RESULT_OK only when hasChangeLanguage is true.
 */
package com.dranovan.smartworkspace.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranovan.smartworkspace.R;
import com.dranovan.smartworkspace.base.BaseActivity;
import com.dranovan.smartworkspace.constants.PrefName;
import com.dranovan.smartworkspace.util.LanguageSetting;

/**
 * 语言选择界面
 * 	1.系统语言
 * 	2.简体中文
 *  3.英文
 *  4.繁体中文
 */
public class LanguageSettingActivity extends BaseActivity implements View.OnClickListener {

	/**选择系统语言 */
	private ImageView sysSelectView;
	/**选择中文 */
	private ImageView zhSelectView;
	/**选择英语 */
	private ImageView enSelectView;
	/** 选择繁体中文 **/
	private ImageView zhTwSelectView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_language_setting);
		initViews();
	}

	/**
	 * Runs on every onCreate, including the rebuild after a language change, so every listener and
	 * view reference is set up again against the new layout.
	 */
	private void initViews() {
		toolbar_left_btn   = (TextView) findViewById(R.id.toolbar_left_btn);
		toolbar_title_center = (TextView) findViewById(R.id.toolbar_title_center);

		toolbar_left_btn.setVisibility(View.VISIBLE);
		toolbar_left_btn.setText(R.string.back);
		toolbar_title_center.setText(R.string.setting_language_dialog_title);

		findViewById(R.id.system_rl).setOnClickListener(this);
		findViewById(R.id.zh_rl).setOnClickListener(this);
		findViewById(R.id.en_rl).setOnClickListener(this);
		findViewById(R.id.zh_tw).setOnClickListener(this);

		sysSelectView = (ImageView) findViewById(R.id.system_select_iv);
		zhSelectView  = (ImageView) findViewById(R.id.zh_select_iv);
		enSelectView  = (ImageView) findViewById(R.id.en_select_iv);
		zhTwSelectView = (ImageView) findViewById(R.id.zh_tw_select_iv);

		((TextView)findViewById(R.id.zh_tv)).setText("中文");
		((TextView)findViewById(R.id.en_tv)).setText("English");
		((TextView)findViewById(R.id.zh_tw_tv)).setText("繁體");

		// The check image follows the stored language, so after a rebuild it marks the row just
		// chosen. The three language labels above are fixed text, so each name stays in its own
		// script whatever the app locale is.
		showSelectImage(LanguageSetting.getCurrLng());

		toolbar_left_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishLangSetting();
			}
		});
	}

	/**
	 * RESULT_OK lets the caller tell a recorded change from simply backing out; otherwise the
	 * result stays at the platform default of RESULT_CANCELED.
	 */
	protected void finishLangSetting() {
		if (PrefName.hasChangeLanguage()) {
			setResult(RESULT_OK);
		}
		finish();
	}

	/**
	 * Only the back key is consumed, and it is routed through finishLangSetting; every other key
	 * returns false.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				finishLangSetting();
				return true;
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.system_rl:
			selectLang(LanguageSetting.LANG_TYPE_SYSTEM);
			break;
		case R.id.zh_rl:
			selectLang(LanguageSetting.LANG_TYPE_CN);
			break;
		case R.id.zh_tw:
			selectLang(LanguageSetting.LANG_TYPE_ZH_TW);
			break;
		case R.id.en_rl:
			selectLang(LanguageSetting.LANG_TYPE_EN);
			break;
		case R.id.toolbar_left_btn:
			finishLangSetting();
		default:
			break;
		}
	}

	/**
	 * Each known language code makes exactly one check image visible and hides the other three; an
	 * unknown code changes nothing.
	 */
	private void showSelectImage(int i) {
		switch (i) {
		case LanguageSetting.LANG_TYPE_SYSTEM:
			zhTwSelectView.setVisibility(View.INVISIBLE);
			sysSelectView.setVisibility(View.VISIBLE);
			zhSelectView.setVisibility(View.INVISIBLE);
			enSelectView.setVisibility(View.INVISIBLE);
			break;
		case LanguageSetting.LANG_TYPE_CN:
			zhTwSelectView.setVisibility(View.INVISIBLE);
			sysSelectView.setVisibility(View.INVISIBLE);
			zhSelectView.setVisibility(View.VISIBLE);
			enSelectView.setVisibility(View.INVISIBLE);
			break;
		case LanguageSetting.LANG_TYPE_EN:
			zhTwSelectView.setVisibility(View.INVISIBLE);
			sysSelectView.setVisibility(View.INVISIBLE);
			zhSelectView.setVisibility(View.INVISIBLE);
			enSelectView.setVisibility(View.VISIBLE);
			break;
		case LanguageSetting.LANG_TYPE_ZH_TW:
			zhTwSelectView.setVisibility(View.VISIBLE);
			sysSelectView.setVisibility(View.INVISIBLE);
			zhSelectView.setVisibility(View.INVISIBLE);
			enSelectView.setVisibility(View.INVISIBLE);
			break;
		}
	}

	/**
	 * Order matters: the language is stored and applied to the locale before onCreate re-inflates
	 * the layout, so the rebuilt views pick up the new strings. The change flag is set afterwards.
	 */
	private void selectLang(int i) {
		showSelectImage(i);
		LanguageSetting.setLang(i);
		LanguageSetting.updateLocaleConfig(this);
		onCreate(null);
		PrefName.setChangeType(true);
	}
}
