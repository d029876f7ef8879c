/*
 * Robolectric tests for the smart-matching screens, run against the in-process server that a
 * UserSession wraps. Each test seeds rows through s.server.store, then drives the screens by
 * clicks and checks either the server's ai/ search replies or the lists that the match screens
 * fill. Screens open in a chain: a click records an intent, started waits for that intent and pops
 * it, and s.open builds the next screen from it. The match screens hold their reply behind a
 * progress bar, so matched reads the reply field by reflection and then advances the main looper
 * past the bar.
 */
package com.ralveza.caiwoapp.xingqiu;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.AddressBean;
import com.ralveza.caiwoapp.app.bean.ChanPinAnLiBean;
import com.ralveza.caiwoapp.app.bean.FaPaiAnLiBean;
import com.ralveza.caiwoapp.app.bean.MaiMaiAnliBean;
import com.ralveza.caiwoapp.wallet.UserSession;
import com.ralveza.caiwoapp.xuqiu.ProductsJobsTest;
import com.ralveza.caiwoapp.xingqiu.activity.XingQiuActivity;
import com.ralveza.caiwoapp.xingqiu.anli.ChanPinAnLiActivity;
import com.ralveza.caiwoapp.xingqiu.anli.FaPaiAnLiActivity;
import com.ralveza.caiwoapp.xingqiu.anli.MaiMaiAnLiActivity;
import com.ralveza.caiwoapp.xingqiu.anli.ZuLinAnLiActivity;
import com.ralveza.caiwoapp.xingqiu.chanpin.activity.ChanPinPiPeiFangDiActivity;
import com.ralveza.caiwoapp.xingqiu.chanpin.activity.XingQiuChanPinActivity;
import com.ralveza.caiwoapp.xingqiu.chanpin.fangdi.FangDiFragment;
import com.ralveza.caiwoapp.xingqiu.maimai.XingQiuFaPaiActivity;
import com.ralveza.caiwoapp.xingqiu.maimai.XingQiuMaiMaiActivity;
import com.ralveza.caiwoapp.xingqiu.maimai.XingQiuZuLinActivity;
import com.ralveza.caiwoapp.xingqiu.maimai.pipei.FaPaiPiPeiActivity;
import com.ralveza.caiwoapp.xingqiu.maimai.pipei.MaiMaiPiPeiActivity;
import com.ralveza.caiwoapp.xingqiu.maimai.pipei.ZuLinPiPeiActivity;
import com.tencent.qcloud.tim.uikit.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static server.AppServer.map;

/** Smart matching (the planet of users and the finance cases): the public library matched to the criteria. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class MatchingJobsTest {
    /**
     * One signed-in session per test, made in login and stopped in stop.
     */
    private UserSession s;

    @Before
    public void login() throws Exception {
        s = new UserSession("13900001601");
        // The one published product, spanning 10 to 500 in money; the amount tests count on this
        // range, since 100 falls inside it and 900 does not.
        s.server.store.add("products", s.userId, map("name", "房抵快贷", "is_published", "1", "status", "1",
                "interest_rate", "0.8", "money_min", "10", "money_max", "500", "time_limit", "12期"));
        // A draft with is_published 0 and no amount range; the showcase's expected product count
        // of 1 leaves it out.
        s.server.store.add("products", s.userId, map("name", "草稿产品", "is_published", "0", "status", "2"));
    }

    @After
    public void stop() {
        s.stop();
    }

    @Test
    public void showcaseCasesCycleThroughTheFourPublicLibraries() throws Exception {
        // One listing in section 3 and one in section 4; the expected counts below are 1 for the
        // second and third case screens.
        s.server.store.add("houses", s.userId, map("section_id", "3", "is_published", "1", "fy_areaname", "望京花园", "fy_price", "500"));
        s.server.store.add("houses", s.userId, map("section_id", "4", "is_published", "1", "fy_areaname", "出租公寓", "fy_price", "5000"));
        // The section id is put in SpUtils before XingQiuActivity is built.
        SpUtils.getInstance(MyApplication.getInstance()).putSection_id("2");
        XingQiuActivity planet = s.open(XingQiuActivity.class, null);
        UserSession.reachable(planet.findViewById(R.id.sousuo_zhanshianli)).performClick();
        // The expected order of the case screens: each header button click must start the next
        // one, and the last click must start the first one again, which is checked after the loop.
        Class<?>[] cycle = {ChanPinAnLiActivity.class, MaiMaiAnLiActivity.class, ZuLinAnLiActivity.class, FaPaiAnLiActivity.class};
        // Expected list sizes, aligned with cycle: the one published product, one listing each for
        // sale and rental, and every auction row the server holds, since this test adds none.
        int[] cases = {1, 1, 1, s.server.store.find("fapai", f -> true).size()};
        for (int i = 0; i < cycle.length; i++) {
            @SuppressWarnings("unchecked")
            Activity screen = s.open((Class<Activity>) cycle[i], started(cycle[i]));
            ListView list = screen.findViewById(R.id.anlizhanshi_chanpin_orderlistview);
            // Copied into a local because the lambda below needs an effectively final value, and i
            // changes each round.
            int expected = cases[i];
            // Waits until the adapter exists and holds exactly the expected number of cases.
            UserSession.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == expected);
            // Starts the next screen in cycle; the started call in the next round picks up its
            // intent.
            screen.findViewById(R.id.view_header_right_one_Imgzhineng).performClick();
        }
        // After the auction screen the button must wrap back to the product cases, or this wait
        // never succeeds.
        started(ChanPinAnLiActivity.class);
    }

    @Test
    public void productSearchKeepsOnlyProductsWhoseAmountRangeHoldsTheAmount() throws Exception {
        // 100 lies in the published product's 10-500 range, so the first result is a full match
        // with ppd 100%.
        assertEquals("100%", s.post("ai/product_search", "money", "100").getAsJsonArray("data")
                .get(0).getAsJsonObject().get("ppd").getAsString());
        // 900 is above the published product's money_max of 500, so the reply carries code 0
        // instead of data.
        assertEquals("0", s.post("ai/product_search", "money", "900").get("code").getAsString());
    }

    @Test
    public void houseSearchKeepsTheSectionsPublishedListingsInTheCity() throws Exception {
        // Both names start with 北京; the two listings differ in section.
        s.server.store.add("houses", s.userId, map("section_id", "3", "is_published", "1", "fy_areaname", "北京望京花园", "fy_price", "500"));
        s.server.store.add("houses", s.userId, map("section_id", "4", "is_published", "1", "fy_areaname", "北京出租房", "fy_price", "5000"));
        // Section 3 in 北京 keeps one listing, because the section 4 one is in another section.
        assertEquals(1, s.post("ai/house_search", "section_id", "3", "city", "北京").getAsJsonArray("data").size());
        // Neither seeded listing is in 上海, and the reply is code 0.
        assertEquals("0", s.post("ai/house_search", "section_id", "3", "city", "上海").get("code").getAsString());
    }

    @Test
    public void planetShowsTheUsers() throws Exception {
        XingQiuActivity a = s.open(XingQiuActivity.class, null);
        ViewGroup planet = a.findViewById(R.id.soulPlanetView);
        // Counts every user row in the store; the planet must end up with one child view per row.
        int users = s.server.store.find("users", u -> true).size();
        UserSession.until(() -> planet.getChildCount() == users);
    }

    private static Object field(Object o, String name) throws Exception {
        // getDeclaredField looks only at the object's own class, so a field declared in a
        // superclass throws NoSuchFieldException.
        Field f = o.getClass().getDeclaredField(name);
        // Needed to read the private fields of the screens and popups.
        f.setAccessible(true);
        return f.get(o);
    }

    private static Intent started(Class<?> screen) throws Exception {
        UserSession.until(() -> {
            // Peeking leaves the intent queued, so the poll can repeat without consuming an intent
            // for another screen.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            // Matches by class name; an intent for any other screen keeps the wait going.
            return next != null && next.getComponent().getClassName().equals(screen.getName());
        });
        // Pops the matched intent so the next started call sees the one after it; s.open builds
        // the screen from the returned intent.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The match screens hold the reply until their 5-second progress bar has run. */
    private static void matched(Object screen, String reply) throws Exception {
        // The reply field is read by name on the screen; null or empty means the request has not
        // answered yet.
        UserSession.until(() -> field(screen, reply) != null && !field(screen, reply).toString().isEmpty());
        // Six seconds of looper time outlasts the 5-second bar, so the list is filled when this
        // returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
    }

    @Test
    public void mortgageMatchListsTheProductsWhoseAmountRangeMeetsTheChosenOneWithTheirRate() throws Exception {
        // Per its trailing note, a 50-500 range, which overlaps the chosen 100-300.
        ProductsJobsTest.publish(s.server, s.userId, "经营快贷", "0.6"); // 50-500万
        // 600-1000 does not meet 100-300, so this product must stay out of the two results.
        s.server.store.add("products", s.userId, map("name", "大额经营贷", "is_published", "1", "money_min", "600", "money_max", "1000"));
        XingQiuActivity planet = s.open(XingQiuActivity.class, null);
        planet.findViewById(R.id.xingqiu_chanpin_imageview).performClick();
        XingQiuChanPinActivity criteria = s.open(XingQiuChanPinActivity.class, started(XingQiuChanPinActivity.class));
        FangDiFragment mortgage = null;
        // Keeps the last FangDiFragment the manager holds; with none, mortgage stays null and the
        // next line throws.
        for (Fragment f : criteria.getSupportFragmentManager().getFragments()) if (f instanceof FangDiFragment) mortgage = (FangDiFragment) f;
        GridView amounts = (GridView) field(mortgage, "amountGrid");
        // Picks item 1 of the amount grid, 100-300 per the note; position and id are both 1.
        amounts.performItemClick(amounts.getAdapter().getView(1, null, amounts), 1, 1); // 100-300万
        mortgage.getView().findViewById(R.id.fangdi_qusousuo).performClick();
        ChanPinPiPeiFangDiActivity match = s.open(ChanPinPiPeiFangDiActivity.class, started(ChanPinPiPeiFangDiActivity.class));
        matched(match, "responseJson");
        ListView list = match.findViewById(R.id.anlizhanshi_chanpin_orderlistview);
        // Two of the three published products meet 100-300: 房抵快贷 at 10-500 and 经营快贷 at 50-500.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("房抵快贷", ((ChanPinAnLiBean.DataBean) list.getAdapter().getItem(0)).getName());
        assertEquals("经营快贷", ((ChanPinAnLiBean.DataBean) list.getAdapter().getItem(1)).getName());
        // The row view built for position 1 must show the 0.6 rate with two decimals.
        TextView rate = list.getAdapter().getView(1, null, list).findViewById(R.id.chanpin_anli_lilv);
        assertEquals("0.60", rate.getText().toString());
        UserSession.reachable(match.findViewById(R.id.huanyihuan_sousou)); // 换一换 under the results
    }

    @Test
    public void buySellAndRentalMatchesListThePublishedListingsOfTheirSection() throws Exception {
        // The section 3 listing is expected in the sale match and the section 4 one in the rental
        // match.
        s.server.store.add("houses", s.userId, map("section_id", "3", "is_published", "1", "fy_areaname", "望京花园", "fy_price", "500"));
        s.server.store.add("houses", s.userId, map("section_id", "4", "is_published", "1", "fy_areaname", "出租公寓", "fy_price", "5000"));
        XingQiuActivity planet = s.open(XingQiuActivity.class, null);
        planet.findViewById(R.id.xingqiu_maimai_imageview).performClick();
        XingQiuMaiMaiActivity sale = s.open(XingQiuMaiMaiActivity.class, started(XingQiuMaiMaiActivity.class));
        sale.findViewById(R.id.maimai_qusousuo).performClick();
        MaiMaiPiPeiActivity saleMatch = s.open(MaiMaiPiPeiActivity.class, started(MaiMaiPiPeiActivity.class));
        // The sale match keeps its reply in pendingResponse; each match screen names this field
        // differently.
        matched(saleMatch, "pendingResponse");
        ListView sales = saleMatch.findViewById(R.id.anlizhanshi_chanpin_orderlistview);
        assertEquals(1, sales.getAdapter().getCount());
        assertEquals("望京花园", ((MaiMaiAnliBean.DataBean) sales.getAdapter().getItem(0)).getFy_areaname());

        // The planet screen is still open, so the rental criteria start from the same screen.
        planet.findViewById(R.id.xingqiu_zulin_imageview).performClick();
        XingQiuZuLinActivity rental = s.open(XingQiuZuLinActivity.class, started(XingQiuZuLinActivity.class));
        rental.findViewById(R.id.zulin_qusousuo).performClick();
        ZuLinPiPeiActivity rentalMatch = s.open(ZuLinPiPeiActivity.class, started(ZuLinPiPeiActivity.class));
        matched(rentalMatch, "responseData");
        ListView rentals = rentalMatch.findViewById(R.id.anlizhanshi_chanpin_orderlistview);
        assertEquals(1, rentals.getAdapter().getCount());
        assertEquals("出租公寓", ((MaiMaiAnliBean.DataBean) rentals.getAdapter().getItem(0)).getFy_areaname());
    }

    @Test
    public void auctionMatchRanksFirstTheListingWhoseStartingPriceIsInTheChosenRange() throws Exception {
        XingQiuActivity planet = s.open(XingQiuActivity.class, null);
        planet.findViewById(R.id.xingqiu_fapai_imageview).performClick();
        XingQiuFaPaiActivity criteria = s.open(XingQiuFaPaiActivity.class, started(XingQiuFaPaiActivity.class));
        GridView prices = criteria.findViewById(R.id.fapai_jine_gridView);
        // Picks item 1 of the price grid, 200-400 per the note.
        prices.performItemClick(prices.getAdapter().getView(1, null, prices), 1, 1); // 200-400万
        criteria.findViewById(R.id.fapai_qusousuo).performClick();
        FaPaiPiPeiActivity match = s.open(FaPaiPiPeiActivity.class, started(FaPaiPiPeiActivity.class));
        matched(match, "pendingResponse");
        // the city (北京市 by default) and the price were sent: the listing that meets both comes first
        ListView list = match.findViewById(R.id.anlizhanshi_chanpin_orderlistview);
        FaPaiAnLiBean.DataBean best = (FaPaiAnLiBean.DataBean) list.getAdapter().getItem(0);
        // The first row meets both the city and the price, so its match rate is 100% and its
        // starting price lies in 200-400.
        assertEquals("100%", best.getPpd());
        double price = Double.parseDouble(best.getFp_start_price());
        assertEquals(true, price >= 200 && price <= 400);
        // The row after it ranks lower, at 50%.
        assertEquals("50%", ((FaPaiAnLiBean.DataBean) list.getAdapter().getItem(1)).getPpd());
    }

    @Test
    public void aCityWithoutDistrictsCanBePickedAndUnpickedInTheAreaPicker() throws Exception {
        // Added as a level-2 city, so the picker's first list must grow by one to include it.
        s.server.store.add("regions", null, map("id", 441900, "name", "东莞市", "pid", 440000, "level", 2));
        XingQiuActivity planet = s.open(XingQiuActivity.class, null);
        planet.findViewById(R.id.xingqiu_maimai_imageview).performClick();
        XingQiuMaiMaiActivity sale = s.open(XingQiuMaiMaiActivity.class, started(XingQiuMaiMaiActivity.class));
        GridView areas = sale.findViewById(R.id.maimai_quyu_gridView);
        // Item 0 of the area grid opens the address popup that is read below.
        areas.performItemClick(areas.getAdapter().getView(0, null, areas), 0, 0);
        Object picker = field(sale, "addressPopup");
        ListView cities = (ListView) field(picker, "firstList");
        int cityCount = s.server.store.where("regions", "level", 2).size();
        // Waits until the popup's first list holds every level-2 region, the seeded one included.
        UserSession.until(() -> cities.getAdapter() != null && cities.getAdapter().getCount() == cityCount);
        // Linear scan for 东莞市; it was seeded, so the loop stops before it runs past the end.
        int at = 0;
        while (!"东莞市".equals(((AddressBean.DataBean) cities.getAdapter().getItem(at)).getName())) at++;
        int dongguan = at;
        cities.performItemClick(cities.getAdapter().getView(dongguan, null, cities), dongguan, dongguan);
        // The first tap picks the city and requests its next level; waiting for secondResponse
        // lets that reply arrive before the second tap.
        UserSession.until(() -> field(picker, "secondResponse") != null);
        // tapping the picked city again unpicks it
        cities.performItemClick(cities.getAdapter().getView(dongguan, null, cities), dongguan, dongguan);
        // Unpicking sets the stored name to empty, not null.
        assertEquals("", field(picker, "firstSelectedName"));
    }
}
