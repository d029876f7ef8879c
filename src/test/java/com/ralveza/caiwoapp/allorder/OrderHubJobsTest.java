/*
 * Drives the order-list screens under Robolectric against the stub server that AuctionOrderSession
 * starts, with the app logged in as agent A. Each test files orders or friendships through server
 * calls and opens a screen through the session so that stop() later tears it down. It then polls
 * with AuctionOrderSession.until until the list adapter reaches an expected count, and only then
 * clicks. Screens the app starts are checked through Robolectric's queue of started intents, not
 * launched. The partner id in MyApplication and EventBus registrations are shared state, reset in
 * @After or finally blocks.
 */
package com.ralveza.caiwoapp.allorder;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.fapaifang.order.AuctionOrderSession;
import com.ralveza.caiwoapp.fapaifang.order.activity.FaPaiOrderDetailActivity;
import com.ralveza.caiwoapp.fapaifang.order.list.FaPaiOrderListFragment;
import com.ralveza.caiwoapp.wallet.UserSession;

import com.ralveza.caiwoapp.utils.EventMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order hubs as the Work grid's "my orders" opens them for an auction agent, against stubs/server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class OrderHubJobsTest {
    /**
     * A fresh session per test, created by login() and torn down by stop().
     */
    private AuctionOrderSession s;

    @Before
    public void login() throws Exception {
        // Signs up B and A on a new stub server and logs the app in as A.
        s = new AuctionOrderSession();
    }

    @After
    public void stop() {
        // Cleared because one test sets this static field; left set, it would carry into later
        // tests in the same JVM.
        MyApplication.orderListPartnerImId = "";
        // Destroys every screen opened through the session, then ends A's session.
        s.stop();
    }

    static ListView rows(View page) {
        // The list inside the pull-to-refresh wrapper, which holds the adapter the tests count and
        // click.
        return ((PullToRefreshListView) page.findViewById(R.id.fragment_order_list)).getRefreshableView();
    }

    static int count(ListView list) {
        // A list whose adapter is not yet set counts as zero rows, so until() can poll before the
        // first reply arrives.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    // The type picker of the auction hub opens the other three order hubs.
    @Test
    public void theTypePickerOpensTheOtherOrderHubs() throws Exception {
        // A null intent starts the hub with no extras.
        FaPaiOrderActivity hub = s.open(FaPaiOrderActivity.class, null);
        Class<?>[] hubs = {JinRongOrderActivity.class, ZuLinOrderListActivity.class, ChangeOrderListActivity.class};
        int[] icons = {R.id.order_select_icon1, R.id.order_select_icon2, R.id.order_select_icon3};
        for (int i = 0; i < icons.length; i++) {
            // Each pass opens the type picker before choosing the i-th icon.
            UserSession.reachable(hub.findViewById(R.id.order_select_icon_imgagview)).performClick();
            hub.findViewById(icons[i]).performClick();
            // The hub asked to start the hub paired by index with the clicked icon.
            assertEquals(hubs[i].getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
            // The chosen icon is hidden after the click.
            assertEquals(View.GONE, hub.findViewById(icons[i]).getVisibility());
        }
    }

    // The "all" tab lists the agent's filed orders, the type filter narrows it, a row opens the order.
    @Test
    public void theAuctionOrderListFiltersByTypeAndOpensAnOrder() throws Exception {
        // Two saved orders and one draft with an empty save value; the all tab is expected to list
        // only the two saved ones.
        s.order("张住宅", "住宅", "200", "save");
        String villa = s.order("李别墅", "别墅", "600", "save");
        s.order("王草稿", "别墅", "300", "");
        final FaPaiOrderActivity hub = s.open(FaPaiOrderActivity.class, null);
        View page = null;
        // Finds the list page among the hub's fragments; page stays null if none is a
        // FaPaiOrderListFragment.
        for (Fragment f : hub.getSupportFragmentManager().getFragments()) if (f instanceof FaPaiOrderListFragment) page = f.getView();
        final ListView list = rows(page);
        // Two rows: the draft is left out.
        AuctionOrderSession.until(() -> count(list) == 2);

        UserSession.reachable(page.findViewById(R.id.home_screen_yewuleixing)).performClick();
        GridView types = page.findViewById(R.id.changeprice_listView);
        types.performItemClick(null, 5, 0); // 别墅
        // Narrowed to one row: the saved villa order, with the villa draft still left out.
        AuctionOrderSession.until(() -> count(list) == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("李别墅", ((TextView) row.findViewById(R.id.adapter_customer_name)).getText().toString());
        // The budget of 600 is shown with its label and the 万元 unit.
        assertEquals("预算:600万元", ((TextView) row.findViewById(R.id.adapter_dingdan_shuxing)).getText().toString());

        // A row opens the detail screen for a result, carrying the order id in the orderId extra.
        list.performItemClick(row, 0, 0);
        Intent detail = shadowOf(hub).getNextStartedActivityForResult().intent;
        assertEquals(FaPaiOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(villa, detail.getExtras().getString("orderId"));
    }

    // From a contact's card the hub lists only the orders shared with that contact.
    @Test
    public void theHubOpenedFromAContactListsOnlyTheOrdersSharedWithThem() throws Exception {
        // A third user, so one order can be shared with someone other than B.
        String other = s.a.register("13900005003").get("user_id").getAsString();
        s.order("给顾问的", "住宅", "200", "save");
        // Filed with b_user_id set to the third user, so this order is not shared with B.
        s.post("fporder/add", "customer_name", "给别人的", "b_user_id", other, "save", "save");
        // Sets the partner to B's IM identifier as the server stored it.
        MyApplication.orderListPartnerImId = String.valueOf(s.server.store.get("users", s.bId).get("identifier"));
        FaPaiOrderActivity hub = s.open(FaPaiOrderActivity.class, null);
        View page = null;
        for (Fragment f : hub.getSupportFragmentManager().getFragments()) if (f instanceof FaPaiOrderListFragment) page = f.getView();
        final ListView list = rows(page);
        // One row: of A's two saved orders, only the one shared with B.
        AuctionOrderSession.until(() -> count(list) == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("给顾问的", ((TextView) row.findViewById(R.id.adapter_customer_name)).getText().toString());
    }

    // The auction order search (from the global search) finds orders by customer name.
    @Test
    public void theOrderSearchFindsTheAuctionOrderByName() throws Exception {
        // Two saved orders whose names differ in their first character, so the query 钱 matches
        // exactly one.
        s.order("赵客户", "住宅", "120", "save");
        String wanted = s.order("钱客户", "住宅", "150", "save");
        final FaPaiOrderSearchActivity search = s.open(FaPaiOrderSearchActivity.class, null);
        ((EditText) search.findViewById(R.id.activity_order_search_ed)).setText("钱");
        search.findViewById(R.id.activity_order_search_img).performClick();
        final ListView list = ((PullToRefreshListView) search.findViewById(R.id.activity_order_pulllistview)).getRefreshableView();
        AuctionOrderSession.until(() -> count(list) == 1);
        assertTrue(!ShadowDialog.getLatestDialog().isShowing()); // the search's loading closes with its reply
        // Clicking the result starts the order for a result, with its id in orderId.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals(wanted, shadowOf(search).getNextStartedActivityForResult().intent.getExtras().getString("orderId"));
    }

    /** Receives what a picker posts on EventBus. */
    public static class Picked {
        /**
         * The last message received; null until a post arrives.
         */
        public EventMessage message;

        /**
         * With no thread mode, EventBus calls this on the posting thread, so message is set before
         * the post returns.
         */
        @Subscribe
        public void on(EventMessage m) {
            message = m;
        }
    }

    // The channel picker lists the agent's friends and hands the chosen one back over EventBus.
    @Test
    public void theChannelPickerHandsBackTheChosenFriend() throws Exception {
        // As A, sends B a friend request with the note 渠道.
        s.post("qingteng/firend_add", "to_user_id", String.valueOf(s.bId), "note", "渠道");
        // Switches the login to B so B can answer the request; the apply id is read from the first
        // row of friend_applies.
        s.as(true);
        // apply_status 1, after which the picker is expected to list B as A's friend.
        s.post("qingteng/firend_apply", "apply_id", String.valueOf(s.server.store.find("friend_applies", r -> true).get(0).get("id")),
                "apply_status", "1");
        // Back to A, whose friends the picker lists.
        s.as(false);
        Picked picked = new Picked();
        // Registered before the picker opens and unregistered in finally, so a failing assertion
        // does not leave it on the default bus for later tests.
        EventBus.getDefault().register(picked);
        try {
            final SelectQingTengActivity picker = s.open(SelectQingTengActivity.class, null);
            final ListView list = picker.findViewById(R.id.orderListView_layout);
            AuctionOrderSession.until(() -> count(list) == 1);
            // Selects the only row; the header's right text then confirms the choice.
            list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
            picker.findViewById(R.id.view_header_rightTx).performClick();
            // The picker posts type qudaohaoyou with B's id.
            assertEquals("qudaohaoyou", picked.message.getType());
            assertEquals(String.valueOf(s.bId), picked.message.getId());
            // Confirming also closes the picker.
            assertEquals(true, picker.isFinishing());
        } finally {
            EventBus.getDefault().unregister(picked);
        }
    }

    // The finance, buy/sell and rental order searches find their own kind of order by name.
    @Test
    public void theOtherOrderSearchesFindTheirOrdersByName() throws Exception {
        // One order of each kind, through each kind's own add route; the finance one also sends
        // money_demand.
        s.post("order/yxadd", "customer_name", "金融客户", "money_demand", "100");
        s.post("order/buy_add", "customer_name", "买卖客户");
        s.post("order/rent_add", "customer_name", "租赁客户");
        Class<?>[] screens = {JinRongOrderSearchActivity.class, MaiMaiOrderSearchActivity.class, ZuLinOrderSearchActivity.class};
        String[] names = {"金融客户", "买卖客户", "租赁客户"};
        for (int i = 0; i < screens.length; i++) {
            // asSubclass narrows the Class<?> so open() accepts it.
            final android.app.Activity search = s.open(screens[i].asSubclass(android.app.Activity.class), null);
            ((EditText) search.findViewById(R.id.activity_order_search_ed)).setText(names[i].substring(0, 2));
            search.findViewById(R.id.activity_order_search_img).performClick();
            final ListView list = ((PullToRefreshListView) search.findViewById(R.id.activity_order_pulllistview)).getRefreshableView();
            AuctionOrderSession.until(() -> count(list) == 1);
            assertTrue(!ShadowDialog.getLatestDialog().isShowing());
            list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
            // The plain start queue is read first, and the for-result queue only when it is empty.
            Intent opened = shadowOf(search).getNextStartedActivity();
            if (opened == null) opened = shadowOf(search).getNextStartedActivityForResult().intent;
            // The expected id comes from the stored order with that customer name.
            assertEquals(String.valueOf(s.server.store.first("orders", "customer_name", names[i]).get("id")),
                    opened.getExtras().getString("orderId"));
        }
    }
}
