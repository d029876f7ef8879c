/*
 * Checks the server's rules for the public libraries by posting straight to its endpoints with
 * s.post and reading the JSON replies, with no screens involved. Rows are seeded into the store
 * with add, then the tests check list totals under section, keyword, type, price and area filters,
 * the is_collection flag, and the code returned when a row is taken.
 */
package com.ralveza.caiwoapp.producLlibrary;


import com.google.gson.JsonObject;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.wallet.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/** The rules the public libraries rest on in stubs/server: published rows of a section, filters, taking a copy once. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class LibraryRulesTest {
    private UserSession s;

    @Before
    public void login() throws Exception {
        s = new UserSession("13900000301");
    }

    @After
    public void stop() {
        s.stop();
    }

    /**
     * Same seeding helper as in the screen tests: alternating key and value strings, returning the
     * new row's numeric id.
     */
    private long add(String table, long owner, String... kv) {
        Map<String, Object> fields = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) fields.put(kv[i], kv[i + 1]);
        return ((Number) s.server.store.add(table, owner, fields).get("id")).longValue();
    }

    @Test
    public void houseLibraryListsPublishedRowsOfTheSectionWithFiltersAndTakesOneCopy() throws Exception {
        long other = s.userId + 1000;
        // Of the five rows, the shop is in another section and the draft is unpublished, so a
        // section 3 search for "阳光" should find three: this row, the villa and the session user's
        // own row.
        long flat = add("houses", other, "fy_areaname", "阳光花园", "fy_price", "300", "fy_area", "90", "section_id", "3", "is_published", "1");
        add("houses", other, "fy_areaname", "阳光别墅", "fy_price", "900", "fy_area", "300", "section_id", "3", "is_published", "1");
        add("houses", other, "fy_areaname", "阳光商铺", "fy_price", "5", "section_id", "4", "is_published", "1");
        add("houses", other, "fy_areaname", "阳光草稿", "fy_price", "300", "section_id", "3", "is_published", "0");
        add("houses", s.userId, "fy_areaname", "我的阳光", "fy_price", "200", "fy_area", "60", "section_id", "3", "is_published", "1");
        JsonObject all = s.post("house/public_list", "section_id", "3", "keywords", "阳光").getAsJsonObject("data");
        assertEquals(3, all.get("total").getAsInt());
        // The first listed row reads is_collection -1, unlike the 0 that the other owner's untaken
        // row reads below.
        assertEquals(-1, all.getAsJsonArray("data").get(0).getAsJsonObject().get("is_collection").getAsInt());
        // Price 250 to 500 with area 50-100 leaves only the flat: the villa costs 900 with area
        // 300 and the own row costs 200, so the total is 1.
        JsonObject cheap = s.post("house/public_list", "section_id", "3", "mix_price", "250", "max_price", "500", "fy_area", "50-100")
                .getAsJsonObject("data");
        assertEquals(1, cheap.get("total").getAsInt());
        JsonObject row = cheap.getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("阳光花园", row.get("fy_areaname").getAsString());
        assertEquals(0, row.get("is_collection").getAsInt());

        // The first take returns code "1" and the second take of the same row returns "0", so a
        // row can be taken once.
        assertEquals("1", s.post("house/to_collection", "unid", String.valueOf(flat), "is_collection", "1").get("code").getAsString());
        assertEquals("0", s.post("house/to_collection", "unid", String.valueOf(flat), "is_collection", "1").get("code").getAsString());
        // The taken copy is the row whose source_id is the flat's id, now owned by the session's
        // user with the same name.
        Map<String, Object> copy = s.server.store.first("houses", "source_id", String.valueOf(flat));
        assertEquals(String.valueOf(s.userId), String.valueOf(copy.get("user_id")));
        assertEquals("阳光花园", copy.get("fy_areaname"));
        // After the take the same row lists with is_collection 1.
        JsonObject after = s.post("house/public_list", "section_id", "3", "keywords", "花园").getAsJsonObject("data");
        assertEquals(1, after.getAsJsonArray("data").get(0).getAsJsonObject().get("is_collection").getAsInt());
    }

    @Test
    public void productLibraryFiltersByTypeAndOwnProductsCannotBeTaken() throws Exception {
        add("products", s.userId + 1000, "name", "过桥A", "product_typename", "过桥垫资", "is_published", "1");
        add("products", s.userId + 1000, "name", "赎楼B", "product_typename", "赎楼垫资", "is_published", "1");
        long mine = add("products", s.userId, "name", "过桥C", "product_typename", "过桥垫资", "is_published", "1");
        // Both 过桥垫资 products count, the other owner's and the session's own, so the total is 2;
        // 赎楼垫资 is left out.
        assertEquals(2, s.post("product/public_list", "section_id", "2", "product_typename", "过桥垫资")
                .getAsJsonObject("data").get("total").getAsInt());
        // Taking one of the user's own products returns code "0".
        assertEquals("0", s.post("product/to_collection", "id", String.valueOf(mine), "is_collection", "1").get("code").getAsString());
    }
}
