package com.ralveza.caiwoapp.wallet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.vip.activity.VIPAboutQuanYiActivity;
import com.tencent.qcloud.tim.uikit.SpUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.AppServer;
import server.Wallet;

import static org.robolectric.Shadows.shadowOf;

/**
 * For tests as a logged-in user: stubs/server on 127.0.0.1, a new user registered with the platform's invite code through the server's own SMS login, with the
 * token and mobile where the app keeps them, and a wait that runs the main looper until the app has the reply.
 */
public class UserSession {
    public final AppServer server = new AppServer();
    private final List<ActivityController<?>> screens = new ArrayList<>();
    public String mobile;
    public long userId;

    public UserSession(String mobile) throws Exception {
        freshEventBus();
        com.tencent.qcloud.tim.uikit.AppConstants.is_vip = "no"; // as in a new process: an earlier test's VIP purchase is not this user's
        System.setProperty("app.server", server.start());
        this.mobile = mobile;
        JsonObject data = register(mobile);
        SpUtils sp = SpUtils.getInstance(MyApplication.getInstance());
        sp.putToken(data.get("token").getAsString());
        sp.putMemberPhone(mobile);
        userId = data.get("user_id").getAsLong();
    }

    /**
     * A user logged in through the server's SMS login, registered with the platform's invite code when new: the
     * login's data (token, user_id). The app's own token stays.
     */
    public JsonObject register(String mobile) throws Exception {
        post("verification_code/sendsms", "mobile", mobile);
        return post("user/yqm", "mobile", mobile, "code", server.smsCode(mobile), "invite_code", "888888").getAsJsonObject("data");
    }

    /** The caller's wallet (the provider's payment is the test's own call) topped up with 500.00 through Alipay, and a pay password set. */
    public void funded() throws Exception {
        JsonObject charge = post("pay/alipay_charge", "amount", "500", "pay_source", "android");
        Wallet.providerPaid(server, charge.get("pay_order_no").getAsString());
        post("pay/alipay_callback", "out_trade_no", charge.get("pay_order_no").getAsString());
        post("member/paypassword", "pay_password", "135790");
    }

    /** A call to the server as the app would make it, with the logged-in token. */
    public JsonObject post(String path, String... kv) throws Exception {
        return post(server, path, kv);
    }

    static JsonObject post(AppServer server, String path, String... kv) throws Exception {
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

    /**
     * Buys a year's membership for the user the app is logged in as (userId) as he does: a top-up of its price (the provider's
     * payment is the test's own call), then the VIP page's open button (its H5 page's call) and the pay-password keypad, which
     * first sets the password, typed twice, when the app knows of none.
     */
    public static void buyVip(AppServer server, long userId) throws Exception {
        String no = post(server, "pay/alipay_charge", "amount", String.valueOf(server.store.get("config", 1).get("vip_money")))
                .get("pay_order_no").getAsString();
        Wallet.providerPaid(server, no);
        post(server, "pay/alipay_callback", "out_trade_no", no);
        int pads = SpUtils.getInstance(MyApplication.getInstance()).getPayPwd().isEmpty() ? 3 : 1;
        ActivityController<VIPAboutQuanYiActivity> page = Robolectric.buildActivity(VIPAboutQuanYiActivity.class).setup();
        page.get().requestOpenVip();
        Dialog[] pad = new Dialog[1];
        for (int i = 0; i < pads; i++) {
            Dialog typed = pad[0];
            until(() -> (pad[0] = ShadowDialog.getLatestDialog()) != typed && pad[0].findViewById(R.id.gv_pass) != null);
            typePassword(pad[0], "135790");
        }
        until(() -> server.store.get("users", userId).get("vip_end") != null);
        page.pause().stop().destroy(); // off EventBus
    }

    /** Types the digits on the keypad of the pay-password dialog, each key reachable on the default screen. */
    public static void typePassword(Dialog pad, String digits) {
        shadowOf(Looper.getMainLooper()).idle();
        GridView keys = pad.findViewById(R.id.gv_pass);
        for (char digit : digits.toCharArray()) reachable(keys.getChildAt(digit == '0' ? 10 : digit - '1').findViewById(R.id.btNumber)).performClick();
    }

    /** The logged-in user's record in the server's store. */
    public Map<String, Object> user() {
        return server.store.get("users", userId);
    }

    /** Real-name data (member/idcard), which pay-password reset and card binding check. */
    public void realName(String name, String idcard) throws Exception {
        post("member/idcard", "user_name", name, "idcard", idcard);
    }

    /** The user's real name set and a card bound to his mobile, with the SMS code sent to it, as the add-card screen binds one. */
    public void bindCard() throws Exception {
        realName("张三", "110101199003074514");
        post("verification_code/sendsms", "mobile", mobile);
        post("wallet/bind_bank", "bank_id", "1", "user_name", "张三", "idcard", "110101199003074514",
                "bank_no", "6222020000000000001", "phone", mobile, "code", server.smsCode(mobile));
    }

    /** Runs the main looper until the condition holds (the reply came back and was handled), at most 10 s. */
    /** A fresh EventBus for each test: screens of earlier tests that never left it would take this test's events. */
    public static void freshEventBus() throws Exception {
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    public static void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for the app");
    }

    /** Whether the main looper comes to rest within 100 tasks (a callback that sends its request again for ever never does). */
    public static boolean rests() {
        int tasks = 0;
        while (!shadowOf(Looper.getMainLooper()).isIdle() && tasks++ < 100) shadowOf(Looper.getMainLooper()).runOneTask();
        return tasks < 100;
    }

    /** A small picture of that name in the app's cache, as the picker hands one back. */
    public static java.io.File picture(String name) throws Exception {
        java.io.File picture = new java.io.File(MyApplication.getInstance().getCacheDir(), name);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        return picture;
    }

    /** Hands the pictures back to the activity through the picker it started, as the picker does. */
    public static void pick(Activity a, Intent picker, java.io.File... pictures) {
        ArrayList<String> paths = new ArrayList<>();
        for (java.io.File picture : pictures) paths.add(picture.getPath());
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selectItems", paths));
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

    /** Whether the view or a shown child shows a picture: an image's, or a text's beside it. */
    static boolean pictured(android.view.View v) {
        if (!v.isShown()) return false;
        if (v instanceof android.widget.ImageView && ((android.widget.ImageView) v).getDrawable() != null
                || v instanceof android.widget.TextView && java.util.Arrays.asList(((android.widget.TextView) v).getCompoundDrawables()).stream().anyMatch(java.util.Objects::nonNull)) return true;
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) if (pictured(((android.view.ViewGroup) v).getChildAt(i))) return true;
        return false;
    }

    /**
     * The control, once brought onto the default screen as a user would (its scroll view scrolled to it): it must show, with
     * room, inside the window, and show a word (its text, a child's, its hint) or a picture (its own or a child's).
     */
    public static android.view.View reachable(android.view.View v) {
        v.requestRectangleOnScreen(new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        boolean word = !words(v).isEmpty() || v instanceof android.widget.TextView && ((android.widget.TextView) v).getHint() != null
                && ((android.widget.TextView) v).getHint().length() > 0 || pictured(v);
        org.junit.Assert.assertTrue(v.isShown() && v.getWidth() > 0 && v.getHeight() > 0 && at[1] >= 0 && at[1] + v.getHeight() <= v.getRootView().getHeight() && word);
        return v;
    }

    /** The view under v showing exactly this text. */
    public static android.view.View withText(android.view.View v, String text) {
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) return v;
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            android.view.View found = withText(((android.view.ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * In the upload scope popup, taps a choice's word where it shows, reachable (a touch there, taken by
     * whatever handles it); the word turns #c50000, the other choice #3c3c3c; then 确定.
     */
    public static void pickScope(String word) {
        android.view.View popup = shadowOf(MyApplication.getInstance()).getLatestPopupWindow().getContentView();
        android.view.View v = reachable(withText(popup, word));
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        v.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.TextView all = popup.findViewById(R.id.shangchuanchanpin_suoyourenkejianTextview);
        android.widget.TextView friends = popup.findViewById(R.id.shangchuanchanpin_haoyoukejian);
        org.junit.Assert.assertEquals(android.graphics.Color.parseColor("#c50000"), ((android.widget.TextView) v).getCurrentTextColor());
        org.junit.Assert.assertEquals(android.graphics.Color.parseColor("#3c3c3c"), (v == all ? friends : all).getCurrentTextColor());
        reachable(popup.findViewById(R.id.xuanzefanwei_queding)).performClick();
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

    /** Taps an order detail's progress slot (its done or pending image) and picks the step in the popup, once its steps came, each reachable. */
    public static void pickStep(android.app.Activity detail, int slot, String step) throws Exception {
        reachable((android.view.View) detail.findViewById(slot).getParent()); // the slot's row, its label beside the step
        reachable(detail.findViewById(slot)).performClick();
        final android.widget.ListView steps = shadowOf(MyApplication.getInstance()).getLatestPopupWindow().getContentView()
                .findViewById(com.ralveza.caiwoapp.R.id.pw_product_util_listview2);
        final int[] at = {-1};
        until(() -> {
            for (int i = 0; steps.getAdapter() != null && i < steps.getAdapter().getCount(); i++) {
                android.view.View row = steps.getAdapter().getView(i, null, steps);
                if (step.equals(((android.widget.TextView) row.findViewById(com.ralveza.caiwoapp.R.id.adapter_product_util_text)).getText().toString())) at[0] = i;
            }
            return at[0] >= 0;
        });
        reachable(steps.getChildAt(at[0] - steps.getFirstVisiblePosition()));
        steps.performItemClick(null, at[0], at[0]);
    }

    /** The screen that the tool of that title on the main screen's work tab starts, for the logged-in user (IM signed in). */
    public android.content.Intent workTool(String title) throws Exception {
        SpUtils.getInstance(MyApplication.getInstance()).putImUsername(String.valueOf(user().get("identifier")));
        SpUtils.getInstance(MyApplication.getInstance()).putImPassword(String.valueOf(user().get("usersig")));
        return workCell(R.id.top_rv2, title);
    }

    /** The screen that the cell of that title in a grid (top_rv1 the business cells, top_rv2 the tools) of the main screen's work tab starts, for the app's login. */
    public static android.content.Intent workCell(int grid, String title) throws Exception {
        ActivityController<com.ralveza.caiwoapp.home.activity.MainNewActivity> main = Robolectric.buildActivity(com.ralveza.caiwoapp.home.activity.MainNewActivity.class).setup();
        final android.support.v7.widget.RecyclerView tools = main.get().findViewById(grid);
        until(() -> tools.getAdapter() != null);
        for (int i = 0; i < tools.getAdapter().getItemCount(); i++) {
            android.support.v7.widget.RecyclerView.ViewHolder cell = tools.getAdapter().createViewHolder(tools, tools.getAdapter().getItemViewType(i));
            tools.getAdapter().bindViewHolder(cell, i);
            if (title.equals(((android.widget.TextView) cell.itemView.findViewById(R.id.adapter_work_item_tv)).getText().toString())) {
                shadowOf(main.get()).clearNextStartedActivities(); // what the main screen started on its own
                cell.itemView.findViewById(R.id.iv_relative_layout).performClick();
                android.content.Intent opened = shadowOf(main.get()).getNextStartedActivity();
                main.pause().stop().destroy();
                return opened;
            }
        }
        throw new AssertionError("no tool " + title);
    }

    /** Logs the app in as the mobile's user on the SMS login screen, as the user does: the main screen opens. */
    public void logIn(String mobile) throws Exception {
        ActivityController<com.ralveza.caiwoapp.login.activity.YanZhengMaDengLuActivity> login =
                Robolectric.buildActivity(com.ralveza.caiwoapp.login.activity.YanZhengMaDengLuActivity.class).setup();
        ((android.widget.EditText) login.get().findViewById(R.id.activity_denglu_yanzhengma_shoujihao)).setText(mobile);
        reachable(login.get().findViewById(R.id.activity_denglu_huoquyanzhengma)).performClick();
        until(() -> server.store.first("sms", "mobile", mobile) != null && "0".equals(String.valueOf(server.store.first("sms", "mobile", mobile).get("verified"))));
        ((android.widget.EditText) login.get().findViewById(R.id.activity_denglu_yanzhengma_yanzhengma)).setText(server.smsCode(mobile));
        reachable(login.get().findViewById(R.id.activity_denglu_xiayibu2)).performClick();
        until(() -> {
            android.content.Intent next = shadowOf(login.get()).getNextStartedActivity();
            return next != null && next.getComponent() != null
                    && com.ralveza.caiwoapp.home.activity.MainNewActivity.class.getName().equals(next.getComponent().getClassName());
        });
        login.pause().stop().destroy(); // off EventBus
    }

    /**
     * What a friend's tap on the logged-in user's card opens, its 看产品 or 看房源 by the user's section: the friend (a new mobile)
     * asks and is agreed, logs in through the app, takes the team identity (A1) with the messages tab's switch and opens the
     * user's card from his contacts, each control reachable. The app stays logged in as the friend.
     */
    public android.content.Intent friendsCardGoods(String mobile) throws Exception {
        SpUtils sp = SpUtils.getInstance(MyApplication.getInstance());
        String mine = sp.getToken();
        sp.putToken(register(mobile).get("token").getAsString());
        realName("李四", "110101199003074514"); // activation's steps: the real name, then buy-and-sell in Shanghai
        post("member/section", "hangye_id", "3", "city_id", "310100");
        post("qingteng/firend_add", "to_user_id", String.valueOf(userId), "note", "你好");
        sp.putToken(mine);
        String apply = post("qingteng/firend_apply_list", "mobile", "").getAsJsonObject("data").getAsJsonArray("firend").get(0)
                .getAsJsonObject().getAsJsonArray("value").get(0).getAsJsonObject().get("apply_id").getAsString();
        post("qingteng/firend_apply", "apply_id", apply, "apply_status", "1");
        logIn(mobile);
        com.ralveza.caiwoapp.home.activity.MainNewActivity main = Robolectric.buildActivity(com.ralveza.caiwoapp.home.activity.MainNewActivity.class).setup().get();
        until(() -> "A".equals(sp.getPositionUnit())); // the work page's reply came
        reachable(main.findViewById(R.id.rb_home_homepage)).performClick();
        reachable(main.findViewById(R.id.message_frag_title_qiehuan)).performClick();
        reachable(ShadowDialog.getLatestDialog().findViewById(R.id.ok_Btn)).performClick();
        until(() -> "A1".equals(sp.getputPositionTrue()));
        reachable(main.findViewById(R.id.rb_home_info)).performClick();
        final android.widget.ListView[] friends = new android.widget.ListView[1];
        until(() -> {
            android.support.v4.app.Fragment all = com.ralveza.caiwoapp.management.CustomersJobsTest.page(main.getSupportFragmentManager(), com.ralveza.caiwoapp.management.channelfriend.ChannelAllFriendFragment.class);
            friends[0] = all == null ? null : ((com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView) all.getView().findViewById(R.id.activity_select_share_listview)).getRefreshableView();
            return friends[0] != null && friends[0].getChildCount() > 0;
        });
        friends[0].performItemClick(reachable(friends[0].getChildAt(0)), 0, 0);
        final com.ralveza.caiwoapp.management.activity.ChannelDetailsNewActivity card = Robolectric.buildActivity(
                com.ralveza.caiwoapp.management.activity.ChannelDetailsNewActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        until(() -> !card.sectionId.isEmpty());
        android.view.View goods = reachable(card.findViewById(R.id.activity_channelcustomer_detail_kanchanpin));
        android.graphics.drawable.Drawable placeholder = card.getResources().getDrawable(R.drawable.word_tap); // the layout's own picture
        org.junit.Assert.assertTrue(goods.getWidth() >= placeholder.getIntrinsicWidth() && goods.getHeight() >= placeholder.getIntrinsicHeight());
        goods.performClick();
        return shadowOf(card).getNextStartedActivity();
    }

    /** Starts the screen with the intent (null: none), as the app starts it. */
    public <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(screen, intent);
        screens.add(c);
        return c.setup().get();
    }

    /**
     * Deletes, in the picture viewer the screen has just started, the picture it shows. The viewer gets its own copy of the
     * list, as across processes.
     */
    public void deleteInViewer(Activity from) {
        android.os.Parcel parcel = android.os.Parcel.obtain();
        shadowOf(from).getNextStartedActivity().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Activity viewer = open(com.ralveza.caiwoapp.xuetang.util.OrderShowPictureBenDi.class, Intent.CREATOR.createFromParcel(parcel));
        reachable(viewer.findViewById(R.id.shanchu_imageview)).performClick();
        reachable(ShadowDialog.getLatestDialog().findViewById(R.id.ok_Btn)).performClick();
    }

    /** Closes the screens open() started, so they leave EventBus, then stops the server. */
    public void stop() {
        for (ActivityController<?> c : screens) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException e) {
                // a screen that already finished itself
            }
        }
        server.stop();
        System.clearProperty("app.server");
    }
}
