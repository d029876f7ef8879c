package com.ralveza.caiwoapp.fapaifang.order;

import com.google.gson.JsonObject;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.wallet.UserSession;
import com.tencent.qcloud.tim.uikit.SpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import server.AppServer;

/**
 * For the auction order tests: stubs/server with two users signed up through its own SMS routes, the consultant B (invited by
 * the platform) and the agent A (invited by B), an auction-section user logged in as A; as(b) switches the app's login.
 */
public class AuctionOrderSession {
    public final UserSession a;
    public final AppServer server;
    public final long aId;
    public final long bId;
    private final String aToken;
    private final String bToken;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    public AuctionOrderSession() throws Exception {
        a = new UserSession("13900005001");
        server = a.server;
        bId = a.userId;
        bToken = SpUtils.getInstance(MyApplication.getInstance()).getToken();
        String code = String.valueOf(server.store.get("users", bId).get("invite_code"));
        a.post("verification_code/sendsms", "mobile", "13900005002");
        JsonObject login = a.post("user/yqm", "mobile", "13900005002", "code", server.smsCode("13900005002"), "invite_code", code);
        aToken = login.getAsJsonObject("data").get("token").getAsString();
        aId = login.getAsJsonObject("data").get("user_id").getAsLong();
        as(false);
    }

    /** Logs the app in as B (true) or A (false), in the auction section. */
    public void as(boolean b) {
        SpUtils sp = SpUtils.getInstance(MyApplication.getInstance());
        sp.putToken(b ? bToken : aToken);
        sp.putUserId(String.valueOf(b ? bId : aId));
        sp.putPositionTrue(b ? "B" : "A");
        sp.putSection_id("8");
    }

    /** An order A files through fporder/add (save "save"; "" leaves a draft); its id. */
    public String order(String customer, String type, String budget, String save) throws Exception {
        as(false);
        return a.post("fporder/add", "customer_name", customer, "mobile", "13811112222", "housing_types", type,
                "budget", budget, "house_area", "西湖区", "save", save).getAsJsonObject("data").get("id").getAsString();
    }

    /** A form call to the server as the logged-in user. */
    public JsonObject post(String path, String... kv) throws Exception {
        return a.post(path, kv);
    }

    public Map<String, Object> stored(String id) {
        return server.store.get("orders", Long.parseLong(id));
    }

    /** Runs the main looper until the condition holds, at most 30 s (a screen's first start in a busy run is slow). */
    public static void until(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for the app");
    }

    /** Starts the screen with the intent (null: none), as the app starts it; stop() closes it, so it leaves EventBus. */
    public <T extends android.app.Activity> T open(Class<T> screen, android.content.Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(screen, intent);
        screens.add(c);
        return c.setup().get();
    }

    public void stop() {
        for (ActivityController<?> c : screens) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException e) {
                // a screen that already finished itself
            }
        }
        a.stop();
    }
}
