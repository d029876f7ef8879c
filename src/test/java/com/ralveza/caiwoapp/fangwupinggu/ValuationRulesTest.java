package com.ralveza.caiwoapp.fangwupinggu;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.wallet.P13Session;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/** The automatic valuation (J151) as stubs/server answers it: community, building, unit, room, price, history. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ValuationRulesTest {
    private P13Session s;

    @Before
    public void login() throws Exception {
        s = new P13Session("13900001602");
    }

    @After
    public void stop() {
        s.stop();
    }

    private String first(JsonObject reply, String key) {
        return reply.getAsJsonArray("data").get(0).getAsJsonObject().get(key).getAsString();
    }

    @Test
    public void aHouseIsValuedAtItsCommunityPriceAndKeptInTheOwnersHistory() throws Exception {
        String community = first(s.post("house_pinggu/get_house_unit", "cityCode", "110100", "communityID", "望京"), "communityID");
        String building = first(s.post("house_pinggu/get_house_unit", "cityCode", "110100", "communityID", community), "gUID");
        String unit = first(s.post("house_pinggu/get_house_unit", "cityCode", "110100", "communityID", community, "buildingID", building), "gUID");
        JsonArray rooms = s.post("house_pinggu/get_house_unit", "cityCode", "110100", "communityID", community, "buildingID", building,
                "unitID", unit).getAsJsonArray("data");
        assertEquals(2, rooms.size());
        JsonObject price = s.post("house_pinggu/get_house_price", "cityCode", "110100", "communityID", community,
                "buildingArea", "100", "houseType", "两室");
        String unid = price.getAsJsonObject("data").get("unid").getAsString();
        JsonObject detail = s.post("house_pinggu/auto_history_detail", "unid", unid).getAsJsonObject("data");
        assertEquals("650.00", detail.get("totalPrice").getAsString());
        JsonObject history = s.post("house_pinggu/history").getAsJsonObject("data");
        assertEquals(1, history.get("total").getAsInt());
        // the community search does not reach another city's communities
        assertEquals("0", s.post("house_pinggu/get_house_unit", "cityCode", "310100", "communityID", "望京").get("code").getAsString());
    }
}
