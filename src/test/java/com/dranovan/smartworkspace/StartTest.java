/*
 * Launches the app through Host and checks which screen follows the splash. On a fresh install it
 * is the helper screen, and a push client id has been saved by then. With help marked as shown and
 * a token stored, it is Home. startApp also checks that the splash shows the English image.
 */
package com.dranovan.smartworkspace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.ImageView;

import com.dranovan.smartworkspace.activity.HomeActivity_;
import com.dranovan.smartworkspace.activity.helper.HelperActivity_;
import com.dranovan.smartworkspace.constants.PrefName;
import com.dranovan.smartworkspace.util.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Launches the app, lets the push stand-in answer and the splash pass, and opens the next screen. */
    private Activity startApp() throws Exception {
        Activity main = Host.launch();
        // No language is set in these tests, so the launcher screen is expected to use the English
        // splash, R.mipmap.sp_en.
        assertEquals(R.mipmap.sp_en, shadowOf(((ImageView) main.findViewById(R.id.image)).getBackground()).getCreatedFromResId());
        // Running the started services lets the push intent service receive the client id that
        // PushManager's registration put in its intent.
        Host.runServices();
        // Two seconds of fake time let the delayed switch after the splash fire before Host.next
        // collects the started screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return Host.next();
    }

    @Test
    public void freshInstallSavesClientIdAndShowsHelperAfterSplash() throws Exception {
        assertEquals(HelperActivity_.class, startApp().getClass());
        assertNotNull(PrefName.getClientId());
    }

    @Test
    public void savedTokenOpensHome() throws Exception {
        // Help is marked as seen and a token is stored; with both values set the app is expected
        // to open Home instead of the helper.
        PreferencesUtils.putBoolean(app, "hasShowHelp", true);
        PreferencesUtils.putString(app, "currenttoken", "t1");
        assertEquals(HomeActivity_.class, startApp().getClass());
    }
}
