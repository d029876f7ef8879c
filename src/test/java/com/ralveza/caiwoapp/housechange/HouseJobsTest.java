package com.ralveza.caiwoapp.housechange;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.housechange.activity.ChangListActivity;
import com.ralveza.caiwoapp.housechange.activity.ChangeDetailActivity;
import com.ralveza.caiwoapp.housechange.activity.ChangeSearchActivity;
import com.ralveza.caiwoapp.housechange.activity.JuBaoFangYuanActivity;
import com.ralveza.caiwoapp.housechange.share.ShareBieShuActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.ralveza.caiwoapp.housezulin.activity.CreateZuLinActivity;
import com.ralveza.caiwoapp.housezulin.activity.ShareShangPuActivity;
import com.ralveza.caiwoapp.housezulin.activity.UpdateZuLinActivity;
import com.ralveza.caiwoapp.housezulin.activity.ZuLinDetailActivity;
import com.ralveza.caiwoapp.housezulin.activity.ZuLinSearchActivity;
import com.ralveza.caiwoapp.housezulin.activity.ZuLinListActivity;
import com.ralveza.caiwoapp.wallet.UserSession;
import com.tencent.qcloud.tim.uikit.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The buy/sell and rental listing jobs as the user does them, against stubs/server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class HouseJobsTest {
    private UserSession s;

    @Before
    public void login() throws Exception {
        s = new UserSession("13900000718");
        shadowOf(MyApplication.getInstance()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stop() {
        s.stop();
        com.baidu.location.LocationClient.setTestLocation(null);
    }

    private static ListView rows(Activity a, int id) {
        return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
    }

    /** Opens my listings of the section, selects all, deletes after confirming: the server keeps none and the list is empty. */
    private void deleteAll(Class<? extends Activity> screen, String section) throws Exception {
        section(section);
        s.post("house/house_edit", "section_id", section, "fy_areaname", "阳光小区3室", "fy_price", "300");
        s.post("house/house_edit", "section_id", section, "fy_areaname", "江景商铺", "fy_price", "500");
        final Activity a = s.open(screen, null);
        final ListView list = rows(a, R.id.actiivty_school_seas_listview);
        UserSession.until(() -> listed(list, "阳光小区3室") && listed(list, "江景商铺"));
        a.findViewById(R.id.view_header_rightTx).performClick();
        UserSession.reachable(a.findViewById(R.id.activivty_faapaichanpin_select_layout)).performClick(); // 全选
        a.findViewById(R.id.fapaichanpin_list_shanchu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_Btn).performClick();
        UserSession.until(() -> s.server.store.where("houses", "section_id", section).isEmpty());
        UserSession.until(() -> a.findViewById(R.id.message_kong_textview).getVisibility() == android.view.View.VISIBLE);
    }

    // My buy/sell listings (Work grid, section 3): select all and delete after confirming.
    @Test
    public void myListingsAreDeletedTogether() throws Exception {
        deleteAll(ChangListActivity.class, "3");
    }

    // The same on my rental listings (section 4).
    @Test
    public void myRentalsAreDeletedTogether() throws Exception {
        deleteAll(ZuLinListActivity.class, "4");
    }

    /** A row of my listings of the section opens its detail, which shows it and its area; reporting it from there is stored. */
    private void viewAndReport(Class<? extends Activity> screen, Class<? extends Activity> detail, String section) throws Exception {
        section(section);
        if ("4".equals(section)) {
            CreateZuLinActivity form = s.open(CreateZuLinActivity.class, null);
            form.houseId = "住宅";
            publish(form, "阳光小区3室", "好友可见");
        } else { // CreateChangeActivity stops on a colour the code hides (Color.parseColor("")): posted as it would post
            s.post("house/house_edit", "section_id", section, "fy_areaname", "阳光小区3室", "fy_price", "300", "lat", "30.1", "lng", "120.2",
                    "more", "[\"http://img.example/a.jpg\"]", "fy_core_key", "南北通透", "fy_area", "120");
        }
        Activity mine = s.open(screen, null);
        final ListView list = rows(mine, R.id.actiivty_school_seas_listview);
        UserSession.until(() -> listed(list, "阳光小区3室"));
        list.performItemClick(null, 0, 0);
        final Activity a = s.open(detail, shadowOf(mine).getNextStartedActivity());
        UserSession.until(() -> textShown(a.getWindow().getDecorView(), "阳光小区3室"));
        assertEquals("120", ((TextView) a.findViewById(R.id.zhuzhai_detail_mianji)).getText().toString());
        a.findViewById(R.id.qujiajubao_layout).performClick();
        final JuBaoFangYuanActivity report = s.open(JuBaoFangYuanActivity.class, shadowOf(a).getNextStartedActivity());
        UserSession.reachable(report.findViewById(R.id.meiyouxifang_icon)).performClick();
        ((EditText) report.findViewById(R.id.jubaocifangyuan_qita)).setText("图片不符");
        report.findViewById(R.id.jubaocifangyuan_tijiao).performClick();
        UserSession.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && textShown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "提交成功"));
        List<Map<String, Object>> saved = s.server.store.where("house_complaints", "user_id", s.userId);
        assertEquals(1, saved.size());
        assertTrue(String.valueOf(saved.get(0).get("content")).endsWith("图片不符"));
    }

    // A buy/sell listing's detail; then, as a friend of the team identity reaches it, through my card's 看房源 (the list of my buy/sell listings).
    @Test
    public void listingDetailShowsItAndTakesAReport() throws Exception {
        viewAndReport(ChangListActivity.class, ChangeDetailActivity.class, "3");
        String me = String.valueOf(s.user().get("identifier"));
        Intent mine = s.friendsCardGoods("13900000721");
        assertEquals(me, mine.getStringExtra("user_id"));
        final ChangListActivity theirs = s.open(ChangListActivity.class, mine);
        final ListView list = rows(theirs, R.id.actiivty_school_seas_listview);
        UserSession.until(() -> listed(list, "阳光小区3室"));
        list.performItemClick(null, 0, 0);
        final Activity a = s.open(ChangeDetailActivity.class, shadowOf(theirs).getNextStartedActivity());
        UserSession.until(() -> textShown(a.getWindow().getDecorView(), "阳光小区3室"));
    }

    // A rental listing's detail.
    @Test
    public void rentalDetailShowsItAndTakesAReport() throws Exception {
        viewAndReport(ZuLinListActivity.class, ZuLinDetailActivity.class, "4");
    }

    /** From my listings of the section, the edit icon of a row opens the listing filled in; a new price published to friends is stored. */
    private void editPrice(Class<? extends Activity> screen, Class<? extends Activity> editor, String section) throws Exception {
        section(section);
        s.post("house/house_edit", "section_id", section, "fy_areaname", "阳光小区3室", "fy_price", "300", "fy_price_unit", "万元",
                "more", "[\"http://img.example/a.jpg\"]", "lat", "30.1", "lng", "120.2", "fy_core_key", "南北通透",
                "fy_all_address", "阳光路1号", "fy_house_type", "3-2", "fy_room", "住宅", "fy_area", "120",
                "fy_house_decoration", "精装", "fy_label", "满五唯一");
        Activity mine = s.open(screen, null);
        final ListView list = rows(mine, R.id.actiivty_school_seas_listview);
        UserSession.until(() -> listed(list, "阳光小区3室"));
        UserSession.reachable(list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.adapter_housechange_item_bianjilayout)).performClick();
        final Activity a = s.open(editor, shadowOf(mine).getNextStartedActivity());
        final TextView price = a.findViewById(R.id.baojia_danwei_editext);
        UserSession.until(() -> "300".equals(price.getText().toString()));
        price.setText("320");
        a.findViewById(R.id.activity_fabufangyuan_xieyi_select).performClick();
        a.findViewById(R.id.activity_create_bieshu_fabu).performClick();
        UserSession.pickScope("好友可见");
        UserSession.until(a::isFinishing);
        List<Map<String, Object>> saved = s.server.store.where("houses", "fy_areaname", "阳光小区3室");
        assertEquals(1, saved.size());
        assertEquals("320", saved.get(0).get("fy_price"));
    }

    // The edit icon of a rental row.
    @Test
    public void editedRentalKeepsTheNewPrice() throws Exception {
        editPrice(ZuLinListActivity.class, UpdateZuLinActivity.class, "4");
    }

    /** The detail's share button, "friends": the chosen friend's chat gets the listing's card of the given type. */
    private void share(Class<? extends Activity> detail, Class<? extends Activity> picker, String section, String type) throws Exception {
        section(section);
        s.post("house/house_edit", "section_id", section, "fy_areaname", "阳光小区3室", "fy_price", "300", "lat", "30.1", "lng", "120.2");
        String houseId = String.valueOf(s.server.store.where("houses", "fy_areaname", "阳光小区3室").get(0).get("id"));
        s.register("13900000719");
        Map<String, Object> friend = s.server.store.first("users", "mobile", "13900000719");
        s.server.store.add("friends", s.userId, new java.util.HashMap<String, Object>(java.util.Collections.singletonMap("friend_id", friend.get("id"))));
        TIMManager.getInstance().login((String) s.user().get("identifier"), (String) s.user().get("usersig"), null);
        Intent open = new Intent(MyApplication.getInstance(), detail).putExtra("houseId", houseId)
                .putExtra("lat", "30.1").putExtra("lot", "120.2").putExtra("from", "zhuzhailiebiao");
        final Activity a = s.open(detail, open);
        UserSession.until(() -> textShown(a.getWindow().getDecorView(), "阳光小区3室"));
        android.view.View shareButton = a.findViewById(R.id.change_maimai_fenxiang); // the share button shows, with room to tap
        assertTrue(shareButton.isShown() && shareButton.getWidth() > 0 && shareButton.getHeight() > 0);
        UserSession.reachable(shareButton).performClick();
        android.view.View friendsTarget = shadowOf(MyApplication.getInstance()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.share_ralveza_haoyou_layout);
        assertEquals("好友", UserSession.words(UserSession.reachable(friendsTarget))); // the friends target says so
        friendsTarget.performClick();
        final Activity share = s.open(picker, shadowOf(a).getNextStartedActivityForResult().intent);
        final ListView friends = rows(share, R.id.activity_select_share_listview);
        UserSession.until(() -> friends.getAdapter() != null && friends.getAdapter().getCount() > 0);
        UserSession.until(() -> friends.getChildCount() > 0); // the friends list has room: its row is on the screen
        friends.performItemClick(null, 0, 0);
        UserSession.reachable(share.findViewById(R.id.view_header_rightTx)).performClick();
        shadowOf(MyApplication.getInstance()).getLatestPopupWindow().getContentView().findViewById(R.id.app_share_ok).performClick();
        UserSession.until(share::isFinishing);
        TIMConversation chat = TIMManager.getInstance().getConversation(TIMConversationType.C2C, (String) friend.get("identifier"));
        JsonObject card = new JsonParser().parse(new String(((TIMCustomElem) chat.getLastMsg().getElement(0)).getData(), "UTF-8"))
                .getAsJsonObject();
        assertEquals(type, card.get("type").getAsString());
        assertEquals(houseId, card.get("fangyuanId").getAsString());
        assertTrue(card.get("content").getAsString().contains("价格:300")); // the listing's share_desc
    }

    // A buy/sell listing shared with a friend.
    @Test
    public void listingIsSharedWithAFriend() throws Exception {
        share(ChangeDetailActivity.class, ShareBieShuActivity.class, "3", "changHouse");
    }

    // A rental listing shared with a friend.
    @Test
    public void rentalIsSharedWithAFriend() throws Exception {
        share(ZuLinDetailActivity.class, ShareShangPuActivity.class, "4", "rentHouse");
    }

    /** From my listings of the section, the search icon opens the search, which finds my listing by name. */
    private void search(Class<? extends Activity> screen, Class<? extends Activity> finder, String section) throws Exception {
        section(section);
        s.post("house/house_edit", "section_id", section, "fy_areaname", "阳光小区3室", "fy_price", "300");
        s.post("house/house_edit", "section_id", section, "fy_areaname", "江景商铺", "fy_price", "500");
        Activity mine = s.open(screen, null);
        mine.findViewById(R.id.view_header_right_two_Img).performClick();
        final Activity a = s.open(finder, shadowOf(mine).getNextStartedActivity());
        ((EditText) a.findViewById(R.id.housesearch_ed)).setText("阳光");
        a.findViewById(R.id.house_search_img).performClick();
        final ListView list = rows(a, R.id.actiivty_housesearch_listview);
        UserSession.until(() -> listed(list, "阳光小区3室"));
        assertEquals(1, list.getAdapter().getCount());
    }

    // The search icon of my buy/sell listings.
    @Test
    public void searchFindsMyListingsByName() throws Exception {
        search(ChangListActivity.class, ChangeSearchActivity.class, "3");
    }

    // The search icon of my rental listings.
    @Test
    public void searchFindsMyRentalsByName() throws Exception {
        search(ZuLinListActivity.class, ZuLinSearchActivity.class, "4");
    }

    private void section(String id) {
        s.user().put("section_id", Integer.parseInt(id));
        SpUtils.getInstance(MyApplication.getInstance()).putSection_id(id);
    }

    /** Fills the listing form the two publish screens share, picks a picture, agrees and publishes to the scope of that word. */
    private void publish(Activity a, String name, String scope) throws Exception {
        fill(a, name);
        UserSession.reachable(a.findViewById(R.id.activity_create_bieshu_fabu)).performClick(); // 发布, at the form's end
        UserSession.pickScope(scope);
        UserSession.until(a::isFinishing);
    }

    /** Fills the listing form the two publish screens share, picks a picture and agrees. */
    private void fill(Activity a, String name) throws Exception {
        ((EditText) a.findViewById(R.id.shangchuanfangyuan_mingcheng)).setText(name);
        // The address is picked on the map, which lists the place at the device's fix.
        shadowOf(MyApplication.getInstance()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        com.baidu.location.BDLocation fix = new com.baidu.location.BDLocation();
        fix.setLatitude(30.1);
        fix.setLongitude(120.2);
        fix.setLocType(com.baidu.location.BDLocation.TypeGpsLocation);
        fix.setAddrStr("阳光路1号");
        com.baidu.location.LocationClient.setTestLocation(fix);
        UserSession.reachable(a.findViewById(R.id.activity_dixinjianbieshu_xuanzedizhi)).performClick();
        final Activity map = s.open(com.ralveza.caiwoapp.baiduditu.BaiDuDiTuActivity.class, shadowOf(a).getNextStartedActivity());
        final ListView places = map.findViewById(R.id.lv_searchAddress);
        UserSession.until(() -> places.getAdapter() != null && places.getAdapter().getCount() == 1);
        places.performItemClick(places.getAdapter().getView(0, null, places), 0, 0);
        UserSession.until(map::isFinishing);
        ((TextView) a.findViewById(R.id.baojia_danwei_editext)).setText("300");
        ((EditText) a.findViewById(R.id.activity_zhuzhai_jianzhumianji)).setText("120");
        ((EditText) a.findViewById(R.id.activity_fangyuan_liangdian)).setText("南北通透");
        ((TextView) a.findViewById(R.id.activity_zhuzhai_zhuangxiu)).setText("精装");
        GridView tags = a.findViewById(R.id.activity_xinjianbieshu_biaoqian);
        tags.performItemClick(null, 0, 0);
        a.findViewById(R.id.activity_xinjianbieshu_shangchuantupian).performClick();
        UserSession.pick(a, shadowOf(a).getNextStartedActivityForResult().intent, UserSession.picture("house.jpg"));
        Thread.sleep(500);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        UserSession.reachable(a.findViewById(R.id.activity_fabufangyuan_xieyi_select)).performClick();
    }

    @Test
    public void publishedRentalShowsInMyRentals() throws Exception {
        section("4");
        CreateZuLinActivity a = Robolectric.buildActivity(CreateZuLinActivity.class).setup().get();
        a.houseId = "住宅";
        publish(a, "江景公寓整租", "好友可见");

        List<Map<String, Object>> saved = s.server.store.where("houses", "fy_areaname", "江景公寓整租");
        assertEquals(1, saved.size());
        assertEquals("4", String.valueOf(saved.get(0).get("section_id")));
        assertEquals("0", String.valueOf(saved.get(0).get("is_published"))); // friends only
        final ZuLinListActivity list = Robolectric.buildActivity(ZuLinListActivity.class).setup().get();
        UserSession.until(() -> textShown(list.getWindow().getDecorView(), "江景公寓整租"));
        // A buy/sell agent sees them from their chat's "房源", which opens the partner's rentals
        String partner = (String) s.user().get("identifier");
        SpUtils.getInstance(MyApplication.getInstance()).putToken(s.register("13900000720").get("token").getAsString());
        s.server.store.first("users", "mobile", "13900000720").put("section_id", 3);
        Intent chat = new Intent(MyApplication.getInstance(), ZuLinListActivity.class).putExtra("user_id", partner).putExtra("type", "unshow");
        final ZuLinListActivity theirs = s.open(ZuLinListActivity.class, chat);
        UserSession.until(() -> textShown(theirs.getWindow().getDecorView(), "江景公寓整租"));
    }

    // A rental published offline: its picture upload fails, the form says so and stops waiting; online again, it publishes.
    @Test
    public void rentalWhoseUploadFailsOfflineIsPublishedOnceOnline() throws Exception {
        section("4");
        CreateZuLinActivity a = s.open(CreateZuLinActivity.class, null);
        a.houseId = "住宅";
        fill(a, "江景公寓整租");
        int port = java.net.URI.create(s.server.baseUrl()).getPort();
        s.server.stop(); // offline
        UserSession.reachable(a.findViewById(R.id.activity_create_bieshu_fabu)).performClick();
        UserSession.pickScope("好友可见");
        UserSession.until(() -> !ShadowDialog.getLatestDialog().isShowing() && "网络连接异常".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!a.isFinishing());
        s.server.start(port); // online again
        UserSession.reachable(a.findViewById(R.id.activity_create_bieshu_fabu)).performClick();
        UserSession.pickScope("好友可见");
        UserSession.until(a::isFinishing);
        assertEquals(1, s.server.store.where("houses", "fy_areaname", "江景公寓整租").size());
    }

    // A rental whose picture upload is refused (the session has ended): the form stops waiting and says why, and saves nothing.
    @Test
    public void rentalWhoseUploadIsRefusedSaysWhy() throws Exception {
        section("4");
        CreateZuLinActivity a = s.open(CreateZuLinActivity.class, null);
        a.houseId = "住宅";
        fill(a, "江景公寓整租");
        s.post("member/logout");
        UserSession.reachable(a.findViewById(R.id.activity_create_bieshu_fabu)).performClick();
        UserSession.pickScope("好友可见");
        UserSession.until(() -> !ShadowDialog.getLatestDialog().isShowing() && "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!a.isFinishing());
        assertTrue(s.server.store.where("houses", "fy_areaname", "江景公寓整租").isEmpty());
    }

    // A picture deleted in the viewer before its compression comes back is dropped from the rental form.
    @Test
    public void rentalPictureDeletedWhileCompressingIsDropped() throws Exception {
        section("4");
        CreateZuLinActivity a = s.open(CreateZuLinActivity.class, null);
        File img = UserSession.picture("room.jpg");
        a.findViewById(R.id.activity_xinjianbieshu_shangchuantupian).performClick();
        UserSession.pick(a, shadowOf(a).getNextStartedActivityForResult().intent, img);
        com.ralveza.caiwoapp.utils.EventMessage deleted = new com.ralveza.caiwoapp.utils.EventMessage();
        deleted.setType("fabubieshu"); // as the viewer posts it; the main looper has not yet heard of the compression
        deleted.setContent(img.getAbsolutePath());
        org.greenrobot.eventbus.EventBus.getDefault().post(deleted);
        assertEquals(0, ((android.view.ViewGroup) a.findViewById(R.id.activity_xinjianbieshu_tupian)).getChildCount());
    }

    // A member with a rental in the library publishes a second one from the form, which first reads what he
    // published; the first one's detail shows its rent in 万, 22000 元/月 as 2.2 万元/月.
    @Test
    public void aSecondRentalIsPublishedAfterOneInTheLibrary() throws Exception {
        section("4");
        UserSession.buyVip(s.server, s.userId);
        s.post("house/house_edit", "section_id", "4", "fy_areaname", "阳光小区3室", "fy_price", "22000", "fy_price_unit", "元/月",
                "is_published", "1", "more", "[\"http://img.example/a.jpg\"]", "lat", "30.1", "lng", "120.2");
        CreateZuLinActivity form = s.open(CreateZuLinActivity.class, null);
        form.houseId = "住宅";
        publish(form, "江景公寓整租", "上传房源库所有人可见");
        assertEquals(2, s.server.store.where("houses", "user_id", s.userId).size());
        assertEquals("1", String.valueOf(s.server.store.first("houses", "fy_areaname", "江景公寓整租").get("is_published"))); // to all
        String houseId = String.valueOf(s.server.store.where("houses", "fy_areaname", "阳光小区3室").get(0).get("id"));
        final Activity a = s.open(ZuLinDetailActivity.class, new Intent(MyApplication.getInstance(), ZuLinDetailActivity.class)
                .putExtra("houseId", houseId).putExtra("lat", "30.1").putExtra("lot", "120.2").putExtra("from", "zhuzhailiebiao"));
        UserSession.until(() -> textShown(a.getWindow().getDecorView(), "阳光小区3室"));
        assertEquals("2.2", ((TextView) a.findViewById(R.id.zhuzhai_detail_jiage)).getText().toString());
        assertEquals("万元/月", ((TextView) a.findViewById(R.id.zhuzhai_detail_jiagedanwei)).getText().toString());
    }

    /** Whether a row of the list's adapter shows the text (rows are drawn through the adapter: the test window lays out no rows). */
    public static boolean listed(android.widget.AdapterView<?> list, String text) {
        android.widget.Adapter rows = list.getAdapter();
        for (int i = 0; rows != null && i < rows.getCount(); i++) {
            if (textShown(rows.getView(i, null, list), text)) return true;
        }
        return false;
    }

    public static boolean textShown(android.view.View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) if (textShown(g.getChildAt(i), text)) return true;
        }
        return false;
    }

    // ShareBieShuActivity: the share screen of a buy/sell listing closes as soon as the card is queued, so
    // the card's reply comes after the screen is gone; the card still reaches the friend.
    @Test
    public void listingShareOutlivesItsScreen() throws Exception {
        section("3");
        s.register("13900000719");
        Map<String, Object> friend = s.server.store.first("users", "mobile", "13900000719");
        s.server.store.add("friends", s.userId, new java.util.HashMap<String, Object>(java.util.Collections.singletonMap("friend_id", friend.get("id"))));
        TIMManager.getInstance().login((String) s.user().get("identifier"), (String) s.user().get("usersig"), null);
        ActivityController<ShareBieShuActivity> c = Robolectric.buildActivity(ShareBieShuActivity.class,
                new Intent(MyApplication.getInstance(), ShareBieShuActivity.class).putExtra("productId", "7").putExtra("title", "阳光小区3室")).setup();
        final ShareBieShuActivity share = c.get();
        final ListView friends = rows(share, R.id.activity_select_share_listview);
        UserSession.until(() -> friends.getAdapter() != null && friends.getAdapter().getCount() > 0);
        friends.performItemClick(null, 0, 0);
        share.findViewById(R.id.view_header_rightTx).performClick();
        shadowOf(MyApplication.getInstance()).getLatestPopupWindow().getContentView().findViewById(R.id.app_share_ok).performClick();
        assertTrue(share.isFinishing());
        c.pause().stop().destroy();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        TIMConversation chat = TIMManager.getInstance().getConversation(TIMConversationType.C2C, (String) friend.get("identifier"));
        JsonObject card = new JsonParser().parse(new String(((TIMCustomElem) chat.getLastMsg().getElement(0)).getData(), "UTF-8"))
                .getAsJsonObject();
        assertEquals("7", card.get("fangyuanId").getAsString());
    }
}
