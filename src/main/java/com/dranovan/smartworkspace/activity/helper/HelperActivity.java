/*
 * First-run guide built from a ViewPager with four HelperFragment pages. Four radio buttons act as
 * a page indicator and are kept in step by a page-change listener. During view setup the activity
 * registers itself with ActivityManagerUtil and sets the "hasShowHelp" preference to true, which
 * makes MainActivity skip the guide on later launches. The back key is swallowed, so the way out
 * is the end button that HelperFragment shows on the last page.
 */
package com.dranovan.smartworkspace.activity.helper;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dranovan.smartworkspace.R;
import com.dranovan.smartworkspace.util.ActivityManagerUtil;
import com.dranovan.smartworkspace.util.PreferencesUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_helper)
public class HelperActivity extends FragmentActivity {
    /**
     * Used by the adapter both as the page count and to detect the last page.
     */
    private static final int HELPER_IMG_COUNT = 4;

    @ViewById
    ViewPager helper_pager;
    @ViewById
    RadioGroup rg;
    @ViewById
    RadioButton rb_one;
    @ViewById
    RadioButton rb_two;
    @ViewById
    RadioButton rb_three;
    @ViewById
    RadioButton rb_four;

    @AfterViews
    void initView() {
        // Registered here so HelperFragment's end button can pass this activity to popActivity.
        ActivityManagerUtil.getInstance().pushActivity(this);

        HelperPagerAdapter adapter = new HelperPagerAdapter(getSupportFragmentManager());
        helper_pager.setAdapter(adapter);

        // The buttons are not clickable, so the indicator changes only through swiping and the
        // listener below.
        rb_one.setClickable(false);
        rb_two.setClickable(false);
        rb_three.setClickable(false);
        rb_four.setClickable(false);
        // The flag is written when the guide is first shown, not when it is completed, so leaving
        // partway through still skips the guide next time.
        PreferencesUtils.putBoolean(this, "hasShowHelp", true);
        // The listener is attached after the adapter is set, so the first page's indicator is
        // checked by hand here.
        rb_one.setChecked(true);
        helper_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Positions 0 to 3 map to the four buttons; with four pages the default branch is
                // never reached.
                switch (position) {
                    case 0:
                        rb_one.setChecked(true);
                        break;
                    case 1:
                        rb_two.setChecked(true);
                        break;
                    case 2:
                        rb_three.setChecked(true);
                        break;
                    case 3:
                        rb_four.setChecked(true);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true swallows back, so the guide cannot be dismissed that way.
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }

    public class HelperPagerAdapter extends FragmentPagerAdapter {
        public HelperPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return null;
        }

        @Override
        public int getCount() {
            return HELPER_IMG_COUNT;
        }

        @Override
        public Fragment getItem(int position) {
            // Pages receive a 1-based index. For example, position 3 gives index 4, which equals
            // HELPER_IMG_COUNT, so only that page gets the show-button flag. For other pages the
            // flag is left out, and it reads as false.
            Fragment fragment = new HelperFragment();
            Bundle args = new Bundle();
            args.putInt(HelperFragment.ARG_INT_HELPER_INDEX, position + 1);
            if (((position + 1) == HELPER_IMG_COUNT)) {
                args.putBoolean(HelperFragment.ARG_BOOL_SHOW_BUTTON, true);
            }
            args.putInt(HelperFragment.ARG_INT_HELPER_INDEX, position + 1);
            fragment.setArguments(args);
            return fragment;
        }
    }
}
