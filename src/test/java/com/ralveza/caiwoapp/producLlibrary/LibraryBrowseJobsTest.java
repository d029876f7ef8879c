/*
 * Exercises the product-library screens under Robolectric as a signed-in UserSession backed by
 * that session's AppServer store. Each test seeds rows into the store, opens an activity through
 * s.open and polls with UserSession.until until the view shows data. It then checks texts, row
 * counts, views passed to UserSession.reachable, or the next started activity. The helper field
 * reads private members by reflection, for example the hub's product card or the switch popup's
 * content view. The session is created before and stopped after each test, so no store rows carry
 * over.
 */
package com.ralveza.caiwoapp.producLlibrary;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.chanpinku_new.ChanPinGongKuActivity;
import com.ralveza.caiwoapp.chanpinku_new.fapai.activity.ChanPinNewFragment;
import com.ralveza.caiwoapp.chanpinku_new.fapai.activity.FaPaiChanPinKuActivity;
import com.ralveza.caiwoapp.chanpinku_new.fapai.activity.FaPaiListFragment;
import com.ralveza.caiwoapp.chanpinku_new.jinrong.activity.JinRongChanPinActivity;
import com.ralveza.caiwoapp.chanpinku_new.maimai.activity.MaiMaiChanPinActivity;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.fapaifang.chanpin.AuctionJobsTest;
import com.ralveza.caiwoapp.management.CustomersJobsTest;
import com.ralveza.caiwoapp.producLlibrary.maimai.activity.ProductMaiMaiActivity;
import com.ralveza.caiwoapp.producLlibrary.maimai.filter.HouseListFragment;
import com.ralveza.caiwoapp.wallet.UserSession;
import com.ralveza.caiwoapp.xuqiu.ProductsJobsTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The library hub, finance browse, a user's buy/sell houses and the library switch, against stubs/server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class LibraryBrowseJobsTest {
    private UserSession s;

    @Before
    public void login() throws Exception {
        // Each test gets a fresh session and server, signed in under this phone number, and stop()
        // releases both after the test.
        s = new UserSession("13900000302");
    }

    @After
    public void stop() {
        s.stop();
    }

    /**
     * Pairs are read as key then value. An odd number of arguments makes kv[i + 1] run past the
     * end and throw ArrayIndexOutOfBoundsException. Every value is stored as a String.
     */
    private void add(String table, String... kv) {
        Map<String, Object> fields = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) fields.put(kv[i], kv[i + 1]);
        // The owner argument is s.userId + 1000, not the signed-in user's own id.
        s.server.store.add(table, s.userId + 1000, fields);
    }

    private static Object field(Object o, String name) throws Exception {
        // getDeclaredField only searches the object's runtime class, not its superclasses. A
        // missing field throws NoSuchFieldException out of the test.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    @Test
    public void libraryHubShowsTheNewestPublicProduct() throws Exception {
        add("products", "name", "房抵贷", "time_limit", "36个月", "money_max", "500", "is_published", "1");
        // The draft has is_published "0". The name check below only passes if the hub picks the
        // published 房抵贷.
        add("products", "name", "草稿", "is_published", "0");
        ChanPinGongKuActivity activity = s.open(ChanPinGongKuActivity.class, null);
        final TextView name = activity.findViewById(R.id.chanpingongku_chanpinmingcheng);
        // The name is filled in asynchronously, so the test polls for it before reading the other
        // fields.
        UserSession.until(() -> "房抵贷".equals(name.getText().toString()));
        assertEquals("36个月", ((TextView) activity.findViewById(R.id.chanpingongku_qixian)).getText().toString());
        assertEquals("500", ((TextView) activity.findViewById(R.id.chanpingongku_jine)).getText().toString());
        // Each listed entry must be passed through UserSession.reachable: the second-hand,
        // commercial lease, new-house and auction images, plus the upload-product entry.
        for (int entry : new int[]{R.id.chanpingongku_ershoufang_img, R.id.chanpingongku_shangyezulin_img, R.id.chanpingongku_xinfang_img,
                R.id.chanpingongku_fapaifang_img, R.id.chanpingongku_woyaoshangchuan_chanpin}) {
            UserSession.reachable(activity.findViewById(entry));
        }
        UserSession.reachable((View) field(activity, "enterButton")); // (the carousel's cards reuse the ids of the hub's card)
        UserSession.reachable((View) field(activity, "productBgLayout")).performClick(); // its card opens the product
        // The click must have started the product detail activity, compared by class name.
        assertEquals(com.ralveza.caiwoapp.xuqiu.activity.ProductDeatilsNewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    // Before any product is published the hub still opens, with its entries
    @Test
    public void libraryHubOpensBeforeAnyProductIsPublished() throws Exception {
        // No product is seeded here, so the hub loads with nothing to show.
        ChanPinGongKuActivity activity = s.open(ChanPinGongKuActivity.class, null);
        final View enter = (View) field(activity, "enterButton");
        // enterButton becoming visible marks that the hub has finished loading despite the empty
        // data.
        UserSession.until(() -> enter.getVisibility() == View.VISIBLE);
        UserSession.reachable(activity.findViewById(R.id.chanpingongku_fapaifang_img));
    }

    @Test
    public void financeLibraryListsThePublicProductsWithTheirRate() throws Exception {
        ProductsJobsTest.publish(s.server, s.userId, "过桥A", "0.8");
        // Two products are created with rates 0.8 and 0.5, but the list below must end up with
        // exactly one row, the 0.8 one.
        ProductsJobsTest.upload(s.server, "草稿", "0.5");
        JinRongChanPinActivity activity = s.open(JinRongChanPinActivity.class, null);
        final RecyclerView list = activity.findViewById(R.id.jinrongchanpin_layoutrecyclerview);
        // The test waits for at least one item, then asserts exactly one, so a late second item
        // would not be waited for.
        UserSession.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        // Row 0 is created and bound by hand through the adapter, rather than read from the
        // RecyclerView's laid-out children.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter()).onBindViewHolder(row, 0);
        assertEquals("0.8", ((TextView) row.itemView.findViewById(R.id.chanpin_xaingqing_lilv)).getText().toString());
    }

    @Test
    public void usersBuySellHousesListTheSecondHandListingsAndTheirCount() throws Exception {
        add("houses", "fy_areaname", "阳光花园", "fy_price", "300", "section_id", "3", "is_published", "1");
        // Two published houses are seeded, in sections 3 and 4. The assertions below expect just
        // one of them counted.
        add("houses", "fy_areaname", "临街商铺", "fy_price", "5", "section_id", "4", "is_published", "1");
        ProductMaiMaiActivity activity = s.open(ProductMaiMaiActivity.class, null);
        View root = null;
        // If several HouseListFragments exist, the last one wins. If none exists, root stays null
        // and the next line throws.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof HouseListFragment) root = f.getView();
        }
        final ListView list = ((PullToRefreshListView) root.findViewById(R.id.actiivty_school_seas_listview)).getRefreshableView();
        final TextView tip = activity.findViewById(R.id.xiaolingdang_img_text);
        // Polling stops only once the adapter is set and the tip text contains 套房源, meaning the
        // count has been written.
        UserSession.until(() -> list.getAdapter() != null && tip.getText().toString().contains("套房源"));
        // Headers and footers are subtracted, leaving the data rows alone.
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        assertEquals("公共房源库共有1套房源", tip.getText().toString());
        UserSession.reachable(root.findViewById(R.id.fapai_fangyuan_jiage)); // the pager leaves the page's filters room
    }

    @Test
    public void switchingFromTheFinanceLibraryOpensTheBuySellLibrary() throws Exception {
        add("houses", "fy_areaname", "阳光花园", "fy_price", "300", "section_id", "3", "is_published", "1");
        JinRongChanPinActivity activity = s.open(JinRongChanPinActivity.class, null);
        // The header's switch control shows a popup, and its content view is read through two
        // reflective steps.
        activity.findViewById(R.id.view_header_qiehuan).performClick();
        View popup = (View) field(field(activity, "switchPopup"), "contentView");
        popup.findViewById(R.id.pw_qiehuanhangye_maimai).performClick();
        // The buy/sell option must start MaiMaiChanPinActivity. Its intent is then reused to open
        // that activity, so any extras it carries reach the new screen.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MaiMaiChanPinActivity.class.getName(), next.getComponent().getClassName());
        MaiMaiChanPinActivity maiMai = s.open(MaiMaiChanPinActivity.class, next);
        final RecyclerView list = maiMai.findViewById(R.id.actiivty_school_seas_listview2);
        // The single seeded house is the one row expected.
        UserSession.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    // A price range no auction house falls in empties the 法拍房源 tab's house list
    @Test
    public void auctionLibraryPriceRangeWithoutHousesEmptiesTheHouseList() throws Exception {
        // No auction data is seeded by this test, yet the list must fill; the rows come from what
        // the server already holds.
        FaPaiChanPinKuActivity auctions = s.open(FaPaiChanPinKuActivity.class, null);
        android.support.design.widget.TabLayout tabs = auctions.findViewById(R.id.classify_tablayout);
        ((View) UserSession.reachable(tabs.getTabAt(1).getCustomView()).getParent()).performClick();
        View page = CustomersJobsTest.page(auctions.getSupportFragmentManager(), ChanPinNewFragment.class).getView().findViewById(R.id.classify_viewPager2);
        final ListView list = ((PullToRefreshListView) page.findViewById(R.id.actiivty_school_seas_listview)).getRefreshableView();
        // The test first waits for at least one data row, so the empty state below is caused by
        // the price filter and not by an unloaded list.
        UserSession.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        // The price filter is set through AuctionJobsTest.pickPrice, with 5 and the label
        // 800-1000万 as arguments.
        AuctionJobsTest.pickPrice(page, 5, "800-1000万");
        final View empty = page.findViewById(R.id.message_kong_textview);
        // The empty-message view turning visible marks that the filtered reply has been applied.
        UserSession.until(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }

    @Test
    public void auctionLibraryFromTheHubFeaturesTheOngoingFeaturedAuctions() throws Exception {
        Map<String, Object> product = new LinkedHashMap<>(); // the hub's card shows the newest product and its owner
        product.put("name", "房抵贷");
        product.put("is_published", "1");
        // Unlike add, this product is owned by s.userId itself.
        s.server.store.add("products", s.userId, product);
        ChanPinGongKuActivity hub = s.open(ChanPinGongKuActivity.class, null);
        UserSession.reachable(hub.findViewById(R.id.chanpingongku_fapaifang_img)).performClick();
        // The auction library is opened from the intent the hub click started, not from a fresh
        // one.
        FaPaiChanPinKuActivity auctions = s.open(FaPaiChanPinKuActivity.class, shadowOf(hub).getNextStartedActivity());
        RecyclerView featured = null;
        for (Fragment f : auctions.getSupportFragmentManager().getFragments()) {
            // The featured list is the RecyclerView inside the last FaPaiListFragment found.
            if (f instanceof FaPaiListFragment) featured = f.getView().findViewById(R.id.actiivty_school_seas_listview2);
        }
        final RecyclerView list = featured;
        // The expected count comes from the store: rows with is_jx "1" and status up to 2.
        // String.valueOf accepts numbers or strings, but a row missing status gives "null", and
        // parseInt throws.
        int ongoing = s.server.store.find("fapai", r -> "1".equals(String.valueOf(r.get("is_jx")))
                && Integer.parseInt(String.valueOf(r.get("status"))) <= 2).size();
        // With an ongoing count of 0, the wait ends as soon as an adapter is attached.
        UserSession.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == ongoing);
        assertEquals(ongoing, list.getAdapter().getItemCount());
        // the 法拍房源 tab: its search, its 住宅 and 商业 tabs and the price filter of the houses
        android.support.design.widget.TabLayout tabs = auctions.findViewById(R.id.classify_tablayout);
        ((View) UserSession.reachable(tabs.getTabAt(1).getCustomView()).getParent()).performClick();
        View page = null;
        for (Fragment f : auctions.getSupportFragmentManager().getFragments()) {
            // The last ChanPinNewFragment among the manager's fragments supplies the page view.
            if (f instanceof ChanPinNewFragment) page = f.getView();
        }
        UserSession.reachable(page.findViewById(R.id.chanpin_view_search));
        // The inner tab layout's first child holds the tab views, so children 0 and 1 are the two
        // kind tabs.
        android.view.ViewGroup kinds = (android.view.ViewGroup) ((android.view.ViewGroup) page.findViewById(R.id.classify_tablayout)).getChildAt(0);
        UserSession.reachable(kinds.getChildAt(0));
        UserSession.reachable(kinds.getChildAt(1));
        // The price filter is looked up inside classify_viewPager2, the pager that holds the house
        // list.
        UserSession.reachable(page.findViewById(R.id.classify_viewPager2).findViewById(R.id.fapai_fangyuan_jiage));
    }
}
