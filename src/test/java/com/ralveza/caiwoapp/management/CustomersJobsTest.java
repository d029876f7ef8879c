/*
 * Exercises the friend and customer screens under Robolectric against the server behind a
 * UserSession, one session per test for a fixed mobile, with the IM SDK reset after each test.
 * Helpers put data in place through the session's post calls: customers, other users with an
 * industry and city, and friendships made by a request the other user agrees to, acting as that
 * user by swapping the token kept in SpUtils and then restoring it. Tests build each activity from
 * the intent the previous screen started, poll with UserSession.until for results that arrive in
 * the background, and assert on views or on the store's tables (users, customers, customer_notes,
 * friends, friend_applies, friend_remarks). A nested ContentProvider supplies fixed phone-book
 * rows for the import test.
 */
package com.ralveza.caiwoapp.management;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.QuDaoNewBean;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.home.activity.MainNewActivity;
import com.ralveza.caiwoapp.management.activity.AddFollowUpActivity;
import com.ralveza.caiwoapp.management.activity.AddFriendsActivity;
import com.ralveza.caiwoapp.management.activity.ChaKanInitiateValidationActivity;
import com.ralveza.caiwoapp.management.activity.ChannelCustomerDetailSettingActivity;
import com.ralveza.caiwoapp.management.activity.ChannelDetailsNewActivity;
import com.ralveza.caiwoapp.management.activity.IncreaseUserActivity;
import com.ralveza.caiwoapp.management.activity.XinKeHuActivity;
import com.ralveza.caiwoapp.management.activity.InitiateValidationActivity;
import com.ralveza.caiwoapp.management.activity.SearchMobileActivity;
import com.ralveza.caiwoapp.im.activity.ChatSignleActivity2;
import com.ralveza.caiwoapp.im.activity.TuiJianMingPianActivity;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.ralveza.caiwoapp.management.activity.TongXunLuActivity;
import com.ralveza.caiwoapp.management.channelfriend.ChannelAllFriendFragment;
import com.ralveza.caiwoapp.wallet.UserSession;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Friends: a request from a stranger's card, a friend's card, settings, the channel tab, the search;
 * customers: the customer tab, a customer's detail, follow-ups, settings, add and phone-book import;
 * through their screens, and the customer and friend rules of stubs/server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class CustomersJobsTest {
    /**
     * The test's own user; s.userId is his id and s.server.store the data the assertions read.
     * Helpers swap the SpUtils token around s.post calls to make those calls as someone else, then
     * put his token back.
     */
    private UserSession s;

    @Before
    public void login() throws Exception {
        // A new session for the same mobile before each test; every other user a test creates gets
        // a different mobile.
        s = new UserSession("13900000310");
    }

    @After
    public void stop() {
        // The session is stopped first, then the IM SDK is reset, since several tests sign it in
        // as this user or sign it out and that state must not reach the next test.
        s.stop();
        TIMManager.reset();
    }

    /**
     * Adds a customer through the API and returns his store id; type "1" is the kind that the
     * customer tab groups under 直销客户.
     */
    private long addCustomer(String name, String mobile, String type) throws Exception {
        // Fails the calling test right here if the server refuses the add, e.g. for a mobile that
        // is already a customer.
        assertEquals("1", s.post("customer/customer_add", "name", name, "mobile", mobile, "type", type).get("code").getAsString());
        // Looked up by mobile; a second customer with the same mobile is refused, so the first row
        // is the one just added.
        List<Map<String, Object>> l = s.server.store.where("customers", "mobile", mobile);
        return ((Number) l.get(0).get("id")).longValue();
    }

    /**
     * Replaces the token kept in the app's SpUtils; callers use it once to act as another user and
     * once more with their saved token to return.
     */
    private void useToken(String token) {
        com.tencent.qcloud.tim.uikit.SpUtils.getInstance(MyApplication.getInstance()).putToken(token);
    }

    /** Registers another user on the server, who picks buy-and-sell and Shanghai as activation's last step does; returns his login. */
    private JsonObject register(String mobile) throws Exception {
        // Saved before anything else so the caller's identity can be restored at the end.
        String myToken = com.tencent.qcloud.tim.uikit.SpUtils.getInstance(MyApplication.getInstance()).getToken();
        // The returned login carries the new user's token and user_id, both used by callers.
        JsonObject login = s.register(mobile);
        useToken(login.get("token").getAsString());
        // Made as the new user; hangye_id 3 and city_id 310100 are what the cards later show as
        // 行业标签:买卖 and 所在城市: 上海市.
        s.post("member/section", "hangye_id", "3", "city_id", "310100");
        // Restores the caller's token so the following posts are made as the test's user again.
        useToken(myToken);
        return login;
    }

    /** Registers another user on the server, befriends him through a request he agrees to, and returns his id. */
    private long friend(String mobile) throws Exception {
        // Saved here as well, because register restores its own saved token and this helper then
        // switches again.
        String myToken = com.tencent.qcloud.tim.uikit.SpUtils.getInstance(MyApplication.getInstance()).getToken();
        JsonObject login = register(mobile);
        long friend = login.get("user_id").getAsLong();
        // The request is made as the test's user and must be accepted, code "1", for the
        // friendship to follow.
        assertEquals("1", s.post("qingteng/firend_add", "to_user_id", String.valueOf(friend), "note", "你好").get("code").getAsString());
        // Now acting as the new user, to see and answer the request.
        useToken(login.get("token").getAsString());
        // An empty mobile filter lists all of his pending requests.
        JsonObject applies = s.post("qingteng/firend_apply_list", "mobile", "");
        // The first request of the first group; he is newly registered, so the only request he has
        // is the one just sent.
        String applyId = applies.getAsJsonObject("data").getAsJsonArray("firend").get(0).getAsJsonObject()
                .getAsJsonArray("value").get(0).getAsJsonObject().get("apply_id").getAsString();
        // apply_status "1" agrees; friendRequestAgreedMakesFriendsBothWaysAndTheRemarkFindsHim
        // shows this gives a friends row on each side.
        s.post("qingteng/firend_apply", "apply_id", applyId, "apply_status", "1");
        // Back to the test's user before returning the friend's id.
        useToken(myToken);
        return friend;
    }

    /** Types the remark into the open remark dialog and confirms it. */
    private static void remark(String text) {
        // Takes the most recently shown dialog, so it must be called right after the click that
        // opens the remark dialog; any dialog shown in between would be used instead.
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.dialog_feidan_edt2)).setText(text);
        // Confirming sends the remark; callers wait for the store or the view to show it.
        d.findViewById(R.id.feidan_ok_Btn).performClick();
    }

    @Test
    public void friendSettingsSaveTheRemarkAndRemoveTheFriendOnBothSides() throws Exception {
        // One friend, so the friend list holds exactly his row.
        long friend = friend("13900000313");
        final MainNewActivity main = main();
        // Signs IM in as this user under the u-plus-id identifier the tests use throughout; the
        // deletion below goes through IM as well as the server.
        TIMManager.getInstance().login("u" + s.userId, "sig", null);
        UserSession.reachable(main.findViewById(R.id.rb_home_info)).performClick();
        // The tab's fragments appear after the click is handled, so the test polls until page
        // finds a shown ChannelAllFriendFragment.
        UserSession.until(() -> page(main.getSupportFragmentManager(), ChannelAllFriendFragment.class) != null);
        View all = page(main.getSupportFragmentManager(), ChannelAllFriendFragment.class).getView();
        // getRefreshableView gives the ListView inside the pull-to-refresh wrapper, which is what
        // holds the adapter and rows.
        final ListView list = ((PullToRefreshListView) all.findViewById(R.id.activity_select_share_listview)).getRefreshableView();
        UserSession.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2 && list.getChildCount() > 0); // 全部 lists him, above the count
        assertTrue(UserSession.reachable(list.getChildAt(0)).getBottom() <= list.getHeight()); // his whole row, with no 刷新 nor empty text beside
        assertTrue(!all.findViewById(R.id.view_no_network_reload).isShown() && !all.findViewById(R.id.qudao_shuju_empty).isShown());
        // Position 0 is the friend's row; the click starts the friend's detail screen.
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Robolectric records the started intent instead of launching it, so the test builds the
        // detail screen from that intent.
        ChannelDetailsNewActivity detail = Robolectric.buildActivity(ChannelDetailsNewActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        detail.findViewById(R.id.view_header_channelcustomerdetail_setting).performClick();
        // Kept for receiveResult below, which needs the intent the settings screen was started
        // with.
        Intent intent = shadowOf(detail).getNextStartedActivity();
        final ChannelCustomerDetailSettingActivity a = Robolectric.buildActivity(ChannelCustomerDetailSettingActivity.class, intent).setup().get();
        // The user changes the remark once the screen shows the friend's settings.
        UserSession.until(() -> ((android.widget.TextView) a.findViewById(R.id.laiyuan)).getText().toString().startsWith("来源："));
        UserSession.reachable(a.findViewById(R.id.activity_channeldetail_shezhibeizhu)).performClick(); // reads 设置备注 while there is none
        remark("老同学");
        // The remark is saved on the test user's side of the friendship; the single friends row is
        // that one.
        UserSession.until(() -> "老同学".equals(s.server.store.where("friends", "user_id", s.userId).get(0).get("note")));
        UserSession.reachable(a.findViewById(R.id.channelshengri_tixing_select_icon)).performClick();
        // The birthday switch stores birthday_open as "1"; String.valueOf covers a number or a
        // string.
        UserSession.until(() -> "1".equals(String.valueOf(s.server.store.where("friends", "user_id", s.userId).get(0).get("birthday_open"))));
        UserSession.reachable(a.findViewById(R.id.shanchuhaoyou)).performClick(); // 解除关系
        UserSession.reachable(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.ok_Btn)).performClick(); // 确定
        // The settings screen finishes once the friendship is removed.
        UserSession.until(a::isFinishing);
        // Hands the settings screen's result back to the detail screen, as returning from it
        // would; separately built Robolectric activities do not pass results by themselves.
        shadowOf(detail).receiveResult(intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        assertTrue(detail.isFinishing()); // the removed friend's detail closes too
        // Neither side keeps a friends row after 解除关系.
        assertTrue(s.server.store.where("friends", "user_id", s.userId).isEmpty());
        assertTrue(s.server.store.where("friends", "user_id", friend).isEmpty());
        UserSession.until(() -> !list.isShown()); // and 全部, left with no one, hides its list
    }

    @Test
    public void friendSettingsShowTheRequestsSourceAndTheRemarkTypedOnTheStrangersCard() throws Exception {
        // Registered but never befriended; his login is kept to act as him later.
        JsonObject stranger = register("13900000324");
        final InitiateValidationActivity card = strangersCard("13900000324");
        final TextView add = (TextView) card.findViewById(R.id.tianjiadaotongxunlu_textview);
        ((EditText) UserSession.reachable(card.findViewById(R.id.activity_inititate_validatio_tianjiabeizhu))).setText("老同学");
        add.performClick();
        // Sending closes the card, and the remark is stored for the test user even before any
        // friendship exists.
        UserSession.until(() -> card.isFinishing() && !s.server.store.where("friend_remarks", "user_id", s.userId).isEmpty());
        // He agrees; then my settings for him show where he was added from and my remark.
        String myToken = com.tencent.qcloud.tim.uikit.SpUtils.getInstance(MyApplication.getInstance()).getToken();
        // Acting as the stranger to agree to the request from the card.
        useToken(stranger.get("token").getAsString());
        String applyId = s.post("qingteng/firend_apply_list", "mobile", "").getAsJsonObject("data").getAsJsonArray("firend").get(0)
                .getAsJsonObject().getAsJsonArray("value").get(0).getAsJsonObject().get("apply_id").getAsString();
        s.post("qingteng/firend_apply", "apply_id", applyId, "apply_status", "1");
        useToken(myToken);
        // The detail screen is opened directly with the extras the friend list would pass: the
        // user id and the u-plus-id identifier.
        Intent open = new Intent(MyApplication.getInstance(), ChannelDetailsNewActivity.class);
        open.putExtra("user_id", stranger.get("user_id").getAsString());
        open.putExtra("identifier", "u" + stranger.get("user_id").getAsString());
        ChannelDetailsNewActivity detail = Robolectric.buildActivity(ChannelDetailsNewActivity.class, open).setup().get();
        detail.findViewById(R.id.view_header_channelcustomerdetail_setting).performClick();
        final ChannelCustomerDetailSettingActivity a = Robolectric.buildActivity(ChannelCustomerDetailSettingActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        final TextView source = (TextView) a.findViewById(R.id.laiyuan);
        UserSession.until(() -> source.getText().toString().startsWith("来源："));
        // The source is the laiyuan strangersCard put on the card's intent, shown after 来源：.
        assertEquals("来源：附近聚点添加", source.getText().toString());
        // The remark typed on the card is the one the friend's settings show.
        assertEquals("老同学", ((TextView) a.findViewById(R.id.activity_channeldetail_shezhibeizhu)).getText().toString());
        TIMManager.getInstance().logout(null); // signed out of IM, 解除关系's deletion fails: it is sent once more, then left
        UserSession.reachable(a.findViewById(R.id.shanchuhaoyou)).performClick();
        UserSession.reachable(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.ok_Btn)).performClick(); // 确定
        // Nothing is pending and the screen is still open, so the failed deletion left the
        // settings in place.
        assertTrue(UserSession.rests() && !a.isFinishing());
    }

    @Test
    public void aFriendsCardSentFromHisSettingsToAnotherFriendCarriesHisPhone() throws Exception {
        // Two friends: the owner whose card is sent and the friend it is sent to.
        long owner = friend("13900000325");
        long to = friend("13900000326");
        // Signed into IM so that the card can be sent as a message and read back from the
        // conversation.
        TIMManager.getInstance().login("u" + s.userId, "sig", null);
        Intent open = new Intent(MyApplication.getInstance(), ChannelDetailsNewActivity.class);
        open.putExtra("user_id", String.valueOf(owner));
        open.putExtra("identifier", "u" + owner);
        final ChannelDetailsNewActivity detail = Robolectric.buildActivity(ChannelDetailsNewActivity.class, open).setup().get();
        // The detail's phone field fills in the background; the card sent later must carry it.
        UserSession.until(() -> "13900000325".equals(detail.phone)); // his card came
        detail.findViewById(R.id.view_header_channelcustomerdetail_setting).performClick();
        ChannelCustomerDetailSettingActivity settings = Robolectric.buildActivity(ChannelCustomerDetailSettingActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        UserSession.reachable(settings.findViewById(R.id.fasongmingpian)).performClick(); // 发送名片
        final TuiJianMingPianActivity pick = Robolectric.buildActivity(TuiJianMingPianActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        final ListView friends = ((PullToRefreshListView) pick.findViewById(R.id.activity_select_share_listview)).getRefreshableView();
        // Both friends are offered as recipients.
        UserSession.until(() -> friends.getAdapter() != null && friends.getAdapter().getCount() == 2);
        // The order of the two rows isn't assumed: position 0 is used if it holds the recipient,
        // otherwise position 1.
        int at = ("u" + to).equals(((QuDaoNewBean.DataBeanX.DataBean) friends.getAdapter().getItem(0)).getIm_Identifier()) ? 0 : 1;
        // A fresh row view from the adapter is passed with the position, as a tap on that row
        // would.
        friends.performItemClick(friends.getAdapter().getView(at, null, friends), at, at);
        // The confirm popup is found through the application's latest popup window, and its send
        // button is pressed.
        shadowOf(MyApplication.getInstance()).getLatestPopupWindow().getContentView().findViewById(R.id.app_share_ok).performClick(); // 发送
        UserSession.until(pick::isFinishing);
        // The last message in the one-to-one conversation with the recipient is the card just
        // sent.
        TIMMessage sent = TIMManager.getInstance().getConversation(TIMConversationType.C2C, "u" + to).getLastMsg();
        // The card travels as a custom element whose bytes are JSON.
        JsonObject card = JsonParser.parseString(new String(((TIMCustomElem) sent.getElement(0)).getData())).getAsJsonObject();
        assertEquals("u" + owner, card.get("im_Identifier").getAsString());
        assertEquals("13900000325", card.get("mobile").getAsString());
    }

    @Test
    public void aStrangersSettingsTakeARemark() throws Exception {
        // Only registered, not befriended, so his settings screen belongs to a stranger.
        long stranger = register("13900000327").get("user_id").getAsLong();
        Intent open = new Intent(MyApplication.getInstance(), ChannelDetailsNewActivity.class);
        open.putExtra("user_id", String.valueOf(stranger));
        open.putExtra("identifier", "u" + stranger);
        ChannelDetailsNewActivity detail = Robolectric.buildActivity(ChannelDetailsNewActivity.class, open).setup().get();
        detail.findViewById(R.id.view_header_channelcustomerdetail_setting).performClick();
        final ChannelCustomerDetailSettingActivity a = Robolectric.buildActivity(ChannelCustomerDetailSettingActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        // Not a friend: his settings never come, and the remark typed is kept for a request to him.
        final TextView remark = (TextView) UserSession.reachable(a.findViewById(R.id.activity_channeldetail_shezhibeizhu));
        remark.performClick();
        remark("老同学");
        UserSession.until(() -> "老同学".equals(remark.getText().toString()));
        // Exactly one stored remark for the test user, and the settings screen stays open.
        assertTrue(!a.isFinishing() && s.server.store.where("friend_remarks", "user_id", s.userId).size() == 1);
    }

    /** A direct customer added on the new-customer form, opened from the new customers' add, a man of 35; returns his record. */
    private Map<String, Object> formCustomer(String name, String mobile) throws Exception {
        // setupActivity builds the new customers screen through resume, ready for its header
        // button.
        XinKeHuActivity customers = Robolectric.setupActivity(XinKeHuActivity.class);
        UserSession.reachable(customers.findViewById(R.id.view_header_rightTx)).performClick(); // its word is hidden: a picture
        // The add form is built from the intent the new customers screen started.
        final IncreaseUserActivity a = Robolectric.buildActivity(IncreaseUserActivity.class, shadowOf(customers).getNextStartedActivity()).setup().get();
        ((EditText) a.findViewById(R.id.activity_perfect_newinformationname)).setText(name);
        ((android.widget.TextView) UserSession.reachable(a.findViewById(R.id.activity_perfect_newinformationxingbie))).setText("男"); // reads 请选择客户性别
        ((EditText) a.findViewById(R.id.activity_perfect_newinformationnianling)).setText("35");
        ((EditText) a.findViewById(R.id.activity_perfect_newinformationshoujihao)).setText(mobile);
        // Opens the customer-source picker, which shows as a popup window.
        UserSession.reachable(a.findViewById(R.id.activity_perfect_newinformation_kehusuyuan)).performClick();
        View sources = shadowOf(MyApplication.getInstance()).getLatestPopupWindow().getContentView();
        UserSession.reachable(sources.findViewById(R.id.wanshan_zhixiao_layout)).performClick(); // 直销客户
        // Confirms the chosen source and closes the picker.
        UserSession.reachable(sources.findViewById(R.id.judan_queding)).performClick();
        // The header's right button saves the form.
        a.findViewById(R.id.view_header_rightTx).performClick();
        // The form closes once the save completes.
        UserSession.until(a::isFinishing);
        // The customer is found by mobile, the only way the test knows his new id.
        return s.server.store.where("customers", "mobile", mobile).get(0);
    }

    @Test
    public void newCustomerIsAddedFromTheForm() throws Exception {
        Map<String, Object> c = formCustomer("吴十", "13700000010");
        assertEquals("吴十", c.get("name"));
        // The 直销客户 source is stored as type "1", the same type addCustomer passes.
        assertEquals("1", c.get("type"));
        // The customer belongs to the test user who filled in the form.
        assertEquals(s.userId, ((Number) c.get("user_id")).longValue());
    }

    @Test // an auction agent's form: a row view that shows the next order after a delete shows that order's reminder, none
    public void aRowViewShowingAnotherOrderShowsThatOrdersReminder() throws Exception {
        // With section id "8" stored, the add button's started intent is the one built here as
        // IncreaseUserFaPaiActivity.
        com.tencent.qcloud.tim.uikit.SpUtils.getInstance(MyApplication.getInstance()).putSection_id("8");
        XinKeHuActivity customers = Robolectric.setupActivity(XinKeHuActivity.class);
        UserSession.reachable(customers.findViewById(R.id.view_header_rightTx)).performClick();
        com.ralveza.caiwoapp.fapaifang.addcustomer.activity.IncreaseUserFaPaiActivity a = Robolectric.buildActivity(
                com.ralveza.caiwoapp.fapaifang.addcustomer.activity.IncreaseUserFaPaiActivity.class, shadowOf(customers).getNextStartedActivity()).setup().get();
        ListView list = a.findViewById(R.id.activity_increase_user_listview);
        View row = list.getAdapter().getView(1, null, list); // the first order, below the form
        // Opens the reminder menu for the first order.
        row.findViewById(R.id.activity_increase_user_tingxingshijian).performClick();
        // Delivers the menu choice titled 提前一周, with item id 2 and group 4, straight to
        // onContextItemSelected, as picking it from the menu would.
        org.robolectric.fakes.RoboMenuItem week = new org.robolectric.fakes.RoboMenuItem(2);
        week.setGroupId(4);
        week.setTitle("提前一周");
        a.onContextItemSelected(week);
        row.findViewById(R.id.activity_increase_user_tianjia).performClick(); // a second order
        row.findViewById(R.id.activity_increase_user_shanchu).performClick(); // the first goes: the list reuses its view for the second
        // The old row is passed back as the recycled view for position 1; its reminder text must
        // be empty, since the order it now shows has none.
        assertEquals("", ((TextView) list.getAdapter().getView(1, row, list).findViewById(R.id.activity_increase_user_tingxingshijian)).getText().toString());
    }

    @Test // the order editor long-pressed before any of its pickers was opened stays open
    public void theOrderEditorLongPressedBeforeAnyPickerStaysOpen() throws Exception {
        Intent intent = new Intent(MyApplication.getInstance(), com.ralveza.caiwoapp.management.activity.UpdateCustomerActivity.class);
        // A real customer, so the editor opens on an existing record.
        intent.putExtra("customer_id", String.valueOf(addCustomer("王五", "13700000017", "1")));
        com.ralveza.caiwoapp.management.activity.UpdateCustomerActivity a =
                Robolectric.buildActivity(com.ralveza.caiwoapp.management.activity.UpdateCustomerActivity.class, intent).setup().get();
        // Long-pressed right after setup, before any picker was opened.
        a.findViewById(R.id.bujuxianshi_layout).performLongClick();
        // The editor stays open rather than finishing.
        assertTrue(!a.isFinishing());
    }

    @Test
    public void followUpIsSavedForTheCustomer() throws Exception {
        // The customer the follow-up is written for.
        long id = addCustomer("王五", "13700000003", "1");
        Intent intent = new Intent(MyApplication.getInstance(), AddFollowUpActivity.class);
        intent.putExtra("customer_id", String.valueOf(id));
        // type "add" opens the screen for a new follow-up rather than an existing one.
        intent.putExtra("type", "add");
        final AddFollowUpActivity a = Robolectric.buildActivity(AddFollowUpActivity.class, intent).setup().get();
        UserSession.reachable(a.findViewById(R.id.tianjiagenjin_xuanzezhuangtai)).performClick(); // reads 请选择跟进状态
        ListView states = shadowOf(MyApplication.getInstance()).getLatestPopupWindow().getContentView().findViewById(R.id.pw_product_util_listview2);
        // Picks the state at position 1 with no row view; the assertion below shows that row is
        // 接触中.
        states.performItemClick(null, 1, 1);
        ((EditText) a.findViewById(R.id.tianjiagenjin_genjinneirong)).setText("约好周五看房");
        // The header's right button saves the follow-up.
        a.findViewById(R.id.view_header_rightTx).performClick();
        UserSession.until(a::isFinishing);
        // The one note stored for this customer.
        Map<String, Object> note = s.server.store.where("customer_notes", "customer_id", id).get(0);
        assertEquals("约好周五看房", note.get("content"));
        assertEquals("接触中", note.get("progress"));
    }

    /** Serves the test's own phone-book rows to the app's ContentResolver. */
    public static class PhoneBook extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Columns are taken from the caller's projection, and each row has two values, so the
            // caller must ask for two columns, name then number; MatrixCursor.addRow throws
            // IllegalArgumentException on a different count.
            MatrixCursor c = new MatrixCursor(projection);
            // Written with a country code and spaces, yet the import test treats it as
            // 13700000006, the customer it added first.
            c.addRow(new Object[]{"孙八", "+86 137 0000 0006"});
            // Written with dashes; the import stores it as 13700000007.
            c.addRow(new Object[]{"周九", "137-0000-0007"});
            // A landline, which the import list leaves out.
            c.addRow(new Object[]{"座机", "010-12345678"});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // The remaining operations are not supported by these rows: no type, no insert, and no
            // rows deleted or updated.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void phoneBookImportAddsTheChosenNewContacts() throws Exception {
        // Makes 孙八's mobile a known customer before the phone book is read.
        addCustomer("孙八", "13700000006", "1");
        // Registers PhoneBook under the contacts authority, so the app's contact queries are
        // answered by it.
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        final TongXunLuActivity a = Robolectric.setupActivity(TongXunLuActivity.class);
        final ListView list = (ListView) a.findViewById(R.id.activity_tongxunlu_listview);
        // The list's adapter is set once the contacts are read in the background.
        UserSession.until(() -> list.getAdapter() != null);
        // Only the two mobiles are checked; the known one can't be chosen, the new one is ticked.
        assertEquals(2, list.getAdapter().getCount());
        // Ticks the check icon on both rows, the known and the new contact.
        for (int i = 0; i < 2; i++) {
            View row = list.getAdapter().getView(i, null, list);
            row.findViewById(R.id.adapter_tongxunlu_ImageView).performClick();
        }
        // Imports the chosen contacts.
        a.findViewById(R.id.activity_tongxunlu_daoru).performClick();
        UserSession.until(a::isFinishing);
        assertEquals(MyApplication.designWidth, shadowOf(a).getResultCode());
        // 周九 is added with the mobile written 137-0000-0007 in the phone book.
        assertEquals("周九", s.server.store.where("customers", "mobile", "13700000007").get(0).get("name"));
        // Two customers in all: 孙八 from the start and 周九, so 孙八 was not added a second time.
        assertEquals(2, s.server.store.where("customers", "user_id", s.userId).size());
    }

    @Test
    public void customerRulesOnTheServer() throws Exception {
        // The customer the server rules below are checked against.
        long id = addCustomer("孙八", "13700000006", "1");
        // A mobile is one customer: the second add is refused; an edit keeps the record.
        assertEquals("0", s.post("customer/customer_add", "name", "孙八", "mobile", "13700000006").get("code").getAsString());
        // Passing customer_id turns the add into an edit of that record.
        s.post("customer/customer_add", "customer_id", String.valueOf(id), "name", "孙八", "sex", "男", "customer_type", "1");
        // The edit, with sex and customer type, marks the same record is_perfect 1.
        assertEquals(1, ((Number) s.server.store.get("customers", id).get("is_perfect")).intValue());
        // The phone book: a known mobile counts 1, a new one 0; importing adds only the new one.
        String book = "[{\"name\":\"孙八\",\"mobile\":\"13700000006\"},{\"name\":\"周九\",\"mobile\":\"13700000007\"}]";
        // Checks the book against this user's customers, one result per entry in the given order.
        JsonObject checked = s.post("customer/import_validate", "json", book);
        assertEquals(1, checked.getAsJsonArray("data").get(0).getAsJsonObject().get("count").getAsInt());
        assertEquals(0, checked.getAsJsonArray("data").get(1).getAsJsonObject().get("count").getAsInt());
        // Imports the same book.
        s.post("customer/import", "json", book);
        // Only 周九 was added; 孙八 already existed.
        assertEquals(2, s.server.store.where("customers", "user_id", s.userId).size());
        // Deleting takes the customer's notes with it.
        s.post("customer/customer_note_add", "customer_id", String.valueOf(id), "content", "已签约", "progress", "成交");
        assertEquals("1", s.post("customer/customer_del", "customer_id", String.valueOf(id), "type", "0").get("code").getAsString());
        assertTrue(s.server.store.where("customer_notes", "customer_id", id).isEmpty());
    }

    @Test
    public void friendRequestAgreedMakesFriendsBothWaysAndTheRemarkFindsHim() throws Exception {
        // friend returns only after the request is agreed.
        long friend = friend("13900000312");
        // Each side has one friends row.
        assertEquals(1, s.server.store.where("friends", "user_id", s.userId).size());
        assertEquals(1, s.server.store.where("friends", "user_id", friend).size());
        // A second request to a friend is refused; the friend list finds him by the remark.
        assertEquals("0", s.post("qingteng/firend_add", "to_user_id", String.valueOf(friend)).get("code").getAsString());
        // Sets the remark through the settings call, addressed by the u-plus-id identifier.
        s.post("business/setting", "Identifier", "u" + friend, "note", "老同学");
        // Searches the friend list by keyword.
        JsonObject list = s.post("qingteng/f_relation", "keywords", "老同学");
        // The remark finds exactly one friend, and his row's nickname is the remark.
        assertEquals(1, list.getAsJsonObject("data").getAsJsonArray("data").size());
        assertEquals("老同学", list.getAsJsonObject("data").getAsJsonArray("data").get(0).getAsJsonObject().get("nickname").getAsString());
    }

    @Test
    public void friendRequestIsListedAndDeletedOnTheAddFriendsScreen() throws Exception {
        // Saved before acting as the new user.
        String myToken = com.tencent.qcloud.tim.uikit.SpUtils.getInstance(MyApplication.getInstance()).getToken();
        // Registers another user and acts as him.
        useToken(s.register("13900000315").get("token").getAsString());
        // He asks the test user for friendship.
        s.post("qingteng/firend_add", "to_user_id", String.valueOf(s.userId), "note", "你好");
        // Back to the test user, whose requests screen is opened next.
        useToken(myToken);
        final AddFriendsActivity a = Robolectric.setupActivity(AddFriendsActivity.class);
        final ExpandableListView list = (ExpandableListView) a.findViewById(R.id.activity_jiahaoyou_expandablelistview);
        // The adapter is set once the requests arrive from the server.
        UserSession.until(() -> list.getExpandableListAdapter() != null);
        // One request in the first group.
        assertEquals(1, list.getExpandableListAdapter().getChildrenCount(0));
        // The row is built directly from the adapter for group 0, child 0.
        View row = list.getExpandableListAdapter().getChildView(0, 0, true, null, list);
        row.findViewById(R.id.adapter_addfriend_child_relayout).performLongClick();
        // The long press asks in the delete dialog, whose button deletes the long-pressed row.
        TextView delete = (TextView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.message_delete_dialog);
        assertEquals("删除", delete.getText().toString());
        delete.performClick();
        // Deleting removes the stored request addressed to the test user.
        UserSession.until(() -> s.server.store.where("friend_applies", "to_user_id", s.userId).isEmpty());
        // The list reloads from the server once the request is gone.
        UserSession.until(() -> list.getExpandableListAdapter().getGroupCount() == 0 || list.getExpandableListAdapter().getChildrenCount(0) == 0);
    }

    @Test
    public void searchByPhoneWithNoRequestsOffersThePhoneBookAndARequestIsAgreedOnItsCard() throws Exception {
        // Opened with no requests yet.
        final SearchMobileActivity search = Robolectric.setupActivity(SearchMobileActivity.class);
        final TextView addBook = (TextView) search.findViewById(R.id.tongxunlu_tianjiatongxunlu);
        // Polls until the entry shows its text.
        UserSession.until(() -> "添加通讯录联系人".equals(addBook.getText().toString()));
        UserSession.reachable(search.findViewById(R.id.activity_xinjian_haoyou_Relayout)); // the row shows its word
        // A stranger asks; the request's button reads 接受 and opens its card, which shows him and his greeting, and
        // agreeing makes friends here and in IM; the request then reads 已添加.
        JsonObject stranger = register("13900000323");
        // Saved before acting as the stranger.
        String myToken = com.tencent.qcloud.tim.uikit.SpUtils.getInstance(MyApplication.getInstance()).getToken();
        useToken(stranger.get("token").getAsString());
        // The note is the greeting the card shows later.
        s.post("qingteng/firend_add", "to_user_id", String.valueOf(s.userId), "note", "我是小李");
        useToken(myToken);
        // Signed into IM, since agreeing also makes the friendship there.
        TIMManager.getInstance().login("u" + s.userId, "sig", null);
        AddFriendsActivity requests = Robolectric.setupActivity(AddFriendsActivity.class);
        final ExpandableListView list = (ExpandableListView) requests.findViewById(R.id.activity_jiahaoyou_expandablelistview);
        UserSession.until(() -> list.getChildCount() == 2); // the group and its request
        // Child view 1 is the request row, below its group at child view 0.
        TextView accept = (TextView) UserSession.reachable(list.getChildAt(1).findViewById(R.id.adapter_addfriend_child_state));
        assertEquals("接受", accept.getText().toString());
        accept.performClick();
        // The card is started for a result, so the request list can learn the outcome.
        Intent intent = shadowOf(requests).getNextStartedActivityForResult().intent;
        final ChaKanInitiateValidationActivity card = Robolectric.buildActivity(ChaKanInitiateValidationActivity.class, intent).setup().get();
        final EditText note = (EditText) card.findViewById(R.id.activity_inititate_validatio_yanzhengxinxi);
        // The card loads the request and shows its greeting.
        UserSession.until(() -> "我是小李".equals(note.getText().toString()));
        // The city is the one register set with city_id 310100.
        assertEquals("所在城市: 上海市", ((TextView) card.findViewById(R.id.suozaidiqu)).getText().toString());
        // The card's button agrees to the request.
        UserSession.reachable(card.findViewById(R.id.tianjiadaotongxunlu_textview)).performClick();
        // One friends row on the test user's side.
        UserSession.until(() -> s.server.store.where("friends", "user_id", s.userId).size() == 1);
        UserSession.until(() -> "成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // A new requests screen, loading again from the server.
        final ExpandableListView again = (ExpandableListView) Robolectric.setupActivity(AddFriendsActivity.class).findViewById(R.id.activity_jiahaoyou_expandablelistview);
        UserSession.until(() -> again.getChildCount() == 2);
        // The agreed request now reads 已添加.
        assertEquals("已添加", ((TextView) UserSession.reachable(again.getChildAt(1).findViewById(R.id.adapter_addfriend_child_state2))).getText().toString());
    }

    // Leaving the phone search while a search is under way: its reply, coming later, is not handled by the gone screen.
    @Test
    public void phoneSearchLeftWhileSearchingTakesNoLateReply() throws Exception {
        // The controller is kept so the activity can be taken through pause, stop and destroy
        // later.
        org.robolectric.android.controller.ActivityController<SearchMobileActivity> c = Robolectric.buildActivity(SearchMobileActivity.class).setup();
        final TextView addBook = (TextView) c.get().findViewById(R.id.tongxunlu_tianjiatongxunlu);
        UserSession.until(() -> "添加通讯录联系人".equals(addBook.getText().toString())); // the list of requests came
        EditText box = (EditText) c.get().findViewById(R.id.tianjiahaoyou_search_ed);
        box.setText("13900000399");
        // Focus is set as a tap would set it before the search key is pressed.
        shadowOf(c.get()).setCurrentFocus(box);
        // Fires the search key, which starts the search request.
        box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // The screen is destroyed before the reply can arrive.
        c.pause().stop().destroy();
        // The test has no assertion: it passes as long as nothing throws while the late reply is
        // handled.
        com.ralveza.caiwoapp.home.activity.ServerHost.settle(); // the reply's time to come back
    }

    /** The shown fragment of the class, searched through the nested fragment managers of a tab. */
    public static android.support.v4.app.Fragment page(android.support.v4.app.FragmentManager fm, Class<?> type) {
        // Depth-first over the manager's fragments; returns the first instance of the class,
        // subclasses included, that has a view.
        for (android.support.v4.app.Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && f.getView() != null) return f;
            // A fragment without a view is skipped together with its child fragments.
            android.support.v4.app.Fragment inner = f.getView() == null ? null : page(f.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        // Null when no shown fragment of the class is found, including for a manager with no
        // fragments.
        return null;
    }

    /** The main screen of the logged-in user, with his IM account where the app keeps it, as after a login. */
    private MainNewActivity main() {
        // The IM account is written where the app keeps it before the activity is built, so it is
        // in place when the activity's setup runs.
        com.tencent.qcloud.tim.uikit.SpUtils sp = com.tencent.qcloud.tim.uikit.SpUtils.getInstance(MyApplication.getInstance());
        // The identifier and usersig of the test user's own row are used as the IM login.
        sp.putImUsername((String) s.user().get("identifier"));
        sp.putImPassword((String) s.user().get("usersig"));
        // The same value friendSearch stores for a registered user.
        sp.putPositionTrue("A");
        // Built only now, after the stored values are in place.
        return Robolectric.buildActivity(MainNewActivity.class).setup().get();
    }

    @Test
    public void channelTabListsTheFriendsByTheirSectionAndTheRequestCountAndOpensAFriend() throws Exception {
        // Two friends: one stays in the default section, the other is moved to the finance section
        // below.
        long friend = friend("13900000316");
        long banker = friend("13900000322");
        // Sets section_id 2 on the banker's row in the store directly; the finance tab then lists
        // him alone.
        s.server.store.update("users", banker, server.AppServer.map("section_id", 2));
        String myToken = com.tencent.qcloud.tim.uikit.SpUtils.getInstance(MyApplication.getInstance()).getToken();
        // A third user, acting as himself, sends a request that stays pending.
        useToken(s.register("13900000317").get("token").getAsString());
        s.post("qingteng/firend_add", "to_user_id", String.valueOf(s.userId), "note", "你好");
        // Back to the test user before the main screen is built.
        useToken(myToken);
        final MainNewActivity main = main();
        UserSession.until(() -> main.findViewById(R.id.activity_main_weiduTx2).isShown()); // the request marks the contacts tab, which stays in reach
        UserSession.reachable(main.findViewById(R.id.rb_home_info)).performClick();
        UserSession.until(() -> page(main.getSupportFragmentManager(), ChannelAllFriendFragment.class) != null);
        final ListView list = ((PullToRefreshListView) page(main.getSupportFragmentManager(), ChannelAllFriendFragment.class).getView()
                .findViewById(R.id.activity_select_share_listview)).getRefreshableView();
        // More than two items: the two friends plus other items the list adds.
        UserSession.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        View row = list.getAdapter().getView(0, null, list);
        // The first row is the friend still in the default section, shown by his nickname.
        assertEquals(s.server.store.get("users", friend).get("nickname") + "", ((TextView) row.findViewById(R.id.adapter_myqudao_name)).getText().toString());
        final TextView badge = (TextView) page(main.getSupportFragmentManager(), com.ralveza.caiwoapp.management.fragment.ChannelFragment.class)
                .getView().findViewById(R.id.tianjiahaoyou);
        // The badge counts the one pending request.
        UserSession.until(() -> "1".equals(badge.getText().toString()));
        assertEquals(badge, UserSession.reachable(main.findViewById(R.id.activity_xinjian_tianjiahaoyou_Relayout)).findViewById(R.id.tianjiahaoyou)); // the count sits in 添加好友
        // Opens the first row's friend.
        list.performItemClick(row, 0, 0);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ChannelDetailsNewActivity.class.getName(), open.getComponent().getClassName());
        // The detail is opened for the first friend's u-plus-id identifier.
        assertEquals("u" + friend, open.getStringExtra("identifier"));
        // The finance tab lists only the friends of the finance section.
        UserSession.reachable(main.findViewById(R.id.qudao_jinrong_rb)).performClick();
        // Polls until the finance tab's fragment is shown.
        UserSession.until(() -> page(main.getSupportFragmentManager(), com.ralveza.caiwoapp.management.channelfriend.ChannelFriendFragment2.class) != null);
        View financePage = page(main.getSupportFragmentManager(), com.ralveza.caiwoapp.management.channelfriend.ChannelFriendFragment2.class).getView();
        UserSession.reachable(financePage.findViewById(R.id.chanpinlu_image_icon)); // the finance library's entry
        final ListView finance = ((PullToRefreshListView) financePage.findViewById(R.id.expandable_list_pull)).getRefreshableView();
        UserSession.until(() -> finance.getAdapter() != null);
        // getCount includes the list's footer views, so they are subtracted; the one friend left
        // is the banker.
        assertEquals(1, finance.getAdapter().getCount() - finance.getFooterViewsCount());
        assertEquals(s.server.store.get("users", banker).get("nickname") + "",
                ((TextView) finance.getAdapter().getView(0, null, finance).findViewById(R.id.adapter_myqudao_name)).getText().toString());
    }

    @Test
    public void friendDetailShowsTheCardWithTheRemarkAndItsMessageButtonOpensTheChat() throws Exception {
        long friend = friend("13900000318");
        // Sets the remark the detail screen shows below.
        s.post("business/setting", "Identifier", "u" + friend, "note", "老同学");
        Intent intent = new Intent(MyApplication.getInstance(), ChannelDetailsNewActivity.class);
        intent.putExtra("userName", "");
        intent.putExtra("user_id", String.valueOf(friend));
        intent.putExtra("identifier", "u" + friend);
        // Opened directly with the extras a list would pass.
        final ChannelDetailsNewActivity a = Robolectric.buildActivity(ChannelDetailsNewActivity.class, intent).setup().get();
        // The remark is shown after the 备注: prefix once the card loads.
        UserSession.until(() -> a.remarkText.getText().toString().equals("备注:老同学"));
        assertEquals(s.server.store.get("users", friend).get("nickname") + "", a.nameText.getText().toString());
        // The industry from hangye_id 3, set when register made him pick it.
        assertEquals("行业标签:买卖", a.industryText.getText().toString());
        // The message icon opens the chat.
        UserSession.reachable(a.findViewById(R.id.activity_channelcustomer_detail_faxinxi_icon)).performClick();
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(ChatSignleActivity2.class.getName(), chat.getComponent().getClassName());
        // The chat is opened for the friend's identifier, carried in a serialized ChatInfo extra.
        assertEquals("u" + friend, ((ChatInfo) chat.getSerializableExtra("chatInfo")).getId());
    }

    /** A stranger's card, as a nearby meetup opens it, once it offers 添加到通讯录. */
    private static InitiateValidationActivity strangersCard(String mobile) throws Exception {
        Intent intent = new Intent(MyApplication.getInstance(), InitiateValidationActivity.class);
        // The customer_id extra carries the stranger's mobile here, not an id.
        intent.putExtra("customer_id", mobile);
        // The source stored with the request (source in friend_applies) and shown later as
        // 来源：附近聚点添加.
        intent.putExtra("laiyuan", "附近聚点添加");
        InitiateValidationActivity card = Robolectric.buildActivity(InitiateValidationActivity.class, intent).setup().get();
        TextView add = card.findViewById(R.id.tianjiadaotongxunlu_textview);
        // Polls until the card has loaded and offers to add him.
        UserSession.until(() -> "添加到通讯录".equals(add.getText().toString()));
        return card;
    }

    @Test
    public void strangersCardSendsAFriendRequestWithTheGreeting() throws Exception {
        register("13900000319");
        // The stranger's id is read from his row by mobile.
        long stranger = ((Number) s.server.store.first("users", "mobile", "13900000319").get("id")).longValue();
        final InitiateValidationActivity a = strangersCard("13900000319");
        final TextView add = (TextView) a.findViewById(R.id.tianjiadaotongxunlu_textview);
        assertEquals("行业标签:买卖", ((TextView) a.findViewById(R.id.activity_channelcustomer_detail_biaoqian)).getText().toString());
        assertEquals("所在城市: 上海市", ((TextView) a.findViewById(R.id.suozaidiqu)).getText().toString());
        // The greeting the card offers, read before sending; the request must store exactly this
        // text.
        String greeting = ((EditText) a.findViewById(R.id.activity_inititate_validatio_yanzhengxinxi)).getText().toString();
        add.performClick();
        UserSession.until(a::isFinishing);
        // The request addressed to the stranger.
        Map<String, Object> apply = s.server.store.where("friend_applies", "to_user_id", stranger).get(0);
        assertEquals(s.userId, ((Number) apply.get("from_user_id")).longValue());
        assertEquals(greeting, apply.get("note"));
        // The source is the laiyuan from the card's intent.
        assertEquals("附近聚点添加", apply.get("source"));
    }

    @Test
    public void friendSearchFindsTheFriendByTheRemarkAndOpensHisDetail() throws Exception {
        long friend = friend("13900000320");
        // The remark is what the search will type.
        s.post("business/setting", "Identifier", "u" + friend, "note", "老同学");
        com.tencent.qcloud.tim.uikit.SpUtils.getInstance(MyApplication.getInstance()).putPositionTrue("A"); // a registered user
        final com.ralveza.caiwoapp.home.activity.TongXunLuSearchActivity a = Robolectric.setupActivity(com.ralveza.caiwoapp.home.activity.TongXunLuSearchActivity.class);
        EditText search = (EditText) a.findViewById(R.id.gonghai_search_ed_tongxunlu);
        search.setText("老同学");
        search.requestFocus();
        shadowOf(a).setCurrentFocus(search); // the focus the user's tap gives it
        // Fires the search key after the text and focus are in place.
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        final ListView list = ((PullToRefreshListView) a.findViewById(R.id.actiivty_school_seas_listviewtongxunlu_new)).getRefreshableView();
        UserSession.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // The remark matches exactly one friend.
        assertEquals(1, list.getAdapter().getCount());
        // Opens that friend's detail.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(ChannelDetailsNewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("u" + friend, open.getStringExtra("identifier"));
    }

    @Test
    public void customerTabListsTheCustomersByTypeAndOpensOne() throws Exception {
        // Type "1" is a direct customer; the second customer is type "2".
        long id = addCustomer("王五", "13700000011", "1");
        addCustomer("赵六", "13700000012", "2");
        final MainNewActivity main = main();
        // Opens the contacts tab without checking that the button is reachable.
        main.findViewById(R.id.rb_home_info).performClick();
        // Polls until the customers button has been added to the screen.
        UserSession.until(() -> main.findViewById(R.id.fragemnt_wodequdao_Rb) != null);
        main.findViewById(R.id.fragemnt_wodequdao_Rb).performClick();
        // Polls until the customer list's fragment is shown.
        UserSession.until(() -> page(main.getSupportFragmentManager(), com.ralveza.caiwoapp.management.net.base.SectionListFragment.class) != null);
        final ListView groups = ((PullToRefreshListView) page(main.getSupportFragmentManager(), com.ralveza.caiwoapp.management.net.base.SectionListFragment.class)
                .getView().findViewById(R.id.expandable_pull_list2)).getRefreshableView();
        UserSession.until(() -> groups.getAdapter() != null && groups.getAdapter().getCount() > 0);
        // The first group of customers.
        View group = groups.getAdapter().getView(0, null, groups);
        assertEquals("直销客户", ((TextView) group.findViewById(R.id.zhixiaolehu_xinde_title)).getText().toString());
        // The count (1) shows that only 王五, of type "1", is in the 直销客户 group.
        assertEquals("(1)", ((TextView) group.findViewById(R.id.zhixiaolehu_xinde_title_changdu)).getText().toString());
        // Each group holds its own ListView of customers.
        ListView customers = (ListView) group.findViewById(R.id.zhixiaolehu_xinde_listview);
        View row = customers.getAdapter().getView(0, null, customers);
        assertEquals("王五", ((TextView) row.findViewById(R.id.adapter_order_detail_title2)).getText().toString());
        // A tap on the customer's row opens his detail.
        row.findViewById(R.id.adapter_order_detail_child_layout).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(com.ralveza.caiwoapp.management.activity.CustomerDetailsActivity.class.getName(), open.getComponent().getClassName());
        // The customer's id goes in the user_id extra.
        assertEquals(String.valueOf(id), open.getStringExtra("user_id"));
    }

    @Test
    public void customerDetailShowsTheCardAndTheFollowUps() throws Exception {
        long id = addCustomer("王五", "13700000013", "1");
        // The nickname set here is what the detail shows as the remark.
        s.post("customer/customer_setting", "customer_id", String.valueOf(id), "nickname", "老客户");
        // One follow-up, so the follow-up list holds a single row.
        s.post("customer/customer_note_add", "customer_id", String.valueOf(id), "content", "约好周五看房", "progress", "已联系");
        Intent intent = new Intent(MyApplication.getInstance(), com.ralveza.caiwoapp.management.activity.CustomerDetailsActivity.class);
        intent.putExtra("user_id", String.valueOf(id));
        intent.putExtra("user_name", "王五");
        intent.putExtra("type", "unshow");
        final com.ralveza.caiwoapp.management.activity.CustomerDetailsActivity a =
                Robolectric.buildActivity(com.ralveza.caiwoapp.management.activity.CustomerDetailsActivity.class, intent).setup().get();
        // Polls until the customer's card has loaded.
        UserSession.until(() -> "王五".equals(a.nameText.getText().toString()));
        assertEquals("老客户", a.remarkText.getText().toString());
        // Switches to the follow-ups tab.
        a.findViewById(R.id.activity_customer_detail_genjin_Rb).performClick();
        // The list exists only once the tab's view is in place, so it is checked for null before
        // its adapter.
        UserSession.until(() -> {
            View v = a.findViewById(R.id.fragemnt_follow_uupreocder_listview);
            return v != null && ((ListView) v).getAdapter() != null && ((ListView) v).getAdapter().getCount() == 1;
        });
        ListView notes = (ListView) a.findViewById(R.id.fragemnt_follow_uupreocder_listview);
        View note = notes.getAdapter().getView(0, null, notes);
        // The row shows the follow-up's content.
        assertEquals("约好周五看房", ((TextView) note.findViewById(R.id.adapter_follow_up_recoder_content)).getText().toString());
    }

    @Test
    public void customerSettingsSwitchTheBirthdayReminderAndTheProfileEditorSavesTheCustomer() throws Exception {
        // Made through the form so that sex 男 and age 35 are stored and can be checked on the
        // profile editor.
        long id = ((Number) formCustomer("王五", "13700000014").get("id")).longValue();
        // Section id "2" is stored before the settings screen is built.
        com.tencent.qcloud.tim.uikit.SpUtils.getInstance(MyApplication.getInstance()).putSection_id("2");
        Intent intent = new Intent(MyApplication.getInstance(), com.ralveza.caiwoapp.management.activity.CustomerSettingActivity.class);
        intent.putExtra("customer_id", String.valueOf(id));
        final com.ralveza.caiwoapp.management.activity.CustomerSettingActivity a =
                Robolectric.buildActivity(com.ralveza.caiwoapp.management.activity.CustomerSettingActivity.class, intent).setup().get();
        final ImageView birthday = a.findViewById(R.id.shengri_tixing_select_icon);
        UserSession.until(() -> birthday.getDrawable() != null); // the switches came
        final TextView remark = (TextView) UserSession.reachable(a.findViewById(R.id.activity_detail_shezhibeizhu)); // reads 设置备注 while there is none
        remark.performClick();
        remark("老客户");
        // The remark shows on the screen and is saved as the customer's nickname.
        UserSession.until(() -> "老客户".equals(remark.getText().toString()) && "老客户".equals(s.server.store.get("customers", id).get("nickname")));
        UserSession.reachable(birthday).performClick();
        // The birthday switch stores birthday_open as "1".
        UserSession.until(() -> "1".equals(String.valueOf(s.server.store.get("customers", id).get("birthday_open"))));
        // Opens the profile editor.
        a.findViewById(R.id.activity_customer_setting_update_baseinfo).performClick();
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertEquals(com.ralveza.caiwoapp.management.activity.PerfectInformationNewActivity.class.getName(), edit.getComponent().getClassName());
        // The profile editor loads the customer, and saving it stores the filled-in fields.
        final com.ralveza.caiwoapp.management.activity.PerfectInformationNewActivity profile =
                Robolectric.buildActivity(com.ralveza.caiwoapp.management.activity.PerfectInformationNewActivity.class, edit).setup().get();
        final EditText name = (EditText) profile.findViewById(R.id.activity_perfect_newinformationname);
        // Polls until the editor has loaded the customer.
        UserSession.until(() -> "王五".equals(name.getText().toString()));
        // The sex given on the form is shown, so the profile saves without picking it again.
        assertEquals("男", ((TextView) profile.findViewById(R.id.activity_perfect_newinformationxingbie)).getText().toString());
        UserSession.reachable(profile.findViewById(R.id.activity_perfect_newinformation_kehusuyuanlayout)); // the source row shows 直销客户
        UserSession.reachable(profile.findViewById(R.id.activity_perfect_newinformationshengri_select)).performClick(); // the birthday type's switch shows off
        ((EditText) profile.findViewById(R.id.activity_perfect_newinformationdanwei)).setText("城东地产");
        // The header's right button saves the profile.
        profile.findViewById(R.id.view_header_rightTx).performClick();
        UserSession.until(profile::isFinishing);
        // The typed company is stored.
        assertEquals("城东地产", s.server.store.get("customers", id).get("company_name"));
        // The age given on the form survives the profile's save.
        assertEquals("35", String.valueOf(s.server.store.get("customers", id).get("age")));
        // The birthday type switched on the profile is stored as "1".
        assertEquals("1", String.valueOf(s.server.store.get("customers", id).get("birthday_type")));
    }

    @Test
    public void aReminderSwitchKeepsTheRemarkShownInCustomerSettings() throws Exception {
        long id = addCustomer("王五", "13700000015", "1");
        // The remark is set through the API before the screen opens.
        s.post("customer/customer_setting", "customer_id", String.valueOf(id), "nickname", "老客户");
        Intent intent = new Intent(MyApplication.getInstance(), com.ralveza.caiwoapp.management.activity.CustomerSettingActivity.class);
        intent.putExtra("customer_id", String.valueOf(id));
        final com.ralveza.caiwoapp.management.activity.CustomerSettingActivity a =
                Robolectric.buildActivity(com.ralveza.caiwoapp.management.activity.CustomerSettingActivity.class, intent).setup().get();
        final TextView remark = a.findViewById(R.id.activity_detail_shezhibeizhu);
        // Polls until the settings have loaded with the remark.
        UserSession.until(() -> "老客户".equals(remark.getText().toString()));
        // Only the switch is tapped; the remark dialog is never opened.
        UserSession.reachable(a.findViewById(R.id.shengri_tixing_select_icon)).performClick();
        // The switch's save is done once its 设置成功 toast shows.
        UserSession.until(() -> "设置成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // The switch was stored.
        assertEquals("1", String.valueOf(s.server.store.get("customers", id).get("birthday_open")));
        // The remark is still shown after the switch.
        assertEquals("老客户", remark.getText().toString());
    }

    @Test
    public void savingTheOrdersOfACustomerThatFailedToLoadKeepsTheEditorOpen() throws Exception {
        // The customer whose orders the editor opens.
        long id = addCustomer("王五", "13700000016", "1");
        // The customer is deleted elsewhere, so the order editor's detail request fails.
        s.post("customer/customer_del", "customer_id", String.valueOf(id), "type", "0");
        Intent intent = new Intent(MyApplication.getInstance(), com.ralveza.caiwoapp.management.activity.OrderRecordUpdateActivity2.class);
        intent.putExtra("customer_id", String.valueOf(id));
        final com.ralveza.caiwoapp.management.activity.OrderRecordUpdateActivity2 a =
                Robolectric.buildActivity(com.ralveza.caiwoapp.management.activity.OrderRecordUpdateActivity2.class, intent).setup().get();
        // Polls until the editor's loading dialog is no longer showing.
        UserSession.until(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        // The header's right button saves the orders.
        UserSession.reachable(a.findViewById(R.id.view_header_rightTx)).performClick();
        // Runs every task queued on the main looper, so whatever the save posts has run before the
        // check.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The editor stays open after the save.
        assertTrue(!a.isFinishing());
    }
}
