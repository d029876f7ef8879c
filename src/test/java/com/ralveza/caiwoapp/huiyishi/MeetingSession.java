package com.ralveza.caiwoapp.huiyishi;


import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralveza.caiwoapp.app.MyApplication;
import com.tencent.qcloud.tim.uikit.SpUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Callable;

import server.AppServer;

/**
 * For the meeting and live room tests: stubs/server on 127.0.0.1 and users registered through its own SMS login. The app's user
 * is kept where the app keeps it (token, IM id, name); others act through the server's calls.
 */
public class MeetingSession {
    public final AppServer server = new AppServer();

    public MeetingSession() throws Exception {
        com.ralveza.caiwoapp.wallet.UserSession.freshEventBus();
        System.setProperty("app.server", server.start());
    }

    /** Registers a user; returns {token, user_id, identifier}. */
    public JsonObject register(String mobile) throws Exception {
        post(null, "verification_code/sendsms", "mobile", mobile);
        return post(null, "user/yqm", "mobile", mobile, "code", server.smsCode(mobile), "invite_code", "888888")
                .getAsJsonObject("data");
    }

    /** Registers a user and logs the app in as that user. */
    public JsonObject appUser(String mobile) throws Exception {
        return useInApp(register(mobile));
    }

    /** Logs the app in as a registered user. */
    public JsonObject useInApp(JsonObject data) {
        SpUtils sp = SpUtils.getInstance(MyApplication.getInstance());
        sp.putToken(data.get("token").getAsString());
        sp.putImUsername(data.get("identifier").getAsString());
        sp.putMemberName(data.get("nickname").getAsString());
        sp.putZhiBoSign(data.get("usersig").getAsString());
        sp.putPayPwd(""); // as a new login: no pay password known
        return data;
    }

    /** Makes the user a member for a year, bought through the app's screens as him; the app stays logged in as him. */
    public void makeVip(JsonObject user) throws Exception {
        com.ralveza.caiwoapp.wallet.UserSession.buyVip(server, useInApp(user).get("user_id").getAsLong());
    }

    /** A call to the server as the given user (token null: none). */
    public JsonObject post(String token, String path, String... kv) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        HttpURLConnection http = (HttpURLConnection) new URL(server.baseUrl() + "apiapp/v215/" + path).openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        if (token != null) http.setRequestProperty("token", token);
        try (OutputStream out = http.getOutputStream()) {
            out.write(form.toString().getBytes("UTF-8"));
        }
        try (InputStream in = http.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return new JsonParser().parse(s.hasNext() ? s.next() : "{}").getAsJsonObject();
        }
    }

    public static String token(JsonObject user) {
        return user.get("token").getAsString();
    }

    public Map<String, Object> first(String collection, String field, Object value) {
        return server.store.first(collection, field, value);
    }

    /** Runs the main looper until the condition holds (replies arrive from the server's thread), at most 10 s. */
    public static void until(Callable<Boolean> condition) throws Exception {
        com.ralveza.caiwoapp.wallet.UserSession.until(condition);
    }

    public void stop() {
        server.stop();
        System.clearProperty("app.server");
    }
}
