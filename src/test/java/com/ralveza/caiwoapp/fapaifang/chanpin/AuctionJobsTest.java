/*
 * Drives the auction screens the way a user would, inside Robolectric against the stub server: the
 * house library with its price filter, the second tab, search, adding houses to plans, the detail
 * page with its share picture and court notice, and booking a signing appointment. Most steps
 * click a view, capture the Intent the activity tried to start, and open that activity through the
 * session so that it talks to the same server. Helpers count and build list rows past the
 * pull-to-refresh headers. Results are checked on screen, in toasts, or straight in the server's
 * store.
 */
package com.ralveza.caiwoapp.fapaifang.chanpin;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.fapaifang.chanpin.activity.CourtNoticeActivity;
import com.ralveza.caiwoapp.fapaifang.chanpin.activity.HouseDetailActivity;
import com.ralveza.caiwoapp.fapaifang.chanpin.activity.ProductFaPaiActivity;
import com.ralveza.caiwoapp.fapaifang.chanpin.activity.ProductFaPaiSearchActivity;
import com.ralveza.caiwoapp.fapaifang.chanpin.activity.YuYueHuiYiShiActivity;
import com.ralveza.caiwoapp.fapaifang.chanpin.fragment.FaPaiListFragment;
import com.ralveza.caiwoapp.fapaifang.chanpin.fragment.HouseListFragment;
import com.ralveza.caiwoapp.fapaifang.fangan.activity.AddFangAnActivity;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.management.activity.InitiateValidationActivity;
import com.ralveza.caiwoapp.wallet.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The court-auction listings, plans and signing appointments as the user meets them, against stubs/server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class AuctionJobsTest {
    /**
     * One logged-in session per test, shared by the helpers only through the activities it opens.
     */
    private UserSession s;

    @Before
    public void login() throws Exception {
        s = new UserSession("13900000401");
    }

    @After
    public void stop() {
        s.stop();
    }

    /** The house page (the first tab) of the auction library, once its list has loaded. */
    private HouseListFragment housePage;

    /**
     * Finds the HouseListFragment among the activity's fragments, keeps it in housePage for later
     * calls such as pickPrice, and polls until the list holds exactly the given number of rows. It
     * has to run before housePage is read, and it fails with an exception if the fragment is not
     * there yet and housePage is still null.
     */
    private ListView houseList(ProductFaPaiActivity activity, int rows) throws Exception {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (f instanceof HouseListFragment) housePage = (HouseListFragment) f;
        final ListView list = ((PullToRefreshListView) housePage.getView().findViewById(R.id.actiivty_school_seas_listview)).getRefreshableView();
        UserSession.until(() -> rows(list) == rows);
        return list;
    }

    /** Opens an auction house page's price filter and picks band i, which shows word. */
    public static void pickPrice(View page, int i, String word) {
        // The filter button and the grid it reveals both pass through UserSession.reachable before
        // they are used; the same grid id also holds the status choices, so the button clicked
        // decides what the grid offers.
        UserSession.reachable(page.findViewById(R.id.fapai_fangyuan_jiage)).performClick();
        GridView prices = (GridView) UserSession.reachable(page.findViewById(R.id.changeprice_listView));
        // Checks the label of band i before clicking it, so a reordered menu fails here instead of
        // quietly filtering on the wrong band.
        assertEquals(word, UserSession.words(prices.getChildAt(i)));
        prices.performItemClick(null, i, 0);
    }

    private static int rows(ListView list) {
        // The pull-to-refresh list's adapter counts header and footer views too, so both are
        // subtracted; for example an adapter count of 6 with one header and one footer gives 4
        // rows. A missing adapter counts as 0, so polling can begin before the first load.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static View row(ListView list, int i) {
        // Builds a fresh view for data row i from the adapter, with no recycled view, offset past
        // the headers; clicks on it reach the listeners the adapter attaches.
        return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
    }

    private static String name(ListView list, int i) {
        return ((TextView) row(list, i).findViewById(R.id.fapaifang_mingcheng)).getText().toString();
    }

    @Test
    public void theLibraryListsThePlatformHousesFiltersThemByPriceAndOpensOne() throws Exception {
        ProductFaPaiActivity activity = s.open(ProductFaPaiActivity.class, null);
        // The seed holds four library houses, and the price band below leaves one of them.
        ListView list = houseList(activity, 4);
        pickPrice(housePage.getView(), 2, "200-400万");
        UserSession.until(() -> rows(list) == 1);
        assertEquals("东城区和平里小区3号楼2单元501", name(list, 0));
        UserSession.reachable(list); // the filtered list has room below the filters

        // The click position includes the header offset, because ListView numbers positions over
        // headers and data together.
        list.performItemClick(row(list, 0), list.getHeaderViewsCount(), 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(HouseDetailActivity.class.getName(), opened.getComponent().getClassName());
        // Opens the captured Intent through the session so the detail page loads from the same
        // stub server.
        HouseDetailActivity detail = s.open(HouseDetailActivity.class, opened);
        final TextView title = detail.findViewById(R.id.fangyuan_xiangqing_mingcheng);
        UserSession.until(() -> title.getText().toString().equals("东城区和平里小区3号楼2单元501"));
        ListView nearby = detail.findViewById(R.id.house_detail_listviewzhoubian);
        assertEquals(1, nearby.getAdapter().getCount()); // the other listing in 东城区
    }

    @Test
    public void aPriceBandWithNoHousesEmptiesTheList() throws Exception {
        ProductFaPaiActivity activity = s.open(ProductFaPaiActivity.class, null);
        ListView list = houseList(activity, 4);
        View page = housePage.getView();
        // Band 6, the last one, matches no seeded house, and the page shows its empty message
        // instead of rows.
        pickPrice(page, 6, "1000万以上");
        UserSession.until(() -> rows(list) == 0);
        assertEquals(View.VISIBLE, page.findViewById(R.id.message_kong_textview).getVisibility());
    }

    @Test
    public void theSecondTabListsTheOtherAuctionPropertyFeaturedFirst() throws Exception {
        ProductFaPaiActivity activity = s.open(ProductFaPaiActivity.class, null);
        // Switches to the second tab, then finds that tab's FaPaiListFragment; page stays null,
        // and the next line throws, if the fragment has not been added.
        UserSession.reachable(activity.findViewById(R.id.xuetanggonghai_haoyou)).performClick();
        View page = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (f instanceof FaPaiListFragment) page = f.getView();
        final ListView list = ((PullToRefreshListView) page.findViewById(R.id.actiivty_school_seas_listview)).getRefreshableView();
        UserSession.until(() -> rows(list) == 2);
        assertEquals("朝阳区国贸商铺一层101", name(list, 0));
        assertEquals("西城区德胜门写字楼1501", name(list, 1));
        // The featured strip is a RecyclerView filled asynchronously, so the test waits for a
        // child before clicking its top layout.
        final android.support.v7.widget.RecyclerView featured = page.findViewById(R.id.gongyou_fapai_header_view);
        UserSession.until(() -> featured.getChildCount() > 0); // the featured strip heads the list
        UserSession.reachable(featured.getChildAt(0).findViewById(R.id.fangyuan_top_layout)).performClick();
        assertEquals(HouseDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchingFromTheLibraryListsTheHousesNamingTheKeyword() throws Exception {
        ProductFaPaiActivity library = s.open(ProductFaPaiActivity.class, null);
        UserSession.reachable(library.findViewById(R.id.fapai_chanpin_sousuo)).performClick();
        Intent opened = shadowOf(library).getNextStartedActivity();
        ProductFaPaiSearchActivity activity = s.open(ProductFaPaiSearchActivity.class, opened);
        EditText box = (EditText) UserSession.reachable(activity.findViewById(R.id.fapai_product_search_ed));
        box.setText("望京");
        box.requestFocus();
        shadowOf(activity).setCurrentFocus(box); // the focus the user's tap gives it
        // Sends the IME search action as the keyboard's search key would, which starts the query
        // for the box's text.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final ListView list = ((PullToRefreshListView) activity.findViewById(R.id.actiivty_school_seas_listview)).getRefreshableView();
        UserSession.until(() -> rows(list) == 1);
        assertEquals("朝阳区望京花园5号楼902", name(list, 0));
        UserSession.reachable(list); // the results have room below the search box and the filters
        // The second search reuses the box, which still has focus from the first.
        box.setText("鼓楼");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final TextView none = activity.findViewById(R.id.message_kong_textview);
        UserSession.until(none::isShown); // no house names it: the screen says so
        assertEquals("暂无搜索结果", none.getText().toString());
    }

    @Test // The library left on its second tab opens again on the first, and its search is the first tab's
    public void theLibraryOpenedAgainSearchesItsFirstTab() throws Exception {
        ProductFaPaiActivity before = s.open(ProductFaPaiActivity.class, null);
        UserSession.reachable(before.findViewById(R.id.xuetanggonghai_haoyou)).performClick();
        // Leaves through the header back button while the second tab is showing, so the reopened
        // library shows whether that tab choice carried over.
        before.findViewById(R.id.view_header_back_Imggonghai).performClick();
        ProductFaPaiActivity library = s.open(ProductFaPaiActivity.class, null);
        UserSession.reachable(library.findViewById(R.id.fapai_chanpin_sousuo)).performClick();
        // The search Intent carries "1" in its "type" extra, the value the first tab's search
        // gives.
        assertEquals("1", shadowOf(library).getNextStartedActivity().getStringExtra("type"));
    }

    @Test
    public void addingAnUpcomingHouseToMyPlansStoresThePlanWithItsFees() throws Exception {
        ProductFaPaiActivity library = s.open(ProductFaPaiActivity.class, null);
        ListView list = houseList(library, 4);
        row(list, 0).findViewById(R.id.fapaifang_mingcheng_tianjia).performClick(); // 和平里, about to be auctioned
        Intent opened = shadowOf(library).getNextStartedActivity();
        AddFangAnActivity activity = s.open(AddFangAnActivity.class, opened);
        ((EditText) activity.findViewById(R.id.activity_add_fapaifangan_qitafeiyong)).setText("3.5");
        activity.findViewById(R.id.fapai_fangan_queding).performClick();
        // The screen finishes only after the save, so waiting for isFinishing orders the store
        // reads after the write.
        UserSession.until(activity::isFinishing);
        List<Map<String, Object>> plans = s.server.store.where("fp_plans", "user_id", s.userId);
        assertEquals(1, plans.size());
        assertEquals("1", String.valueOf(plans.get(0).get("fp_id")));
        assertEquals("3.5", plans.get(0).get("other_fees"));

        Intent view = new Intent(RuntimeEnvironment.getApplication(), AddFangAnActivity.class); // as the plan list's "detail" opens it
        // The "detail" extra opens the form read-only: it fills from the stored plan and hides its
        // confirm button.
        view.putExtra("id", String.valueOf(plans.get(0).get("id"))).putExtra("detail", "detail").putExtra("fp_id", "1");
        AddFangAnActivity shown = s.open(AddFangAnActivity.class, view);
        final EditText fee = shown.findViewById(R.id.activity_add_fapaifangan_qitafeiyong);
        UserSession.until(() -> fee.getText().toString().equals("3.5"));
        assertEquals(View.GONE, shown.findViewById(R.id.fapai_fangan_queding).getVisibility());
    }

    @Test // From the work tab's 法拍房, the library's 编辑 shows each row's add button, and two houses go to my plans
    public void theLibrarysEditModeAddsTwoHousesToMyPlans() throws Exception {
        // Opens the library with the Intent that the session's workTool builds for the work-tab
        // entry, the entry that offers edit mode.
        ProductFaPaiActivity library = s.open(ProductFaPaiActivity.class, s.workTool("法拍房"));
        ListView list = houseList(library, 4);
        // Outside edit mode each row's add button is GONE.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.fapaifang_mingcheng_tianjia).getVisibility());
        UserSession.reachable(library.findViewById(R.id.fapai_chanpin_bianji)).performClick();
        for (String house : new String[] {"东城区和平里小区3号楼2单元501", "西城区金融街公寓1号楼1203"}) {
            int i = 0;
            while (!name(list, i).equals(house)) i++;
            TextView add = row(list, i).findViewById(R.id.fapaifang_mingcheng_tianjia);
            assertEquals(View.VISIBLE, add.getVisibility());
            assertEquals("添加", add.getText().toString());
            add.performClick();
            // Each add opens a plan form that is confirmed unchanged; waiting for it to finish
            // keeps the two saves in sequence.
            AddFangAnActivity form = s.open(AddFangAnActivity.class, shadowOf(library).getNextStartedActivity());
            form.findViewById(R.id.fapai_fangan_queding).performClick();
            UserSession.until(form::isFinishing);
        }
        List<Map<String, Object>> plans = s.server.store.where("fp_plans", "user_id", s.userId);
        assertEquals(2, plans.size());
        // The second plan read back refers to library house 2, the second house added.
        assertEquals("2", String.valueOf(plans.get(1).get("fp_id")));
        library.findViewById(R.id.fapai_chanpin_bianji).performClick(); // 取消: the buttons go again
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.fapaifang_mingcheng_tianjia).getVisibility());
    }

    @Test
    public void aRunningAuctionShowsItsFactsAndTheCourtsNotice() throws Exception {
        Intent opened = new Intent(RuntimeEnvironment.getApplication(), HouseDetailActivity.class);
        // Id 3 is the running auction; showLianXiGuWen, lat and lot are the extras a list row
        // supplies.
        opened.putExtra("id", "3").putExtra("showLianXiGuWen", "yes").putExtra("lat", "39.91").putExtra("lot", "116.40"); // as a list row opens it
        HouseDetailActivity activity = s.open(HouseDetailActivity.class, opened);
        final TextView title = activity.findViewById(R.id.fangyuan_xiangqing_mingcheng);
        UserSession.until(() -> title.getText().toString().equals("朝阳区望京花园5号楼902"));
        // A running auction counts down to its end, and this label says so.
        assertEquals("距结束", ((TextView) activity.findViewById(R.id.daojishi_textview_state)).getText().toString());
        ListView facts = activity.findViewById(R.id.house_detail_listview1);
        // The facts list carries three rows.
        assertEquals(3, facts.getAdapter().getCount()); // start, market and appraised prices
        activity.findViewById(R.id.view_header_right_two_Img).performClick(); // share: a long picture of the page
        android.graphics.Bitmap picture = UserSession.savedSharePicture();
        // The shared long picture has to be taller than the facts list alone, so it covers more of
        // the page than that one list.
        assertTrue(picture.getHeight() > facts.getHeight());
        // Logs the IM client in with the session user's identifier and signature, taken from the
        // stored user row, before the contact button is used; the callback is null.
        com.tencent.imsdk.TIMManager.getInstance().login((String) s.user().get("identifier"), (String) s.user().get("usersig"), null);
        activity.findViewById(R.id.lianxishangwuguwen).performClick(); // the listing has no agent: the lookup says so
        // The contact lookup is asynchronous, so the test polls until an activity start is queued
        // before taking it.
        UserSession.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        s.open(InitiateValidationActivity.class, shadowOf(activity).getNextStartedActivity());
        UserSession.until(() -> "该用户不存在".equals(ShadowToast.getTextOfLatestToast()));

        activity.findViewById(R.id.house_detail_fayuangonggao).performClick();
        Intent notice = shadowOf(activity).getNextStartedActivity();
        CourtNoticeActivity court = s.open(CourtNoticeActivity.class, notice);
        // The notice text is read as the first child of the first child of the frame that holds
        // the first tab.
        ViewGroup shown = court.findViewById(R.id.activity_jingmaigonggao_frameLayout); // the first tab, the auction notice
        final TextView text = (TextView) ((ViewGroup) shown.getChildAt(0)).getChildAt(0);
        UserSession.until(() -> text.getText().toString().startsWith("朝阳区人民法院将于2026-12-14公开拍卖"));
    }

    @Test // A listing the server no longer has (e.g. a shared card's) shows the empty page
    public void aRemovedListingShowsTheEmptyPage() throws Exception {
        Intent opened = new Intent(RuntimeEnvironment.getApplication(), HouseDetailActivity.class);
        // Id 99 is not among the seeded listings.
        opened.putExtra("id", "99").putExtra("showLianXiGuWen", "yes").putExtra("lat", "39.91").putExtra("lot", "116.40");
        HouseDetailActivity activity = s.open(HouseDetailActivity.class, opened);
        UserSession.until(activity.findViewById(R.id.zanwufangyuan_img)::isShown);
    }

    @Test
    public void bookingASigningAppointmentStoresTheBankDateAndConsultant() throws Exception {
        YuYueHuiYiShiActivity activity = s.open(YuYueHuiYiShiActivity.class, null);
        ((TextView) activity.findViewById(R.id.activity_shenqingkanfang_fangyuanbianhao)).setText("2027-01-05 10:00"); // as the date picker writes it
        activity.findViewById(R.id.activity_shenqingkanfang_kanfangshijian).performClick();
        // Clicking the second field opens an AlertDialog with a list; the test waits until that
        // dialog is showing and its list exists.
        UserSession.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null); // the bank menu
        ListView banks = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Picks the first bank; the chosen name is written back into the same field.
        banks.performItemClick(banks.getAdapter().getView(0, null, banks), 0, 0);
        assertEquals("中国工商银行", ((TextView) activity.findViewById(R.id.activity_shenqingkanfang_kanfangshijian)).getText().toString());

        // Submitting with a date and a bank but no consultant stops at the consultant check, and
        // nothing is sent.
        activity.findViewById(R.id.activity_shenqingkanfang_tijiaoshenqing).performClick(); // no consultant chosen yet
        assertEquals("请选择上午顾问", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.activity_shenqingkanfang_kanfangshangwuguwen).performClick();
        // The consultant choices are in a PopupWindow, found as the application's latest popup.
        View sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        final ListView consultants = sheet.findViewById(R.id.pw_product_util_listview2);
        // Waits for the two seeded consultants to load into the popup's list.
        UserSession.until(() -> consultants.getAdapter() != null && consultants.getAdapter().getCount() == 2); // the seed's consultants
        UserSession.reachable(consultants.getChildAt(0));
        // Selects the first consultant and confirms, so the booking below stores that consultant's
        // name.
        consultants.performItemClick(null, 0, 0);
        UserSession.reachable(sheet.findViewById(R.id.pw_product_util_queding)).performClick();
        ((EditText) activity.findViewById(R.id.activity_shenqingkanfang_xingming)).setText("张三");
        activity.findViewById(R.id.activity_shenqingkanfang_tijiaoshenqing).performClick();
        // A successful submit finishes the screen, so the store is read only once it has happened.
        UserSession.until(activity::isFinishing);
        // Reads the first appointment stored for this user and checks that the date, bank,
        // consultant and mobile were sent as chosen.
        Map<String, Object> booked = s.server.store.where("fapai_appointments", "user_id", s.userId).get(0);
        assertEquals("2027-01-05 10:00", booked.get("qy_date"));
        assertEquals("中国工商银行", booked.get("bankname"));
        assertEquals("王顾问", booked.get("bs_username"));
        assertTrue(booked.get("mobile").equals(s.mobile));
    }
}
