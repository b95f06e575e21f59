/*
 * Launches the app through Host, runs the services it started and moves the main looper clock on
 * by two seconds. It then opens the screen the app started last and prints that screen's class and
 * every non-empty visible text in its view tree. Before launch, a ReserveStationServer loaded from
 * an accounts file listens on a free port, and its address is saved as lastdomain.
 */
package com.dranovan.smartworkspace;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranovan.smartworkspace.util.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

import reservestation.ReserveStationServer;

/**
 * Starts the app in its host, Robolectric, against the ReserveStation stand-in, and prints the
 * screen that opens after the splash. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        ReserveStationServer server = new ReserveStationServer(new File("stubs/reservestation/accounts.txt"));
        // start(0) picks a free port and returns the address that is stored as lastdomain.
        String address = server.start(0);
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "lastdomain", address);
        Host.launch();
        Host.runServices();
        // idleFor advances the fake clock, so work delayed by up to two seconds runs without real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Host.next returns null when no screen was started.
        Activity screen = Host.next();
        System.out.println("Server stand-in: " + address);
        System.out.println("Screen: " + screen.getClass().getName());
        print(screen.getWindow().getDecorView());
        server.stop();
    }

    private static void print(View view) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
