/*
 * Drives the real buy/sell and rental order screens under Robolectric: it fills their views, taps
 * their buttons and checks the intents they start, their toasts, and the rows left in
 * s.server.store. Each screen reads its user, section, token and A/B position from SpUtils, so the
 * tests write those values before they open it. Server answers arrive asynchronously, so every
 * check that waits on one polls with UserSession.until. Helpers such as detail, abandon, rename
 * and addAndChoosePlan run the same user path on both the buy/sell and the rental screen classes.
 * partner registers a second member and keeps its token in partnerToken, and the token is swapped
 * in SpUtils whenever a step must act as that member.
 */
package com.ralveza.caiwoapp.housechange.order;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.housechange.order.activity.ChangeOrderDetailActivity;
import com.ralveza.caiwoapp.housechange.order.activity.CreateChangeFangAnActivity;
import com.ralveza.caiwoapp.housechange.order.activity.CreateChangeOrderActivity;
import com.ralveza.caiwoapp.housezulin.order.activity.CreateZuLinOrderActivity;
import com.ralveza.caiwoapp.housezulin.order.activity.ZuLinOrderDetailActivity;
import com.ralveza.caiwoapp.allorder.ChangeOrderListActivity;
import com.ralveza.caiwoapp.housechange.order.activity.SelectChangeFangAnActivity;
import com.ralveza.caiwoapp.housezulin.order.activity.CreateZuLinFangAnActivity;
import com.ralveza.caiwoapp.housechange.order.activity.ChangeOrderDetailUpdateActivity;
import com.ralveza.caiwoapp.housezulin.order.activity.ZuLinOrderDetailUpdateActivity;
import com.ralveza.caiwoapp.allorder.ZuLinOrderListActivity;
import com.ralveza.caiwoapp.housezulin.order.list.AllOrderFragment;
import com.ralveza.caiwoapp.housechange.HouseJobsTest;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.housechange.order.list.OrderListFragment;
import com.ralveza.caiwoapp.im.activity.ChatSignleActivity2;
import com.ralveza.caiwoapp.management.activity.ChannelDetailsNewActivity;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.ralveza.caiwoapp.wallet.UserSession;
import com.tencent.qcloud.tim.uikit.SpUtils;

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
import static org.robolectric.Shadows.shadowOf;

/** The buy/sell and rental order jobs as the user does them, against stubs/server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class OrderJobsTest {
    /**
     * A fresh logged-in session for each test, and the source of s.server and s.userId.
     */
    private UserSession s;

    @Before
    public void login() throws Exception {
        s = new UserSession("13900000728");
    }

    @After
    public void stop() {
        // A static on the application outlives the test, so it is cleared to empty before the
        // session stops.
        MyApplication.orderTargetUserId = "";
        s.stop();
    }

    /**
     * Sets the text of any TextView or EditText by id. Only listeners that react to a text change
     * see it.
     */
    private static void fill(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * Writes the section both to the session's user record, as an int, and to SpUtils, as a
     * string. A non-numeric id throws from Integer.parseInt.
     */
    private void section(String id) {
        s.user().put("section_id", Integer.parseInt(id));
        SpUtils.getInstance(MyApplication.getInstance()).putSection_id(id);
    }

    /**
     * Creates an order through the given endpoint with fixed customer fields and returns its id
     * from data.id. The budget "300" is the value the plan test later expects as the "zijin"
     * extra.
     */
    private String order(String path, String name) throws Exception {
        return s.post(path, "customer_name", name, "mobile", "13700000003", "house_region", "西湖区", "house_area", "90",
                "business_type", "1", "budget", "300", "house_budget", "5000")
                .getAsJsonObject("data").get("id").getAsString();
    }

    /** The list of the order screen's page of the given kind. */
    static ListView rows(FragmentActivity a, Class<?> page) {
        // Takes the first attached fragment of the page class and returns the inner ListView of
        // its pull-to-refresh list. It fails with an AssertionError while no such fragment is
        // attached.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                return ((PullToRefreshListView) f.getView().findViewById(R.id.fragment_order_list)).getRefreshableView();
            }
        }
        throw new AssertionError("no page " + page.getSimpleName());
    }

    // The Work grid's order entry (section 3) lists my buy/sell orders; a row opens its detail.
    @Test
    public void buyOrderListShowsMyOrdersAndOpensOne() throws Exception {
        section("3");
        String id = order("order/buy_add", "李四");
        final ChangeOrderListActivity a = s.open(ChangeOrderListActivity.class, null);
        // Polls until the list's rows show the customer name, which means the list request has
        // answered.
        UserSession.until(() -> HouseJobsTest.listed(rows(a, OrderListFragment.class), "李四"));
        // Position 0 is the only order this user has, so the click opens that order.
        rows(a, OrderListFragment.class).performItemClick(null, 0, 0);
        // getNextStartedActivity consumes the intent, so each started screen can be checked only
        // once.
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(ChangeOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(id, detail.getExtras().getString("orderId"));
    }

    // The Work grid's order entry (section 4) lists my rental orders; a row opens its detail.
    @Test
    public void rentalOrderListShowsMyOrdersAndOpensOne() throws Exception {
        section("4");
        String id = order("order/rent_add", "李四");
        final ZuLinOrderListActivity a = s.open(ZuLinOrderListActivity.class, null);
        UserSession.until(() -> HouseJobsTest.listed(rows(a, AllOrderFragment.class), "李四"));
        rows(a, AllOrderFragment.class).performItemClick(null, 0, 0);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(ZuLinOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(id, detail.getExtras().getString("orderId"));
    }

    /** Opens the order's detail as a list row does, waits for it, abandons it with a reason: what the server and user see. */
    private void abandon(Class<? extends Activity> screen, String id) throws Exception {
        final Activity a = detail(screen, id);
        UserSession.atListEnd(a, R.id.activity_orderdetail_expandablelistview, R.id.activity_order_detail_zuodan); // its footer's buttons show
        // The header's red right-hand text opens the dialog that asks for a reason, and that
        // dialog is taken as the latest one shown.
        a.findViewById(R.id.view_header_rightTx_red).performClick();
        android.app.Dialog reason = ShadowDialog.getLatestDialog();
        ((TextView) reason.findViewById(R.id.dialog_feidan_edt)).setText("客户不买了");
        reason.findViewById(R.id.feidan_ok_Btn).performClick();
        // Waits for the success toast before reading the store, because the abandon request
        // answers asynchronously.
        UserSession.until(() -> "废单成功".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> o = s.server.store.get("orders", Long.parseLong(id));
        // Status 8 is what the server stores for an abandoned order. String.valueOf lets the check
        // pass whether the store holds a number or a string.
        assertEquals("8", String.valueOf(o.get("order_processing_status")));
        assertEquals("客户不买了", o.get("waste"));
    }

    /** The order's detail, opened as a list row opens it, once it shows the order. */
    private Activity detail(Class<? extends Activity> screen, String id) throws Exception {
        // SpUtils is given the session's user id before the screen opens, and the screen is
        // started with the same orderId extra that a list row passes.
        SpUtils.getInstance(MyApplication.getInstance()).putUserId(String.valueOf(s.userId));
        final Activity a = s.open(screen, new Intent(MyApplication.getInstance(), screen).putExtra("orderId", id));
        final ExpandableListView groups = a.findViewById(R.id.activity_orderdetail_expandablelistview);
        // Polls until the expandable list shows the customer name that every caller gives its
        // order.
        UserSession.until(() -> HouseJobsTest.listed(groups, "李四"));
        return a;
    }

    // A buy/sell order's detail shows it; its creator abandons it.
    @Test
    public void buyOrderDetailShowsTheOrderAndAbandonsIt() throws Exception {
        abandon(ChangeOrderDetailActivity.class, order("order/buy_add", "李四"));
    }

    // The same on a rental order's detail, once the steps its creator picked there, done and pending, show on reopening.
    @Test
    public void rentalOrderDetailShowsTheOrderAndAbandonsIt() throws Exception {
        String id = order("order/rent_add", "李四");
        // The A position is set before the detail opens, so the step pickers act as the creator's.
        SpUtils.getInstance(MyApplication.getInstance()).putPositionTrue("A");
        Activity a = detail(ZuLinOrderDetailActivity.class, id);
        UserSession.pickStep(a, R.id.yiwancheng_state_image, "尽职调查");
        // Picking the done step stores progress_past "2", and the test waits for it before picking
        // the next step.
        UserSession.until(() -> "2".equals(String.valueOf(s.server.store.get("orders", Long.parseLong(id)).get("progress_past"))));
        UserSession.pickStep(a, R.id.daiwancheng_state_image, "审批中");
        // The pending step is stored as progress_future "3".
        UserSession.until(() -> "3".equals(String.valueOf(s.server.store.get("orders", Long.parseLong(id)).get("progress_future"))));
        // A freshly opened detail has to read both steps back from the server, which shows that
        // they were kept.
        Activity again = detail(ZuLinOrderDetailActivity.class, id);
        assertEquals("尽职调查", ((TextView) again.findViewById(R.id.yiwancheng_state)).getText().toString());
        assertEquals("审批中", ((TextView) again.findViewById(R.id.daiwancheng_state)).getText().toString());
        abandon(ZuLinOrderDetailActivity.class, id);
    }

    /** Opens the order's edit screen as its detail's edit button does, renames the customer and saves. */
    private void rename(Class<? extends Activity> screen, String id) throws Exception {
        // The "type" extra "xiugai" opens the screen in edit mode, as the detail's edit button
        // does.
        Intent open = new Intent(MyApplication.getInstance(), screen).putExtra("orderId", id).putExtra("type", "xiugai");
        final Activity a = s.open(screen, open);
        final ExpandableListView groups = a.findViewById(R.id.activity_orderdetail_expandablelistview);
        // A one-element array lets the polling lambda hand back the field it found.
        final EditText[] name = new EditText[1];
        UserSession.until(() -> (name[0] = field(groups, "李四")) != null);
        name[0].setText("李四海");
        UserSession.reachable(a.findViewById(R.id.order_detail_header_xiugaidingdan)).performClick(); // its word is hidden: a picture
        // The edit screen finishes only after a successful save, so finishing is the signal to
        // check the toast and the store.
        UserSession.until(a::isFinishing);
        assertEquals("订单修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("李四海", s.server.store.get("orders", Long.parseLong(id)).get("customer_name"));
    }

    /** The shown input of the order's fields that holds the text. */
    static EditText field(ExpandableListView list, String text) {
        // Builds each group's child views through the adapter and searches them depth first. It
        // returns null while the adapter is unset or when no visible EditText holds exactly the
        // text.
        ExpandableListAdapter rows = list.getExpandableListAdapter();
        for (int g = 0; rows != null && g < rows.getGroupCount(); g++) {
            for (int c = 0; c < rows.getChildrenCount(g); c++) {
                EditText e = edit(rows.getChildView(g, c, false, null, list), text);
                if (e != null) return e;
            }
        }
        return null;
    }

    /**
     * Returns v or the first visible EditText below it whose whole text equals the given text. A
     * view that is not VISIBLE hides its whole subtree from the search.
     */
    static EditText edit(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof EditText && ((EditText) v).getText().toString().equals(text)) return (EditText) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText e = edit(((ViewGroup) v).getChildAt(i), text);
            if (e != null) return e;
        }
        return null;
    }

    // The buy/sell order's edit screen stores a changed field.
    @Test
    public void buyOrderEditIsStored() throws Exception {
        rename(ChangeOrderDetailUpdateActivity.class, order("order/buy_add", "李四"));
    }

    // The same on a rental order's edit screen.
    @Test
    public void rentalOrderEditIsStored() throws Exception {
        rename(ZuLinOrderDetailUpdateActivity.class, order("order/rent_add", "李四"));
    }

    // A seller's order saved with a new house photo: the photo is uploaded but the server refuses the save (the user
    // takes no part in the order for that while); saved again, the order keeps the photo once
    @Test
    public void aHousePhotoSavedAgainAfterARefusedSaveIsKeptOnce() throws Exception {
        // Storage read and write are granted up front, so the screen's permission checks pass
        // before the picker opens.
        shadowOf(MyApplication.getInstance()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // business_type "2" with a quoted_price makes a seller's order, whose edit screen shows
        // the house photo cell.
        String id = s.post("order/buy_add", "customer_name", "李四", "mobile", "13700000003", "business_type", "2",
                "quoted_price", "300").getAsJsonObject("data").get("id").getAsString();
        Intent open = new Intent(MyApplication.getInstance(), ChangeOrderDetailUpdateActivity.class).putExtra("orderId", id).putExtra("type", "xiugai");
        final Activity a = s.open(ChangeOrderDetailUpdateActivity.class, open);
        final ExpandableListView groups = a.findViewById(R.id.activity_orderdetail_expandablelistview);
        UserSession.until(() -> field(groups, "李四") != null);
        groups.setSelection(groups.getCount() - 1); // the footer's photo cell
        // Idling the main looper lets the list lay out the row it was told to select, so the photo
        // cell exists before it is clicked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        a.findViewById(R.id.fangchan_shangchuantupian_layout).performClick();
        // Answers the picker the screen started for a result with a picture file.
        UserSession.pick(a, shadowOf(a).getNextStartedActivityForResult().intent, UserSession.picture("house.jpg"));
        Thread.sleep(500); // the photo's compression
        shadowOf(android.os.Looper.getMainLooper()).idle();
        groups.setSelection(0); // back up to the header's save
        shadowOf(android.os.Looper.getMainLooper()).idle();
        long n = Long.parseLong(id);
        Map<String, Object> o = s.server.store.get("orders", n);
        // The order's two party ids are kept, so they can be put back after the refused save.
        Object[] parties = {o.get("user_id"), o.get("a_user_id")};
        // With both parties set to 0 the user takes no part in the order, so the next save is
        // refused after the photo has uploaded.
        s.server.store.update("orders", n, server.AppServer.map("user_id", 0, "a_user_id", 0));
        View save = UserSession.reachable(a.findViewById(R.id.order_detail_header_xiugaidingdan));
        save.performClick(); // uploaded, then refused
        UserSession.until(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The original parties are restored on the stored order before the second save.
        s.server.store.update("orders", n, server.AppServer.map("user_id", parties[0], "a_user_id", parties[1]));
        save.performClick();
        UserSession.until(a::isFinishing);
        // house_file is stored as a JSON array string of URLs and is parsed with Gson into a list.
        List<String> kept = new com.google.gson.Gson().fromJson(String.valueOf(s.server.store.get("orders", n).get("house_file")),
                new com.google.gson.reflect.TypeToken<List<String>>() { }.getType());
        // One entry means the second save did not add the photo again. Its prefix shows it came
        // through the server's uploads.
        assertEquals(1, kept.size());
        org.junit.Assert.assertTrue(kept.get(0), kept.get(0).startsWith(s.server.baseUrl() + "uploads/"));
    }

    /** Fills a plan form the way its user does. */
    interface PlanForm {
        /**
         * The form is the screen that the plan list's add row opened.
         */
        void fill(Activity form);
    }

    /**
     * From the order's plan list, opened by the detail's "select plan" entry, adds a plan through the list's add
     * row and the form, then ticks it and confirms: the plan is stored and chosen for the order. Returns the
     * intent that opened the list.
     */
    private Intent addAndChoosePlan(Class<? extends Activity> screen, String id, int save, PlanForm form) throws Exception {
        // Opens the order's detail and waits until it shows the order, then taps the footer's
        // "select plan" entry.
        final Activity order = detail(screen, id);
        UserSession.atListEnd(order, R.id.activity_orderdetail_expandablelistview, R.id.activity_order_detail_selectfangan).performClick();
        Intent plans = shadowOf(order).getNextStartedActivity();
        // The plan list class is read from the started intent, so the same helper serves both the
        // buy/sell and the rental list.
        final Activity a = s.open(Class.forName(plans.getComponent().getClassName()).asSubclass(Activity.class), plans);
        final ListView list = ((PullToRefreshListView) a.findViewById(R.id.actiivty_school_seas_listview)).getRefreshableView();
        UserSession.until(() -> list.getAdapter() != null);
        // Row 0 is built through the adapter before any plan exists. Its add button starts the
        // plan form.
        list.getAdapter().getView(0, null, list).findViewById(R.id.maimai_tianjiafangan_layout1).performClick();
        Intent add = shadowOf(a).getNextStartedActivity();
        final Activity create = s.open(
                Class.forName(add.getComponent().getClassName()).asSubclass(Activity.class), add);
        form.fill(create);
        UserSession.reachable(create.findViewById(save)).performClick();
        UserSession.until(create::isFinishing);
        // The first plan stored for this order, matched on the order id string.
        final Map<String, Object> plan = s.server.store.where("order_plans", "order_id", id).get(0);
        assertEquals("稳妥方案", plan.get("title"));
        // The list labels each plan with its number and title, and it waits for the reload after
        // the form closes.
        UserSession.until(() -> HouseJobsTest.listed(list, "方案一:稳妥方案"));
        // Once the plan exists, row 0 is that plan, and its tick box selects it before the confirm
        // button is pressed.
        list.getAdapter().getView(0, null, list).findViewById(R.id.adapter_select_scheme_selectmaimai).performClick();
        a.findViewById(R.id.tianjia_fangan_xiezilou).performClick();
        UserSession.until(a::isFinishing);
        // plan_ids holds the single chosen plan's id as a string.
        assertEquals(String.valueOf(plan.get("id")), s.server.store.get("orders", Long.parseLong(id)).get("plan_ids"));
        return plans;
    }

    // The detail's "select plan" hands the customer's budget to the plan list; a plan made there is stored and chosen.
    @Test
    public void buyPlanIsAddedAndChosenForTheOrder() throws Exception {
        Intent plans = addAndChoosePlan(ChangeOrderDetailActivity.class, order("order/buy_add", "李四"), R.id.maimai_baocunfangyuan_textview, BUY_PLAN);
        assertEquals("300", plans.getStringExtra("zijin")); // the customer's budget
    }

    /**
     * Fills the buy/sell plan form. It is shared by the plan test and the partner-agreement test.
     */
    static final PlanForm BUY_PLAN = f -> {
        fill(f, R.id.maimai_tianjiafangan_mingcheng, "稳妥方案");
        fill(f, R.id.chuangjian_change_baojia, "320");
        fill(f, R.id.chuangjian_change_zhouqi, "60");
        fill(f, R.id.chuangjian_change_feilv, "1");
        fill(f, R.id.chuangjian_change_fuwufeijine, "3000");
        fill(f, R.id.chuangjian_change_fufeijiedian, "成交后");
        fill(f, R.id.chuangjian_change_fanyong, "10");
        fill(f, R.id.chuangjian_change_fanyongjine, "300");
    };

    // On a buy/sell order with a partner, A picks a step and sends the chosen plan from the detail; the
    // partner, on its own detail, sees the step and agrees to the plan: the order waits for its contract.
    @Test
    public void theSentPlanIsAgreedByThePartnerOnTheDetail() throws Exception {
        // The partner chooses section 3, the buy/sell section, and becomes the order's B user
        // through b_user_id.
        long partner = partner("3");
        String id = s.post("order/buy_add", "customer_name", "李四", "business_type", "1", "budget", "300", "b_user_id",
                String.valueOf(partner)).getAsJsonObject("data").get("id").getAsString();
        SpUtils sp = SpUtils.getInstance(MyApplication.getInstance());
        sp.putPositionTrue("A");
        addAndChoosePlan(ChangeOrderDetailActivity.class, id, R.id.maimai_baocunfangyuan_textview, BUY_PLAN);
        Activity a = detail(ChangeOrderDetailActivity.class, id);
        UserSession.pickStep(a, R.id.yiwancheng_state_image, "尽职调查");
        UserSession.until(() -> "2".equals(String.valueOf(s.server.store.get("orders", Long.parseLong(id)).get("progress_past"))));
        // The footer's send button asks for confirmation. Its OK button sends the chosen plan, and
        // the store's send_plan_state becomes "1".
        UserSession.atListEnd(a, R.id.activity_orderdetail_expandablelistview, R.id.activity_order_detail_fasong).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_Btn).performClick();
        UserSession.until(() -> "1".equals(String.valueOf(s.server.store.get("orders", Long.parseLong(id)).get("send_plan_state"))));

        // From here on, the same app acts as the partner: its token, the B position and its user
        // id replace the creator's in SpUtils.
        sp.putToken(partnerToken);
        sp.putPositionTrue("B");
        SpUtils.getInstance(MyApplication.getInstance()).putUserId(String.valueOf(partner));
        final Activity b = s.open(ChangeOrderDetailActivity.class, new Intent(MyApplication.getInstance(), ChangeOrderDetailActivity.class).putExtra("orderId", id));
        UserSession.until(() -> HouseJobsTest.listed(b.findViewById(R.id.activity_orderdetail_expandablelistview), "李四"));
        // The step that A picked shows on B's own detail.
        assertEquals("尽职调查", ((TextView) b.findViewById(R.id.yiwancheng_state)).getText().toString());
        View agree = UserSession.atListEnd(b, R.id.activity_orderdetail_expandablelistview, R.id.activity_order_detail_zhuandan);
        // The button first offers to pick a plan. After a plan row is ticked, its label changes,
        // and a second tap agrees.
        assertEquals("选择方案", UserSession.words(agree));
        agree.performClick();
        ListView plans = b.findViewById(R.id.activity_order_detail_fanganlist);
        plans.getAdapter().getView(0, null, plans).findViewById(R.id.adapter_select_scheme_selectmaimai).performClick();
        assertEquals("确定", UserSession.words(agree));
        agree.performClick();
        // After the agreement the server stores order_processing_status 3.
        UserSession.until(() -> "3".equals(String.valueOf(s.server.store.get("orders", Long.parseLong(id)).get("order_processing_status"))));
    }

    // A fee set on the plan form while its offer is 0 gives the rate once the offer is typed.
    @Test
    public void planFeeSetOnAZeroOfferGivesTheRateLater() throws Exception {
        // The plan form is opened directly with the order id, without going through the plan list.
        Activity f = s.open(CreateChangeFangAnActivity.class, new Intent(MyApplication.getInstance(), CreateChangeFangAnActivity.class)
                .putExtra("orderId", order("order/buy_add", "李四")));
        fill(f, R.id.chuangjian_change_baojia, "0");
        f.findViewById(R.id.chuangjian_change_fuwufeijine).performClick();
        android.app.Dialog fee = ShadowDialog.getLatestDialog();
        ((TextView) fee.findViewById(R.id.dialog_feidan_edt2)).setText("30");
        fee.findViewById(R.id.feidan_ok_Btn).performClick();
        fill(f, R.id.chuangjian_change_baojia, "300");
        // The rate is fee / offer × 100, worked out when the offer is typed: 30 / 300 × 100 gives
        // "10.00".
        assertEquals("10.00", ((TextView) f.findViewById(R.id.chuangjian_change_feilv)).getText().toString());
    }

    // An order holds at most three plans; the list's add button refuses a fourth.
    @Test
    public void planListRefusesAFourthPlan() throws Exception {
        String id = order("order/buy_add", "李四");
        // Three plans are added through the server, so the list starts full.
        for (String title : new String[] {"方案甲", "方案乙", "方案丙"}) s.post("order/buy_addplan", "order_id", id, "title", title);
        final SelectChangeFangAnActivity a = s.open(SelectChangeFangAnActivity.class,
                new Intent(MyApplication.getInstance(), SelectChangeFangAnActivity.class).putExtra("orderId", id));
        final ListView list = ((PullToRefreshListView) a.findViewById(R.id.actiivty_school_seas_listview)).getRefreshableView();
        UserSession.until(() -> HouseJobsTest.listed(list, "方案三:方案丙"));
        // The add button is brought within reach before it is tapped.
        UserSession.reachable(a.findViewById(R.id.house_shangchuanchanpin)).performClick();
        assertEquals("最多上传三个方案", ShadowToast.getTextOfLatestToast());
        // A refused add starts no screen, so nothing waits in the started-activity queue.
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }

    // The same for a rental plan.
    @Test
    public void rentalPlanIsAddedAndChosenForTheOrder() throws Exception {
        addAndChoosePlan(ZuLinOrderDetailActivity.class, order("order/rent_add", "李四"), R.id.zulinfanganbaocun, f -> {
            fill(f, R.id.maimai_tianjiafangan_mingcheng, "稳妥方案");
            fill(f, R.id.chuangjian_zulin_mianji, "80");
            fill(f, R.id.chuangjian_zulinbaojia, "5000");
            ((CreateZuLinFangAnActivity) f).setDepositText("1", "3");
            fill(f, R.id.chuangjian_zulin_qixian, "1年");
            fill(f, R.id.chuangjian_zulin_fanyongbili, "10");
            fill(f, R.id.chuangjian_zulin_fanyongjine, "500");
        });
    }

    /**
     * Set by partner and read by partiesAre and the agreement test. It stays null until partner
     * has run.
     */
    private String partnerToken;

    /** A second member, who chose the section through member/section as its own screen does: its id. */
    private long partner(String section) throws Exception {
        // Registers the partner under the partner's token and then restores the caller's token, so
        // later posts and screens act as the session's user again. The mobile number is fixed, so
        // it is called at most once per test.
        SpUtils sp = SpUtils.getInstance(MyApplication.getInstance());
        String mine = sp.getToken();
        partnerToken = s.register("13600000728").get("token").getAsString();
        sp.putToken(partnerToken);
        s.post("member/section", "hangye_id", section, "city_id", "110100");
        sp.putToken(mine);
        return ((Number) s.server.store.first("users", "mobile", "13600000728").get("id")).longValue();
    }

    /** The order is the creator's (A) with the partner (B), and the partner finds it in its own list and opens it. */
    private void partiesAre(Map<String, Object> order, long partner, String list, String detail) throws Exception {
        // Party ids are compared as strings, the form the store keeps for a_user_id and b_user_id.
        assertEquals(String.valueOf(s.userId), order.get("a_user_id"));
        assertEquals(String.valueOf(partner), order.get("b_user_id"));
        SpUtils sp = SpUtils.getInstance(MyApplication.getInstance());
        String mine = sp.getToken();
        sp.putToken(partnerToken);
        // The finally block restores the caller's token even when an assertion fails.
        try {
            // The partner's list answer nests its rows in data.data, and the first row must be
            // this order.
            assertEquals(String.valueOf(order.get("id")), s.post(list).getAsJsonObject("data").getAsJsonArray("data")
                    .get(0).getAsJsonObject().get("id").getAsString());
            assertEquals("1", s.post(detail, "id", String.valueOf(order.get("id"))).get("code").getAsString());
        } finally {
            sp.putToken(mine);
        }
    }

    /** Taps the button until the screen starts the next one (it acts once its partner lookup has answered). */
    static Intent tapUntilStarted(Activity a, int button) throws Exception {
        // Each poll taps the button again and checks for a started screen. Taps made before the
        // partner lookup answers start nothing, and the array carries the intent out of the
        // lambda.
        final Intent[] next = {null};
        UserSession.until(() -> {
            a.findViewById(button).performClick();
            return (next[0] = shadowOf(a).getNextStartedActivity()) != null;
        });
        return next[0];
    }

    // The order button of a chat with a buy/sell member; the order is the creator's with the partner.
    @Test
    public void newBuyOrderIsStoredAndOpensItsDetail() throws Exception {
        long partner = partner("3");
        // The IM manager is reset and logged in as "u" plus the user id. The chat's peer uses the
        // same form for the partner.
        TIMManager.reset();
        TIMManager.getInstance().login("u" + s.userId, "sig", null);
        ChatInfo info = new ChatInfo();
        info.setType(TIMConversationType.C2C);
        info.setId("u" + partner);
        info.setChatName("合伙人");
        ChatSignleActivity2 chat = s.open(ChatSignleActivity2.class, new Intent().putExtra("chatInfo", info));
        // The chat's order button starts the buy/sell create screen.
        Intent create = tapUntilStarted(chat, R.id.activity_im_includ_dingdan);
        final CreateChangeOrderActivity a = s.open(CreateChangeOrderActivity.class, create);
        fill(a, R.id.chuangjian_change_xingming, "张三丰");
        fill(a, R.id.chuangjian_change_shoujihao, "13700000001");
        fill(a, R.id.chuangjian_change_hukou, "本地");
        fill(a, R.id.chuangjian_change_hunyin, "已婚");
        fill(a, R.id.chuangjian_change_zhibiao, "有");
        fill(a, R.id.chuangjian_change_fufeifangshi, "全款");
        fill(a, R.id.chuangjian_change_shoufuyusuan, "300");
        fill(a, R.id.chuangjian_change_leixing, "二手房");
        fill(a, R.id.chuangjian_changeorder_quyu, "西湖区");
        fill(a, R.id.fangwuhuxing_textview, "三室");
        fill(a, R.id.chuangjian_changeorder_mianji, "90-120");
        fill(a, R.id.chuangjian_changeorder_maifangluohu, "首套");
        // The next-step button is brought within reach before it is tapped, and the screen
        // finishes once the order is saved.
        UserSession.reachable(a.findViewById(R.id.chuangjian_change_xiayibu)).performClick();
        UserSession.until(a::isFinishing);

        List<Map<String, Object>> saved = s.server.store.where("orders", "customer_name", "张三丰");
        assertEquals(1, saved.size());
        // The down-payment budget typed on the form is stored as the order's budget, "300".
        assertEquals("300", String.valueOf(saved.get(0).get("budget")));
        partiesAre(saved.get(0), partner, "order/buy_list", "order/buy_detail");
        // The create screen starts the new order's detail for a result.
        Intent detail = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(ChangeOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(String.valueOf(saved.get(0).get("id")), detail.getExtras().getString("orderId"));
    }

    // The quick order of a rental member's contact detail; the order is the creator's with the partner.
    @Test
    public void newRentalOrderIsStoredAndOpensItsDetail() throws Exception {
        long partner = partner("4");
        // The contact card is given the partner's user id and IM identifier, with an empty display
        // name.
        Intent card = new Intent(MyApplication.getInstance(), ChannelDetailsNewActivity.class)
                .putExtra("user_id", String.valueOf(partner)).putExtra("identifier", "u" + partner).putExtra("userName", "");
        ChannelDetailsNewActivity contact = s.open(ChannelDetailsNewActivity.class, card);
        Intent create = tapUntilStarted(contact, R.id.activity_customer_detail_kuaijiefadan);
        final CreateZuLinOrderActivity a = s.open(CreateZuLinOrderActivity.class, create);
        fill(a, R.id.chuangjian_zulin_xingming, "王五");
        fill(a, R.id.chuangjian_zulin_shoujihao, "13700000002");
        fill(a, R.id.chuangjian_zhulin_zulinfangqingkuang, "个人");
        // Brings the type field within reach before it is filled, without tapping it.
        UserSession.reachable(a.findViewById(R.id.chuangjian_zulin_leixing));
        fill(a, R.id.chuangjian_zulin_leixing, "住宅");
        fill(a, R.id.chuangjian_zulin_quyu, "西湖区");
        fill(a, R.id.chuangjian_change_mianji, "80");
        fill(a, R.id.chuangjian_change_qiuzunianxian, "1年");
        fill(a, R.id.chuangjian_change_zhaungxiu, "精装");
        fill(a, R.id.chuangjian_change_yusuan, "5000");
        ((android.widget.GridView) a.findViewById(R.id.activity_zulin_biaoqian)).performItemClick(null, 0, 0);
        UserSession.reachable(a.findViewById(R.id.chuangjian_zulin_xiayibu)).performClick();
        UserSession.until(a::isFinishing);

        List<Map<String, Object>> saved = s.server.store.where("orders", "customer_name", "王五");
        assertEquals(1, saved.size());
        // Rental orders are stored with order_category 4.
        assertEquals("4", String.valueOf(saved.get(0).get("order_category")));
        partiesAre(saved.get(0), partner, "order/rent_list", "order/rent_detail");
        Intent detail = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(ZuLinOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(String.valueOf(saved.get(0).get("id")), detail.getExtras().getString("orderId"));
    }

    // FaPaiOrderListAdapter: a rental order waiting for credit (status 6) opens the credit page of the
    // done screen for its B user too, as it does for the other roles.
    @Test
    public void rentalOrderAwaitingCreditOpensTheCreditPageForB() throws Exception {
        section("4");
        String id = order("order/rent_add", "李四");
        // Status 6 is put on the stored order's map before the list loads, so the list shows the
        // order as waiting for credit.
        s.server.store.get("orders", Long.parseLong(id)).put("order_processing_status", 6);
        // The B position is set so the row acts for the B user.
        SpUtils.getInstance(MyApplication.getInstance()).putPositionTrue("B");
        final ZuLinOrderListActivity a = s.open(ZuLinOrderListActivity.class, null);
        final ListView list = rows(a, AllOrderFragment.class);
        UserSession.until(() -> HouseJobsTest.listed(list, "李四"));
        // ListView wraps its adapter when it has headers, so the first order row sits at the
        // header count, not at 0.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.adapter_genzong_state_layout).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(com.ralveza.caiwoapp.order.activity.OrderDoneActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getExtras().getString("orderId"));
        // The done screen is told by the "type" extra "xinyu" to open its credit page.
        assertEquals("xinyu", next.getExtras().getString("type"));
    }

    // AllOrderFragment: when the rental order list's first load is refused, a tap on a filter header
    // leaves the page as it is.
    @Test
    public void rentalOrderFilterBeforeAnyListLeavesThePage() throws Exception {
        section("4");
        // An unknown token makes the server refuse the list's first load, and the list then hides
        // itself.
        SpUtils.getInstance(MyApplication.getInstance()).putToken("expired");
        final ZuLinOrderListActivity a = s.open(ZuLinOrderListActivity.class, null);
        View all = null;
        // Keeps the view of the AllOrderFragment found among the attached fragments, and of the
        // last one if there are several. No such fragment leaves it null.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (f instanceof AllOrderFragment) all = f.getView();
        final View list = all.findViewById(R.id.fragment_order_list);
        UserSession.until(() -> list.getVisibility() == View.GONE);
        all.findViewById(R.id.home_screen_yewuleixing).performClick();
        // The filter panel stays hidden after the header tap.
        assertEquals(View.GONE, all.findViewById(R.id.changeprice_listView_layout).getVisibility());
    }
}
