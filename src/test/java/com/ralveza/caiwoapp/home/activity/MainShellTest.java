/*
 * Robolectric tests of the main screen shell, each run against a fresh local server through
 * ServerHost. Setup registers MOBILE, then stores in SpUtils the token, an IM user name, the
 * usersig the server gave him as IM password, and the starting role "A", so every screen built
 * later acts as that user. Each test changes the server's store or posts to its API, builds the
 * screens, taps as a user would, and waits with await until the app's replies show in the views,
 * SpUtils or the store. The last test needs no server data: it checks how an opened push hands its
 * link to the splash screen.
 */
package com.ralveza.caiwoapp.home.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.MainEventBusBean;
import com.ralveza.caiwoapp.jg.OpenClickActivity;
import com.ralveza.caiwoapp.login.activity.HuanYingDengLuActivity;
import com.ralveza.caiwoapp.order.activity.OrderDetailActivity;
import com.ralveza.caiwoapp.setting.activity.SettingActivity;
import com.ralveza.caiwoapp.utils.LoginService;
import com.ralveza.caiwoapp.wallet.UserSession;
import com.ralveza.caiwoapp.xuqiu.ProductsJobsTest;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.SpUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;

import static com.ralveza.caiwoapp.home.activity.ServerHost.await;
import static com.ralveza.caiwoapp.home.activity.ServerHost.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's tabs and work page, the search, the Mine tab, the role switch, a push opened. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class MainShellTest {
    /**
     * Each test finds the setup user in the store's users table by this mobile.
     */
    private static final String MOBILE = "13800000006";
    private ServerHost host;

    @Before
    public void startServerAndLogIn() throws Exception {
        host = new ServerHost();
        String token = host.register(MOBILE, "secret123");
        SpUtils sp = SpUtils.getInstance(MyApplication.getInstance());
        ServerHost.loggedIn(token);
        sp.putImUsername("u2");
        sp.putImPassword(String.valueOf(host.server.store.first("users", "mobile", MOBILE).get("usersig")));
        // The starting role; the role test waits for the work page to report this same role
        // through getPositionUnit.
        sp.putPositionTrue("A");
    }

    @After
    public void stopServer() {
        host.stop();
    }

    @Test
    public void theMainScreenOpensOnTheWorkPageWithItsToolsAndEachTabOpens() throws Exception {
        shadowOf(MyApplication.getInstance()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE); // location not yet granted
        // update merges these keys into config row 1, which the update dialog awaited below is
        // expected to reflect.
        java.util.Map<String, Object> release = new java.util.HashMap<>(); // a newer version that must be installed
        release.put("version", "2.1.6");
        release.put("type", 1);
        release.put("content_array", "[\"修复已知问题\"]");
        host.server.store.update("config", 1, release);
        // The controller is kept so the screen can be paused and resumed later in this test.
        org.robolectric.android.controller.ActivityController<MainNewActivity> screen = Robolectric.buildActivity(MainNewActivity.class).setup();
        final MainNewActivity main = screen.get();
        // Only storage was granted, so the first permission the main screen asks for at start is
        // fine location.
        assertEquals(android.Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        // the release's notes come first; going on opens the download's progress, which can't be skipped
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.shengjibanben_buttom) != null);
        UserSession.reachable(ShadowDialog.getLatestDialog().findViewById(R.id.shengjibanben_buttom)).performClick();
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.update_cancle) != null);
        final Dialog progress = ShadowDialog.getLatestDialog();
        assertEquals("谢谢支持", ((TextView) progress.findViewById(R.id.update_cancle)).getText().toString());
        await(() -> !progress.isShowing()); // this release names no file: the failed download closes the progress
        final RecyclerView tools = main.findViewById(R.id.top_rv2);
        await(() -> tools.getAdapter() != null);
        // The screen starts at index 2, the third of the five tab buttons listed below.
        assertEquals(2, main.currentTabIndex);
        // One tool cell is expected per tools row whose group is 2.
        assertEquals(host.server.store.where("tools", "group", 2).size(), tools.getAdapter().getItemCount());
        shadowOf(main).clearNextStartedActivities(); // what the main screen asked for on its own (permissions)
        UserSession.reachable(tools.getLayoutManager().findViewByPosition(0).findViewById(R.id.iv_relative_layout)).performClick(); // the tool's icon and name lie in the cell the user taps
        assertTrue(shadowOf(main).getNextStartedActivity() != null);
        // Each button's position in this array is the currentTabIndex its tap must set, from 0 to
        // 4.
        int[] tabs = {R.id.rb_home_homepage, R.id.rb_home_info, R.id.rb_home_brandhall, R.id.rb_home_discovery, R.id.rb_home_personal};
        for (int i = 0; i < tabs.length; i++) {
            UserSession.reachable(main.findViewById(tabs[i])).performClick();
            assertEquals(i, main.currentTabIndex);
        }
        // a friend request sent meanwhile marks the contacts tab when the user comes back; every tab stays in reach
        long me = ((Number) host.server.store.first("users", "mobile", MOBILE).get("id")).longValue();
        // A second user registers inline; his returned token signs the friend request sent to this
        // user's id.
        host.post("qingteng/firend_add", host.register("13800000026", "secret123"), "to_user_id", String.valueOf(me), "note", "你好");
        // Pausing and resuming makes the screen reload, which brings in the unread count the badge
        // shows.
        screen.pause().resume();
        await(() -> main.findViewById(R.id.activity_main_weiduTx2).isShown());
        // A height above zero shows the badge is laid out, not only flagged visible.
        assertTrue(main.findViewById(R.id.activity_main_weiduTx2).getHeight() > 0);
        for (int tab : tabs) UserSession.reachable(main.findViewById(tab));
        // The work page starts the session check; a session ended elsewhere is told over the main screen, whose button logs out.
        Intent check = shadowOf(main).getNextStartedService();
        assertEquals(LoginService.class.getName(), check.getComponent().getClassName());
        // Logging out on the server with the app's own token ends the session that the check below
        // asks about.
        host.post("member/logout", SpUtils.getInstance(MyApplication.getInstance()).getToken());
        // The service is built from the very intent the screen sent and given one start command,
        // with start id 1.
        Robolectric.buildService(LoginService.class, check).create().startCommand(0, 1);
        // Moving the main looper's clock a minute lets the service's delayed work run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.forceoffline_ok_Tx) != null);
        Dialog offline = ShadowDialog.getLatestDialog();
        // The dialog can't be dismissed with back, so its button is the only way on.
        assertFalse(shadowOf(offline).isCancelable());
        TextView relogin = offline.findViewById(R.id.forceoffline_ok_Tx);
        assertEquals("重新登录", relogin.getText().toString());
        relogin.performClick();
        assertEquals(HuanYingDengLuActivity.class.getName(), next(main).getComponent().getClassName());
        // After logging out the stored token is the empty string.
        assertEquals("", SpUtils.getInstance(MyApplication.getInstance()).getToken());
    }

    @Test
    public void theWorkPageOffersTheCouponAndTheOpenedCouponIsKeptForTheUser() throws Exception {
        // The coupon amount the popup is expected to show is 50, taken from config row 1.
        host.server.store.update("config", 1, Collections.<String, Object>singletonMap("coupon_money", 50));
        Robolectric.buildActivity(MainNewActivity.class).setup();
        // A one-element array lets the lambda keep the popup it finds.
        final PopupWindow[] coupon = new PopupWindow[1];
        await(() -> (coupon[0] = shadowOf(MyApplication.getInstance()).getLatestPopupWindow()) != null && coupon[0].isShowing());
        View card = coupon[0].getContentView();
        card.findViewById(R.id.youhuiquan_number_relayout).performClick();
        // Two seconds of looper time let whatever the first tap posted with a delay run before the
        // amount is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("50", ((TextView) card.findViewById(R.id.youhuiquan_number_textview)).getText().toString());
        card.findViewById(R.id.youhuiquan_number_relayout).performClick();
        long user = ((Number) host.server.store.first("users", "mobile", MOBILE).get("id")).longValue();
        // The second tap must leave exactly one coupons row for this user.
        await(() -> host.server.store.where("coupons", "user_id", user).size() == 1);
        ServerHost.settle(); // the reply reaches the page
        assertFalse(coupon[0].isShowing());
    }

    @Test
    public void theSearchFindsThePublicSchoolPostsAndLibraryProductsWithTheKeyword() throws Exception {
        // Posts come from a second user, so the search finds public posts that aren't this user's
        // own.
        String token = host.register("13800000016", "secret123");
        host.post("school/add", token, "content", "{\"title\":\"法拍房过户流程\"}", "scope", "5");
        host.post("school/add", token, "content", "{\"title\":\"新房团购\"}", "scope", "5");
        long me = ((Number) host.server.store.first("users", "mobile", MOBILE).get("id")).longValue();
        // Both products belong to the setup user; only the first names the keyword, like only the
        // first of the two posts.
        ProductsJobsTest.publish(host.server, me, "法拍垫资", "0.8");
        ProductsJobsTest.publish(host.server, me, "赎楼垫资", "0.8");
        HomeSearchActivity search = Robolectric.buildActivity(HomeSearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.activity_home_search_ed)).setText("法拍");
        search.findViewById(R.id.activity_home_search_img).performClick();
        final ListView posts = search.findViewById(R.id.activity_search_gonghai);
        await(() -> posts.getAdapter() != null);
        // One of the two posts holds the keyword, so exactly one row is expected.
        assertEquals(1, posts.getAdapter().getCount());
        RecyclerView products = search.findViewById(R.id.home_search_chanpin);
        // Read without a wait of its own, so this list must be filled by the time the posts list
        // has its adapter.
        assertEquals(1, products.getAdapter().getItemCount());
        assertTrue(posts.isShown());
        ((EditText) search.findViewById(R.id.activity_home_search_ed)).setText("写字楼");
        search.findViewById(R.id.activity_home_search_img).performClick();
        await(() -> !posts.isShown()); // no public post names it: the section and its old rows go
    }

    @Test
    public void theRoleSwitchOnTheMessagesTabAndInTheSettingsChangesTheIdentityOnTheServerAndInTheApp() throws Exception {
        // This test switches three times: on the messages tab to A1, then in the settings to A and
        // back to A1.
        MainNewActivity main = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        // the work page's reply stores the role it was sent with: the user taps once the page is in
        await(() -> "A".equals(SpUtils.getInstance(MyApplication.getInstance()).getPositionUnit()));
        main.findViewById(R.id.rb_home_homepage).performClick();
        main.findViewById(R.id.message_frag_title_qiehuan).performClick();
        // The switch asks for a confirmation first; its OK button sends the change.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_Btn).performClick();
        // The new role must reach both the server's user row and the app's stored role before the
        // test goes on.
        await(() -> "A1".equals(host.server.store.first("users", "mobile", MOBILE).get("position_true"))
                && "A1".equals(SpUtils.getInstance(MyApplication.getInstance()).getputPositionTrue()));
        // The IM login is expected to be "u" plus the user's server id, for example u5 for id 5,
        // and not the name stored in setup.
        assertEquals("u" + host.server.store.first("users", "mobile", MOBILE).get("id"), TIMManager.getInstance().getLoginUser());
        // 设置's switch, from the Mine tab, back to A and again to A1: after each 确定 the app takes the server's role without
        // a new login, the Mine page too, and so does a finance order's plan sent to the user, which A1 agrees to by
        // choosing it (A's bare 同意 has none chosen)
        SpUtils sp = SpUtils.getInstance(MyApplication.getInstance());
        sp.putUserId(String.valueOf(host.server.store.first("users", "mobile", MOBILE).get("id"))); // as the login keeps it
        // A second user creates the order and its plan; the setup user is its b_user_id and so the
        // plan's receiver.
        String creator = host.register("13800000036", "secret123");
        // The new order's id is read from the reply's data.id.
        String id = host.post("order/yxadd", creator, "customer_name", "周一", "mobile", "13700000009", "money_demand", "100", "order_attribute", "1",
                "cash_cycle", "3个月", "interest_rate", "1%", "order_status2", "21", "house_located", "西湖区文三路1号", "area", "90",
                "b_user_id", sp.getUserId()).getAsJsonObject("data").get("id").getAsString();
        // Only the setup user's token sets this order's status to 1, before the creator adds a
        // plan.
        host.post("order/orderstatus", sp.getToken(), "id", id, "orderstatus", "1");
        host.post("order/addplan", creator, "id", id, "title", "抵押方案", "money", "50", "type", "信用贷款");
        String plan = String.valueOf(host.server.store.where("order_plans", "order_id", id).get(0).get("id"));
        // The same plan id is sent as both the chosen and the source plan, then sent on to the
        // user.
        host.post("order/nselplan", creator, "id", id, "plan_ids", plan, "source_plan_ids", plan);
        host.post("order/send_plan", creator, "id", id);
        main.findViewById(R.id.rb_home_personal).performClick();
        // The order number shows on the detail page once it has loaded; the wait below matches on
        // it.
        String sn = String.valueOf(host.server.store.get("orders", Long.parseLong(id)).get("order_sn"));
        // An array, so the lambda always reads the detail page built in the current round.
        final OrderDetailActivity[] detail = new OrderDetailActivity[1];
        // Kept past the loop, which ends in role A1 with its button ready to tap.
        View agree = null;
        for (String role : new String[] {"A", "A1"}) {
            await(() -> !role.equals(sp.getPositionUnit())); // the Mine page has loaded the role it switches from
            // Clears earlier starts so next(main) returns the settings intent of this round.
            shadowOf(main).clearNextStartedActivities();
            UserSession.reachable(main.findViewById(R.id.mine_setting_layout)).performClick();
            SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, next(main)).setup().get();
            UserSession.reachable(setting.findViewById(R.id.activity_setting_qiehuanshenfen)).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.ok_Btn).performClick();
            // All three stores must agree: the server's row, getputPositionTrue and
            // getPositionUnit.
            await(() -> role.equals(host.server.store.first("users", "mobile", MOBILE).get("position_true"))
                    && role.equals(sp.getputPositionTrue()) && role.equals(sp.getPositionUnit()));
            // A new detail page each round, since the button it offers depends on the role in
            // force when it loads.
            detail[0] = Robolectric.buildActivity(OrderDetailActivity.class,
                    new Intent(MyApplication.getInstance(), OrderDetailActivity.class).putExtra("orderId", id)).setup().get();
            await(() -> ((TextView) detail[0].findViewById(R.id.activity_order_detail_dingdanbiaohao)).getText().toString().contains(sn));
            agree = UserSession.atListEnd(detail[0], R.id.activity_orderdetail_expandablelistview, R.id.activity_order_detail_zhuandan);
            // Under A the button reads 同意; under A1 it reads 选择方案.
            assertEquals("A".equals(role) ? "同意" : "选择方案", UserSession.words(agree));
        }
        // In role A1 the first tap opens the plan choice instead of agreeing.
        agree.performClick();
        ListView plans = detail[0].findViewById(R.id.activity_order_detail_fanganlist);
        // Choosing the first plan turns the button into 确定.
        plans.getAdapter().getView(0, null, plans).findViewById(R.id.adapter_select_scheme_select).performClick();
        assertEquals("确定", UserSession.words(agree));
        agree.performClick();
        // The second tap agrees with the plan chosen; the order's processing status must become 3.
        await(() -> "3".equals(String.valueOf(host.server.store.get("orders", Long.parseLong(id)).get("order_processing_status"))));
    }

    @Test
    public void theMineTabShowsTheProfileAndTheLevelReachedAndOpensMyHonoursAndTheActivityRecords() throws Exception {
        long user = ((Number) host.server.store.first("users", "mobile", MOBILE).get("id")).longValue();
        host.server.store.update("users", user, Collections.<String, Object>singletonMap("company_name", "安居房产"));
        // The QR picture's path is the invite code plus .png.
        String picture = "/" + host.server.store.get("users", user).get("invite_code") + ".png"; // an earlier test's reply may set another
        final MainNewActivity main = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        main.findViewById(R.id.rb_home_personal).performClick();
        String nickname = String.valueOf(host.server.store.first("users", "mobile", MOBILE).get("nickname"));
        // pendingExtra holds the picture's full URL once the Mine page has asked for it; the
        // nickname check proves the page shows the server's user.
        await(() -> main.findViewById(R.id.xinban_wode_name) != null && MainNewActivity.pendingExtra != null && MainNewActivity.pendingExtra.endsWith(picture)
                && nickname.contentEquals(((TextView) main.findViewById(R.id.xinban_wode_name)).getText()));
        // the business card's QR picture is served, and holds the user's invite link
        assertEquals(host.server.baseUrl() + "invite?invite_code=" + host.server.store.get("users", user).get("invite_code"), qrText(MainNewActivity.pendingExtra));
        // a level reached elsewhere is told once when the tab reloads, and the told level is shared as a picture
        host.server.store.update("users", user, Collections.<String, Object>singletonMap("experience_points", 100));
        MainEventBusBean reload = new MainEventBusBean();
        reload.setType("minepage");
        // The minepage event is how the test makes the tab reload without leaving it.
        EventBus.getDefault().post(reload);
        final PopupWindow[] shown = new PopupWindow[1];
        await(() -> (shown[0] = shadowOf(MyApplication.getInstance()).getLatestPopupWindow()) != null && shown[0].isShowing());
        final PopupWindow levelUp = shown[0];
        assertEquals("恭喜您荣升至LV2", ((TextView) levelUp.getContentView().findViewById(R.id.rongshengdengjishu)).getText().toString());
        // The server keeps level_shown at 2, so the same level isn't told again on the next
        // reload.
        assertEquals(2L, ((Number) host.server.store.get("users", user).get("level_shown")).longValue());
        levelUp.getContentView().findViewById(R.id.layout_showtipdialog1_zhidaole_fenxiang).performClick();
        // The share button closes the level popup and a new popup takes its place.
        await(() -> !levelUp.isShowing() && shadowOf(MyApplication.getInstance()).getLatestPopupWindow().isShowing());
        shadowOf(main).clearNextStartedActivities();
        // A plain click here, since the honours entry needs no scrolling before the tap.
        main.findViewById(R.id.rongyu_relayout).performClick();
        assertEquals(MyHonorActivity.class.getName(), next(main).getComponent().getClassName());
        UserSession.reachable(main.findViewById(R.id.mine_huodong_layout)).performClick(); // low on the tab: it scrolls into view
        assertEquals(YuYueJiLuActivity.class.getName(), next(main).getComponent().getClassName());
    }

    /** The text of the QR code in the picture at the URL (a pure barcode: without that hint zxing misreads some links). */
    static String qrText(String url) throws Exception {
        // The picture is fetched over HTTP from the server under test.
        java.awt.image.BufferedImage img = javax.imageio.ImageIO.read(new java.net.URL(url));
        // Offset 0 and scan width equal to the image width give a row-major array of width times
        // height ARGB pixels.
        int[] pixels = img.getRGB(0, 0, img.getWidth(), img.getHeight(), null, 0, img.getWidth());
        // If no code is found zxing throws, and the test fails with that exception.
        return new com.google.zxing.qrcode.QRCodeReader().decode(new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(
                new com.google.zxing.RGBLuminanceSource(img.getWidth(), img.getHeight(), pixels))),
                java.util.Collections.singletonMap(com.google.zxing.DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    @Test
    public void anOpenedPushStartsTheAppWithItsLinkWhenTheMainScreenIsNotRunning() throws Exception {
        // With no running instance recorded, the push is handled as if the main screen weren't
        // open.
        MainNewActivity.instance = null;
        // The extras hold an intent URI whose params JSON carries three values: a kind, a title
        // and a link.
        String extras = "{\"intent\":\"caiwo://open?params={\\\"param1\\\":\\\"notice\\\",\\\"param2\\\":\\\"活动\\\",\\\"param3\\\":\\\"http://www.app.example/h5/a.html\\\"}\"}";
        // quote turns the extras into one escaped JSON string, as the n_extras field holds it.
        String message = "{\"msg_id\":\"1\",\"n_title\":\"t\",\"n_content\":\"c\",\"n_extras\":" + org.json.JSONObject.quote(extras) + "}";
        OpenClickActivity push = Robolectric.buildActivity(OpenClickActivity.class,
                new Intent().putExtra("JMessageExtra", message)).setup().get();
        Intent splash = next(push);
        // With no main screen running, the push starts the splash screen.
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        // The link in param3 arrives as lianjie and the title in param2 as titleStr.
        assertEquals("http://www.app.example/h5/a.html", splash.getStringExtra("lianjie"));
        assertEquals("活动", splash.getStringExtra("titleStr"));
    }
}
