/*
 * Robolectric tests for the message-centre screens, run against a stub server reached through a
 * FinanceOrderSession. Each test first writes data to the server as one or more registered users,
 * then builds a message activity with the type_id extra and waits, through UserSession.until, for
 * its list to fill. The helper as() swaps the stored token so that a post is made as another user,
 * then puts the main user's token back. Assertions check both the UI (adapter rows, clicks,
 * started intents) and the rows in session.server.store.
 */
package com.ralveza.caiwoapp.message;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.google.gson.JsonObject;
import com.ralveza.caiwoapp.message.activity.ApplicationReminderListActivity;
import com.ralveza.caiwoapp.message.activity.AuditingMessageActivity;
import com.ralveza.caiwoapp.message.activity.ContractReminderActivity;
import com.ralveza.caiwoapp.message.activity.MessageXtActivity;
import com.ralveza.caiwoapp.message.activity.MessageXtDetailActivity;
import com.ralveza.caiwoapp.message.activity.OrderMessageActivity;
import com.ralveza.caiwoapp.message.activity.OrderMessageNewActivity;
import com.ralveza.caiwoapp.message.fragment.OrderMessageFragment;
import com.ralveza.caiwoapp.message.fragment.OrderMessageNewFragment;
import com.ralveza.caiwoapp.housechange.HouseJobsTest;
import com.ralveza.caiwoapp.message.activity.ProductRemindActivity;
import com.ralveza.caiwoapp.message.activity.VisitorDetailsActivity;
import com.ralveza.caiwoapp.order.FinanceOrderSession;
import com.ralveza.caiwoapp.wallet.UserSession;
import com.tencent.qcloud.tim.uikit.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The message centre's screens, opened as the Messages tab opens them (type_id), with what other members' friend requests,
 * orders, contracts, products and card visits write there, against stubs/server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class MessageCentreJobsTest {
    /**
     * Replaced before each test and stopped after it; tests read the stub server's rows through
     * session.server.store.
     */
    private FinanceOrderSession session;

    @Before
    public void logIn() throws Exception {
        // Logs in as the main user, who is the viewer of every screen opened in these tests.
        session = new FinanceOrderSession("13911110001");
    }

    @After
    public void stop() {
        // Stopping after each test means the next @Before starts a new session.
        session.stop();
    }

    /** A call as another user. */
    private JsonObject as(JsonObject user, String path, String... kv) throws Exception {
        // Keeps the main user's token so the finally block can put it back; otherwise later posts
        // and screens would act as the other user.
        String mine = SpUtils.getInstance(MyApplication.getInstance()).getToken();
        // The token comes from the registration JSON, and session.post runs while it is the stored
        // token.
        SpUtils.getInstance(MyApplication.getInstance()).putToken(user.get("token").getAsString());
        try {
            return session.post(path, kv);
        } finally {
            // Done in finally so a failing post still restores the main user's token.
            SpUtils.getInstance(MyApplication.getInstance()).putToken(mine);
        }
    }

    private String name(JsonObject user) {
        // Looks up the nickname in the store's users table by user_id, because that is the name
        // the screens build their titles from.
        return String.valueOf(session.server.store.get("users", user.get("user_id").getAsLong()).get("nickname"));
    }

    private static ListView list(android.app.Activity screen, int id) {
        // The layout ids name PullToRefreshListView wrappers, while the adapter and item clicks
        // belong to the inner ListView.
        return ((PullToRefreshListView) screen.findViewById(id)).getRefreshableView();
    }

    private List<Map<String, Object>> messages() {
        // Every type_id "1" row in store order, for every recipient; read(index) indexes this
        // list, so index 0 is the oldest such message.
        return session.server.store.find("messages", r -> "1".equals(r.get("type_id")));
    }

    /**
     * Type_id 1 rows in store order: 0, 1 and 2 are the three requests to me, and 3 is my own
     * request to another user. The screen shows newest first, so adapter position 0 is store index
     * 2 and position 1 is store index 1.
     */
    @Test
    public void friendRequestsAreSystemMessagesReadOneByOneOrAllAtOnceAndApplicationReminders() throws Exception {
        String me = String.valueOf(session.userId);
        as(session.register("13911110002"), "qingteng/firend_add", "to_user_id", me, "note", "我是小李");
        as(session.register("13911110003"), "qingteng/firend_add", "to_user_id", me, "note", "我是小王");
        JsonObject sun = session.register("13911110004");
        as(sun, "qingteng/firend_add", "to_user_id", me, "note", "我是小孙");
        // My request to another user also creates a type_id 1 row, addressed to that user. The
        // count of 3 below shows it is not listed for me, and read(3) shows that "mark all" leaves
        // it unread.
        session.post("qingteng/firend_add", "to_user_id", session.register("13911110005").get("user_id").getAsString(), "note", "你好");
        MessageXtActivity screen = Robolectric.buildActivity(MessageXtActivity.class,
                new Intent().putExtra("type_id", "1")).setup().get();
        final ListView list = list(screen, R.id.xtmessage_listview);
        UserSession.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        View newest = list.getAdapter().getView(0, null, list);
        // Position 0 is the newest row, the third request, so its title names that sender.
        assertEquals(name(sun) + "申请添加您为好友", ((TextView) newest.findViewById(R.id.adapter_messagext_title)).getText().toString());
        // The detail button marks only that row as read, which is store index 2.
        newest.findViewById(R.id.adapter_messagext_detail).performClick();
        UserSession.until(() -> read(2));

        // Opening position 1, the second request, marks store index 1 as read and leaves index 0
        // unread.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent open = shadowOf(screen).getNextStartedActivity();
        final MessageXtDetailActivity detail = Robolectric.buildActivity(MessageXtDetailActivity.class, open).setup().get();
        UserSession.until(() -> ((TextView) detail.findViewById(R.id.actiivty_messagext_detail_content)).getText().toString().equals("我是小王"));
        assertEquals(true, read(1));
        assertEquals(false, read(0));

        // The header's right-hand text marks all of my messages as read, including index 0.
        screen.findViewById(R.id.view_header_rightTx).performClick();
        UserSession.until(() -> read(0));
        assertEquals("someone else's message stays unread", false, read(3));

        // Type_id 8 lists the same three requests as application reminders, newest first, with the
        // sender's note appended after "：".
        ApplicationReminderListActivity applications = Robolectric.buildActivity(ApplicationReminderListActivity.class,
                new Intent().putExtra("type_id", "8")).setup().get();
        final ListView rows = applications.findViewById(R.id.activity_application_reminder_listview);
        UserSession.until(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 3);
        assertEquals(name(sun) + "申请添加您为好友：我是小孙", ((TextView) rows.getAdapter().getView(0, null, rows)
                .findViewById(R.id.adapter_application_reminder_list_text)).getText().toString());
    }

    private boolean read(int index) {
        // is_read is read as a Number, and 1 means read.
        return ((Number) messages().get(index).get("is_read")).intValue() == 1;
    }

    @Test
    public void anOrderSentToMeAndItsContractAreRemindedAndOpenTheOrder() throws Exception {
        JsonObject li = session.register("13911110006");
        // Naming me as b_user_id sends the new order to me; the returned data.id is the value the
        // reminder must open.
        String id = as(li, "order/yxadd", "customer_name", "张三", "money_demand", "100", "b_user_id", String.valueOf(session.userId))
                .getAsJsonObject("data").get("id").getAsString();
        OrderMessageActivity orders = Robolectric.buildActivity(OrderMessageActivity.class, new Intent().putExtra("type_id", "2")).setup().get();
        final ListView list = list(orders, R.id.ordermessage_listview);
        UserSession.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        // On this row, the messagestate view holds the customer name.
        assertEquals("张三", ((TextView) row.findViewById(R.id.adapter_order_messagestate)).getText().toString());
        // getChildAt with the header count skips the header views to reach the first data row; the
        // click is on the inner item view, not on the list row.
        UserSession.reachable(list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.adapter_message_item)).performClick();
        assertEquals(id, shadowOf(orders).getNextStartedActivity().getStringExtra("orderId"));

        // The order's order_sn from the store becomes the group_id of the contract_info JSON,
        // which ties the contract to this order.
        Object sn = session.server.store.get("orders", Long.parseLong(id)).get("order_sn");
        // The contract edited by the sender produces the type_id 6 reminder that is checked below.
        as(li, "order/contract_edit", "contract_info", "{\"group_id\":\"" + sn + "\",\"contract\":{\"contract_type\":\"1\"}}");
        ContractReminderActivity contracts = Robolectric.buildActivity(ContractReminderActivity.class, new Intent().putExtra("type_id", "6")).setup().get();
        final ListView reminders = list(contracts, R.id.activity_contract_remind);
        UserSession.until(() -> reminders.getAdapter() != null && reminders.getAdapter().getCount() == 1);
        reminders.performItemClick(reminders.getAdapter().getView(0, null, reminders), 0, 0);
        // Opening the contract reminder starts a screen carrying the same orderId as the order.
        assertEquals(id, shadowOf(contracts).getNextStartedActivity().getStringExtra("orderId"));
    }

    @Test
    public void contractRemindersPastTheFirstPageLoadWhenTheListIsScrolledToItsEnd() throws Exception {
        JsonObject li = session.register("13911110010");
        // Twenty-one orders, each with a contract, give 21 contract reminders, one more than the
        // first page holds.
        for (int i = 1; i <= 21; i++) {
            String id = as(li, "order/yxadd", "customer_name", "客户" + i, "money_demand", "100", "b_user_id", String.valueOf(session.userId))
                    .getAsJsonObject("data").get("id").getAsString();
            Object sn = session.server.store.get("orders", Long.parseLong(id)).get("order_sn");
            as(li, "order/contract_edit", "contract_info", "{\"group_id\":\"" + sn + "\",\"contract\":{\"contract_type\":\"1\"}}");
        }
        ContractReminderActivity contracts = Robolectric.buildActivity(ContractReminderActivity.class, new Intent().putExtra("type_id", "6")).setup().get();
        PullToRefreshListView pull = contracts.findViewById(R.id.activity_contract_remind);
        final ListView reminders = pull.getRefreshableView();
        // The first page holds 20 rows, so the 21st is still missing.
        UserSession.until(() -> reminders.getAdapter() != null && reminders.getAdapter().getCount() == 20);
        reminders.setSelection(19); // scrolled to the bottom: the next page loads
        // Idling the main looper lets the selection take effect before the scroll event is
        // delivered.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // Sending SCROLL_STATE_IDLE to the wrapper while at the last row triggers the next page,
        // so the count goes from 20 to 21.
        pull.onScrollStateChanged(reminders, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        UserSession.until(() -> reminders.getAdapter().getCount() == 21);
    }

    @Test
    public void eachStepTheOtherPartiesTakeOnMyOrdersIsReminded() throws Exception {
        String id = session.order("王五", "100");
        session.paid(id);
        session.partner("order/addcomment", "id", id, "content", "合作愉快", "star", "5");
        String auction = session.post("fporder/add", "customer_name", "赵六", "b_user_id", String.valueOf(session.partnerId), "save", "save")
                .getAsJsonObject("data").get("id").getAsString();
        session.partner("fporder/refused", "id", auction, "refused_note", "没空");
        OrderMessageActivity orders = session.open(OrderMessageActivity.class, new Intent().putExtra("type_id", "2"));
        final ListView list = list(orders, R.id.ordermessage_listview);
        // The finance order taken, its plans agreed, signed, its commission confirmed and rated; the auction order refused.
        UserSession.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 6);
        // Position 0 is the newest reminder, the refused auction order, so it shows that order's
        // customer name.
        assertEquals("赵六", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.adapter_order_messagestate)).getText().toString());
    }

    /** The order list of a tab of 订单消息 (its fragment's), once the tab is shown. */
    private static ListView orderTab(OrderMessageNewActivity screen, Class<?> tab) {
        for (android.support.v4.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // The view check is needed because a fragment can be registered before its view
            // exists; until then callers get null and keep waiting.
            if (tab.isInstance(f) && f.getView() != null) {
                return ((PullToRefreshListView) f.getView().findViewById(R.id.ordermessage_listview)).getRefreshableView();
            }
        }
        return null;
    }

    // 订单消息 as the Messages tab opens it: the first tab lists the messages of my own orders (a step my partner took),
    // the second those of the orders others sent me.
    @Test
    public void orderMessagesShowUnderTheirTabs() throws Exception {
        // The partner taking my own order produces the message for the first tab.
        session.taken(session.order("王五", "100"));
        JsonObject li = session.register("13911110008");
        // An order another member sends me produces the message for the second tab.
        as(li, "order/yxadd", "customer_name", "张三", "money_demand", "100", "b_user_id", String.valueOf(session.userId));
        final OrderMessageNewActivity orders = session.open(OrderMessageNewActivity.class, new Intent().putExtra("type_id", "2"));
        UserSession.until(() -> orderTab(orders, OrderMessageNewFragment.class) != null
                && HouseJobsTest.listed(orderTab(orders, OrderMessageNewFragment.class), "王五"));
        // The other side's order must not appear under the first tab.
        assertFalse(HouseJobsTest.listed(orderTab(orders, OrderMessageNewFragment.class), "张三"));
        ListView mine = orderTab(orders, OrderMessageNewFragment.class);
        // Adapter positions include the header views, so the first data row is at the header
        // count.
        View taken = mine.getAdapter().getView(mine.getHeaderViewsCount(), null, mine); // the partner took my order
        assertEquals("业务类型:抵押贷款", ((TextView) taken.findViewById(R.id.adapter_order_messageyewuleixing)).getText().toString());
        assertEquals("进行中", ((TextView) taken.findViewById(R.id.adapter_order_messagestate)).getText().toString());
        // This radio button switches to the second tab, whose fragment is OrderMessageFragment.
        orders.findViewById(R.id.activity_ordermessage_qita_Rb).performClick();
        UserSession.until(() -> orderTab(orders, OrderMessageFragment.class) != null
                && HouseJobsTest.listed(orderTab(orders, OrderMessageFragment.class), "张三"));
        // The first tab's order must not appear under the second tab.
        assertFalse(HouseJobsTest.listed(orderTab(orders, OrderMessageFragment.class), "王五"));
    }

    @Test
    public void aFriendsPublishedProductIsRemindedAndOpensTheProduct() throws Exception {
        JsonObject li = session.register("13911110007");
        session.post("qingteng/firend_add", "to_user_id", li.get("user_id").getAsString(), "note", "你好");
        as(li, "qingteng/firend_apply", "apply_id", String.valueOf(session.server.store.find("friend_applies", r -> true).get(0).get("id")), "apply_status", "1");
        // Once we are friends, the friend's published product (status 1) produces a type_id 4
        // reminder for me.
        as(li, "product/add", "name", "经营贷", "status", "1", "product_typename", "抵押贷款", "money_min", "10", "money_max", "500");
        ProductRemindActivity screen = Robolectric.buildActivity(ProductRemindActivity.class, new Intent().putExtra("type_id", "4")).setup().get();
        final ListView list = list(screen, R.id.activity_product_remind_listview);
        UserSession.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("产品名称: 经营贷", ((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.adapter_order_chanpinname)).getText().toString());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // The started intent's "id" extra must equal the product's id in the store.
        assertEquals(String.valueOf(session.server.store.find("products", r -> true).get(0).get("id")),
                shadowOf(screen).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void aVisitorIsListedShownAndLetIn() throws Exception {
        // Another member looks at my card: he is a visitor for me to let in.
        JsonObject li = session.register("13911110008");
        // Looking at my card twice still yields a single tourists row and a single list row, as
        // the counts below show.
        as(li, "business/show_card", "Identifier", String.valueOf(session.user().get("identifier")));
        as(li, "business/show_card", "Identifier", String.valueOf(session.user().get("identifier")));
        // The same map is read again at the end to see whether the visitor was let in.
        Map<String, Object> visitor = session.server.store.find("tourists", r -> true).get(0);
        AuditingMessageActivity list = Robolectric.buildActivity(AuditingMessageActivity.class,
                new Intent().putExtra("type_id", "7")).setup().get();
        final ListView rows = list.findViewById(R.id.activity_auditing_message_listview);
        UserSession.until(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        Intent open = shadowOf(list).getNextStartedActivity();
        // Clicking a visitor row opens VisitorDetailsActivity.
        assertEquals(VisitorDetailsActivity.class.getName(), open.getComponent().getClassName());

        final VisitorDetailsActivity detail = Robolectric.buildActivity(VisitorDetailsActivity.class, open).setup().get();
        UserSession.until(() -> ((TextView) detail.findViewById(R.id.youke_name)).getText().toString().contains(name(li)));
        // The approve button opens a confirmation dialog, and its OK button sends the request.
        detail.findViewById(R.id.youke_tongyi).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_Btn).performClick();
        // A user_status of 1 on the tourist row marks the visitor as let in.
        UserSession.until(() -> Integer.valueOf(1).equals(visitor.get("user_status")));
    }

    // A visitor's row shows his company (business_types) as the business type and his section as the industry.
    @Test
    public void aVisitorsBusinessTypeAndIndustryShowUnderTheirLabels() throws Exception {
        JsonObject li = session.register("13911110009");
        // Setting the visitor's company_name is what the row shows as the business type.
        as(li, "member/uesrinfo", "company_name", "西湖贷款公司");
        as(li, "business/show_card", "Identifier", String.valueOf(session.user().get("identifier")));
        Map<String, Object> visitor = session.server.store.find("tourists", r -> true).get(0);
        AuditingMessageActivity list = Robolectric.buildActivity(AuditingMessageActivity.class,
                new Intent().putExtra("type_id", "7")).setup().get();
        final ListView rows = list.findViewById(R.id.activity_auditing_message_listview);
        UserSession.until(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        // The label joins the company name and the store's industry with fixed spacing, so any
        // change to the format breaks this exact match.
        assertEquals("业务类型: 西湖贷款公司   行业:" + visitor.get("industry"), ((TextView) rows.getAdapter().getView(0, null, rows)
                .findViewById(R.id.adapter_auditing_message_leixing)).getText().toString());
    }
}
