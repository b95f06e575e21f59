/*
 * Robolectric test of the helper pager: back is consumed without closing it, the first page hides
 * the finish button, and the fourth page shows it; clicking it finishes the helper and opens
 * login.
 */
package com.dranovan.smartworkspace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.dranovan.smartworkspace.activity.LoginActivity_;
import com.dranovan.smartworkspace.activity.helper.HelperActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelperTest {

    /**
     * Finds a page's fragment by the tag FragmentPagerAdapter gives it, built from the pager id
     * and the position, and returns its view.
     */
    private static View page(FragmentActivity helper, int position) {
        return helper.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.helper_pager + ":" + position).getView();
    }

    @Test
    public void finishButtonOnLastPageOnlyOpensLogin() throws Exception {
        HelperActivity_ helper = Robolectric.buildActivity(HelperActivity_.class).setup().get();
        // onKeyDown returns true for back, yet the helper is not finishing afterwards.
        assertTrue(helper.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(helper.isFinishing());
        // Page 0 keeps the finish button gone.
        assertEquals(View.GONE, page(helper, 0).findViewById(R.id.helper_fragment_end_bt).getVisibility());

        ((ViewPager) helper.findViewById(R.id.helper_pager)).setCurrentItem(3);
        // Idling the main looper lets the page change and its radio button update run before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        // Position 3 is the fourth page, so rb_four is the checked indicator.
        assertTrue(((RadioButton) helper.findViewById(R.id.rb_four)).isChecked());
        View last = page(helper, 3);
        // The last page's image is built from the helper_en4 resource.
        assertEquals(R.mipmap.helper_en4, shadowOf(((ImageView) last.findViewById(R.id.helper_fragment_iv)).getDrawable()).getCreatedFromResId());
        View finish = last.findViewById(R.id.helper_fragment_end_bt);
        assertEquals(View.VISIBLE, finish.getVisibility());
        finish.performClick();
        // The click finishes the helper and starts the login screen.
        assertTrue(helper.isFinishing());
        assertEquals(LoginActivity_.class.getName(), shadowOf(helper).getNextStartedActivity().getComponent().getClassName());
    }
}
