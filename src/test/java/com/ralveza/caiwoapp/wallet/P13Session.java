package com.ralveza.caiwoapp.wallet;

import android.os.Looper;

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

import static org.robolectric.Shadows.shadowOf;

/**
 * For the P13 tests: stubs/server on 127.0.0.1, a new user registered with the platform's invite code through the server's own SMS login, with the
 * token and mobile where the app keeps them, and a wait that runs the main looper until the app has the reply.
 */
public class P13Session {
    public final AppServer server = new AppServer();
    public String mobile;
    public long userId;

    public P13Session(String mobile) throws Exception {
        System.setProperty("app.server", server.start());
        this.mobile = mobile;
        post("verification_code/sendsms", "mobile", mobile);
        JsonObject login = post("user/yqm", "mobile", mobile, "code", server.smsCode(mobile), "invite_code", "888888");
        JsonObject data = login.getAsJsonObject("data");
        SpUtils sp = SpUtils.getInstance(MyApplication.getInstance());
        sp.putToken(data.get("token").getAsString());
        sp.putMemberPhone(mobile);
        userId = data.get("user_id").getAsLong();
    }

    /** A call to the server as the app would make it, with the logged-in token. */
    public JsonObject post(String path, String... kv) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        HttpURLConnection http = (HttpURLConnection) new URL(server.baseUrl() + "apiapp/v215/" + path).openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        String token = SpUtils.getInstance(MyApplication.getInstance()).getToken();
        if (token != null && !token.isEmpty()) http.setRequestProperty("token", token);
        try (OutputStream out = http.getOutputStream()) {
            out.write(form.toString().getBytes("UTF-8"));
        }
        try (InputStream in = http.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return new JsonParser().parse(s.hasNext() ? s.next() : "{}").getAsJsonObject();
        }
    }

    /** The logged-in user's record in the server's store. */
    public Map<String, Object> user() {
        return server.store.get("users", userId);
    }

    /** Real-name data (member/idcard), which pay-password reset and card binding check. */
    public void realName(String name, String idcard) throws Exception {
        post("member/idcard", "user_name", name, "idcard", idcard);
    }

    /** Runs the main looper until the condition holds (the reply came back and was handled), at most 10 s. */
    public static void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for the app");
    }

    /** Taps "save" in the share popup that is showing, and reads back the picture it wrote. */
    public static android.graphics.Bitmap savedSharePicture() {
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(MyApplication.getInstance()).getLatestPopupWindow().getContentView().findViewById(com.ralveza.caiwoapp.R.id.share_baocundaobendi_Tx).performClick();
        java.io.File newest = null;
        for (java.io.File f : com.ralveza.caiwoapp.utils.FileUtils.rootDir.listFiles()) if (f.getName().endsWith(".png") && (newest == null || f.lastModified() >= newest.lastModified())) newest = f;
        return android.graphics.BitmapFactory.decodeFile(newest.getPath());
    }

    /** The words a view shows: its text, or its shown children's. */
    public static String words(android.view.View v) {
        if (!v.isShown()) return "";
        if (v instanceof android.widget.TextView) return ((android.widget.TextView) v).getText().toString();
        StringBuilder w = new StringBuilder();
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) w.append(words(((android.view.ViewGroup) v).getChildAt(i)));
        return w.toString();
    }

    /** The view at the end of the screen's list, once the list is scrolled there: a button there must show a word and have room to be tapped. */
    public static android.view.View atListEnd(android.app.Activity a, int list, int view) {
        android.widget.ListView rows = a.findViewById(list);
        rows.setSelection(rows.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        android.view.View v = a.findViewById(view);
        org.junit.Assert.assertTrue(v.isShown() && v.getWidth() > 0 && v.getHeight() > 0 && !words(v).isEmpty());
        return v;
    }

    public void stop() {
        server.stop();
        System.clearProperty("app.server");
    }
}
