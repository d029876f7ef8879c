/*
 * Starts a JDK HttpServer on a free loopback port, points the app at it through the app.server
 * system property, and stores a token for requests to carry. The handler records each request's
 * path, token header, content type, raw body and parsed form in lists indexed by request order. It
 * then answers with a fixed JSON reply and the current status. Tests send PeopleHistoryRequest or
 * UploadRequest and call awaitDelivery, which idles the main looper until the listener has one
 * more result.
 */
package com.ralveza.caiwoapp.callback;

import android.os.Looper;

import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.fujinderen.nearby.PeopleHistoryRequest;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.tencent.qcloud.tim.uikit.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A request of the app's own, sent through BaseRequest to a local server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class FoundationTest {
    /**
     * The same reply for every request; tests compare it whole with what the listener got.
     */
    private static final String REPLY = "{\"code\":\"1\",\"msg\":\"ok\",\"data\":[]}";
    private HttpServer server;
    private final List<String> paths = new ArrayList<>();
    private final List<String> tokens = new ArrayList<>();
    private final List<Map<String, String>> forms = new ArrayList<>();
    private final List<String> bodies = new ArrayList<>();
    private final List<String> contentTypes = new ArrayList<>();
    private final List<String> delivered = new ArrayList<>();
    /**
     * volatile because the test thread sets it and the server's handler thread reads it.
     */
    private volatile int status = 200;
    /**
     * Counted down when a request is answered; awaitDelivery swaps in a fresh latch after each
     * wait.
     */
    private volatile CountDownLatch answered = new CountDownLatch(1);

    private final ResponseListener listener = new ResponseListener() {
        @Override
        public void onResult(String response, String requestTag) {
            // Tag and reply as one string, e.g. history followed by REPLY.
            delivered.add(requestTag + " " + response);
        }
    };

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the OS choose a free port, which is read back when the base address is set.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                paths.add(exchange.getRequestURI().getPath());
                tokens.add(exchange.getRequestHeaders().getFirst("token"));
                contentTypes.add(exchange.getRequestHeaders().getFirst("Content-Type"));
                String request = read(exchange.getRequestBody());
                bodies.add(request);
                forms.add(parseForm(request));
                byte[] body = REPLY.getBytes("UTF-8");
                // The status comes from the field, so a test can make the server answer 500.
                exchange.sendResponseHeaders(status, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
                // Counted down only after the reply has been written and closed.
                answered.countDown();
            }
        });
        server.start();
        // Base address with the chosen port and a trailing slash.
        System.setProperty("app.server", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        // The stored token, expected back in each request's token header.
        SpUtils.getInstance(MyApplication.getInstance()).putToken("token-1");
    }

    @After
    public void stopServer() {
        server.stop(0);
        // Cleared so later tests do not point at a stopped server.
        System.clearProperty("app.server");
    }

    @Test
    public void pagedRequestPostsItsPageWithTheTokenAndItsReplyReachesTheListenerWithItsTag() throws Exception {
        PeopleHistoryRequest request = new PeopleHistoryRequest(listener, "history");
        // On a new request, the next page is page 2, sent with per_page 20 as asserted below.
        request.loadNextPage();
        awaitDelivery();

        assertEquals("/apiapp/v215/near/people_history", paths.get(0));
        assertEquals("token-1", tokens.get(0));
        assertEquals("2", forms.get(0).get("page"));
        assertEquals("20", forms.get(0).get("per_page"));
        assertEquals("history " + REPLY, delivered.get(0));

        // Back to page 1; this second request is index 1 in every recorded list.
        request.loadFirstPage();
        awaitDelivery();
        assertEquals("1", forms.get(1).get("page"));
    }

    @Test
    public void aFailedRequestDeliversErrorAndACancelledOneNothing() throws Exception {
        // With a 500 answer the listener gets the literal error after the tag.
        status = 500;
        PeopleHistoryRequest request = new PeopleHistoryRequest(listener, "history");
        request.execute();
        awaitDelivery();
        assertEquals("history error", delivered.get(0));

        status = 200;
        request.execute();
        // Cancelled right after sending; the server may still answer.
        request.cancel();
        // Waits up to 2 s for the answer, then 200 ms and a looper idle, so a late delivery would
        // show up in delivered.
        answered.await(2, TimeUnit.SECONDS);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        // Only the first request's error; the cancelled request delivered nothing.
        assertEquals(1, delivered.size());
    }

    @Test
    public void anUploadPostsItsFileAsMultipart() throws Exception {
        // A temp file with known content, to find in the multipart body.
        File picture = File.createTempFile("photo", ".png");
        FileOutputStream out = new FileOutputStream(picture);
        out.write("picture-bytes".getBytes("UTF-8"));
        out.close();
        UploadRequest upload = new UploadRequest(listener, "upload");
        upload.setPath(picture.getPath());
        upload.execute();
        awaitDelivery();

        assertEquals("/apiapp/v215/uploads/up", paths.get(0));
        // The content type starts with multipart/form-data; a boundary parameter may follow.
        assertTrue(contentTypes.get(0).startsWith("multipart/form-data"));
        // The part is named file and carries the temp file's own name.
        assertTrue(bodies.get(0).contains("name=\"file\"; filename=\"" + picture.getName() + "\""));
        assertTrue(bodies.get(0).contains("picture-bytes"));
        assertEquals("upload " + REPLY, delivered.get(0));
    }

    private void awaitDelivery() throws InterruptedException {
        // Polls up to 250 times at 20 ms, about 5 s, idling the main looper each time. It returns
        // without failing on timeout, leaving the next get or assertion to fail.
        int before = delivered.size();
        for (int i = 0; i < 250 && delivered.size() == before; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A fresh latch for the next request's answer.
        answered = new CountDownLatch(1);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Copies the body in 4 KB chunks until read stops returning data.
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        // Decoded as UTF-8, so the uploaded text can be found with contains.
        return bytes.toString("UTF-8");
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            // A pair with no = or an empty key (eq -1 or 0) is skipped; e.g. page=2 gives page
            // mapped to 2.
            if (eq > 0) {
                // Key and value are URL-decoded, and a repeated key keeps its last value.
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }
}
