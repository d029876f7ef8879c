package com.ralveza.caiwoapp.fapaifang.order;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.allorder.CommissionDistributionNewActivity;
import com.ralveza.caiwoapp.allorder.FaPaiOrderActivity;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.fapaifang.order.activity.FaPaiOrderDetailActivity;
import com.ralveza.caiwoapp.fapaifang.order.list.FaPaiOrderListFragment;
import com.ralveza.caiwoapp.order.activity.OrderDoneActivity;
import com.ralveza.caiwoapp.order.activity.ZhuanZhangDetailActivity;
import com.ralveza.caiwoapp.utils.EventMessage;
import com.ralveza.caiwoapp.wallet.UserSession;
import com.ralveza.caiwoapp.wallet.activity.BillDetailActivity;
import com.tencent.qcloud.tim.uikit.SpUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The commission of an auction order: party A pays the fund side, which confirms receipt. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class CommissionJobsTest {
    private AuctionOrderSession s;
    private SpUtils sp;
    private final List<String> started = new ArrayList<>();
    /** The order's fund side; its login. */
    private long fId;
    private JsonObject f;

    @Before
    public void login() throws Exception {
        s = new AuctionOrderSession();
        sp = SpUtils.getInstance(MyApplication.getInstance());
    }

    @After
    public void stop() {
        s.stop();
    }

    /** The screen as the order detail opens it (activity_order_detail_zhanghuxinxi), once its check reply has drawn. */
    private CommissionDistributionNewActivity commission(String id, final String button) throws Exception {
        Intent intent = new Intent(MyApplication.getInstance(), CommissionDistributionNewActivity.class)
                .putExtra("orderId", id).putExtra("detail", "detail");
        final CommissionDistributionNewActivity a = s.open(CommissionDistributionNewActivity.class, intent);
        final TextView action = a.findViewById(R.id.activity_yongjinfenrun_zhuangzhang);
        AuctionOrderSession.until(() -> button.equals(action.getText().toString()));
        return a;
    }


    /**
     * An auction order of A's with B, its plan (commission 2.00) agreed and the last step of the detail's progress
     * popup picked there as done, which B then sees: it waits for the commission (4), with its fund side F; A has
     * 500.00 in the wallet and a pay password. Its id.
     */
    private String commissionOrder(String customer) throws Exception {
        String id = s.order(customer, "住宅", "220", "save");
        s.as(true);
        s.post("fporder/orderstatus", "id", id, "orderstatus", "1");
        s.as(false);
        s.post("fporder/addplan", "id", id, "title", "稳妥方案", "money", "200", "server_pay_ym", "2", "commission_ratio", "50");
        String plan = String.valueOf(s.server.store.where("order_plans", "order_id", id).get(0).get("id"));
        s.post("fporder/nselplan", "id", id, "plan_ids", plan);
        s.post("fporder/send_plan", "id", id);
        s.as(true);
        s.post("fporder/send_plan_status", "id", id, "is_approve", "2", "plan_ids", plan);
        s.as(false);
        FaPaiOrderDetailActivity detail = s.open(FaPaiOrderDetailActivity.class, AuctionOrderJobsTest.extras("orderId", id));
        AuctionOrderJobsTest.shown(detail, customer);
        UserSession.pickStep(detail, R.id.yiwancheng_state_image, "已放款");
        AuctionOrderSession.until(() -> "4".equals(String.valueOf(s.stored(id).get("order_processing_status"))));
        s.as(true);
        FaPaiOrderDetailActivity seen = s.open(FaPaiOrderDetailActivity.class, AuctionOrderJobsTest.extras("orderId", id));
        AuctionOrderJobsTest.shown(seen, customer);
        assertEquals("已放款", ((TextView) seen.findViewById(R.id.yiwancheng_state)).getText().toString());
        s.as(false);
        s.a.funded();
        // The fund side the order was given, a consultant of the seed, logs in through the server's SMS login.
        fId = Long.parseLong(String.valueOf(s.stored(id).get("f_user_id")));
        f = s.a.register(String.valueOf(s.server.store.get("users", fId).get("mobile")));
        return id;
    }

    /** From here on the app is logged in as the fund side. */
    private void asFundSide() {
        sp.putToken(f.get("token").getAsString());
        sp.putUserId(String.valueOf(fId));
        sp.putPositionTrue("F");
    }

    /** The classes of the screens the activity has started so far. */
    private List<String> started(android.app.Activity a) {
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) started.add(i.getComponent().getClassName());
        return started;
    }

    // A pays the plan's commission to the fund side from the wallet, behind the pay password; the fund side,
    // logged in through the app, opens the order from its work tab's 我的订单, confirms the payment and rates the order.
    @Test
    public void theAgentPaysTheCommissionAndTheFundSideConfirmsIt() throws Exception {
        String id = commissionOrder("钱买家");
        CommissionDistributionNewActivity pay = commission(id, "转账");
        ((EditText) UserSession.reachable(pay.findViewById(R.id.activity_yongjinfenrun_edtextview))).setText("3");
        pay.findViewById(R.id.activity_yongjinfenrun_zhuangzhang).performClick();
        EventMessage password = new EventMessage();
        password.setType("fenrun");
        password.setContent("135790");
        EventBus.getDefault().post(password);
        AuctionOrderSession.until(() -> !s.server.store.where("transfers", "order_id", id).isEmpty());
        Map<String, Object> record = s.server.store.where("transfers", "order_id", id).get(0);
        assertEquals("3.00", record.get("actual_money"));
        assertEquals("497.00", s.server.store.get("users", s.aId).get("wallet_money"));
        assertEquals("3.00", s.server.store.get("users", fId).get("wallet_money"));
        AuctionOrderSession.until(() -> started(pay).contains(ZhuanZhangDetailActivity.class.getName()));
        assertTrue(started(pay).contains(BillDetailActivity.class.getName()));

        s.a.logIn(String.valueOf(s.server.store.get("users", fId).get("mobile")));
        Intent orders = UserSession.workCell(R.id.top_rv1, "我的订单");
        assertEquals(FaPaiOrderActivity.class.getName(), orders.getComponent().getClassName());
        FaPaiOrderActivity hub = s.open(FaPaiOrderActivity.class, orders);
        View page = null;
        for (Fragment fragment : hub.getSupportFragmentManager().getFragments()) if (fragment instanceof FaPaiOrderListFragment) page = fragment.getView();
        final ListView rows = ((PullToRefreshListView) page.findViewById(R.id.fragment_order_list)).getRefreshableView();
        AuctionOrderSession.until(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        FaPaiOrderDetailActivity detail = s.open(FaPaiOrderDetailActivity.class, shadowOf(hub).getNextStartedActivityForResult().intent);
        AuctionOrderJobsTest.shown(detail, "钱买家");
        UserSession.reachable(detail.findViewById(R.id.activity_order_detail_zhanghuxinxi)).performClick();
        final CommissionDistributionNewActivity receive = s.open(CommissionDistributionNewActivity.class, shadowOf(detail).getNextStartedActivity());
        final TextView action = receive.findViewById(R.id.activity_yongjinfenrun_zhuangzhang);
        AuctionOrderSession.until(() -> "接收".equals(action.getText().toString()));
        assertEquals("3.00", ((EditText) receive.findViewById(R.id.activity_yongjinfenrun_edtextview)).getText().toString());
        UserSession.reachable(action).performClick();
        AuctionOrderSession.until(() -> "5".equals(String.valueOf(s.stored(id).get("order_processing_status"))));
        assertEquals(1, ((Number) record.get("status")).intValue());
        OrderDoneActivity done = s.open(OrderDoneActivity.class, com.ralveza.caiwoapp.order.FinanceOrderSession.started(OrderDoneActivity.class));
        AuctionOrderSession.until(() -> ((ListView) done.findViewById(R.id.order_done_list)).getAdapter() != null); // the order came: the list shows its rating footer
        UserSession.atListEnd(done, R.id.order_done_list, R.id.activity_order_done_pingjia_ok);
        Object credibility = s.server.store.get("users", s.bId).get("credibility");
        done.findViewById(R.id.pingjia_star4).performClick();
        ((EditText) done.findViewById(R.id.activity_order_done_pingjia)).setText("合作顺利");
        done.findViewById(R.id.activity_order_done_pingjia_ok).performClick();
        AuctionOrderSession.until(() -> "6".equals(String.valueOf(s.stored(id).get("order_processing_status"))));
        // the one panel rates the order's creator; party B, whom no panel rates, gets no comment nor credibility
        List<Map<String, Object>> comments = s.server.store.where("comments", "order_id", id);
        assertEquals(1, comments.size());
        assertEquals("合作顺利", comments.get(0).get("content"));
        assertEquals(String.valueOf(s.aId), String.valueOf(comments.get(0).get("to_user_id")));
        assertEquals(credibility, s.server.store.get("users", s.bId).get("credibility"));
    }

    // A record needs A's payment in the ledger; the fund side refuses it with a reason, the order stays in
    // the commission and A is asked to pay again.
    @Test
    public void theFundSideRefusesARecordAndTheAgentIsAskedToPayAgain() throws Exception {
        String id = commissionOrder("孙买家");
        assertEquals("请先转账", s.post("order/ntransfer_add", "id", id, "actual_final_profits", "2", "actual_money", "2")
                .get("msg").getAsString());
        s.post("member/verify_paypassword", "pay_password", "135790");
        s.post("wallet/transfer", "from_user_id", String.valueOf(s.aId), "to_user_id", String.valueOf(fId), "money", "2", "order_id", id);
        s.post("order/ntransfer_add", "id", id, "actual_final_profits", "2", "actual_money", "2");

        asFundSide();
        final CommissionDistributionNewActivity receive = commission(id, "接收");
        receive.findViewById(R.id.jushou).performClick();
        android.app.Dialog reason = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) reason.findViewById(R.id.dialog_feidan_edt)).setText("金额不对");
        reason.findViewById(R.id.feidan_ok_Btn).performClick();
        AuctionOrderSession.until(receive::isFinishing);
        Map<String, Object> record = s.server.store.where("transfers", "order_id", id).get(0);
        assertEquals(2, ((Number) record.get("status")).intValue());
        assertEquals("金额不对", record.get("refused_reason"));
        assertEquals(4L, ((Number) s.stored(id).get("order_processing_status")).longValue());

        s.as(false);
        commission(id, "转账");
    }
}
