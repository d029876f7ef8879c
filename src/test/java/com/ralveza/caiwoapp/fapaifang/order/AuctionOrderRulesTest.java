/*
 * Robolectric tests that drive the auction order screens against the in-process server held by
 * AuctionOrderSession. Each test files orders through the session, switches the app's login
 * between agent A and consultant B with as(), then opens screens and clicks their views. It waits
 * on the main looper with until(), then checks both the toasts and the rows the server stored. The
 * session is created fresh before each test and stopped after it, so no screen or login state
 * carries over between tests.
 */
package com.ralveza.caiwoapp.fapaifang.order;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.fapaifang.order.activity.CreateFaPaiOrderActivity;
import com.ralveza.caiwoapp.fapaifang.order.activity.FaPaiOrderDetailActivity;
import com.ralveza.caiwoapp.fapaifang.order.activity.FaPaiSelectFangAnActivity;
import com.ralveza.caiwoapp.wallet.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the auction order jobs rest on: the form's checks, who may act on an order, the plan cap. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class AuctionOrderRulesTest {
    /**
     * Shared by every helper below; it is replaced in login() and torn down in stop() for each
     * test.
     */
    private AuctionOrderSession s;

    @Before
    public void login() throws Exception {
        // The session's constructor signs up both users and ends logged in as A, so tests act as
        // the agent unless they call s.as(true).
        s = new AuctionOrderSession();
    }

    @After
    public void stop() {
        // Pauses, stops and destroys every screen opened through s.open before stopping the user
        // session.
        s.stop();
    }

    private FaPaiOrderDetailActivity detail(String id) {
        // Opening through the session registers the screen, so stop() closes it even when a test
        // fails midway.
        return s.open(FaPaiOrderDetailActivity.class, AuctionOrderJobsTest.extras("orderId", id));
    }

    /** Types the text into the input dialog the screen opened last and confirms it, each reachable. */
    private static void answer(String text) {
        // Takes the most recent dialog, so this must run straight after the click that opens the
        // input dialog.
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) UserSession.reachable(d.findViewById(R.id.dialog_feidan_edt))).setText(text);
        UserSession.reachable(d.findViewById(R.id.feidan_ok_Btn)).performClick();
    }

    private long state(String id) {
        // Stored numbers are read through Number, so the asserts can compare with plain int
        // literals such as 7 whatever boxed type the store keeps.
        return ((Number) s.stored(id).get("order_processing_status")).longValue();
    }

    @Test
    public void theCreateFormSendsNothingWithoutAFullNameOrAResidence() throws Exception {
        // A null intent starts the create form with no extras.
        CreateFaPaiOrderActivity a = s.open(CreateFaPaiOrderActivity.class, null);
        ((TextView) a.findViewById(R.id.chuangjian_fapai_xingming)).setText("孙");
        // A single character "孙" fails the name check, so the first toast asks for the customer's
        // name.
        a.findViewById(R.id.chuangjian_fapai_xiayibu).performClick();
        assertEquals("请输入客户姓名", ShadowToast.getTextOfLatestToast());
        ((TextView) a.findViewById(R.id.chuangjian_fapai_xingming)).setText("孙买家");
        a.findViewById(R.id.chuangjian_fapai_xiayibu).performClick();
        // With a full name the name check passes, and the next empty field, the residence, is
        // reported instead.
        assertEquals("请选择户籍", ShadowToast.getTextOfLatestToast());
        // A failed check leaves the next button usable, so the user can correct the form and tap
        // again.
        assertTrue(a.findViewById(R.id.chuangjian_fapai_xiayibu).isEnabled());
        // A condition that is already true idles the main looper once, so any request the taps
        // queued runs before the store is checked; category "8" matches the section id set by
        // as().
        AuctionOrderSession.until(() -> true);
        assertTrue(s.server.store.where("orders", "order_category", "8").isEmpty());
    }

    @Test
    public void theConsultantRefusesWithAShortReasonOnlyAndTheDetailShowsIt() throws Exception {
        // A saves the order first, and only then does the login switch to B, who acts on it.
        String id = s.order("郑买家", "住宅", "220", "save");
        s.as(true);
        final FaPaiOrderDetailActivity d = detail(id);
        AuctionOrderJobsTest.shown(d, "郑买家");
        final TextView refuse = d.findViewById(R.id.activity_order_detail_fendan);
        assertEquals(View.VISIBLE, refuse.getVisibility());
        refuse.performClick();
        // This reason runs well past 30 characters, so it is refused locally and the order keeps
        // state 1.
        answer("这个理由写得太长了，已经超过了三十个字的限制，所以不能提交给服务器处理");
        assertEquals("最多填写30字", ShadowToast.getTextOfLatestToast());
        assertEquals(1, state(id));

        refuse.performClick(); // the dialog closed on 确定: opened again
        answer("客户资质不符");
        final TextView reason = d.findViewById(R.id.activity_order_detail_judanliyou);
        // The reason view is only filled once the server reply has redrawn the detail, so the test
        // polls it before reading the new state 7.
        AuctionOrderSession.until(() -> "客户资质不符".equals(reason.getText().toString()));
        assertEquals(7, state(id));
        assertEquals("客户资质不符", s.stored(id).get("refused_note"));
    }

    @Test
    public void theConsultantPassesTheOrderOnToTheirInviter() throws Exception {
        String id = s.order("王买家", "住宅", "220", "save");
        s.as(true);
        final FaPaiOrderDetailActivity d = detail(id);
        AuctionOrderJobsTest.shown(d, "王买家");
        final TextView pass = d.findViewById(R.id.activity_order_detail_zhuandan);
        assertEquals(View.VISIBLE, pass.getVisibility());
        pass.performClick();
        AuctionOrderSession.until(() -> "转单成功".equals(ShadowToast.getTextOfLatestToast()));
        // Passing the order on rewrites its b_user_id in the store to "1".
        assertEquals("1", s.stored(id).get("b_user_id"));
        // After the pass, a direct status call for the same order still returns code "0".
        assertEquals("0", s.post("fporder/orderstatus", "id", id, "orderstatus", "1").get("code").getAsString());
    }

    @Test
    public void theAgentWastesTheirOrderWithAReason() throws Exception {
        String id = s.order("何买家", "住宅", "220", "save");
        final FaPaiOrderDetailActivity d = detail(id);
        AuctionOrderJobsTest.shown(d, "何买家");
        // A, the order's creator and the current login, sees the red header text that wastes the
        // order.
        final TextView waste = d.findViewById(R.id.view_header_rightTx_red);
        assertEquals(View.VISIBLE, waste.getVisibility());
        waste.performClick();
        answer("客户放弃");
        final TextView reason = d.findViewById(R.id.activity_order_detail_feidanliyou);
        AuctionOrderSession.until(() -> "客户放弃".equals(reason.getText().toString()));
        assertEquals(8, state(id));
        // Once the order is wasted (state 8) the header action is hidden.
        assertEquals(View.GONE, waste.getVisibility());
    }

    @Test
    public void theConsultantRefusesTheSentPlansWithAReason() throws Exception {
        String id = s.order("吕买家", "住宅", "220", "save");
        s.as(true);
        // B accepts the order through the API, then A adds and selects one plan, so the detail
        // offers the send action.
        s.post("fporder/orderstatus", "id", id, "orderstatus", "1");
        s.as(false);
        s.post("fporder/addplan", "id", id, "title", "方案甲", "money", "200", "server_pay_ym", "2", "commission_ratio", "50");
        // The plan id is read back from the store, since addplan's reply is not kept.
        String plan = String.valueOf(s.server.store.where("order_plans", "order_id", id).get(0).get("id"));
        s.post("fporder/nselplan", "id", id, "plan_ids", plan);
        final FaPaiOrderDetailActivity mine = detail(id);
        AuctionOrderJobsTest.shown(mine, "吕买家");
        final TextView send = mine.findViewById(R.id.activity_order_detail_fasong);
        assertEquals(View.VISIBLE, send.getVisibility());
        send.performClick();
        // The send confirmation needs no text, so its OK button is clicked directly.
        ShadowDialog.getLatestDialog().findViewById(R.id.feidan_ok_Btn).performClick();
        // plan_status is compared as text, because the stored value's type is not fixed.
        AuctionOrderSession.until(() -> "1".equals(String.valueOf(s.stored(id).get("plan_status"))));

        s.as(true);
        final FaPaiOrderDetailActivity theirs = detail(id);
        AuctionOrderJobsTest.shown(theirs, "吕买家");
        final TextView refusePlan = theirs.findViewById(R.id.activity_order_detail_jiedan);
        // For B, with plans waiting, the accept view is relabelled as the plan refusal.
        assertEquals("拒绝方案", refusePlan.getText().toString());
        refusePlan.performClick();
        // An empty reason is refused with a toast, and the dialog has to be opened again.
        answer("");
        assertEquals("请您填写不同意方案的原因", ShadowToast.getTextOfLatestToast());
        refusePlan.performClick();
        answer("费率太高");
        // A refusal stores the reason, sets plan_status 3 and moves the order to state 2.
        AuctionOrderSession.until(() -> "3".equals(String.valueOf(s.stored(id).get("plan_status"))));
        assertEquals("费率太高", s.stored(id).get("plan_reason"));
        assertEquals(2, state(id));
    }

    @Test
    public void anOrderTakesAtMostThreePlans() throws Exception {
        String id = s.order("施买家", "住宅", "220", "save");
        // The first three plans are accepted; the fourth call returns the cap message in msg.
        for (int i = 1; i <= 3; i++) s.post("fporder/addplan", "id", id, "title", "方案" + i, "money", "100");
        assertEquals("最多可添加三个方案", s.post("fporder/addplan", "id", id, "title", "方案4").get("msg").getAsString());
        final FaPaiSelectFangAnActivity select = s.open(FaPaiSelectFangAnActivity.class, AuctionOrderJobsTest.extras("orderId", id));
        final android.widget.ListView plans = select.findViewById(R.id.activity_scheme_select_listview);
        // The list must have loaded its three plans before the add button can detect that the cap
        // is reached.
        AuctionOrderSession.until(() -> plans.getAdapter() != null && plans.getAdapter().getCount() == 3);
        select.findViewById(R.id.activity_scheme_select_tianjia).performClick();
        assertEquals("最多可添加三个方案", ShadowToast.getTextOfLatestToast());
        // No add screen is started once the cap is hit.
        assertNull(shadowOf(select).getNextStartedActivity());
        // Confirming with no plan ticked only shows a toast.
        select.findViewById(R.id.activity_scheme_select_ok).performClick();
        assertEquals("请选择方案", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anOrderIsExportedOnlyToAValidAddress() throws Exception {
        final String id = s.order("卫买家", "住宅", "220", "save");
        final FaPaiOrderDetailActivity d = detail(id);
        AuctionOrderJobsTest.shown(d, "卫买家");
        // The header image opens the order's menu, whose export item prompts for an address.
        d.findViewById(R.id.view_header_right_two_Img_red).performClick();
        UserSession.reachable(d.findViewById(R.id.dingdan_daochu_layout)).performClick();
        answer("not-an-address");
        assertEquals("请输入有效邮箱", ShadowToast.getTextOfLatestToast());
        // The failed attempt closed the menu, so it is opened again.
        d.findViewById(R.id.view_header_right_two_Img_red).performClick();
        d.findViewById(R.id.dingdan_daochu_layout).performClick();
        answer("agent@example.com");
        // After a valid address, this button in the latest popup window sends the export, and the
        // success toast follows it.
        shadowOf(d.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.cancle_Btn2).performClick();
        AuctionOrderSession.until(() -> "订单导出成功".equals(ShadowToast.getTextOfLatestToast()));
        // order_exports keys order_id as a long, so the id string is parsed before the lookup.
        assertEquals("agent@example.com", s.server.store.where("order_exports", "order_id", Long.parseLong(id)).get(0).get("email"));
    }

    private static String firstName(android.widget.ListView list) {
        // Inflates row 0 straight from the adapter, so the check does not depend on layout or
        // scrolling.
        return ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.adapter_customer_name)).getText().toString();
    }

    @Test
    public void theListsPriceFilterClearsOnASecondTapAndTheTimeTabSortsOldestFirst() throws Exception {
        // Budgets of 80 and 400 put exactly one order, the newer one, inside the 300-500 option.
        s.order("旧订单", "住宅", "80", "save");
        s.order("新订单", "住宅", "400", "save");
        com.ralveza.caiwoapp.allorder.FaPaiOrderActivity hub = s.open(com.ralveza.caiwoapp.allorder.FaPaiOrderActivity.class, null);
        View page = null;
        // The fragment list is scanned for the order list page; if several match, the last one
        // wins.
        for (android.support.v4.app.Fragment f : hub.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.ralveza.caiwoapp.fapaifang.order.list.FaPaiOrderListFragment) page = f.getView();
        }
        final android.widget.ListView list = ((com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView)
                page.findViewById(R.id.fragment_order_list)).getRefreshableView();
        AuctionOrderSession.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // By default the newest order comes first.
        assertEquals("新订单", firstName(list));
        android.widget.GridView options = page.findViewById(R.id.changeprice_listView);
        for (int tap = 0; tap < 2; tap++) {
            page.findViewById(R.id.home_screen_yewuzhuangtai).performClick();
            options.performItemClick(null, 2, 0); // 300-500万
            // The first tap on option 2 leaves one row (the 400 order); tapping the same option
            // again clears the filter and brings back both rows.
            final int rows = tap == 0 ? 1 : 2;
            AuctionOrderSession.until(() -> list.getAdapter().getCount() == rows);
        }
        page.findViewById(R.id.home_screen_time).performClick();
        // The time tab reorders the list so the older order comes first.
        AuctionOrderSession.until(() -> "旧订单".equals(firstName(list)));
    }
}
