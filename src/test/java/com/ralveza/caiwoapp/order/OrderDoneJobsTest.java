/*
 * Drives the screens used once a finance order's commission is due or paid, and checks what they
 * store and show. The tests rate a party from the to-rate tab, open the reviews list from the
 * order's avatar, pay the commission and read the transfer record, and tap the done tab's type
 * filter while offline. Each test starts a FinanceOrderSession logged in as party A. The paid
 * helper brings an order to state 5 through the session's server calls, and the tests that act as
 * the fund side log in again with its stored mobile. A screen launched by a tap is fetched with
 * FinanceOrderSession.started, then opened, and the checks read the server store.
 */
package com.ralveza.caiwoapp.order;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.allorder.CommissionDistributionNewActivity;
import com.ralveza.caiwoapp.allorder.JinRongOrderActivity;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.order.activity.CommentListActivity2;
import com.ralveza.caiwoapp.order.activity.OrderDetailActivity;
import com.ralveza.caiwoapp.order.activity.OrderDoneActivity;
import com.ralveza.caiwoapp.order.activity.ZhuanZhangDetailActivity;
import com.ralveza.caiwoapp.housechange.HouseJobsTest;
import com.ralveza.caiwoapp.order.list.OrderListFragment;
import com.ralveza.caiwoapp.order.list.OrderListFragment2;
import com.ralveza.caiwoapp.order.list.OrderListFragment3;
import com.ralveza.caiwoapp.wallet.UserSession;
import com.ralveza.caiwoapp.utils.EventMessage;

import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;


import static com.ralveza.caiwoapp.wallet.UserSession.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** After the commission: rating the service, the reviews a member received, a transfer record. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class OrderDoneJobsTest {
    private FinanceOrderSession s;

    @Before
    public void login() throws Exception {
        s = new FinanceOrderSession("13900000604");
    }

    @After
    public void stop() {
        s.stop();
    }

    /** An agreed order whose commission has been paid: it waits for its ratings (5). */
    private String paid(String customer) throws Exception {
        String id = s.order(customer, "150");
        // In this order, paid() runs agreed, both signatures, wallet funding, the pay password, a
        // transfer of 5 to the fund side, the commission record and the fund side's confirmation.
        s.paid(id);
        return id;
    }

    // The fund side, logged in through the app, rates from its 我的订单's to-rate tab, the row's state button; of
    // the order's two other parties its one panel rates the first, party A, and leaves party B as it was
    @Test
    public void ratingThePartnerFinishesTheOrderAndAddsToTheirCredibility() throws Exception {
        String id = paid("陈一");
        // B's credibility before the rating, used later to show that B was not rated.
        Object credibility = s.server.store.get("users", s.partnerId).get("credibility");
        // From here the app runs as the fund side, found through the order's f_user_id and that
        // user's stored mobile.
        s.logIn(String.valueOf(s.server.store.get("users", Long.parseLong(String.valueOf(s.stored(id).get("f_user_id")))).get("mobile")));
        // workCell gives the intent of the work tab's 我的订单 cell, so the hub opens the way the app
        // opens it.
        JinRongOrderActivity hub = s.open(JinRongOrderActivity.class, UserSession.workCell(R.id.top_rv1, "我的订单"));
        // This radio button brings up the to-rate tab, an OrderListFragment2.
        hub.findViewById(R.id.home_bottom_quanzi_Rb_wancheng).performClick();
        OrderListFragment2 toRate = null;
        // The tab is found among the hub's fragments by class; if none matched, toRate would stay
        // null and the next line would throw.
        for (Fragment f : hub.getSupportFragmentManager().getFragments()) if (f instanceof OrderListFragment2) toRate = (OrderListFragment2) f;
        final ListView rows = ((PullToRefreshListView) toRate.getView().findViewById(R.id.fragment_order_list)).getRefreshableView();
        // Exactly one row: the paid order is the only one the fund side has waiting for a rating.
        until(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        // The first row after the list's header views; its state button opens the rating screen.
        UserSession.reachable(rows.getChildAt(rows.getHeaderViewsCount()).findViewById(R.id.adapter_genzong_state_layout)).performClick();
        // started passes over any other screens launched meanwhile and returns the
        // OrderDoneActivity intent.
        Intent done = FinanceOrderSession.started(OrderDoneActivity.class);
        final OrderDoneActivity a = s.open(OrderDoneActivity.class, done);
        until(() -> ((ListView) a.findViewById(R.id.order_done_list)).getAdapter() != null); // the order came: the list shows its rating footer
        // Four stars, then the text, then submit.
        UserSession.reachable(a.findViewById(R.id.pingjia_star4)).performClick();
        ((EditText) UserSession.reachable(a.findViewById(R.id.activity_order_done_pingjia))).setText("放款很快");
        UserSession.reachable(a.findViewById(R.id.activity_order_done_pingjia_ok)).performClick();
        // The rating is sent asynchronously; the stored state reaching 6 shows the order finished.
        until(() -> "6".equals(String.valueOf(s.stored(id).get("order_processing_status"))));

        List<Map<String, Object>> comments = s.server.store.where("comments", "order_id", id);
        assertEquals(1, comments.size());
        assertEquals("放款很快", comments.get(0).get("content"));
        // The comment is addressed to party A, the session's own user.
        assertEquals(String.valueOf(s.userId), String.valueOf(comments.get(0).get("to_user_id")));
        // A's credibility reads 4 after the four stars.
        assertEquals("4", String.valueOf(s.user().get("credibility")));
        // B's credibility is unchanged, because the panel rates only party A.
        assertEquals(credibility, s.server.store.get("users", s.partnerId).get("credibility"));
    }

    @Test
    public void theReviewsAPartyReceivedOpenFromTheOrderAvatar() throws Exception {
        String id = paid("陈二");
        // B rates A with five stars, so A has one review to list.
        s.partner("order/addcomment", "id", id, "content", "沟通顺畅", "star", "5");
        final OrderDetailActivity d = s.detail(id);
        // The left avatar belongs to party A, so the reviews screen receives A's user id.
        d.findViewById(R.id.tuxiang_left_image_layout).performClick();
        Intent reviews = FinanceOrderSession.started(CommentListActivity2.class);
        assertEquals(String.valueOf(s.userId), reviews.getStringExtra("userId"));

        final CommentListActivity2 a = s.open(CommentListActivity2.class, reviews);
        final ListView list = ((PullToRefreshListView) a.findViewById(R.id.fragment_order_listview)).getRefreshableView();
        // A count above the header views means the review has loaded.
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
        // The header shows A's credibility after the single five-star review.
        assertEquals("信誉值:5", ((TextView) a.findViewById(R.id.adapter_evaluateheader_xinyudu)).getText().toString());
        // The row is built through the adapter instead of being read from the list, so it exists
        // even if the list has not laid it out.
        android.view.View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("沟通顺畅", ((TextView) row.findViewById(R.id.adapter_evaluate_content)).getText().toString());
    }

    // Party A pays the commission on the commission screen (wallet, pay password) to the fund side; the
    // transfer record it opens shows the payment. The fund side, logged in through the app, finds the order in its
    // work tab's 我的订单.
    @Test
    public void theTransferRecordShowsTheCommissionPaid() throws Exception {
        String id = s.order("陈三", "150");
        // Signed but not paid: the order waits for its commission.
        s.signed(id);
        // funded gives A a wallet balance; after paying 8 it reads 492.00, so it started at
        // 500.00.
        s.funded();
        CommissionDistributionNewActivity pay = s.open(CommissionDistributionNewActivity.class, new Intent(MyApplication.getInstance(),
                CommissionDistributionNewActivity.class).putExtra("orderId", id).putExtra("detail", "detail"));
        final TextView action = pay.findViewById(R.id.activity_yongjinfenrun_zhuangzhang);
        // The action button reads 转账 once the order has loaded.
        until(() -> "转账".equals(action.getText().toString()));
        ((EditText) pay.findViewById(R.id.activity_yongjinfenrun_edtextview)).setText("8"); // at most twice the plan's 5
        action.performClick();
        // The tap asks for the pay password; the test answers by posting the fenrun EventMessage
        // with the same password paid() verifies.
        EventMessage password = new EventMessage();
        password.setType("fenrun");
        password.setContent("135790");
        EventBus.getDefault().post(password);
        // The payment opens the transfer record, and its pay_order_no extra is the serial number
        // the record must show.
        Intent record = FinanceOrderSession.started(ZhuanZhangDetailActivity.class);
        final String no = record.getStringExtra("pay_order_no");

        final ZhuanZhangDetailActivity a = s.open(ZhuanZhangDetailActivity.class, record);
        final TextView serial = a.findViewById(R.id.activity_bill_detail_liushuihaoTx);
        until(() -> no.contentEquals(serial.getText()));
        // The record is labelled as a commission transfer out, for −8.00.
        assertEquals("佣金转出", ((TextView) a.findViewById(R.id.zhaunzhanggeimoumoumou)).getText().toString());
        assertEquals("-8.00", ((TextView) a.findViewById(R.id.activity_bill_detail_daozhangshijian)).getText().toString());
        // Wallets are stored as two-decimal strings: A has 500.00 − 8 = 492.00, and the fund side
        // holds 8.00.
        assertEquals("492.00", s.user().get("wallet_money"));
        Map<String, Object> fund = s.server.store.get("users", Long.parseLong(String.valueOf(s.stored(id).get("f_user_id"))));
        assertEquals("8.00", fund.get("wallet_money"));

        // Logged in again as the fund side, whose own order list must show the order.
        s.logIn(String.valueOf(fund.get("mobile")));
        Intent opened = UserSession.workCell(R.id.top_rv1, "我的订单");
        // The work cell is checked to open JinRongOrderActivity before the hub is opened from it.
        assertEquals(JinRongOrderActivity.class.getName(), opened.getComponent().getClassName());
        JinRongOrderActivity hub = s.open(JinRongOrderActivity.class, opened);
        OrderListFragment all = null;
        for (Fragment f : hub.getSupportFragmentManager().getFragments()) if (f instanceof OrderListFragment) all = (OrderListFragment) f;
        final ListView orders = ((PullToRefreshListView) all.getView().findViewById(R.id.fragment_order_list)).getRefreshableView();
        // The list loads asynchronously, so it is polled until a row names the customer.
        until(() -> HouseJobsTest.listed(orders, "陈三"));
    }

    // OrderListFragment3: offline, the done tab shows the no-network row; its type filter, tapped before
    // anything has loaded, leaves the screen up with the filter panel closed
    @Test
    public void theDoneTabsTypeFilterTappedOfflineLeavesTheScreenUp() throws Exception {
        // Opened while online; the network is cut afterwards, before the done tab is shown.
        JinRongOrderActivity hub = s.open(JinRongOrderActivity.class, UserSession.workCell(R.id.top_rv1, "我的订单"));
        // With no active network info, the app's connectivity checks see the device as offline.
        shadowOf((ConnectivityManager) hub.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // This radio button shows the done tab, an OrderListFragment3.
        hub.findViewById(R.id.home_bottom_course_Rb_pingjia).performClick();
        OrderListFragment3 done = null;
        for (Fragment f : hub.getSupportFragmentManager().getFragments()) if (f instanceof OrderListFragment3) done = (OrderListFragment3) f;
        // Offline, the tab shows its no-network row.
        assertEquals(View.VISIBLE, done.getView().findViewById(R.id.view_no_network_relayout2).getVisibility());
        // The type filter is tapped before any list has loaded.
        UserSession.reachable(done.getView().findViewById(R.id.home_screen_yewuleixing)).performClick();
        // The filter panel stays closed, and reaching this check shows the tap left the screen up.
        assertEquals(View.GONE, done.getView().findViewById(R.id.changeprice_listView_layout).getVisibility());
    }
}
