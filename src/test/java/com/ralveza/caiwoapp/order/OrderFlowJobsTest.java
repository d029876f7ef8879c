/*
 * Works a finance order from its detail screen as party A and checks what reaches the server store
 * or the instant messaging stub. The tests edit the customer name, pick a house photo (also across
 * a failed upload and a refused save), choose and edit plans on the scheme screen, make plans of
 * two loan types, file a complaint with a screenshot, and share the order card with and without a
 * note. Each test makes its order through the session, opens the detail with s.detail, and taps a
 * control. It then takes the screen that tap launched from FinanceOrderSession.started, opens it,
 * and uses until to wait for the asynchronous reply before asserting. pickHousePhoto holds the
 * steps the photo tests share.
 */
package com.ralveza.caiwoapp.order;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.housechange.HouseJobsTest;
import com.ralveza.caiwoapp.xuqiu.activity.AddingSchemeActivity;
import com.ralveza.caiwoapp.xuqiu.activity.FangAnGuanLiDetailNewActivity;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.order.activity.OrderDetailActivity;
import com.ralveza.caiwoapp.order.activity.OrderDetailUpdateActivity;
import com.ralveza.caiwoapp.order.activity.OrderTouSuActivity;
import com.ralveza.caiwoapp.order.activity.SelectSchemeActivity;
import com.ralveza.caiwoapp.order.activity.ShareOrderDetailActivity;
import com.ralveza.caiwoapp.wallet.UserSession;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

import static com.ralveza.caiwoapp.wallet.UserSession.atListEnd;
import static com.ralveza.caiwoapp.wallet.UserSession.until;
import static com.ralveza.caiwoapp.wallet.UserSession.words;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Working on a finance order from its detail: edit, plans, complaint, share. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class OrderFlowJobsTest {
    private FinanceOrderSession s;

    @Before
    public void login() throws Exception {
        s = new FinanceOrderSession("13900000602");
    }

    @After
    public void stop() {
        s.stop();
    }

    @Test
    public void anEditedCustomerNameIsSavedFromTheEditScreen() throws Exception {
        String id = s.order("钱七", "100");
        OrderDetailActivity d = s.detail(id);
        // The header's edit control opens the edit screen.
        UserSession.reachable(d.findViewById(R.id.order_detail_header_xiugaidingdan)).performClick();
        Intent edit = FinanceOrderSession.started(OrderDetailUpdateActivity.class);
        final OrderDetailUpdateActivity a = s.open(OrderDetailUpdateActivity.class, edit);
        final ExpandableListView list = a.findViewById(R.id.activity_orderdetail_expandablelistview);
        // The adapter is set once the order's data has loaded, so waiting for it waits for the
        // load.
        until(() -> list.getExpandableListAdapter() != null);
        ExpandableListAdapter groups = list.getExpandableListAdapter();
        // Group 1, child 0 is the row holding the customer name field.
        View name = groups.getChildView(1, 0, false, null, list);
        ((EditText) name.findViewById(R.id.order_adapter_detail_childview_nameEd)).setText("钱七娘");
        // On this screen, the same header id saves.
        UserSession.reachable(a.findViewById(R.id.order_detail_header_xiugaidingdan)).performClick(); // its word is hidden: a picture
        // Waiting for the screen to finish waits for the save.
        until(a::isFinishing);
        assertEquals("钱七娘", s.stored(id).get("customer_name"));
        // The untouched amount is still 100, so the save kept the fields that were not edited.
        assertEquals("100", s.stored(id).get("money_demand"));
    }

    // A house photo picked on the edit screen is uploaded, and the order is saved with the address the upload gave it
    @Test
    public void aHousePhotoPickedOnTheEditScreenIsSavedWithTheOrder() throws Exception {
        String id = s.order("钱八", "100");
        UserSession.reachable(s.detail(id).findViewById(R.id.order_detail_header_xiugaidingdan)).performClick();
        // The edit screen is the one the tap above launched.
        final OrderDetailUpdateActivity a = s.open(OrderDetailUpdateActivity.class, FinanceOrderSession.started(OrderDetailUpdateActivity.class));
        final ExpandableListView list = a.findViewById(R.id.activity_orderdetail_expandablelistview);
        until(() -> list.getExpandableListAdapter() != null);
        pickHousePhoto(a, list);
        UserSession.reachable(a.findViewById(R.id.order_detail_header_xiugaidingdan)).performClick();
        until(a::isFinishing);
        String saved = String.valueOf(s.stored(id).get("house_file"));
        // The stored house_file is a JSON array holding exactly one URL under the server's uploads
        // path; the assert message shows the stored value on failure.
        assertTrue(saved, saved.matches("\\[\"" + java.util.regex.Pattern.quote(s.server.baseUrl() + "uploads/") + "[^\"]+\"\\]"));
    }

    // Saved again after the photo upload found no server, then again after the server refused the save (no customer name):
    // the order keeps its earlier photo once, beside the new one
    @Test
    public void aHousePhotoSaveTriedAgainKeepsEachPhotoOnce() throws Exception {
        String id = s.order("钱九", "100");
        String earlier = s.server.baseUrl() + "uploads/earlier.jpg";
        // An earlier photo is stored directly through order/detail_edit, so the edit screen loads
        // with one photo already.
        s.post("order/detail_edit", "id", id, "house_file", "[\"" + earlier + "\"]");
        UserSession.reachable(s.detail(id).findViewById(R.id.order_detail_header_xiugaidingdan)).performClick();
        final OrderDetailUpdateActivity a = s.open(OrderDetailUpdateActivity.class, FinanceOrderSession.started(OrderDetailUpdateActivity.class));
        final ExpandableListView list = a.findViewById(R.id.activity_orderdetail_expandablelistview);
        until(() -> list.getExpandableListAdapter() != null);
        EditText name = list.getExpandableListAdapter().getChildView(1, 0, false, null, list).findViewById(R.id.order_adapter_detail_childview_nameEd);
        // An empty name makes the save refused once the upload is done.
        name.setText("");
        pickHousePhoto(a, list);
        View save = UserSession.reachable(a.findViewById(R.id.order_detail_header_xiugaidingdan));
        // The port is kept so the server can come back at the same address the app already uses.
        int port = java.net.URI.create(s.server.baseUrl()).getPort();
        // With the server down, the upload on the next tap fails.
        s.server.stop();
        save.performClick(); // the upload finds no server
        com.ralveza.caiwoapp.home.activity.ServerHost.settle();
        s.server.start(port);
        save.performClick(); // uploaded, then the save is refused
        // The refusal shows as a toast asking for the customer name.
        until(() -> "请输入客户姓名".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        name.setText("钱九");
        // With the name restored, the third save goes through.
        save.performClick();
        until(a::isFinishing);
        String saved = String.valueOf(s.stored(id).get("house_file"));
        // Exactly two entries, the earlier photo first and then one new upload: neither the failed
        // try nor the refused save added a duplicate.
        assertTrue(saved, saved.matches("\\[\"" + java.util.regex.Pattern.quote(earlier) + "\",\""
                + java.util.regex.Pattern.quote(s.server.baseUrl() + "uploads/") + "[^\"]+\"\\]"));
    }

    /** Taps the footer's photo cell and picks a new picture in the picker it opens. */
    private static void pickHousePhoto(OrderDetailUpdateActivity a, ExpandableListView list) throws Exception {
        // Storage permissions are granted up front for the picker.
        shadowOf(MyApplication.getInstance()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Scrolls to the last row, where the footer with the photo cell sits, and idles the main
        // looper so that row is laid out and can be found.
        list.setSelection(list.getCount() - 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        a.findViewById(R.id.fangchan_shangchuantupian_layout).performClick();
        // The picker is an ImagePickerActivity, and pick answers it with one new picture.
        Intent picker = FinanceOrderSession.started(imagepicture.activity.ImagePickerActivity.class);
        UserSession.pick(a, picker, UserSession.picture("house.jpg"));
        list.setSelection(0); // back up to the header's save
        // Idles again so the header is laid out before the caller taps save.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    // The plan list of an order, a plan's detail and edit from its row, the chosen plan on the order's detail
    @Test
    public void aPlanChosenOnTheSchemeScreenIsSetOnTheOrder() throws Exception {
        // The user's plan library holds a plan of its own; the order plan's detail still shows the order plan
        // (member/plan_detail opens both by the id alone).
        s.post("member/addplan", "title", "库存方案", "type", "银行抵押", "money", "100");
        String id = s.order("孙八", "60");
        // taken: B takes the order and A adds one plan, of type 信用贷款 and titled 抵押方案; its id is
        // returned.
        String plan = s.taken(id);
        OrderDetailActivity d = s.detail(id);
        // atListEnd finds the 选择方案 control at the end of the detail's list.
        View choose = atListEnd(d, R.id.activity_orderdetail_expandablelistview, R.id.activity_order_detail_selectfangan);
        assertEquals("选择方案", words(choose));
        choose.performClick();
        Intent select = FinanceOrderSession.started(SelectSchemeActivity.class);
        // The scheme screen is told which order it works for.
        assertEquals(id, select.getStringExtra("orderId"));
        final SelectSchemeActivity a = s.open(SelectSchemeActivity.class, select);
        final ListView plans = a.findViewById(R.id.activity_scheme_select_listview);
        // One row: only the order's own plan is listed, not the library plan added first.
        until(() -> plans.getAdapter() != null && plans.getAdapter().getCount() == 1);
        // The plan's row opens its detail (the plan was made on the order itself).
        plans.performItemClick(null, 0, 0);
        Intent planDetail = FinanceOrderSession.started(FangAnGuanLiDetailNewActivity.class);
        final TextView title = s.open(FangAnGuanLiDetailNewActivity.class, planDetail).findViewById(R.id.activity_detail_scheme_mingcheng);
        // The detail shows the order plan's title, not 库存方案.
        until(() -> "抵押方案".equals(title.getText().toString()));
        // The row's edit icon opens the plan form, which stores the change on that plan.
        plans.getAdapter().getView(0, null, plans).findViewById(R.id.adapter_fangan_update).performClick();
        final AddingSchemeActivity edit = s.open(AddingSchemeActivity.class, FinanceOrderSession.started(AddingSchemeActivity.class));
        ((TextView) edit.findViewById(R.id.adding_scheme_title)).setText("抵押方案二");
        edit.findViewById(R.id.adding_scheme_submit).performClick();
        until(edit::isFinishing);
        // The order still has one plan, so the edit changed it in place rather than adding
        // another.
        assertEquals(1, s.server.store.where("order_plans", "order_id", id).size());
        assertEquals("抵押方案二", s.server.store.where("order_plans", "order_id", id).get(0).get("title"));
        // Marks the row's select control, then confirms with the screen's ok button.
        plans.getAdapter().getView(0, null, plans).findViewById(R.id.adapter_select_scheme_select).performClick();
        a.findViewById(R.id.activity_scheme_select_ok).performClick();
        until(a::isFinishing);
        // The chosen plan's id becomes the order's plan_ids.
        assertEquals(plan, s.stored(id).get("plan_ids"));
        // The detail's row of the chosen plan shows its finance fields.
        final ListView rows = s.detail(id).findViewById(R.id.activity_order_detail_fanganlist);
        // Both lines come from the plan taken() added: its type and its repayment way, shown by
        // name.
        until(() -> HouseJobsTest.listed(rows, "类型：信用贷款") && HouseJobsTest.listed(rows, "还款方式：先息后本"));
    }

    // Plans made on the plan form from an order's plan list, of a type with a rate unit (银行抵押) and of one with a usage period, open their detail
    @Test
    public void plansOfEachKindMadeOnThePlanFormOpenTheirDetail() throws Exception {
        String id = s.order("郑一", "80");
        s.partner("order/orderstatus", "id", id, "orderstatus", "1"); // B takes the order
        atListEnd(s.detail(id), R.id.activity_orderdetail_expandablelistview, R.id.activity_order_detail_selectfangan).performClick();
        final SelectSchemeActivity a = s.open(SelectSchemeActivity.class, FinanceOrderSession.started(SelectSchemeActivity.class));
        // Two kinds: 银行抵押 with a rate of 5.6 per year, and 信用贷款 with a rate of 0.9 over a 30-day
        // period.
        for (String[] kind : new String[][] {{"银行抵押", "5.6"}, {"信用贷款", "0.9"}}) {
            a.findViewById(R.id.activity_scheme_select_tianjia).performClick();
            Intent add = FinanceOrderSession.started(AddingSchemeActivity.class);
            AddingSchemeActivity form = s.open(AddingSchemeActivity.class, add);
            ((EditText) form.findViewById(R.id.adding_scheme_title)).setText(kind[0] + "方案");
            ((EditText) form.findViewById(R.id.adding_scheme_money)).setText("100");
            // The popup from before the tap is kept, so the wait below can tell when the type
            // picker's popup has replaced it.
            final PopupWindow before = shadowOf(MyApplication.getInstance()).getLatestPopupWindow();
            form.findViewById(R.id.adding_scheme_type).performClick(); // the loan type picker, once the types have loaded
            until(() -> shadowOf(MyApplication.getInstance()).getLatestPopupWindow() != before);
            ListView types = shadowOf(MyApplication.getInstance()).getLatestPopupWindow().getContentView().findViewById(R.id.pw_order_type_listview1);
            for (int i = 0; i < types.getAdapter().getCount(); i++) {
                // Clicks each row whose text shows the wanted type.
                if (HouseJobsTest.textShown(types.getAdapter().getView(i, null, types), kind[0])) types.performItemClick(null, i, i);
            }
            form.findViewById(R.id.adding_scheme_rate_time).performClick();
            // Only 银行抵押 opens a unit popup first, and there the year option is chosen.
            if (kind[0].equals("银行抵押")) { // its rate unit, then the rate in that unit's dialog
                shadowOf(MyApplication.getInstance()).getLatestPopupWindow().getContentView().findViewById(R.id.dialog_select_time_nian).performClick();
            }
            // The latest dialog asks for the rate for 银行抵押, or for the period in days for the
            // other type.
            android.app.Dialog asked = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            ((EditText) asked.findViewById(R.id.dialog_feidan_edt2)).setText(kind[0].equals("银行抵押") ? kind[1] : "30"); // else the usage period in days
            asked.findViewById(R.id.feidan_ok_Btn).performClick();
            // For the period type, the rate goes into the form's own rate field after the dialog.
            if (!kind[0].equals("银行抵押")) ((EditText) form.findViewById(R.id.adding_scheme_rate)).setText(kind[1]);
            form.findViewById(R.id.adding_scheme_submit).performClick();
            until(form::isFinishing);
            // Delivers the form's result, with the scheme screen's resultCode, to the scheme
            // screen that started the form.
            shadowOf(a).receiveResult(add, SelectSchemeActivity.resultCode, null);
        }
        final ListView plans = a.findViewById(R.id.activity_scheme_select_listview);
        // Both new plans are listed.
        until(() -> plans.getAdapter() != null && plans.getAdapter().getCount() == 2);
        String shown = "";
        for (int i = 0; i < 2; i++) {
            // Opens each plan's detail in turn and collects its two rate lines.
            plans.performItemClick(null, i, 0);
            FangAnGuanLiDetailNewActivity detail = s.open(FangAnGuanLiDetailNewActivity.class, FinanceOrderSession.started(FangAnGuanLiDetailNewActivity.class));
            final TextView rate = detail.findViewById(R.id.activity_detail_scheme_lilv2);
            until(() -> rate.getText().length() > 0);
            shown += rate.getText() + "|" + ((TextView) detail.findViewById(R.id.activity_detail_scheme_lilv3)).getText() + "|";
        }
        // Worked numbers: 5.6 shows as 5.600% per year; 0.9 over 30 days shows as 0.900% per 30
        // days and as 0.9 / 30 = 0.030% per day.
        assertTrue(shown, shown.contains("5.600% /年利率利率|") && shown.contains("0.900% /30天利率|0.030% / 天利率|"));
    }

    @Test
    public void aComplaintWithAScreenshotIsStoredForTheOrder() throws Exception {
        String id = s.order("周九", "40");
        OrderDetailActivity d = s.detail(id);
        d.findViewById(R.id.view_header_right_two_Img_red).performClick(); // the header's menu
        // The complaint entry in that menu.
        UserSession.reachable(d.findViewById(R.id.dingdan_tousu_layout)).performClick();
        Intent complain = FinanceOrderSession.started(OrderTouSuActivity.class);
        final OrderTouSuActivity a = s.open(OrderTouSuActivity.class, complain);
        shadowOf(MyApplication.getInstance()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        a.findViewById(R.id.dingdan_tousu_imageviewselect).performClick();
        Intent picker = FinanceOrderSession.started(imagepicture.activity.ImagePickerActivity.class);
        java.io.File shot = UserSession.picture("shot.jpg");
        // Two screenshots are picked, with shot first.
        UserSession.pick(a, picker, shot, UserSession.picture("shot2.jpg"));
        ((EditText) a.findViewById(R.id.dingdan_tousu_neirong)).setText("对方迟迟不放款");
        ((EditText) a.findViewById(R.id.dingdan_tousu_lianxifangshi)).setText("13900000602");
        com.ralveza.caiwoapp.home.activity.ServerHost.settle(); // the picked image is compressed on a thread of its own
        // the second screenshot is deleted in the viewer its thumbnail opens, and is not sent
        android.view.ViewGroup shots = a.findViewById(R.id.activity_writing_cass_tupiantousu);
        // Waits until the thumbnail row has been built.
        until(() -> shots.getChildAt(0) instanceof android.view.ViewGroup);
        UserSession.reachable(((android.view.ViewGroup) shots.getChildAt(0)).getChildAt(1).findViewById(shot.getPath().hashCode())).performClick(); // the view's cells take the first picture's id
        // deleteInViewer removes the picture the viewer shows.
        s.deleteInViewer(a);
        a.findViewById(R.id.dingdan_tousu_submit).performClick();
        // Polls the store until the complaint arrives.
        until(() -> !s.server.store.where("complaints", "order_id", id).isEmpty());
        Map<String, Object> c = s.server.store.where("complaints", "order_id", id).get(0);
        assertEquals("对方迟迟不放款", c.get("content"));
        // img1 holds the upload URL of the first screenshot.
        assertTrue(String.valueOf(c.get("img1")).startsWith(s.server.baseUrl() + "uploads/"));
        // img2 is empty: the deleted screenshot was not sent.
        assertEquals("", c.get("img2"));
    }

    @Test
    public void sharingTheOrderSendsItsCardToTheChosenParty() throws Exception {
        String id = s.order("吴十", "90");
        // Resets the messaging stub so no earlier messages remain, then logs A in as "u" followed
        // by its user id.
        TIMManager.reset();
        TIMManager.getInstance().login("u" + s.userId, "sig", null);
        OrderDetailActivity d = s.detail(id);
        d.findViewById(R.id.dingdan_fenxiang_layout).performClick();
        Intent share = FinanceOrderSession.started(ShareOrderDetailActivity.class);
        final ShareOrderDetailActivity a = s.open(ShareOrderDetailActivity.class, share);
        ListView people = ((PullToRefreshListView) a.findViewById(R.id.activity_select_share_listview)).getRefreshableView();
        assertEquals(2, people.getAdapter().getCount()); // party B and the fund side
        // B's row is the one showing the tail of B's mobile, 0601, so the test does not rely on
        // the row order.
        int b = com.ralveza.caiwoapp.housechange.HouseJobsTest.textShown(people.getAdapter().getView(0, null, people), "0601") ? 0 : 1;
        people.performItemClick(people.getAdapter().getView(b, null, people), b, b);
        // The header's right text sends and opens a confirm popup.
        a.findViewById(R.id.view_header_rightTx).performClick();
        PopupWindow confirm = shadowOf(MyApplication.getInstance()).getLatestPopupWindow();
        confirm.getContentView().findViewById(R.id.app_share_ok).performClick();
        // The screen finishes once the card is sent.
        until(a::isFinishing);

        // Logging in as B reads B's side of the conversation with A.
        TIMManager.getInstance().login("u" + s.partnerId, "sig", null);
        List<com.tencent.imsdk.TIMMessage> got = TIMManager.getInstance().getConversation(TIMConversationType.C2C, "u" + s.userId).getMessages();
        assertEquals(1, got.size());
        // The custom element's data is UTF-8 JSON that carries the order id.
        assertTrue(new String(((TIMCustomElem) got.get(0).getElement(0)).getData(), "UTF-8").contains("\"orderId\":\"" + id + "\""));
    }

    // Shared with a note, the screen closes on the card's reply and may be gone before the note's reply comes.
    @Test
    public void aNoteSharedWithTheOrderIsSentAfterTheScreenHasGone() throws Exception {
        String id = s.order("吴十一", "90");
        TIMManager.reset();
        TIMManager.getInstance().login("u" + s.userId, "sig", null);
        s.detail(id).findViewById(R.id.dingdan_fenxiang_layout).performClick();
        // Built with an ActivityController instead of s.open, so the test can take the screen
        // through its own teardown.
        org.robolectric.android.controller.ActivityController<ShareOrderDetailActivity> screen = org.robolectric.Robolectric
                .buildActivity(ShareOrderDetailActivity.class, FinanceOrderSession.started(ShareOrderDetailActivity.class)).setup();
        final ShareOrderDetailActivity a = screen.get();
        final ListView people = ((PullToRefreshListView) a.findViewById(R.id.activity_select_share_listview)).getRefreshableView();
        until(() -> people.getAdapter() != null && people.getAdapter().getCount() == 2);
        int b = HouseJobsTest.textShown(people.getAdapter().getView(0, null, people), "0601") ? 0 : 1;
        people.performItemClick(people.getAdapter().getView(b, null, people), b, b);
        a.findViewById(R.id.view_header_rightTx).performClick();
        PopupWindow confirm = shadowOf(MyApplication.getInstance()).getLatestPopupWindow();
        ((EditText) confirm.getContentView().findViewById(R.id.share_content)).setText("请看这个订单");
        confirm.getContentView().findViewById(R.id.app_share_ok).performClick();
        // Runs main-looper tasks one at a time and stops as soon as the screen finishes, so later
        // tasks such as the note's reply may still be pending.
        while (!a.isFinishing()) {
            shadowOf(android.os.Looper.getMainLooper()).runOneTask();
        }
        // The screen is destroyed before idling, so anything still pending runs after it has gone.
        screen.pause().stop().destroy();
        // Now the pending tasks run.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        TIMManager.getInstance().login("u" + s.partnerId, "sig", null);
        // Two messages, the card and the note: the note is sent even though its screen was
        // destroyed.
        assertEquals(2, TIMManager.getInstance().getConversation(TIMConversationType.C2C, "u" + s.userId).getMessages().size());
    }
}
