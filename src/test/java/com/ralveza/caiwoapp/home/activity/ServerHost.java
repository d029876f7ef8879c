package com.ralveza.caiwoapp.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralveza.caiwoapp.app.MyApplication;
import com.tencent.qcloud.tim.uikit.SpUtils;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.Callable;

import server.AppServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The tests' host: the stand-in server on 127.0.0.1, its own calls, and waiting for the app's replies. */
public class ServerHost {
    public final AppServer server = new AppServer();

    public ServerHost() throws Exception {
        System.setProperty("app.server", server.start());
    }

    public void stop() {
        server.stop();
        System.clearProperty("app.server");
    }

    /** Runs the main looper until the condition holds (the app's replies arrive from other threads). */
    public static void await(Callable<Boolean> condition) throws Exception {
        // The condition is asked once a turn: next() takes the started screen as it asks.
        boolean held = condition.call();
        for (int i = 0; i < 500 && !held; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            held = condition.call();
        }
        assertTrue("timed out", held);
    }

    /** Gives the app half a second to answer a reply that changes nothing the test can wait for. */
    public static void settle() throws Exception {
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The screen the activity started last, waiting for it. */
    public static Intent next(final Activity from) throws Exception {
        final Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return started[0];
    }

    /** A form post to the server, as the app sends it; the reply as JSON. */
    public JsonObject post(String path, String token, String... keyValues) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "apiapp/v215/" + path).openConnection();
        c.setDoOutput(true);
        if (token != null) c.setRequestProperty("token", token);
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < keyValues.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        return JsonParser.parseReader(new InputStreamReader(c.getInputStream(), "UTF-8")).getAsJsonObject();
    }

    /** Registers the mobile under the platform's invite code with the password, as the server's own calls do; its token. */
    public String register(String mobile, String password) throws Exception {
        post("verification_code/sendsms", null, "mobile", mobile);
        return post("user/yqm", null, "mobile", mobile, "code", server.smsCode(mobile), "invite_code", "888888",
                "password", password).getAsJsonObject("data").get("token").getAsString();
    }

    /** Keeps the token where the app keeps it after a login. */
    public static void loggedIn(String token) {
        SpUtils.getInstance(MyApplication.getInstance()).putToken(token);
    }
}
