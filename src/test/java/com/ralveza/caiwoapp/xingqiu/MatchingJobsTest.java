package com.ralveza.caiwoapp.xingqiu;

import android.view.ViewGroup;
import android.widget.ListView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.wallet.P13Session;
import com.ralveza.caiwoapp.xingqiu.activity.XingQiuActivity;
import com.ralveza.caiwoapp.xingqiu.anli.ChanPinAnLiActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static server.AppServer.map;

/** Smart matching (J155 and the finance cases): the public library matched to the criteria. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class MatchingJobsTest {
    private P13Session s;

    @Before
    public void login() throws Exception {
        s = new P13Session("13900001601");
        s.server.store.add("products", s.userId, map("name", "房抵快贷", "is_published", "1", "status", "1",
                "interest_rate", "0.8", "money_min", "10", "money_max", "500", "time_limit", "12期"));
        s.server.store.add("products", s.userId, map("name", "草稿产品", "is_published", "0", "status", "2"));
    }

    @After
    public void stop() {
        s.stop();
    }

    @Test
    public void financeCasesListThePublicLibrary() throws Exception {
        ChanPinAnLiActivity a = Robolectric.buildActivity(ChanPinAnLiActivity.class).setup().get();
        ListView list = a.findViewById(R.id.anlizhanshi_chanpin_orderlistview);
        P13Session.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
    }

    @Test
    public void productSearchKeepsOnlyProductsWhoseAmountRangeHoldsTheAmount() throws Exception {
        assertEquals("100%", s.post("ai/product_search", "money", "100").getAsJsonArray("data")
                .get(0).getAsJsonObject().get("ppd").getAsString());
        assertEquals("0", s.post("ai/product_search", "money", "900").get("code").getAsString());
    }

    @Test
    public void houseSearchKeepsTheSectionsPublishedListingsInTheCity() throws Exception {
        s.server.store.add("houses", s.userId, map("section_id", "3", "is_published", "1", "fy_areaname", "北京望京花园", "fy_price", "500"));
        s.server.store.add("houses", s.userId, map("section_id", "4", "is_published", "1", "fy_areaname", "北京出租房", "fy_price", "5000"));
        assertEquals(1, s.post("ai/house_search", "section_id", "3", "city", "北京").getAsJsonArray("data").size());
        assertEquals("0", s.post("ai/house_search", "section_id", "3", "city", "上海").get("code").getAsString());
    }

    @Test
    public void planetShowsTheUsers() throws Exception {
        XingQiuActivity a = Robolectric.buildActivity(XingQiuActivity.class).setup().get();
        ViewGroup planet = a.findViewById(R.id.soulPlanetView);
        int users = s.server.store.find("users", u -> true).size();
        P13Session.until(() -> planet.getChildCount() == users);
    }
}
