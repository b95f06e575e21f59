/*
 * Checks that the language screen switches from Chinese to English on the same activity instance.
 * It forces Chinese through LanguageSetting before the screen is built and clicks the English row.
 * It then checks the toolbar title, the two tick icons, the stored language string and the result
 * set on Back.
 */
package com.dranovan.smartworkspace;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dranovan.smartworkspace.activity.LanguageSettingActivity;
import com.dranovan.smartworkspace.util.LanguageSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

    /**
     * Used both before and after the click, so both checks read the same TextView of the same
     * activity instance.
     */
    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.toolbar_title_center)).getText().toString();
    }

    @Test
    public void choosingEnglishRedrawsScreenInEnglish() {
        // Set before setup(), since the first assertions expect the Chinese title and tick as soon
        // as the screen is built.
        LanguageSetting.setLang(LanguageSetting.LANG_TYPE_CN);
        Activity screen = Robolectric.buildActivity(LanguageSettingActivity.class).setup().get();
        assertEquals("语言", title(screen));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.zh_select_iv).getVisibility());

        // The assertions right after the click run without idling the looper, so the title, ticks
        // and stored language must change while the click itself is handled.
        screen.findViewById(R.id.en_rl).performClick();
        assertEquals("Language", title(screen));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.en_select_iv).getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.zh_select_iv).getVisibility());
        assertEquals("en", LanguageSetting.getCurrLangStr());

        // Back goes through onKeyDown rather than onBackPressed, and the screen is expected to
        // answer it with RESULT_OK, read here from the shadow activity.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }
}
