/*
 * Walks a finance user through the order jobs in the app. It covers the order hub reached from the
 * Work grid, making an order from a chat with a partner, a credit photo upload refused after
 * logout, wasting an order, and picking progress steps. Each test gets a FinanceOrderSession in
 * login, and stop clears MyApplication.orderTargetUserId before ending the session. Screens are
 * driven by clicks: FinanceOrderSession.started returns the Intent a click started and s.open runs
 * it. Outcomes are checked both on screen and in the session's store.
 */
package com.ralveza.caiwoapp.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.allorder.JinRongOrderActivity;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.home.activity.MainNewActivity;
import com.ralveza.caiwoapp.im.activity.ChatSignleActivity2;
import com.ralveza.caiwoapp.order.activity.IntentionalOrderActivity;
import com.ralveza.caiwoapp.order.activity.OrderDetailActivity;
import com.ralveza.caiwoapp.order.list.OrderListFragment;
import com.ralveza.caiwoapp.wallet.UserSession;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.Map;

import static com.ralveza.caiwoapp.wallet.UserSession.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The finance order jobs as the user does them, against stubs/server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class FinanceOrderJobsTest {
    /**
     * Per-test session; partner and asPartner act for the order's other party.
     */
    private FinanceOrderSession s;

    @Before
    public void login() throws Exception {
        s = new FinanceOrderSession("13900000601");
    }

    @After
    public void stop() {
        // The static field is reset so a value set during one test is not left for the next.
        MyApplication.orderTargetUserId = "";
        s.stop();
    }

    /**
     * Builds the Intent that opens an order's detail, with the id under the orderId extra that the
     * tests also check on started details.
     */
    static Intent detailIntent(String orderId) {
        Intent i = new Intent(MyApplication.getInstance(), OrderDetailActivity.class);
        i.putExtra("orderId", orderId);
        return i;
    }

    /**
     * Casts the view with the given id so the tests can set or read its text in one expression.
     */
    static TextView text(android.app.Activity a, int id) {
        return (TextView) a.findViewById(id);
    }

    // The Work grid's "my orders" for a finance user opens the finance order hub
    @Test
    public void theOrderHubListsTheFinanceOrdersTheUserTakesPartIn() throws Exception {
        // Two finance orders and one buy order are made; the hub is expected to list only the two.
        s.order("张三", "300");
        s.order("李四", "50");
        s.post("order/buy_add", "customer_name", "买房客户");
        // IM credentials are stored before the main screen opens: the username is u plus the user
        // id, and the password is the user's usersig.
        SpUtils.getInstance(MyApplication.getInstance()).putImUsername("u" + s.userId);
        SpUtils.getInstance(MyApplication.getInstance()).putImPassword(String.valueOf(s.user().get("usersig")));
        MainNewActivity main = s.open(MainNewActivity.class, null);
        final RecyclerView work = main.findViewById(R.id.top_rv1);
        until(() -> work.getAdapter() != null);
        // Creates and binds a holder for grid position 1, the my orders entry, directly, then
        // clicks its item view.
        RecyclerView.ViewHolder orders = work.getAdapter().createViewHolder(work, work.getAdapter().getItemViewType(1));
        work.getAdapter().bindViewHolder(orders, 1);
        orders.itemView.findViewById(R.id.iv_relative_layout).performClick();
        Intent opened = FinanceOrderSession.started(JinRongOrderActivity.class);

        JinRongOrderActivity hub = s.open(JinRongOrderActivity.class, opened);
        OrderListFragment all = null;
        // The loop keeps the last OrderListFragment found; the test fails on a null if there is
        // none.
        for (Fragment f : hub.getSupportFragmentManager().getFragments()) if (f instanceof OrderListFragment) all = (OrderListFragment) f;
        final ListView list = ((PullToRefreshListView) all.getView().findViewById(R.id.fragment_order_list)).getRefreshableView();
        // Waits for the list to show both finance orders, and the store confirms that exactly two
        // rows have order_category 2.
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals(2, s.server.store.where("orders", "order_category", "2").size());
        android.view.View row = list.getAdapter().getView(0, null, list);
        // Row 0 is 李四, the order made second, so the list shows newer orders first, and its name
        // line starts with the name and the order type.
        assertTrue(((TextView) row.findViewById(R.id.adapter_customer_name)).getText().toString().startsWith("李四-抵押贷款"));

        // Clicking position 1, 张三's row, must open the detail with that order's store id.
        list.performItemClick(null, 1, 1);
        Intent detail = FinanceOrderSession.started(OrderDetailActivity.class);
        assertEquals(String.valueOf(s.server.store.where("orders", "customer_name", "张三").get(0).get("id")), detail.getStringExtra("orderId"));
    }

    /** The order form that the order button of a chat with a finance partner opens. */
    private IntentionalOrderActivity orderForm() throws Exception {
        // A partner is registered for hangye_id 2 and city 110100 before the chat opens.
        s.partner("member/section", "hangye_id", "2", "city_id", "110100");
        // TIMManager is reset and logged in as u plus the user id before the chat screen is
        // opened.
        TIMManager.reset();
        TIMManager.getInstance().login("u" + s.userId, "sig", null);
        ChatInfo partner = new ChatInfo();
        partner.setType(TIMConversationType.C2C);
        partner.setId("u" + s.partnerId);
        partner.setChatName("合伙人");
        final ChatSignleActivity2 chat = s.open(ChatSignleActivity2.class, new Intent().putExtra("chatInfo", partner));
        // The chat is ready for the order button once the label reads 产品.
        until(() -> "产品".contentEquals(text(chat, R.id.liaotian_wenzixianshi).getText()));
        chat.findViewById(R.id.activity_im_includ_dingdan).performClick();
        Intent create = FinanceOrderSession.started(IntentionalOrderActivity.class);
        return s.open(IntentionalOrderActivity.class, create);
    }

    // The order button of a chat with a finance partner
    @Test
    public void aNewFinanceOrderIsStoredAndOpensItsDetail() throws Exception {
        IntentionalOrderActivity a = orderForm();
        text(a, R.id.create_order_xingming).setText("王五");
        text(a, R.id.create_order_shoujihao).setText("13700000003");
        text(a, R.id.create_order_zijinxuqiu).setText("200");
        text(a, R.id.create_order_yongkuanzhouqi).setText("6个月");
        text(a, R.id.create_order_dingdanleixing).setText("抵押贷款");
        text(a, R.id.create_order_yongkuanrenqingkuang).setText("个人");
        text(a, R.id.xuanze_gongsi_qiyezhengxin).setText("良好");
        text(a, R.id.xuanze_gongsi_susong).setText("无");
        text(a, R.id.activity_create_order_fang_xiaoqumingzi).setText("西湖花园");
        text(a, R.id.activity_create_order_fang_mianji).setText("120");
        // The confirm button is expected to save the order and start its detail.
        UserSession.reachable(a.findViewById(R.id.activity_releaseneed_strp1_ok)).performClick();
        Intent detail = FinanceOrderSession.started(OrderDetailActivity.class);

        List<Map<String, Object>> saved = s.server.store.where("orders", "customer_name", "王五");
        assertEquals(1, saved.size());
        // The stored order has category 2, keeps the demand as the string 200 and stores the
        // estate name in house_located.
        assertEquals("2", String.valueOf(saved.get(0).get("order_category")));
        assertEquals("200", saved.get(0).get("money_demand"));
        assertEquals("西湖花园", saved.get(0).get("house_located"));
        assertEquals(String.valueOf(saved.get(0).get("id")), detail.getStringExtra("orderId"));
        // The creator is A, the chat partner B, who is offered to take it; a consultant of the platform the fund side.
        assertEquals(String.valueOf(s.userId), saved.get(0).get("a_user_id"));
        assertEquals(String.valueOf(s.partnerId), saved.get(0).get("b_user_id"));
        // The fund side is the user named by f_user_id, expected to have position F.
        assertEquals("F", s.server.store.get("users", Long.parseLong(String.valueOf(saved.get(0).get("f_user_id")))).get("position_true"));
        // Seen by the partner, the new order's first button is 接单.
        assertEquals("接单", s.partner("order/detail", "id", detail.getStringExtra("orderId")).getAsJsonObject("data")
                .getAsJsonArray("button").get(0).getAsString());
    }

    // A credit report photo picked for an 异常 credit is uploaded at once; the upload is refused (the session has ended)
    @Test
    public void aRefusedCreditPhotoUploadSaysWhy() throws Exception {
        IntentionalOrderActivity a = orderForm();
        // Choosing the dialog_select_time_yue entry of the credit popup picks the option whose
        // photo row the next steps use.
        UserSession.reachable(a.findViewById(R.id.xuanze_gongsi_qiyezhengxin)).performClick();
        shadowOf(MyApplication.getInstance()).getLatestPopupWindow().getContentView().findViewById(R.id.dialog_select_time_yue).performClick();
        // Storage permissions are granted before the photo row is tapped.
        shadowOf(a.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        org.robolectric.shadows.ShadowLooper.idleMainLooper(); // lays out the photo row the choice shows
        UserSession.reachable(a.findViewById(R.id.xuanze_gongsi_qiyezhengxin_beizhuImage)).performClick();
        // The image tap starts a picker for a result; that Intent is answered below with a test
        // picture.
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        File photo = UserSession.picture("credit.png");
        // Logging out before the photo is picked makes the immediate upload fail, and the app is
        // expected to show 请先登录 as a toast.
        s.post("member/logout");
        UserSession.pick(a, picker, photo);
        until(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theDetailShowsTheOrderAndWastingItStoresTheReason() throws Exception {
        String id = s.order("赵六", "80");
        final OrderDetailActivity a = s.detail(id);
        // A new order's detail shows the red waste button in its header.
        TextView waste = text(a, R.id.view_header_rightTx_red);
        assertEquals(android.view.View.VISIBLE, waste.getVisibility());

        UserSession.reachable(waste).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((TextView) UserSession.reachable(d.findViewById(R.id.dialog_feidan_edt))).setText("客户放弃贷款");
        UserSession.reachable(d.findViewById(R.id.feidan_ok_Btn)).performClick();
        // Once saved, the reason shows in the detail and the waste button is hidden; the store
        // holds the reason and status 8.
        until(() -> "客户放弃贷款".contentEquals(text(a, R.id.activity_order_detail_feidanliyou).getText()));
        assertEquals(android.view.View.GONE, waste.getVisibility());
        assertEquals("客户放弃贷款", s.stored(id).get("waste"));
        assertEquals("8", String.valueOf(s.stored(id).get("order_processing_status")));
    }

    // Party A picks the order's done and pending steps in the detail's progress popup; both parties see them on reopening.
    @Test
    public void theStepsPickedInTheDetailStayForBothParties() throws Exception {
        String id = s.order("钱七", "90");
        // The partner sets orderstatus 1 first, before party A picks steps in the popup.
        s.partner("order/orderstatus", "id", id, "orderstatus", "1");
        UserSession.pickStep(s.detail(id), R.id.yiwancheng_state_image, "尽职调查");
        // Picking 尽职调查 as done is expected to store progress_past 2, and reopening the detail must
        // show it.
        until(() -> "2".equals(String.valueOf(s.stored(id).get("progress_past"))));
        OrderDetailActivity again = s.detail(id);
        assertEquals("尽职调查", text(again, R.id.yiwancheng_state).getText().toString());
        UserSession.pickStep(again, R.id.daiwancheng_state_image, "审批中");
        // Picking the pending step 审批中 is expected to store progress_future 3.
        until(() -> "3".equals(String.valueOf(s.stored(id).get("progress_future"))));
        // As the partner, the same two steps must show on a freshly opened detail.
        s.asPartner();
        OrderDetailActivity b = s.detail(id);
        assertEquals("尽职调查", text(b, R.id.yiwancheng_state).getText().toString());
        assertEquals("审批中", text(b, R.id.daiwancheng_state).getText().toString());
    }
}
