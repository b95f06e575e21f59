/*
 * Robolectric tests open Home with a saved server, token and login, then check the page it loads
 * and call its JavaScript interfaces directly, as the page would. Replies to the page are read as
 * the last javascript: URL the web view loaded, after idling the main looper so posted loads have
 * run. The cases cover the start page, opening settings and coming back with a language change,
 * the login answer, the QR scan round trip, and location without permission, with permission but
 * no fix, and with a known fix.
 */
package com.dranovan.smartworkspace;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.dranovan.smartworkspace.activity.HomeActivity;
import com.dranovan.smartworkspace.activity.HomeActivity_;
import com.dranovan.smartworkspace.activity.SettingActivity_;
import com.dranovan.smartworkspace.util.PreferencesUtils;
import com.dranovan.smartworkspace.view.BaseWebView;
import com.dranovan.smartworkspace.webapp.webinterface.ControlInterface;
import com.dranovan.smartworkspace.webapp.webinterface.MapInterface;
import com.lib.qrcode.QrcodeScanActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;

/**
 * The home page and its JavaScript modules, called as the page would call them; the JavaScript
 * that comes back is read from the web view's loaded URLs.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private static final String SERVER = "http://127.0.0.1:8080/";
    private final Application app = RuntimeEnvironment.getApplication();
    private Activity home;
    private WebView web;

    @Before
    public void openHome() {
        // A server, token and login are saved before Home is built, because Home reads them while
        // it starts.
        PreferencesUtils.putString(app, "lastdomain", SERVER);
        PreferencesUtils.putString(app, "currenttoken", "t1");
        PreferencesUtils.putString(app, "userlogin", "alice@dranovan.example");
        home = Robolectric.buildActivity(HomeActivity_.class).setup().get();
        web = ((BaseWebView) home.findViewById(R.id.webview)).getWebView();
    }

    private String lastJs() {
        // Idling first lets loads posted to the main thread happen before the URL is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(web).getLastLoadedUrl();
    }

    /**
     * Builds a second Home from the given intent and returns the URL its web view loaded, without
     * changing the home field.
     */
    private static String loadedBy(Intent intent) {
        Activity other = Robolectric.buildActivity(HomeActivity_.class, intent).setup().get();
        return shadowOf(((BaseWebView) other.findViewById(R.id.webview)).getWebView()).getLastLoadedUrl();
    }

    @Test
    public void loadsServerPageAndOpensSettings() {
        // The start page is the saved server followed by wx?clientType=3, and the web view refuses
        // mixed content.
        assertEquals(SERVER + "wx?clientType=3", shadowOf(web).getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        assertEquals(app.getString(R.string.app_name), ((TextView) home.findViewById(R.id.toolbar_title_center)).getText().toString());
        // The right toolbar button opens Settings.
        home.findViewById(R.id.toolbar_right_ivbtn).performClick();
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals(SettingActivity_.class.getName(), settings.getComponent().getClassName());

        // Settings come back with a changed language: Home is rebuilt and listens for messages once.
        shadowOf(home).receiveResult(settings, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        // Counting MessageReceiver instances checks that the rebuilt Home leaves exactly one
        // registered, not two.
        int receivers = 0;
        for (ShadowApplication.Wrapper receiver : shadowOf(app).getRegisteredReceivers()) {
            receivers += receiver.broadcastReceiver instanceof HomeActivity.MessageReceiver ? 1 : 0;
        }
        assertEquals(1, receivers);
    }

    @Test
    public void serverWithoutSlashOrSameOriginPageIsLoaded() {
        PreferencesUtils.putString(app, "lastdomain", "http://127.0.0.1:8080");
        // A server saved without a trailing slash still gets one before the start path.
        assertEquals("http://127.0.0.1:8080/wx?clientType=3", loadedBy(new Intent(app, HomeActivity_.class)));
        // A page on the same origin passed in the ext.web.app.url extra is loaded instead of the
        // start page.
        assertEquals("http://127.0.0.1:8080/desk.jsp", loadedBy(new Intent(app, HomeActivity_.class).putExtra("ext.web.app.url", "http://127.0.0.1:8080/desk.jsp")));
    }

    @Test
    public void controlLoginAnswersWithSavedUser() {
        ((ControlInterface) shadowOf(web).getJavascriptInterface("control")).login();
        // The saved login is expected to split at '@' into userId and domain, with lang en and
        // status 0 in the loginResult call.
        assertEquals("javascript:loginResult('0','{\"domain\":\"dranovan.example\",\"lang\":\"en\",\"userId\":\"alice\"}','0','')", lastJs());
    }

    @Test
    public void scanResultReachesPage() {
        ((HomeActivity.QRCaptureInterface) shadowOf(web).getJavascriptInterface("captureqr")).scan();
        ShadowActivity.IntentForResult scan = shadowOf(home).getNextStartedActivityForResult();
        // Scanning starts QrcodeScanActivity for a result with request code 111.
        assertEquals(111, scan.requestCode);
        assertEquals(QrcodeScanActivity.class.getName(), scan.intent.getComponent().getClassName());
        shadowOf(home).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("qrContent", "room 42"));
        // The qrContent extra of the result comes back to the page as the second argument of
        // captureQRResult, with status 0.
        assertEquals("javascript:captureQRResult('0','room 42','0','')", lastJs());
    }

    @Test
    public void locationAnswersWithLastKnownLocationOrFails() {
        MapInterface map = (MapInterface) shadowOf(web).getJavascriptInterface("map");
        map.location();
        // Without location permission the answer has status 1, code 202 and a permission-denied
        // message.
        assertEquals("javascript:locationResult('1','','','','202','location permission denied')", lastJs());

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        map.location();
        // With permission but no known fix, the answer has status 1 and code 203.
        assertEquals("javascript:locationResult('1','','','','203','location unknown')", lastJs());

        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(31.25);
        location.setLongitude(121.5);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        map.location();
        // A known fix answers with status 0, passing longitude 121.5 before latitude 31.25.
        assertEquals("javascript:locationResult('0','','121.5','31.25','0','')", lastJs());
    }
}
