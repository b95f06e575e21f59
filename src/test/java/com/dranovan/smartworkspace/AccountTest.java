/*
 * Robolectric tests drive the sign-in, forgotten-password, log-out and change-password screens
 * against a local server object loaded from an accounts file. Before each test the server starts,
 * its address is saved as lastdomain, the push intent service is registered and services are run;
 * afterwards the server is stopped. Screens are built with Robolectric, filled in and clicked as a
 * user would. Where a reply comes back asynchronously, Host.await is given a condition that turns
 * true once the screen has reacted. Results are read from saved preferences, toasts, dialogs, the
 * next started activity and the server's own password check.
 */
package com.dranovan.smartworkspace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.dranovan.smartworkspace.activity.ForgetActivity_;
import com.dranovan.smartworkspace.activity.HomeActivity_;
import com.dranovan.smartworkspace.activity.LoginActivity_;
import com.dranovan.smartworkspace.activity.ModifyPwdActivity_;
import com.dranovan.smartworkspace.activity.SettingActivity_;
import com.dranovan.smartworkspace.constants.PrefName;
import com.dranovan.smartworkspace.service.DemoIntentService;
import com.dranovan.smartworkspace.util.PreferencesUtils;
import com.igexin.sdk.PushManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

import reservestation.ReserveStationServer;

/**
 * Sign in, forgot password, log out and change password against the ReserveStation stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * The login id the accounts file is expected to hold; every sign-in in this class uses it.
     */
    private static final String USER = "alice@dranovan.example";
    private final Application app = RuntimeEnvironment.getApplication();
    private ReserveStationServer server;
    private String address;

    @Before
    public void startServer() throws Exception {
        server = new ReserveStationServer(new File("stubs/reservestation/accounts.txt"));
        // start is passed 0, and the address it returns is what the login screen is told to use.
        address = server.start(0);
        // Saving the address as lastdomain lets screens that are opened directly, without signing
        // in, reach the same server.
        PreferencesUtils.putString(app, "lastdomain", address);
        PushManager.getInstance().registerPushIntentService(app, DemoIntentService.class);
        Host.runServices();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Signs in through the login screen, typing the server as a user would, and waits for an answer. */
    private Activity signIn(String password) throws Exception {
        // setup takes the activity through create, start and resume, so its views can be found and
        // clicked.
        final Activity login = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        // Three long clicks on the user photo make the server address field appear, as the next
        // assertion checks.
        for (int i = 0; i < 3; i++) {
            login.findViewById(R.id.login_user_photo).performLongClick();
        }
        EditText server = (EditText) login.findViewById(R.id.login_server_url);
        assertEquals(View.VISIBLE, server.getVisibility());
        // The address is typed into the field rather than taken from preferences, so the test
        // covers the path a user takes.
        server.setText(address);
        ((EditText) login.findViewById(R.id.login_user_id)).setText(USER);
        ((EditText) login.findViewById(R.id.login_user_password)).setText(password);
        login.findViewById(R.id.sign_in_button).performClick();
        // Either outcome ends the wait: success finishes the login screen and failure shows a
        // toast, so the caller asserts which one happened.
        Host.await(new Callable<Boolean>() {
            public Boolean call() {
                return login.isFinishing() || ShadowToast.getLatestToast() != null;
            }
        });
        return login;
    }

    @Test
    public void signInSavesTokenAndOpensHome() throws Exception {
        Activity login = signIn("alice123");
        // A correct password opens Home and stores a token, and lastdomain keeps the address that
        // was typed in.
        assertEquals(HomeActivity_.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(PrefName.getToken());
        // lastdomain still equals the typed address after signing in.
        assertEquals(address, PreferencesUtils.getString(app, "lastdomain"));
    }

    @Test
    public void signInWithWrongPasswordShowsServerMessage() throws Exception {
        Activity login = signIn("wrong");
        // A wrong password shows the server's message as a toast, opens nothing and saves no
        // token.
        assertEquals("Wrong user id or password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(PrefName.getToken());
    }

    @Test
    public void forgotPasswordWithBlankEmailAsksForIt() throws Exception {
        Activity forget = Robolectric.buildActivity(ForgetActivity_.class).setup().get();
        // Confirming with an empty email only shows the fill-in toast and opens no dialog.
        forget.findViewById(R.id.sure).performClick();
        assertEquals(app.getString(R.string.forget_fill), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void logOutRemovesTokenAndOpensLogin() throws Exception {
        // A token is saved first so that the wait below can see it being removed.
        PreferencesUtils.putString(app, "currenttoken", "t1");
        final Activity setting = Robolectric.buildActivity(SettingActivity_.class).setup().get();
        setting.findViewById(R.id.bt_log_out).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The token is removed asynchronously, so the checks below wait until it is gone.
        Host.await(new Callable<Boolean>() {
            public Boolean call() {
                return PrefName.getToken() == null;
            }
        });
        // Once the token is gone, Settings is finishing and the login screen has been started.
        assertTrue(setting.isFinishing());
        assertEquals(LoginActivity_.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void changePasswordChecksInputThenChangesIt() throws Exception {
        // Signing in first gives the change-password screen a saved token to send.
        signIn("alice123");
        final Activity modify = Robolectric.buildActivity(ModifyPwdActivity_.class).setup().get();
        EditText newPassword = (EditText) modify.findViewById(R.id.new_password_value);
        ((EditText) modify.findViewById(R.id.current_password_value)).setText("alice123");
        // A three-character new password is rejected on the screen with the too-short error set on
        // the field.
        newPassword.setText("abc");
        modify.findViewById(R.id.bt_mod_pwd).performClick();
        assertEquals(app.getString(R.string.personal_password_shorter), newPassword.getError().toString());

        // The same password typed twice passes the local checks, so the change request goes to the
        // server.
        newPassword.setText("newpass1");
        ((EditText) modify.findViewById(R.id.repeat_password_value)).setText("newpass1");
        modify.findViewById(R.id.bt_mod_pwd).performClick();
        Host.await(new Callable<Boolean>() {
            public Boolean call() {
                return modify.isFinishing();
            }
        });
        // The server now accepts only the new password, the saved token is cleared, and the user
        // is sent back to the login screen.
        assertTrue(server.checkPassword(USER, "newpass1"));
        assertFalse(server.checkPassword(USER, "alice123"));
        assertNull(PrefName.getToken());
        Intent next = shadowOf(modify).getNextStartedActivity();
        assertEquals(LoginActivity_.class.getName(), next.getComponent().getClassName());
    }
}
