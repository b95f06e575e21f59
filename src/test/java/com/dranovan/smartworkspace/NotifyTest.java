/*
 * Drives push payloads, connectivity broadcasts and a kicked-off server reply through the app's
 * code, and checks what the user is shown in each case. Each scenario runs first with the app in
 * front; then putInBackground replaces the process list that the ActivityManager shadow reports,
 * and the same input is sent again. Pushes are delivered by starting DemoIntentService directly
 * with a payload extra. The kicked-off reply comes from a local HttpServer, and Host.await pumps
 * the main looper until the listener has recorded the error.
 */
package com.dranovan.smartworkspace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Process;
import android.webkit.WebView;

import com.dranovan.smartworkspace.activity.HomeActivity_;
import com.dranovan.smartworkspace.activity.LoginActivity_;
import com.dranovan.smartworkspace.activity.SettingActivity_;
import com.dranovan.smartworkspace.constants.PrefName;
import com.dranovan.smartworkspace.server.RequestListener;
import com.dranovan.smartworkspace.server.ReverseRegisterNetworkHelper;
import com.dranovan.smartworkspace.service.DemoIntentService;
import com.dranovan.smartworkspace.util.PreferencesUtils;
import com.dranovan.smartworkspace.view.BaseWebView;
import com.igexin.sdk.GTIntentService;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Push messages, network state and being kicked off, with the app in front and in the background.
 */
@RunWith(RobolectricTestRunner.class)
public class NotifyTest {
    /**
     * Per-instance fields are safe here because JUnit creates a new test object for each test
     * method and Robolectric gives each test a fresh application.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    private void putInBackground() {
        // A single entry for this package with IMPORTANCE_CACHED is what the tests expect the app
        // to read as being in the background. The setting lasts for the rest of the test, so
        // foreground checks must come before this call.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), Process.myPid(), null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
    }

    /** Plays the push server: the SDK starts the app's intent service with the payload. */
    private void push(String payload) {
        // The payload goes in as bytes because the GTIntentService stub reads EXTRA_PAYLOAD with
        // getByteArrayExtra; a String extra would not be seen.
        Intent intent = new Intent(app, DemoIntentService.class).putExtra(GTIntentService.EXTRA_PAYLOAD, payload.getBytes());
        // A new service instance handles each push, and onReceiveMessageData runs synchronously
        // inside startCommand.
        Robolectric.buildService(DemoIntentService.class, intent).create().startCommand(0, 1);
        // Runs whatever the service posted to the main thread, such as a WebView load or a
        // notification, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pushReachesOpenHomeOrBecomesNotification() throws Exception {
        PreferencesUtils.putString(app, "lastdomain", "http://127.0.0.1:8080/");
        ActivityController<HomeActivity_> home = Robolectric.buildActivity(HomeActivity_.class).setup();
        WebView web = ((BaseWebView) home.get().findViewById(R.id.webview)).getWebView();
        push("{\"content\":\"Room booked\"}");
        // With Home in front, the JSON is inserted unchanged into a javascript: URL as the
        // single-quoted argument of sendMessage, and its double quotes are not escaped.
        assertEquals("javascript:sendMessage('{\"content\":\"Room booked\"}')", shadowOf(web).getLastLoadedUrl());

        putInBackground();
        push("{\"content\":\"Desk 12 released\"}");
        push("{\"content\":\"Meeting moved\"}");
        // Both background pushes are expected under notification id 1000, so the second replaces
        // the first and the text shows only the newer payload.
        Notification notification = shadowOf(notifications).getNotification(1000);
        assertEquals(app.getString(R.string.new_message), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Meeting moved", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Home is single task, so opening the notification hands its intent (the newest payload) to the open Home.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        // Checks the manifest launch mode, so that handing the intent to the existing controller
        // with newIntent matches what the system would do instead of building a second Home.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, app.getPackageManager().getActivityInfo(open.getComponent(), 0).launchMode);
        home.newIntent(open);
        // Lets Home's handling of the new intent finish any posted work before the WebView's last
        // URL is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:sendMessage('{\"content\":\"Meeting moved\"}')", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void lostNetworkShowsToast() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection. The broadcast is sent by hand, since only
        // changing the shadow's network info is not shown to notify anyone.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.network_unavailable), ShadowToast.getTextOfLatestToast());

        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // The count stays at 1 because the reconnect broadcast must not add a toast; the only
        // toast is the earlier network_unavailable warning.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    /** Sends a request whose reply says the session was taken over, and returns what the listener got. */
    private List<String> requestKickedOff(String url) throws Exception {
        // Storing t1 first means the assertNull below proves that the kicked-off reply removed the
        // token.
        PreferencesUtils.putString(app, "currenttoken", "t1");
        // Plain list filled by the listener and polled between looper idles by Host.await on the
        // test thread.
        final List<String> errors = new ArrayList<String>();
        ReverseRegisterNetworkHelper helper = new ReverseRegisterNetworkHelper();
        helper.setRequestListener(new RequestListener<JSONObject>() {
            public void success(JSONObject s) {
            }

            public void onError(String code, String message) {
                errors.add(code + ":" + message);
            }
        });
        helper.sendGETRequest(url, null, this);
        Host.await(new Callable<Boolean>() {
            public Boolean call() {
                return !errors.isEmpty();
            }
        });
        // One more idle runs work queued after onError, such as the dialog or the notification,
        // before the caller looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(PrefName.getToken());
        return errors;
    }

    @Test
    public void kickOffRemovesTokenAndWarnsInFrontOrByNotification() throws Exception {
        // Port 0 lets the system choose a free port, which is read back through getAddress to
        // build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                // A reply with result 9 reaches the listener as code "type_9" plus msg, as the
                // first assertion below shows.
                byte[] body = "{\"result\":9,\"msg\":\"Signed in elsewhere\"}".getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/check";

        // Setting up a screen first gives the app a foreground activity, where the warning is
        // expected as an AlertDialog carrying the server's msg.
        Robolectric.buildActivity(SettingActivity_.class).setup();
        assertEquals("[type_9:Signed in elsewhere]", requestKickedOff(url).toString());
        assertEquals("Signed in elsewhere", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        putInBackground();
        requestKickedOff(url);
        // In the background the same reply becomes notification 123121138, and tapping it opens
        // LoginActivity_.
        Notification notification = shadowOf(notifications).getNotification(123121138);
        assertEquals("Signed in elsewhere", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(LoginActivity_.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        server.stop(0);
    }
}
