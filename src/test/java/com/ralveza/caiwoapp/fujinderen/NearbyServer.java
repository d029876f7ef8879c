package com.ralveza.caiwoapp.fujinderen;

import android.os.Looper;

import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.home.activity.MainNewActivity;
import com.tencent.qcloud.tim.uikit.SpUtils;

import java.util.Map;
import java.util.concurrent.Callable;

import server.AppServer;

import static org.robolectric.Shadows.shadowOf;
import static server.AppServer.map;

/** Test helper: stubs/server on 127.0.0.1 with users who hold tokens, the app signed in as one of them. */
class NearbyServer {
    final AppServer server = new AppServer();
    /** The last reply a request sent through send() received. */
    String reply;
    final ResponseListener listener = new ResponseListener() {
        @Override
        public void onResult(String response, String requestTag) {
            reply = response;
        }
    };

    NearbyServer start() throws Exception {
        System.setProperty("app.server", server.start());
        return this;
    }

    void stop() {
        server.stop();
        System.clearProperty("app.server");
    }

    /** A user (section 3, 买卖) with the token "t-" + mobile. */
    Map<String, Object> user(String name, String mobile) {
        Map<String, Object> u = server.store.add("users", null, map("nickname", name, "user_name", name, "mobile", mobile,
                "identifier", "im-" + name, "section_id", 3, "sex", 1));
        server.store.add("tokens", null, map("token", "t-" + mobile, "user_id", u.get("id")));
        return u;
    }

    /** The app now acts as that user. */
    void signIn(Map<String, Object> user) {
        SpUtils sp = SpUtils.getInstance(MyApplication.getInstance());
        sp.putToken("t-" + user.get("mobile"));
        sp.putImUsername((String) user.get("identifier"));
        sp.putMemberPhone((String) user.get("mobile"));
        sp.putUserId(String.valueOf(user.get("id")));
    }

    /** Sends a request of the app's and returns its reply. */
    String send(BaseRequest request) {
        reply = null;
        request.execute();
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return reply != null;
            }
        });
        return reply;
    }

    /** The card of that id on the community feed's first post, reachable, the feed shown in the host as its tab shows it. */
    static android.view.View feedCard(android.support.v4.app.FragmentActivity host, int card) {
        shadowOf(MyApplication.getInstance()).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION);
        com.ralveza.caiwoapp.xuetang.nearby.GongHaiFragment feed = com.ralveza.caiwoapp.xuetang.nearby.GongHaiFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, feed).commitNow();
        final android.widget.ListView list = ((com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView) feed.getView()
                .findViewById(com.ralveza.caiwoapp.R.id.actiivty_school_seas_listview)).getRefreshableView();
        return firstRowCard(list, card);
    }

    /** The card of that id on the list's first row, reachable, once the row shows. */
    private static android.view.View firstRowCard(final android.widget.ListView list, int card) {
        until(() -> list.getChildCount() > list.getHeaderViewsCount());
        return com.ralveza.caiwoapp.wallet.UserSession.reachable(list.getChildAt(list.getHeaderViewsCount()).findViewById(card));
    }

    /** The main screen, the app signed in (its IM sign-in) and allowed the location. */
    static MainNewActivity mainScreen() {
        SpUtils.getInstance(MyApplication.getInstance()).putImPassword("sig"); // the IM sign-in the main screen checks
        shadowOf(MyApplication.getInstance()).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION);
        return org.robolectric.Robolectric.buildActivity(MainNewActivity.class).setup().get();
    }

    /** The main screen on its community tab, with the fix it holds. */
    static MainNewActivity communityTab() {
        MainNewActivity main = mainScreen();
        main.lastLocation = new com.baidu.location.BDLocation();
        main.lastLocation.setLatitude(34.7466);
        main.lastLocation.setLongitude(113.6253);
        main.findViewById(com.ralveza.caiwoapp.R.id.rb_home_discovery).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The card of that id on the first of my posts, reachable, in my posts opened from the community tab's avatar on the main screen. */
    static android.view.View myPostCard(int card) {
        MainNewActivity main = communityTab();
        com.ralveza.caiwoapp.wallet.UserSession.reachable(main.findViewById(com.ralveza.caiwoapp.R.id.gonghai_wodetouxiang)).performClick();
        android.app.Activity mine = org.robolectric.Robolectric.buildActivity(com.ralveza.caiwoapp.xuetang.activity.MyGongHaiActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        final android.widget.ListView list = ((com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView) mine
                .findViewById(com.ralveza.caiwoapp.R.id.actiivty_school_seas_listview_text)).getRefreshableView();
        android.view.View shown = firstRowCard(list, card);
        shadowOf(mine).clearNextStartedActivities(); // the main screen's permission requests
        return shown;
    }

    /** What a push of that type about unid opens when tapped while the main screen runs. */
    static android.content.Intent push(String type, String unid) {
        mainScreen();
        String params = "{\"type_id\":\"" + type + "\",\"unid\":\"" + unid + "\"}";
        String message = "{\"msg_id\":\"1\",\"n_extras\":" + org.json.JSONObject.quote("{\"intent\":" + org.json.JSONObject.quote("caiwo://open?params=" + params) + "}") + "}";
        return shadowOf(org.robolectric.Robolectric.buildActivity(com.ralveza.caiwoapp.jg.OpenClickActivity.class,
                new android.content.Intent().putExtra("JMessageExtra", message)).setup().get()).getNextStartedActivity();
    }

    /** Runs the main looper until the condition holds (replies arrive from the network thread). */
    static void until(Callable<Boolean> condition) {
        try {
            for (int i = 0; i < 250; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) return;
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("timed out");
    }
}
