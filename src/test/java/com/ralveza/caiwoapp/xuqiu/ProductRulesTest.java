/*
 * Checks the stub server's product, plan and memo rules through a logged-in UserSession, with no
 * screens involved. Each test posts to endpoints with s.post and reads the reply's "code": "1"
 * when the server accepts and "0" when it refuses. It then checks the server's store directly.
 * switchUser swaps the app's stored token so that later posts act as a second user registered on
 * the same server. Tests that switch back restore the first user's token with putToken before
 * posting as the owner again.
 */
package com.ralveza.caiwoapp.xuqiu;

import com.google.gson.JsonObject;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.wallet.UserSession;
import com.tencent.qcloud.tim.uikit.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The rules my finance products, plans and memos rest on in stubs/server: owner only, filters, public library for members. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ProductRulesTest {
    /**
     * One session per test: built in login and stopped in stop, so every step of a test shares its
     * server and store.
     */
    private UserSession s;

    @Before
    public void login() throws Exception {
        s = new UserSession("13900000901");
    }

    @After
    public void stop() {
        s.stop();
    }

    /**
     * Asserts the add succeeded, then returns the id of the last row the store lists under that
     * name. is_published "0" keeps the add clear of the membership check that refuses public
     * products.
     */
    private long addProduct(String name, String status) throws Exception {
        assertEquals("1", s.post("product/add", "name", name, "status", status, "is_published", "0").get("code").getAsString());
        List<Map<String, Object>> l = s.server.store.where("products", "name", name);
        return ((Number) l.get(l.size() - 1).get("id")).longValue();
    }

    /** Logs a second user in on the same server and makes it the app's user; returns the first user's token. */
    private String switchUser(String mobile) throws Exception {
        SpUtils sp = SpUtils.getInstance(MyApplication.getInstance());
        String mine = sp.getToken();
        // s.post acts as whoever holds this token, so the caller must putToken the returned value
        // to act as the first user again.
        sp.putToken(s.register(mobile).get("token").getAsString());
        return mine;
    }

    @Test
    public void listFiltersByStatusAndKeywordsAndByTheContactsImId() throws Exception {
        addProduct("房抵快贷", "1");
        addProduct("房抵草稿", "2");
        addProduct("信用贷", "1");
        // Of the three products, 房抵快贷 and 信用贷 have status 1, so the count is 2.
        assertEquals(2, s.post("product/index", "status", "1").getAsJsonObject("data").get("total").getAsInt());
        // Only 房抵草稿 has both status 2 and 房抵 in its name, giving 1.
        assertEquals(1, s.post("product/index", "status", "2", "keywords", "房抵").getAsJsonObject("data").get("total").getAsInt());
        // A contact's "TA's products" passes the owner's IM identifier.
        String im = (String) s.user().get("identifier");
        String mine = switchUser("13900000902");
        // Queried by the second user but filtered on the first user's identifier, so it counts the
        // first user's two status-1 products.
        JsonObject theirs = s.post("product/index", "user_id", im, "status", "1");
        assertEquals(2, theirs.getAsJsonObject("data").get("total").getAsInt());
        SpUtils.getInstance(MyApplication.getInstance()).putToken(mine);
    }

    @Test
    public void onlyTheOwnerEditsOrDeletesAndPublicNeedsMembership() throws Exception {
        long id = addProduct("我的产品", "1");
        // A new user is not a member: publishing is refused with show_buy_vip 1, and publied_index
        // reports is_allow_public 0.
        JsonObject pub = s.post("product/add", "name", "公开产品", "is_published", "1");
        assertEquals("0", pub.get("code").getAsString());
        assertEquals(1, pub.get("show_buy_vip").getAsInt());
        assertEquals(0, s.post("product/publied_index").getAsJsonObject("data").get("is_allow_public").getAsInt());
        String mine = switchUser("13900000902");
        // The second user's edit and delete of the first user's product are both refused, and the
        // store keeps the original name.
        assertEquals("0", s.post("product/add", "id", String.valueOf(id), "name", "改名").get("code").getAsString());
        assertEquals("0", s.post("product/del", "ids", String.valueOf(id)).get("code").getAsString());
        SpUtils.getInstance(MyApplication.getInstance()).putToken(mine);
        assertEquals("我的产品", s.server.store.get("products", id).get("name"));
        // Back on the owner's token, the same edit and delete succeed, and the row leaves the
        // store.
        assertEquals("1", s.post("product/add", "id", String.valueOf(id), "name", "改名").get("code").getAsString());
        assertEquals("改名", s.post("product/detail", "id", String.valueOf(id)).getAsJsonObject("data").get("name").getAsString());
        assertEquals("1", s.post("product/del", "ids", String.valueOf(id)).get("code").getAsString());
        assertNull(s.server.store.get("products", id));
    }

    @Test
    public void plansAreTheOwnersAndOneSetIsDefault() throws Exception {
        // An empty title is refused.
        assertEquals("0", s.post("member/addplan", "title", "").get("code").getAsString());
        s.post("member/addplan", "title", "方案一", "money", "100");
        s.post("member/addplan", "title", "方案二", "money", "200");
        List<Map<String, Object>> plans = s.server.store.where("plans", "user_id", s.userId);
        String first = String.valueOf(plans.get(0).get("id")), second = String.valueOf(plans.get(1).get("id"));
        assertEquals("1", s.post("member/upplan", "id", first, "money", "150").get("code").getAsString());
        assertEquals("150", s.post("member/plan_detail", "id", first).getAsJsonObject("data").get("money").getAsString());
        // Setting the second plan as default clears is_default on the first and sets it on the
        // second.
        s.post("member/defaultplan", "plan_ids", second);
        assertEquals(0, ((Number) s.server.store.get("plans", Long.parseLong(first)).get("is_default")).intValue());
        assertEquals(1, ((Number) s.server.store.get("plans", Long.parseLong(second)).get("is_default")).intValue());
        switchUser("13900000902");
        // A different user cannot update the first plan.
        assertEquals("0", s.post("member/upplan", "id", first, "money", "1").get("code").getAsString());
    }

    @Test
    public void memosKeepTheirFolderPinnedFirstAndFolderDeleteKeepsOrDropsThem() throws Exception {
        s.post("memo/type_add", "title", "客户");
        String folder = String.valueOf(s.server.store.where("memo_types", "user_id", s.userId).get(0).get("id"));
        s.post("memo/add", "type", folder, "time_out", "1", "star", "0", "content", "{\"title\":\"回访王总\",\"img\":[\"http://x/1.jpg\"],\"voice\":[]}");
        // The second memo is starred and the first is not.
        s.post("memo/add", "type", folder, "time_out", "2", "star", "1", "content", "{\"title\":\"签约\",\"img\":[],\"voice\":[]}");
        JsonObject list = s.post("memo/lists", "type", folder).getAsJsonObject("data");
        assertEquals(2, list.get("total").getAsInt());
        // The starred memo is listed first even though it was added later.
        assertEquals("签约", list.getAsJsonArray("data").get(0).getAsJsonObject().get("title").getAsString());
        // The keyword matches only the title held inside the first memo's content JSON.
        assertEquals(1, s.post("memo/lists", "keywords", "王总").getAsJsonObject("data").get("total").getAsInt());
        // The first entry of memo/index is the folder, and its sum counts both memos.
        assertEquals(2, s.post("memo/index").getAsJsonArray("data").get(0).getAsJsonObject().get("sum").getAsInt());
        // Row 1 is the unstarred memo, so its detail carries the picture and time_out 1.
        String id = list.getAsJsonArray("data").get(1).getAsJsonObject().get("id").getAsString();
        JsonObject detail = s.post("memo/detail", "id", id).getAsJsonObject("data");
        assertEquals("http://x/1.jpg", detail.getAsJsonArray("img").get(0).getAsString());
        assertEquals(1, detail.get("time_out").getAsInt());
        // Deleting the folder alone keeps its memos outside any folder.
        assertEquals("1", s.post("memo/type_del", "type", folder, "del", "1").get("code").getAsString());
        assertEquals(2, s.post("memo/lists", "type", "0").getAsJsonObject("data").get("total").getAsInt());
        String mine = switchUser("13900000902");
        // The second user's delete is refused, while the owner's succeeds and leaves one memo.
        assertEquals("0", s.post("memo/del", "ids", id).get("code").getAsString());
        SpUtils.getInstance(MyApplication.getInstance()).putToken(mine);
        assertEquals("1", s.post("memo/del", "ids", id).get("code").getAsString());
        assertEquals(1, s.post("memo/lists").getAsJsonObject("data").get("total").getAsInt());
    }
}
