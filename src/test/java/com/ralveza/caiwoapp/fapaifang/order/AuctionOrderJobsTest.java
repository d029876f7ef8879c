/*
 * Drives the auction-order screens in Robolectric against the stub server, with
 * AuctionOrderSession standing for two users: as(false) acts as the agent A, and as(true) as the
 * consultant B. Orders are seeded through s.order, and each test then opens the screen under test
 * with extras and checks the store through s.stored or s.server.store. The tests cover filing a
 * new order, deleting a draft, B taking an order and A marking its progress, A editing an order's
 * budget, and A creating a plan and choosing it for an order. The static shareImageCache is set by
 * one test to send the create screen to the drafts, and it is reset after each test.
 */
package com.ralveza.caiwoapp.fapaifang.order;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.fapaifang.order.activity.CreateFaPaiFangAnActivity;
import com.ralveza.caiwoapp.fapaifang.order.activity.CreateFaPaiOrderActivity;
import com.ralveza.caiwoapp.fapaifang.order.activity.FaPaiOrderDetailActivity;
import com.ralveza.caiwoapp.fapaifang.order.activity.FaPaiOrderDetailUpdateActivity;
import com.ralveza.caiwoapp.fapaifang.order.activity.FaPaiOrderDrawfActivity;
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

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The auction order jobs as the agent A and the consultant B do them, against stubs/server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class AuctionOrderJobsTest {
    /**
     * One two-user order session per test.
     */
    private AuctionOrderSession s;

    @Before
    public void login() throws Exception {
        s = new AuctionOrderSession();
    }

    @After
    public void stop() {
        // shareImageCache is a static field on the application, and "qucaogao" makes the create
        // screen open the drafts; resetting it keeps that value from reaching later tests.
        MyApplication.shareImageCache = "";
        s.stop();
    }

    /**
     * Reads the arguments as key, value pairs into Intent string extras; an odd count reads past
     * the end and throws.
     */
    static Intent extras(String... kv) {
        Intent i = new Intent();
        for (int k = 0; k < kv.length; k += 2) i.putExtra(kv[k], kv[k + 1]);
        return i;
    }

    /** Waits until the order detail shows the order's customer: its reply has been drawn. */
    static void shown(final FaPaiOrderDetailActivity d, final String customer) throws Exception {
        // The customer name is filled in only once the detail reply has been drawn, so it serves
        // as the signal that loading is done.
        final TextView name = d.findViewById(R.id.activity_order_detail_name);
        AuctionOrderSession.until(() -> customer.equals(name.getText().toString()));
    }

    static void fill(android.app.Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    // The agent fills the create form; the order is filed for B and its detail opens.
    @Test
    public void aNewAuctionOrderIsFiledAndOpensItsDetail() throws Exception {
        final CreateFaPaiOrderActivity a = s.open(CreateFaPaiOrderActivity.class, null);
        fill(a, R.id.chuangjian_fapai_xingming, "孙买家");
        fill(a, R.id.chuangjian_fapai_shoujihao, "13700000011");
        fill(a, R.id.chuangjian_fapai_hukou, "本地");
        fill(a, R.id.chuangjian_fapai_hunyin, "已婚");
        fill(a, R.id.chuangjian_fapai_zhibiao, "有");
        fill(a, R.id.chuangjian_fapai_fufeifangshi, "全款");
        fill(a, R.id.chuangjian_fapai_shoufuyusuan, "260");
        fill(a, R.id.chuangjian_fapai_leixing, "住宅");
        fill(a, R.id.chuangjian_fapai_quyu, "西湖区");
        fill(a, R.id.chuangjian_fapai_huxing, "三室");
        fill(a, R.id.chuangjian_fapai_mianji, "90-120");
        fill(a, R.id.maifangchanquanqingkuang, "首套");
        // The next button saves the order; the screen then finishes and starts the new order's
        // detail for a result.
        UserSession.reachable(a.findViewById(R.id.chuangjian_fapai_xiayibu)).performClick();
        AuctionOrderSession.until(a::isFinishing);

        List<Map<String, Object>> saved = s.server.store.where("orders", "customer_name", "孙买家");
        assertEquals(1, saved.size());
        assertEquals("260", saved.get(0).get("budget"));
        // The order is filed for consultant B, stored as the string form of B's id.
        assertEquals(String.valueOf(s.bId), saved.get(0).get("b_user_id"));
        // The detail was started for a result, so it is taken from the for-result queue, not from
        // plain starts.
        Intent detail = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(FaPaiOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(String.valueOf(saved.get(0).get("id")), detail.getExtras().getString("orderId"));
    }

    // The create screen opens the drafts; the agent deletes a draft there.
    @Test
    public void theDraftsScreenListsAndDeletesTheAgentsDrafts() throws Exception {
        // An empty last argument leaves the order a draft, while "save" files it; only the draft
        // should appear in the drafts list.
        String draft = s.order("周草稿", "住宅", "180", "");
        s.order("吴订单", "住宅", "190", "save");
        // Set before the create screen opens, this value makes the screen jump straight to the
        // drafts.
        MyApplication.shareImageCache = "qucaogao";
        CreateFaPaiOrderActivity create = s.open(CreateFaPaiOrderActivity.class, null);
        Intent opened = shadowOf(create).getNextStartedActivityForResult().intent;
        assertEquals(FaPaiOrderDrawfActivity.class.getName(), opened.getComponent().getClassName());

        final FaPaiOrderDrawfActivity drafts = s.open(FaPaiOrderDrawfActivity.class, opened);
        final ListView list = ((PullToRefreshListView) drafts.findViewById(R.id.activity_order_drawf_list)).getRefreshableView();
        // One row means the list shows the draft and not the filed order.
        AuctionOrderSession.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // The header's right text switches the list into edit mode, which brings up the select-all
        // image and the delete bar.
        drafts.findViewById(R.id.view_header_rightTx).performClick();
        UserSession.reachable(drafts.findViewById(R.id.activivty_orderdrawf_select_img));
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.order_caogaoxiag_select).performClick();
        UserSession.reachable(drafts.findViewById(R.id.orderdrawf_list_shanchu)).performClick();
        // The delete asks for confirmation in a dialog, and it goes ahead only once its ok button
        // is clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_Btn).performClick();
        // Polls until the draft is gone from the store, since the delete is a server round trip.
        AuctionOrderSession.until(() -> s.stored(draft) == null);
        assertEquals(1, s.server.store.where("orders", "order_category", "8").size());
    }

    // B opens the order A filed and takes it; A marks its progress.
    @Test
    public void theConsultantTakesTheOrderFromItsDetail() throws Exception {
        String id = s.order("郑买家", "住宅", "220", "save");
        s.as(true);
        final FaPaiOrderDetailActivity detail = s.open(FaPaiOrderDetailActivity.class, extras("orderId", id));
        shown(detail, "郑买家");
        final TextView accept = detail.findViewById(R.id.activity_order_detail_jiedan);
        assertEquals(View.VISIBLE, accept.getVisibility());
        assertEquals("接单", accept.getText().toString());
        accept.performClick();
        AuctionOrderSession.until(() -> "接单成功".equals(ShadowToast.getTextOfLatestToast()));
        // The stored status may be any numeric type, so it is read through Number; a value of 2
        // marks the order as taken.
        assertEquals(2L, ((Number) s.stored(id).get("order_processing_status")).longValue());
        s.as(false); // A then marks the step done in the taken order's detail
        final FaPaiOrderDetailActivity taken = s.open(FaPaiOrderDetailActivity.class, extras("orderId", id));
        shown(taken, "郑买家");
        // Marks the step through the completed-state image using UserSession.pickStep, after the
        // detail has drawn.
        UserSession.pickStep(taken, R.id.yiwancheng_state_image, "尽职调查");
        // String.valueOf compares progress_past whether it is stored as a number or as text.
        AuctionOrderSession.until(() -> "2".equals(String.valueOf(s.stored(id).get("progress_past"))));
    }

    // A opens the order's editor from its detail and changes the budget.
    @Test
    public void theAgentEditsTheOrderFromItsDetail() throws Exception {
        String id = s.order("冯买家", "住宅", "220", "save");
        final FaPaiOrderDetailActivity detail = s.open(FaPaiOrderDetailActivity.class, extras("orderId", id));
        shown(detail, "冯买家");
        final TextView modify = detail.findViewById(R.id.order_detail_header_xiugaidingdan);
        assertEquals("修改/完善", modify.getText().toString());
        modify.performClick();
        Intent opened = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(FaPaiOrderDetailUpdateActivity.class.getName(), opened.getComponent().getClassName());

        final FaPaiOrderDetailUpdateActivity edit = s.open(FaPaiOrderDetailUpdateActivity.class, opened);
        final ExpandableListView fields = edit.findViewById(R.id.activity_orderdetail_expandablelistview);
        AuctionOrderSession.until(() -> fields.getExpandableListAdapter() != null);
        // Builds child 8 of group 0, the budget row, straight from the expandable adapter; the
        // value typed here is what the save sends, as the stored "350" shows.
        View budget = fields.getExpandableListAdapter().getChildView(0, 8, false, null, fields);
        ((EditText) budget.findViewById(R.id.fporder_adapter_detail_childview_shooufuyusuan)).setText("350");
        // In the update screen the same header id saves the form, and the screen then finishes.
        edit.findViewById(R.id.order_detail_header_xiugaidingdan).performClick();
        AuctionOrderSession.until(edit::isFinishing);
        assertEquals("350", s.stored(id).get("budget"));
        // The customer name is unchanged, so editing one field leaves the others as stored.
        assertEquals("冯买家", s.stored(id).get("customer_name"));
    }

    // A adds a plan to a taken order and chooses it.
    @Test
    public void theAgentAddsAPlanAndChoosesItForTheOrder() throws Exception {
        String id = s.order("陈买家", "住宅", "220", "save");
        s.as(true);
        // As B, sets the order status through the API, which makes the order taken without going
        // through the detail screen.
        s.post("fporder/orderstatus", "id", id, "orderstatus", "1");
        s.as(false);
        final FaPaiSelectFangAnActivity select = s.open(FaPaiSelectFangAnActivity.class, extras("orderId", id));
        final ListView plans = select.findViewById(R.id.activity_scheme_select_listview);
        // Waits for either the empty view or an adapter, so the add button is used only after the
        // plan list has loaded.
        AuctionOrderSession.until(() -> select.findViewById(R.id.activity_scheme_xuanze_empty).getVisibility() == View.VISIBLE
                || plans.getAdapter() != null);
        select.findViewById(R.id.activity_scheme_select_tianjia).performClick();
        Intent add = shadowOf(select).getNextStartedActivity();

        final CreateFaPaiFangAnActivity create = s.open(CreateFaPaiFangAnActivity.class, add);
        fill(create, R.id.maimai_tianjiafangan_mingcheng, "稳妥方案");
        fill(create, R.id.chuangjian_change_qipaijia, "180");
        fill(create, R.id.chuangjian_change_yujichengjiaojia, "200");
        fill(create, R.id.chuangjian_change_zhouqi, "90");
        fill(create, R.id.chuangjian_change_feilv, "2");
        fill(create, R.id.chuangjian_change_fufeijiedian, "成交后");
        fill(create, R.id.chuangjian_change_fanyong, "50");
        UserSession.reachable(create.findViewById(R.id.maimai_baocunfangyuan_textview)).performClick();
        AuctionOrderSession.until(create::isFinishing);

        // A one-element array lets the polling lambda hand back the row view it built, since a
        // lambda cannot assign a local variable.
        final View[] row = new View[1];
        // The new plan is shown with the "方案一:" numbering in front of its name.
        AuctionOrderSession.until(() -> plans.getAdapter() != null && plans.getAdapter().getCount() == 1 && "方案一:稳妥方案".equals(
                ((TextView) (row[0] = plans.getAdapter().getView(0, null, plans)).findViewById(R.id.adapter_select_scheme_name)).getText().toString()));
        row[0].findViewById(R.id.adapter_select_scheme_selectmaimai).performClick();
        select.findViewById(R.id.activity_scheme_select_ok).performClick();
        AuctionOrderSession.until(select::isFinishing);
        Map<String, Object> plan = s.server.store.where("order_plans", "order_id", id).get(0);
        // Choosing the plan writes its id into the order's plan_ids as a string.
        assertEquals(String.valueOf(plan.get("id")), s.stored(id).get("plan_ids"));
        // The detail reply is checked as raw JSON text for the commission string that the plan
        // gives the order.
        assertTrue(s.post("fporder/detail", "id", id).toString().contains("\"commission_amount\":\"2.00\""));
    }

    // A draft ticked and then left by cancelling edit mode is no longer selected, so a later delete has nothing to delete.
    @Test
    public void aDraftTickedBeforeCancellingEditModeIsNotDeletedLater() throws Exception {
        s.order("周草稿", "住宅", "180", "");
        s.order("吴草稿", "住宅", "190", "");
        final FaPaiOrderDrawfActivity drafts = s.open(FaPaiOrderDrawfActivity.class, new Intent());
        final ListView list = ((PullToRefreshListView) drafts.findViewById(R.id.activity_order_drawf_list)).getRefreshableView();
        // Both drafts are listed before edit mode is entered.
        AuctionOrderSession.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        View edit = drafts.findViewById(R.id.view_header_rightTx);
        edit.performClick();
        list.getAdapter().getView(0, null, list).findViewById(R.id.order_caogaoxiag_select).performClick();
        edit.performClick(); // 取消
        edit.performClick(); // 编辑 again
        UserSession.reachable(drafts.findViewById(R.id.orderdrawf_list_shanchu)).performClick();
        // Leaving and re-entering edit mode cleared the earlier tick, so the delete finds nothing
        // selected and asks the user to pick an order.
        assertEquals("请选择订单", ShadowToast.getTextOfLatestToast());
    }
}
