/*
 * Tests the server's rules for house listings and orders without driving any screen: each test
 * posts through the session and reads the JSON answers together with the rows the server kept in
 * s.server.store. Throughout, a "code" of "1" means the server accepted the call and "0" means it
 * refused it. Each test runs on its own UserSession, made by login and ended by stop, so no
 * listing or order carries over to the next test.
 */
package com.ralveza.caiwoapp.housechange;

import com.google.gson.JsonObject;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.wallet.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The listing and order rules of stubs/server that the buy/sell and rental screens rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class HouseRulesTest {
    /**
     * Shared by publish and every test, and replaced before each test.
     */
    private UserSession s;

    @Before
    public void login() throws Exception {
        s = new UserSession("13900000708");
    }

    @After
    public void stop() {
        s.stop();
    }

    /**
     * Posts a new listing, with no unid, that is saved but not published. The answer is returned
     * but not read here, so callers find the record in the store by its name.
     */
    private JsonObject publish(String name, String section) throws Exception {
        return s.post("house/house_edit", "section_id", section, "fy_areaname", name, "fy_price", "300",
                "fy_price_unit", "万元", "more", "[\"http://img.example/a.jpg\"]", "is_published", "0", "save", "save");
    }

    @Test
    public void listingRulesKeepOwnersAndSections() throws Exception {
        publish("阳光小区3室", "3");
        // The stored id is read as a Number and widened to long, so the lookup works whichever
        // integer type the store holds.
        long id = ((Number) s.server.store.where("houses", "fy_areaname", "阳光小区3室").get(0).get("id")).longValue();
        // Editing keeps one record; publishing to the library needs a membership.
        assertEquals("1", s.post("house/house_edit", "unid", String.valueOf(id), "fy_price", "320").get("code").getAsString());
        assertEquals("320", s.server.store.get("houses", id).get("fy_price"));
        JsonObject vip = s.post("house/house_edit", "unid", String.valueOf(id), "is_published", "1");
        // A refused publish also sets show_buy_vip to 1, beside code "0".
        assertEquals("0", vip.get("code").getAsString());
        assertEquals(1, vip.get("show_buy_vip").getAsInt());
        // Rentals are listed apart, searches match the name, and only the owner deletes.
        assertEquals(0, s.post("house/index", "cat1", "4").getAsJsonObject("data").get("total").getAsInt());
        assertEquals(0, s.post("house/index", "section_id", "3", "keywords", "商铺").getAsJsonObject("data").get("total").getAsInt());
        assertEquals(1, s.post("house/index", "section_id", "3", "keywords", "阳光").getAsJsonObject("data").get("total").getAsInt());
        // unids takes the listing id as a string, and the owner's delete removes the row from the
        // store.
        assertEquals("1", s.post("house/del", "unids", String.valueOf(id)).get("code").getAsString());
        assertTrue(s.server.store.where("houses", "fy_areaname", "阳光小区3室").isEmpty());
    }

    @Test
    public void orderRulesFilterByStateAndKeepEdits() throws Exception {
        // The order id comes back as a string in data.id. The store is keyed by long, so it is
        // parsed later on.
        String id = s.post("order/rent_add", "customer_name", "王五", "mobile", "13700000002", "house_area", "80")
                .getAsJsonObject("data").get("id").getAsString();
        // Rentals are not buy/sell orders; "0" lists all states, another state lists none.
        assertEquals(0, s.post("order/buy_list").getAsJsonObject("data").get("total").getAsInt());
        assertEquals(1, s.post("order/rent_list", "order_processing_status", "0").getAsJsonObject("data").get("total").getAsInt());
        assertEquals(0, s.post("order/rent_list", "order_processing_status", "6").getAsJsonObject("data").get("total").getAsInt());
        // Field edits travel as a JSON array of groups, each holding name/value pairs. Here
        // house_area goes from the "80" given on creation to "120".
        String lists = "[{\"value\":[{\"field_name\":\"house_area\",\"field_value\":\"120\"}]}]";
        assertEquals("1", s.post("order/house_detail_edit", "id", id, "lists", lists).get("code").getAsString());
        assertEquals("120", s.server.store.get("orders", Long.parseLong(id)).get("house_area"));
    }

    @Test
    public void plansAreChosenPerOrderAndAbandonedOrdersStayAbandoned() throws Exception {
        // The order made here is the one every plan below is attached to.
        String id = s.post("order/buy_add", "customer_name", "李四", "business_type", "1").getAsJsonObject("data").get("id").getAsString();
        s.post("order/buy_addplan", "order_id", id, "title", "方案甲", "money", "300");
        s.post("order/buy_addplan", "order_id", id, "title", "方案乙", "money", "320");
        // A plan needs a name and an order the user takes part in.
        assertEquals("0", s.post("order/buy_addplan", "order_id", id, "title", "").get("code").getAsString());
        // Order "999" is not one this user takes part in, so the plan is refused like the one with
        // an empty title.
        assertEquals("0", s.post("order/buy_addplan", "order_id", "999", "title", "方案丙").get("code").getAsString());
        // Row 1 of the plan list is the second plan added, the one with money 320, so the list
        // keeps the order in which plans were added.
        String second = s.post("order/buy_planlist", "order_id", id).getAsJsonArray("data").get(1).getAsJsonObject().get("id").getAsString();
        s.post("order/house_selplan", "id", id, "plan_ids", second);
        com.google.gson.JsonArray plans = s.post("order/buy_planlist", "order_id", id).getAsJsonArray("data");
        assertEquals(0, plans.get(0).getAsJsonObject().get("is_select").getAsInt());
        assertEquals(1, plans.get(1).getAsJsonObject().get("is_select").getAsInt());
        // The detail lists only the chosen plan, so 1 of the 2 plans shows.
        JsonObject detail = s.post("order/buy_detail", "id", id).getAsJsonObject("data");
        assertEquals(1, detail.getAsJsonArray("plan").size());
        assertEquals("1", detail.get("allow_waste").getAsString());
        // Once abandoned, the order may not be abandoned again and no longer offers it.
        assertEquals("1", s.post("order/waste", "id", id, "waste", "客户不买了").get("code").getAsString());
        // A second abandon of the same order is refused with "0".
        assertEquals("0", s.post("order/waste", "id", id, "waste", "再废").get("code").getAsString());
        assertEquals("0", s.post("order/buy_detail", "id", id).getAsJsonObject("data").get("allow_waste").getAsString());
        // A complaint about a listing that does not exist is refused with "0".
        assertEquals("0", s.post("complaints/house", "unid", "999", "content", "图片不符").get("code").getAsString());
    }
}
