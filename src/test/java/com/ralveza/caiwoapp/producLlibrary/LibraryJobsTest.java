/*
 * Drives the public finance, rental and buy-sell library screens under Robolectric and checks what
 * they show for rows seeded straight into the server's store. Each test seeds rows with add,
 * mostly under the owner userId + 1000 so they belong to a user other than the session's own. It
 * then opens a screen with s.open, types a keyword or switches a tab, and polls with
 * UserSession.until until the list or text has settled before asserting. Data rows are counted as
 * the adapter's count minus its header and footer views, because the pull-to-refresh list wraps
 * its adapter with those extra views.
 */
package com.ralveza.caiwoapp.producLlibrary;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.ChanPinListBean;
import com.ralveza.caiwoapp.chanpinku_new.jinrong.activity.JinRongSearchActivity;
import com.ralveza.caiwoapp.chanpinku_new.maimai.activity.MaiMaiChanPinActivity;
import com.ralveza.caiwoapp.chanpinku_new.zulin.activity.ZuLinChanPinActivity;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.producLlibrary.jinrong.activity.ProductFinanceActivity;
import com.ralveza.caiwoapp.producLlibrary.jinrong.activity.ProductFinanceSearchActivity;
import com.ralveza.caiwoapp.producLlibrary.maimai.activity.ChanPinKuMaiMaiZhuZhaiSearchActivity;
import com.ralveza.caiwoapp.wallet.UserSession;
import com.ralveza.caiwoapp.xuqiu.ProductsJobsTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/** The public libraries as the user sees them, against stubs/server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class LibraryJobsTest {
    /**
     * Replaced in login before every test and stopped in stop after it; each test reaches the
     * server, its store and the user id through it.
     */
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
     * Seeds one row into the store's table under the given owner and returns the new row's id. kv
     * is read as alternating key and value pairs, so add("products", 7, "name", "x",
     * "is_published", "0") stores name=x and is_published=0, kept in that order by the
     * LinkedHashMap. An odd number of strings throws ArrayIndexOutOfBoundsException on kv[i + 1].
     * The id is read through Number, so either an Integer or a Long from the store works.
     */
    private long add(String table, long owner, String... kv) {
        Map<String, Object> fields = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) fields.put(kv[i], kv[i + 1]);
        return ((Number) s.server.store.add(table, owner, fields).get("id")).longValue();
    }

    @Test
    public void financeLibraryShowsTheTipCountedFromThePublicProducts() throws Exception {
        ProductsJobsTest.publish(s.server, s.userId, "房抵贷", "0.8");
        // The draft has is_published 0 and another owner; the tip is expected to read one product,
        // so the draft must not be counted.
        add("products", s.userId + 1000, "name", "草稿", "is_published", "0");
        ProductFinanceActivity activity = s.open(ProductFinanceActivity.class, null);
        final TextView tip = activity.findViewById(R.id.xiaolingdang_img_text);
        // Waits on contains first, because the text may start out empty or hold another count; the
        // exact equality below then checks the whole sentence.
        UserSession.until(() -> tip.getText().toString().contains("1个产品"));
        assertEquals("公共产品库共有1个产品", tip.getText().toString());
        // the pager gives the first page's list room: the product's row shows its name
        final ListView list = ((PullToRefreshListView) activity.findViewById(R.id.fragment_chanpinku_list)).getRefreshableView();
        // True once at least one data row is laid out after the header views, so
        // getChildAt(getHeaderViewsCount()) below is that first data row.
        UserSession.until(() -> list.getChildCount() > list.getHeaderViewsCount());
        UserSession.reachable(list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.adapter_chanpin_title));
    }

    @Test
    public void searchingTheFinanceLibraryListsTheMatchingPublicProductsWithTheirRate() throws Exception {
        ProductsJobsTest.publish(s.server, s.userId, "过桥A", "0.8");
        ProductsJobsTest.publish(s.server, s.userId, "赎楼B", "0.6");
        ProductFinanceSearchActivity activity = s.open(ProductFinanceSearchActivity.class, null);
        ((EditText) activity.findViewById(R.id.gonghai_search_ed)).setText("赎楼");
        activity.findViewById(R.id.gonghai_search_img).performClick();
        final ListView list = ((PullToRefreshListView) activity.findViewById(R.id.actiivty_school_seas_listview)).getRefreshableView();
        // Counts data rows only: with one header and one footer, an adapter count of 3 leaves 1.
        UserSession.until(() -> list.getAdapter() != null
                && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);
        // The item at position getHeaderViewsCount() is the first data row, cast to the bean the
        // adapter holds.
        ChanPinListBean.DataBeanX.DataBean row = (ChanPinListBean.DataBeanX.DataBean) list.getAdapter().getItem(list.getHeaderViewsCount());
        assertEquals("赎楼B", row.getName());
        View shown = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        // The rate published as "0.6" is expected to show with two decimals, as "0.60".
        assertEquals("0.60", ((TextView) shown.findViewById(R.id.adapter_chanpin_lilv)).getText().toString());
    }

    @Test
    public void tappingTheFinanceSearchIconListsTheMatchingProducts() throws Exception {
        ProductsJobsTest.publish(s.server, s.userId, "赎楼B", "0.6");
        JinRongSearchActivity activity = s.open(JinRongSearchActivity.class, null);
        ((EditText) activity.findViewById(R.id.housesearch_ed)).setText("赎楼");
        activity.findViewById(R.id.house_search_img).performClick();
        final ListView list = ((PullToRefreshListView) activity.findViewById(R.id.actiivty_housesearch_listview)).getRefreshableView();
        // Same check through the other search screen and its own view ids; only the row count is
        // asserted.
        UserSession.until(() -> list.getAdapter() != null
                && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);
    }

    @Test
    public void rentalLibraryFeaturesThePublishedRentals() throws Exception {
        // Two published rows in different sections; the featured list waits for exactly one, so
        // rows of the other section must be left out.
        add("houses", s.userId + 1000, "fy_areaname", "临街商铺", "fy_price", "5", "section_id", "4", "is_published", "1");
        add("houses", s.userId + 1000, "fy_areaname", "二手住宅", "fy_price", "300", "section_id", "3", "is_published", "1");
        ZuLinChanPinActivity activity = s.open(ZuLinChanPinActivity.class, null);
        final RecyclerView list = activity.findViewById(R.id.actiivty_school_seas_listview2);
        UserSession.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
        // The 租赁房源 tab: its 月租金 filter shows with room and opens the price options.
        ((android.support.v4.view.ViewPager) activity.findViewById(R.id.classify_viewPager)).setCurrentItem(1);
        UserSession.reachable(activity.findViewById(R.id.fapai_fangyuan_jiage)).performClick();
        // The price options list must become visible after the filter is tapped.
        assertEquals(true, activity.findViewById(R.id.changeprice_listView).isShown());
    }

    @Test
    public void buySellLibraryFeaturesThePublishedListingsOfItsSection() throws Exception {
        add("houses", s.userId + 1000, "fy_areaname", "阳光花园", "fy_price", "300", "fy_room", "3", "fy_house_type", "住宅",
                "section_id", "3", "is_published", "1");
        // The shop row is in a different section from the 住宅 row, so only one of the two is
        // expected.
        add("houses", s.userId + 1000, "fy_areaname", "临街商铺", "fy_price", "5", "section_id", "4", "is_published", "1");
        MaiMaiChanPinActivity activity = s.open(MaiMaiChanPinActivity.class, null);
        final RecyclerView list = activity.findViewById(R.id.actiivty_school_seas_listview2);
        UserSession.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
        // The 买卖房源 tab: its 价格 filter shows with room and opens the price options.
        ((android.support.v4.view.ViewPager) activity.findViewById(R.id.classify_viewPager)).setCurrentItem(1);
        UserSession.reachable(activity.findViewById(R.id.fapai_fangyuan_jiage)).performClick();
        assertEquals(true, activity.findViewById(R.id.changeprice_listView).isShown());
    }

    @Test
    public void searchingTheBuySellLibraryListsTheMatchingPublishedListings() throws Exception {
        add("houses", s.userId + 1000, "fy_areaname", "阳光花园", "fy_price", "300", "section_id", "3", "is_published", "1");
        add("houses", s.userId + 1000, "fy_areaname", "月光小区", "fy_price", "200", "section_id", "3", "is_published", "1");
        // "月光小区" fails the keyword and "阳光商铺" has the keyword but the other section, so only
        // "阳光花园" should match: both the keyword and the section filter are needed.
        add("houses", s.userId + 1000, "fy_areaname", "阳光商铺", "fy_price", "5", "section_id", "4", "is_published", "1");
        ChanPinKuMaiMaiZhuZhaiSearchActivity activity = s.open(ChanPinKuMaiMaiZhuZhaiSearchActivity.class, null);
        ((EditText) activity.findViewById(R.id.housesearch_ed)).setText("阳光");
        activity.findViewById(R.id.house_search_img).performClick();
        final ListView list = ((PullToRefreshListView) activity.findViewById(R.id.actiivty_housesearch_listview)).getRefreshableView();
        UserSession.until(() -> list.getAdapter() != null
                && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);
        // The finance library's search: a search with no match after one with a match shows the empty view.
        add("products", s.userId, "name", "过桥A", "product_typename", "过桥垫资", "is_published", "1");
        JinRongSearchActivity finance = s.open(JinRongSearchActivity.class, null);
        EditText box = finance.findViewById(R.id.housesearch_ed);
        // Makes the box the activity's current focus before editor actions are sent through it.
        org.robolectric.Shadows.shadowOf(finance).setCurrentFocus(box);
        final ListView rows = ((PullToRefreshListView) finance.findViewById(R.id.actiivty_housesearch_listview)).getRefreshableView();
        // The first keyword matches the seeded product and the second matches none; each pass
        // waits only for an adapter, so the empty result is checked after the loop through the
        // empty view.
        for (String keyword : new String[] {"过桥", "无此产品"}) {
            box.setText(keyword);
            // Sends the keyboard's search action instead of tapping the search icon.
            box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
            UserSession.until(() -> rows.getAdapter() != null);
        }
        UserSession.until(() -> finance.findViewById(R.id.house_search_kong).getVisibility() == android.view.View.VISIBLE);
    }

    // In the 租赁房源 list a row that showed a shop and is reused for a rental of another type shows that rental's area
    @Test
    public void aReusedRentalRowShowsTheAreaOfItsOwnRental() throws Exception {
        // Two rentals in the same section with different types and areas, a shop of 80 and an
        // apartment of 60.
        add("houses", s.userId + 1000, "fy_areaname", "临街商铺", "fy_house_type", "商铺", "fy_area", "80", "fy_price", "5",
                "section_id", "4", "is_published", "1");
        add("houses", s.userId + 1000, "fy_areaname", "江景公寓", "fy_house_type", "公寓", "fy_area", "60", "fy_price", "3",
                "section_id", "4", "is_published", "1");
        ZuLinChanPinActivity activity = s.open(ZuLinChanPinActivity.class, null);
        ((android.support.v4.view.ViewPager) activity.findViewById(R.id.classify_viewPager)).setCurrentItem(1);
        View page = com.ralveza.caiwoapp.management.CustomersJobsTest.page(activity.getSupportFragmentManager(),
                com.ralveza.caiwoapp.producLlibrary.zulin.rental.HouseRentListFragment.class).getView();
        final ListView list = ((PullToRefreshListView) page.findViewById(R.id.actiivty_school_seas_listview)).getRefreshableView();
        UserSession.until(() -> list.getAdapter() != null
                && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);
        int top = list.getHeaderViewsCount(); // the newest, 江景公寓, comes first
        // Built with no convertView, the second data row is the shop, shown as "80m²  |  商铺".
        View row = list.getAdapter().getView(top + 1, null, list);
        assertEquals("80m\u00B2  |  商铺", ((TextView) row.findViewById(R.id.fapaifang_daxiao)).getText().toString());
        // Passes the shop's row back as convertView, so the adapter reuses it for the apartment;
        // the area text must then read "60m²" alone, with nothing left over from the shop's type.
        row = list.getAdapter().getView(top, row, list);
        assertEquals("60m\u00B2", ((TextView) row.findViewById(R.id.fapaifang_daxiao)).getText().toString());
    }

    // A search with exactly one full page of matches ends its loading when the next page comes back empty
    @Test
    public void aFinanceSearchOfOneFullPageEndsLoadingAtTheEmptyNextPage() throws Exception {
        // Ten matching products, the number the test takes as exactly one full page.
        for (int i = 1; i <= 10; i++) {
            add("products", s.userId, "name", "赎楼" + i, "product_typename", "赎楼垫资", "is_published", "1");
        }
        ProductFinanceSearchActivity activity = s.open(ProductFinanceSearchActivity.class, null);
        ((EditText) activity.findViewById(R.id.gonghai_search_ed)).setText("赎楼");
        activity.findViewById(R.id.gonghai_search_img).performClick();
        final PullToRefreshListView pull = activity.findViewById(R.id.actiivty_school_seas_listview);
        final ListView list = pull.getRefreshableView();
        UserSession.until(() -> list.getAdapter() != null
                && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 10);
        // setSelection alone may leave the last row cut off at the bottom, so the next steps place
        // it fully in view.
        list.setSelection(list.getCount() - 1);
        UserSession.until(() -> list.getLastVisiblePosition() == list.getCount() - 1);
        final View last = list.getChildAt(list.getChildCount() - 1);
        // The top offset is the list height minus the row height: with a 600-pixel list and a
        // 60-pixel row the row starts at 540 and ends at 600.
        list.setSelectionFromTop(list.getCount() - 1, list.getHeight() - last.getHeight()); // its bottom at the list's
        UserSession.until(() -> list.getChildAt(list.getChildCount() - 1).getBottom() <= list.getHeight());
        // Calls the scroll listener directly with the idle state, so the list's end-of-list check
        // runs at once; isPullLoading must be true right after.
        pull.onScrollStateChanged(list, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE); // scrolled to the end
        assertEquals(true, pull.isPullLoading());
        UserSession.until(() -> !pull.isPullLoading());
        // The next page comes back empty, so loading ends and the count stays at the ten rows of
        // the first page.
        assertEquals(10, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }
}
