/*
 * Checks, against the session's server store and the replies it gets, the rules a finance order
 * follows as it moves through its processing states. These cover which party's call is carried out
 * in which state, how the order list filters and pages, and what the detail and new-order screens
 * show or refuse. Each test builds a FinanceOrderSession that logs in party A and registers a
 * second user as party B. Party A's calls go through post and party B's through partner, and the
 * stored order row is then read back to check what each reply left behind.
 */
package com.ralveza.caiwoapp.order;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.order.activity.IntentionalOrderActivity;
import com.ralveza.caiwoapp.order.activity.OrderDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static com.ralveza.caiwoapp.order.FinanceOrderJobsTest.detailIntent;
import static com.ralveza.caiwoapp.wallet.UserSession.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static server.AppServer.map;

/** The rules the finance order jobs rest on: who may act on an order in which state, and what the screens show of it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class FinanceOrderRulesTest {
    /**
     * The test's session: party A's login, party B's token and id, and the server whose store the
     * assertions read.
     */
    private FinanceOrderSession s;

    @Before
    public void login() throws Exception {
        // A new session for each test; its constructor also registers party B and stores A's user
        // id, position and section in SpUtils.
        s = new FinanceOrderSession("13900000605");
    }

    @After
    public void stop() {
        // aNewOrderWithoutAnAddressIsNotSent sets this static to party B's id, and a static field
        // would keep that value for every later test in the same process.
        MyApplication.orderTargetUserId = "";
        s.stop();
    }

    /**
     * The reply's status code as text: in these tests "1" marks a call the server carried out and
     * "0" one it turned down.
     */
    private static String code(JsonObject reply) {
        return reply.get("code").getAsString();
    }

    private String state(String id) {
        // Reads the stored row rather than a reply, so it shows the state the server kept;
        // String.valueOf makes a number and a string compare alike, and a missing column reads as
        // "null".
        return String.valueOf(s.stored(id).get("order_processing_status"));
    }

    @Test
    public void onlyPartyBTakesAWaitingOrderAndPlansGoOutOnlyOnceChosen() throws Exception {
        String id = s.order("甲", "10");
        // Party A cannot take its own order, so the call is refused.
        assertEquals("0", code(s.post("order/orderstatus", "id", id, "orderstatus", "1")));
        assertEquals("1", code(s.partner("order/orderstatus", "id", id, "orderstatus", "1")));
        // A second take by B is refused, so an order is taken once; after the first take the
        // stored state is 2.
        assertEquals("0", code(s.partner("order/orderstatus", "id", id, "orderstatus", "1")));
        assertEquals("2", state(id));

        s.post("order/addplan", "id", id, "title", "方案", "money", "10");
        // Sending before any plan has been chosen is refused, and so is B's approval (is_approve
        // 2) of a plan that never went out.
        assertEquals("0", code(s.post("order/send_plan", "id", id)));
        assertEquals("0", code(s.partner("order/send_plan_status", "id", id, "is_approve", "2")));
        // The plan's id comes from the store because addplan's reply is not kept; nselplan then
        // chooses it so the next send goes through.
        String plan = String.valueOf(s.server.store.where("order_plans", "order_id", id).get(0).get("id"));
        s.post("order/nselplan", "id", id, "plan_ids", plan);
        s.post("order/send_plan", "id", id);
        // is_approve 1 with a reason is B turning the plan down: accepted, the order stays in
        // state 2 and keeps the reason.
        assertEquals("1", code(s.partner("order/send_plan_status", "id", id, "is_approve", "1", "plan_reason", "利率太高")));
        assertEquals("2", state(id));
        assertEquals("利率太高", s.stored(id).get("plan_reason"));
    }

    @Test
    public void aPassedOnOrderGoesToTheTakersInviterAndAWastedOneTakesNoMoreChanges() throws Exception {
        String id = s.order("乙", "10");
        // B passing the order on (orderstatus 2) is accepted, and party B on the stored row
        // becomes user id 1.
        assertEquals("1", code(s.partner("order/orderstatus", "id", id, "orderstatus", "2")));
        assertEquals("1", String.valueOf(s.stored(id).get("b_user_id")));

        String other = s.order("丙", "10");
        s.post("order/waste", "id", other, "waste", "重复下单");
        // Once the order is wasted, a progress update is refused.
        assertEquals("0", code(s.post("order/update_progress", "id", other, "progress_type", "1", "progress", "资料收集")));
        // Export checks the mail address: a malformed one is refused, and a well-formed one is
        // accepted even for a wasted order.
        assertEquals("0", code(s.post("order/export", "order_id", other, "email", "not-an-address")));
        assertEquals("1", code(s.post("order/export", "order_id", other, "email", "me@example.com")));
    }

    @Test
    public void withAFundSideTheContractNeedsBothSignaturesAndEachPartyRatesOnceAfterTheCommission() throws Exception {
        // An order naming party A itself as party B is refused.
        assertEquals("0", code(s.post("order/yxadd", "customer_name", "戊", "money_demand", "10", "b_user_id", String.valueOf(s.userId))));
        String id = s.order("丁", "10");
        assertEquals("2", String.valueOf(s.stored(id).get("f_user_id"))); // the seed's first consultant, neither A nor B
        // agreed() brings the order to state 3: B takes it, A adds, chooses and sends a plan, and
        // B approves it.
        s.agreed(id);
        // The contract is keyed by the order number (group_id), not by the order id.
        String sn = String.valueOf(s.stored(id).get("order_sn"));
        s.post("order/contract_edit", "contract_info", "{\"group_id\":\"" + sn + "\",\"contract\":{\"a_sign\":\"a.jpg\"}}");
        // A's signature alone leaves the order at 3 until the fund side signs.
        assertEquals("3", state(id));
        // The fund side signs with its own token, which fundSide gets by logging in the stored
        // mobile of the order's f_user_id.
        s.as(s.fundSide(id), "order/contract_edit", "contract_info", "{\"group_id\":\"" + sn + "\",\"contract\":{\"f_sign\":\"f.jpg\"}}");
        assertEquals("4", state(id));

        // A rating in state 4, before the commission, is refused.
        assertEquals("0", code(s.post("order/addcomment", "id", id, "content", "好", "star", "5")));
        // Moves the order straight to 5 in the store, skipping the commission payment, so that
        // only the rating rule is under test.
        s.server.store.update("orders", Long.parseLong(id), map("order_processing_status", 5));
        // Accepted in state 5 even with star 9; afterwards B's stored credibility reads 5.
        assertEquals("1", code(s.post("order/addcomment", "id", id, "content", "好", "star", "9")));
        assertEquals("5", String.valueOf(s.server.store.get("users", s.partnerId).get("credibility")));
        // Back to 5 in case the rating moved the state, so the refusal below comes from A having
        // rated already and not from the state.
        s.server.store.update("orders", Long.parseLong(id), map("order_processing_status", 5));
        assertEquals("0", code(s.post("order/addcomment", "id", id, "content", "再评", "star", "5")));
    }

    @Test
    public void theListFiltersByStateKeywordAndAmountAndPages() throws Exception {
        // Six waiting orders plus one taken by B make seven; the large one added below makes
        // eight.
        for (int i = 0; i < 6; i++) s.order("客户" + i, "10");
        String taken = s.order("进行中客户", "10");
        s.partner("order/orderstatus", "id", taken, "orderstatus", "1");
        // Status 2 matches only the taken order.
        JsonObject inProgress = s.post("order/index", "order_processing_status", "2").getAsJsonObject("data");
        assertEquals(1, inProgress.get("total").getAsInt());
        assertEquals("进行中客户", inProgress.getAsJsonArray("data").get(0).getAsJsonObject().get("customer_name").getAsString());
        // The keyword matches on the customer name, and 客户3 is in only one name.
        assertEquals(1, s.post("order/index", "keywords", "客户3").getAsJsonObject("data").get("total").getAsInt());
        s.order("大额客户", "150");
        // The ed filter set to 2 matches the single order of 150 and none of those of 10.
        assertEquals(1, s.post("order/index", "ed", "2").getAsJsonObject("data").get("total").getAsInt());
        // Status 0 covers all eight orders here: at 5 per page, page 1 holds 5 and page 2 the
        // remaining 8 − 5 = 3.
        JsonObject second = s.post("order/index", "order_processing_status", "0", "per_page", "5", "page", "2").getAsJsonObject("data");
        assertEquals(8, second.get("total").getAsInt());
        assertEquals(3, second.getAsJsonArray("data").size());
    }

    @Test
    public void partyBTakesAWaitingOrderFromItsDetail() throws Exception {
        String id = s.order("己", "10");
        // The app's token and user id become B's for the screens opened from here.
        s.asPartner();
        OrderDetailActivity d = s.detail(id);
        // On a waiting order, B sees the take button labelled 接单.
        TextView accept = d.findViewById(R.id.activity_order_detail_jiedan);
        assertEquals(View.VISIBLE, accept.getVisibility());
        assertEquals("接单", accept.getText().toString());
        accept.performClick();
        // The take reaches the server asynchronously, so the stored state is polled until it reads
        // 2.
        until(() -> "2".equals(state(id)));
    }

    @Test
    public void aRefusedOrderShowsItsReasonAndNoWasteButton() throws Exception {
        String id = s.order("戊", "10");
        assertEquals("1", code(s.partner("order/refused", "id", id, "refused_note", "资质不符")));
        // Opened with detailIntent instead of s.detail, which would wait for the order number;
        // this test waits for the reason instead.
        final OrderDetailActivity a = s.open(OrderDetailActivity.class, detailIntent(id));
        final TextView reason = a.findViewById(R.id.activity_order_detail_judanliyou);
        until(() -> "资质不符".contentEquals(reason.getText()));
        // After a refusal, the header's red right-hand text is gone.
        assertEquals(View.GONE, a.findViewById(R.id.view_header_rightTx_red).getVisibility());
    }

    @Test
    public void aNewOrderWithoutAnAddressIsNotSent() throws Exception {
        // The new-order screen is opened with party B as its target user.
        MyApplication.orderTargetUserId = String.valueOf(s.partnerId);
        IntentionalOrderActivity a = s.open(IntentionalOrderActivity.class, null);
        // Every field except the address gets a value, so the missing address is the only thing
        // that can stop the send.
        int[] filled = {R.id.create_order_xingming, R.id.create_order_zijinxuqiu, R.id.create_order_yongkuanzhouqi,
                R.id.create_order_dingdanleixing, R.id.create_order_yongkuanrenqingkuang, R.id.xuanze_gongsi_qiyezhengxin,
                R.id.xuanze_gongsi_susong};
        for (int f : filled) ((TextView) a.findViewById(f)).setText("有");
        a.findViewById(R.id.activity_releaseneed_strp1_ok).performClick();
        // The screen's refusal shows as a toast asking for the address.
        until(() -> "请输入具体地址或小区推广名".equals(ShadowToast.getTextOfLatestToast()));
        // The submit button stays enabled, so the user can add the address and try again.
        assertTrue(a.findViewById(R.id.activity_releaseneed_strp1_ok).isEnabled());
        // Nothing of category 2 reached the store, so the screen sent no order.
        assertTrue(s.server.store.where("orders", "order_category", "2").isEmpty());
    }
}
