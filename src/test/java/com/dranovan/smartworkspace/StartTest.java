package com.dranovan.smartworkspace;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.dranovan.smartworkspace.activity.helper.HelperActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void freshInstallShowsHelperAfterSplash() throws Exception {
        Host.launch();
        Host.runServices();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Activity next = Host.next();
        assertEquals(HelperActivity_.class, next.getClass());
    }
}
