/*
 * Tests the app's HTTP helpers against an in-process HttpServer on a free port. The handler
 * records the raw query, Content-Type and body of the latest request and answers with whatever
 * reply holds. It returns 404 for /missing and holds /slow until release opens. Listeners append
 * each success value or "code:message" error to got. awaitGot pumps the main looper until enough
 * entries exist, so each test sets reply before each request and waits before the next one.
 */
package com.dranovan.smartworkspace.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dranovan.smartworkspace.Host;
import com.dranovan.smartworkspace.activity.LanguageSettingActivity;
import com.dranovan.smartworkspace.protocol.UserInfoResult;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class NetworkHelperTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private HttpServer server;
    private String url;
    /**
     * Volatile because the handler writes these on a pool thread and the test thread reads them
     * after awaitGot; each request overwrites them, so only the latest request can be checked.
     */
    private volatile String reply, query, type, body;
    /**
     * Each latch opens once: arrived when /slow is reached, release to let /slow answer, and
     * served after the first response of any path.
     */
    private final CountDownLatch arrived = new CountDownLatch(1), release = new CountDownLatch(1), served = new CountDownLatch(1);
    /**
     * Synchronized because listener callbacks add to it while the awaiting test reads its size.
     */
    private final List<Object> got = Collections.synchronizedList(new ArrayList<Object>());

    /**
     * Listener for ObjectNetworkHelper, which delivers replies parsed into UserInfoResult; raw
     * below is the listener that receives plain JSONObject replies.
     */
    private final RequestListener<UserInfoResult> typed = new RequestListener<UserInfoResult>() {
        @Override
        public void success(UserInfoResult s) {
            got.add(s);
        }

        @Override
        public void onError(String code, String message) {
            got.add(code + ":" + message);
        }
    };

    private final RequestListener<JSONObject> raw = new RequestListener<JSONObject>() {
        @Override
        public void success(JSONObject s) {
            got.add(s);
        }

        @Override
        public void onError(String code, String message) {
            got.add(code + ":" + message);
        }
    };

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                query = ex.getRequestURI().getRawQuery();
                type = ex.getRequestHeaders().getFirst("Content-Type");
                // ISO-8859-1 maps each byte to one char, so multipart bytes survive intact for
                // splitting on the boundary.
                body = new String(ex.getRequestBody().readAllBytes(), "ISO-8859-1");
                if (ex.getRequestURI().getPath().equals("/slow")) {
                    arrived.countDown();
                    try {
                        // Blocks this pool thread until the test opens release, keeping the
                        // request pending while the test acts.
                        release.await();
                    } catch (InterruptedException e) {
                        throw new IOException(e);
                    }
                }
                byte[] out = reply.getBytes("UTF-8");
                // The content length is the exact body size; only /missing answers 404, which the
                // download test uses to force an error.
                ex.sendResponseHeaders(ex.getRequestURI().getPath().equals("/missing") ? 404 : 200, out.length);
                OutputStream os = ex.getResponseBody();
                os.write(out);
                os.close();
                served.countDown();
            }
        });
        // A cached pool lets other requests be served while a /slow handler is blocked.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        // Opens release in case a /slow handler is still waiting, so the handler thread can finish
        // before the server stops.
        release.countDown();
        server.stop(0);
    }

    /**
     * Waits by total count since the test began, so successive calls pass 1, 2, 3 in order.
     */
    private void awaitGot(final int n) throws Exception {
        Host.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return got.size() >= n;
            }
        });
    }

    private File file(String name, String content) throws IOException {
        // newFile fails if the name already exists in the folder, so each test uses distinct
        // names; the folder is removed after the test.
        File f = tmp.newFile(name);
        Files.write(f.toPath(), content.getBytes("UTF-8"));
        return f;
    }

    @Test
    public void getSendsPairsWithLangOnlyWhenTokenAsked() throws Exception {
        reply = "{\"status\":0}";
        ObjectNetworkHelper<UserInfoResult> helper = new ObjectNetworkHelper<UserInfoResult>(typed);
        helper.sendGETRequest(url, new ArrayList<NameValuePair>(Arrays.asList(new BasicNameValuePair("id", "5"))), this);
        awaitGot(1);
        // Caller pairs come first and lang=en is appended, so the raw query is "id=5&lang=en".
        assertEquals("id=5&lang=en", query);
        helper.sendGETRequestWithoutToken(url, new ArrayList<NameValuePair>(Arrays.asList(new BasicNameValuePair("id", "5"))), this);
        awaitGot(2);
        // The variant without a token sends only the caller's pairs.
        assertEquals("id=5", query);
    }

    @Test
    public void postSendsFormAndStatusPicksSuccessOrTypedError() throws Exception {
        ObjectNetworkHelper<UserInfoResult> helper = new ObjectNetworkHelper<UserInfoResult>(typed);
        reply = "{\"status\":0,\"token\":\"t1\"}";
        helper.sendPostRequest(url, Collections.singletonMap("name", "a b"), this);
        awaitGot(1);
        assertTrue(type, type.startsWith("application/x-www-form-urlencoded"));
        // startsWith allows more fields after name; the space in "a b" is form-encoded as '+'.
        assertTrue(body, body.startsWith("name=a+b"));
        assertEquals("t1", ((UserInfoResult) got.get(0)).getToken());
        reply = "{\"status\":1,\"msg\":\"bad\"}";
        helper.sendPostRequest(url, Collections.singletonMap("name", "a b"), this);
        awaitGot(2);
        // A non-zero status reaches onError with code "type_" plus status and the msg text; status
        // 0 gives success with the parsed token.
        assertEquals("type_1:bad", got.get(1));
        reply = "{\"status\":2,\"msg\":\"busy\"}";
        helper.sendPostRequest(url, Collections.singletonMap("name", "a b"), this);
        awaitGot(3);
        assertEquals("type_2:busy", got.get(2));
    }

    /**
     * One primitive boolean getter and one Integer getter; getFree uses the get prefix, so the map
     * key is "free" and the value is written as "true".
     */
    public static class Desk {
        private boolean free = true;
        private Integer floor = 3;

        public boolean getFree() {
            return free;
        }

        public Integer getFloor() {
            return floor;
        }
    }

    @Test
    public void objectToMapWritesEveryGetterTypeAsText() throws Exception {
        Map<String, String> map = ObjectToMap.getMapObject(new Desk());
        assertEquals("true", map.get("free"));
        assertEquals("3", map.get("floor"));
    }

    @Test
    public void uploadSendsPartsAndRawJsonGoesToSuccessOrError() throws Exception {
        ReverseRegisterNetworkHelper helper = new ReverseRegisterNetworkHelper();
        helper.setRequestListener(raw);
        reply = "{\"expires_in\":60}";
        helper.addUploadFileRequest(url, Collections.singletonMap("photo", file("a.txt", "A")),
                Collections.singletonMap("docs", Arrays.asList(file("b.txt", "B"), file("c.txt", "C"))),
                Collections.singletonMap("title", "hello"), this);
        awaitGot(1);
        // Adding 9 skips the text "boundary=", which is 9 characters long.
        String boundary = type.substring(type.indexOf("boundary=") + 9);
        HashSet<String> parts = new HashSet<String>();
        for (String part : body.split("--" + boundary)) {
            // Only a part with a blank line after its headers has content; the empty preamble and
            // the closing "--" are skipped by start > 0.
            int start = part.indexOf("\r\n\r\n");
            if (start > 0) {
                // Assumes the first header is Content-Disposition. It keeps the text after "; " up
                // to the end of that line, and the content between the blank line and the trailing
                // CRLF; for example the title part gives name="title"=hello.
                parts.add(part.substring(part.indexOf("; ") + 2, part.indexOf("\r\n", 2)) + "=" + part.substring(start + 4, part.length() - 2));
            }
        }
        assertTrue(type, type.startsWith("multipart/form-data"));
        // A set comparison, so part order does not matter, and both files under docs must appear.
        assertEquals(new HashSet<String>(Arrays.asList("name=\"title\"=hello", "name=\"photo\"; filename=\"a.txt\"=A",
                "name=\"docs\"; filename=\"b.txt\"=B", "name=\"docs\"; filename=\"c.txt\"=C")), parts);
        // This helper hands over the raw JSONObject; a reply with expires_in reaches success.
        assertEquals(60, ((JSONObject) got.get(0)).getInt("expires_in"));
        reply = "{\"error\":3}";
        helper.sendGETRequestWithoutToken(url, null, this);
        awaitGot(2);
        // A reply carrying an error key still reaches success, while a non-zero result below
        // becomes "type_1:bad".
        assertEquals(3, ((JSONObject) got.get(1)).getInt("error"));
        reply = "{\"result\":1,\"msg\":\"bad\"}";
        helper.sendGETRequestWithoutToken(url, null, this);
        awaitGot(3);
        assertEquals("type_1:bad", got.get(2));
    }

    @Test
    public void downloadWritesBodyIntoNewFolderAndHandsFileOn() throws Exception {
        reply = "content";
        // The folder d does not exist yet, so the download must create it before writing f.bin.
        File target = new File(tmp.getRoot(), "d/f.bin");
        FileHelper helper = new FileHelper();
        helper.setListener(new FileRequestListener() {
            @Override
            public void success(File file) {
                got.add(file);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                got.add(errorMessage);
            }
        });
        helper.downloadFile(url + "f", target.getPath(), null, this);
        awaitGot(1);
        assertEquals(target, got.get(0));
        assertEquals("content", new String(Files.readAllBytes(target.toPath()), "UTF-8"));
        helper.downloadFile(url + "missing", target.getPath(), null, this);
        awaitGot(2);
        // A 404 reaches onError with this fixed message text, which the listener stores.
        assertEquals("文件下载失败", got.get(1));
    }

    @Test
    public void stoppedScreenGetsNoAnswerToItsPendingRequest() throws Exception {
        reply = "{\"status\":0}";
        ActivityController<LanguageSettingActivity> screen = Robolectric.buildActivity(LanguageSettingActivity.class).setup();
        // The screen is passed as the third argument; the test expects that stopping this screen
        // stops the reply from reaching the listener.
        new ObjectNetworkHelper<UserInfoResult>(typed).sendGETRequest(url + "slow", null, screen.get());
        // Waits until the handler holds the request, so the screen is stopped while the request is
        // still pending.
        assertTrue(arrived.await(10, TimeUnit.SECONDS));
        screen.pause().stop();
        release.countDown();
        assertTrue(served.await(10, TimeUnit.SECONDS));
        // served only shows the reply was written; the half-second sleep gives the client thread
        // time to read it and post a result. The idle then runs any such post before got is
        // checked for emptiness.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(got.toString(), got.isEmpty());
    }
}
