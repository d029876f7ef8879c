/*
 * Drives the live-room screens under Robolectric against a MeetingSession server, then checks the
 * outcome in the server's tables or over its API. setUp registers a host and the app's own user
 * and grants camera, microphone and storage permissions. Each test builds one or more activities,
 * clicks through them and waits with until for the server or the views to change before asserting.
 * Rooms are prepared through the host's API with room(), and wallets are filled with topUp()
 * before a gift. balance() reads the stored wallet, and tearDown stops the session after every
 * test.
 */
package com.ralveza.caiwoapp.zhibo;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.home.activity.MainNewActivity;
import com.ralveza.caiwoapp.huiyishi.MeetingSession;
import com.ralveza.caiwoapp.wallet.UserSession;
import com.ralveza.caiwoapp.zhibo.activity.CreateLiveRoomActivity;
import com.ralveza.caiwoapp.zhibo.activity.LivePlayerMainActivity;
import com.ralveza.caiwoapp.zhibo.activity.LiveRoomActivity;
import com.ralveza.caiwoapp.zhibo.activity.LiveRoomListSearchActivity;
import com.ralveza.caiwoapp.zhibo.activity.ZhuBoActivity;
import com.tencent.liteav.demo.liveroom.roomutil.commondef.RoomInfo;
import com.tencent.qcloud.tim.uikit.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import static com.ralveza.caiwoapp.huiyishi.MeetingSession.token;
import static com.ralveza.caiwoapp.huiyishi.MeetingSession.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Live rooms, from the work grid's live-room list, against stubs/server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class LiveRoomJobsTest {
    /**
     * A new session for each test, built in setUp and stopped in tearDown.
     */
    private MeetingSession session;
    /**
     * The user whose rooms room() creates; its wallet receives the gifts.
     */
    private JsonObject host;
    /**
     * The user the app screens act as: rooms created on screen are listed under its token, gifts
     * are paid from its wallet and replay comments carry its user_id.
     */
    private JsonObject me;

    @Before
    public void setUp() throws Exception {
        session = new MeetingSession();
        host = session.register("13800000011");
        me = session.appUser("13800000012");
        // Granted up front so the screens' permission checks pass without any prompt.
        shadowOf((Application) RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        // Runs after every test, failed or not, so each test starts against a fresh session.
        session.stop();
    }

    /** A room of the host, created and moved to the given type (1 booked, 2 live, 3 ended with replay). */
    private String room(String title, int type) throws Exception {
        // Always adds the room as booked, with chatroom_type 1 and replay on, then moves it. Type
        // 2 posts one open_or_close to go live. Type 3 posts that and then a second to end, so an
        // ended room has passed through live. For example, room(t, 3) sends add, then
        // open_or_close 2, then open_or_close 3.
        session.post(token(host), "live/add", "title", title, "notice", "讲法拍流程", "backimg", "http://img.example/c.png",
                "city_name", "北京", "start_time", "2026-12-20 10:00", "chatroom_type", "1", "is_support_replay", "1", "start_type", "2");
        // The id is not read from the add reply but looked up by title, so a title used twice in
        // one test would find whichever row first() returns.
        String id = String.valueOf(session.first("live_rooms", "title", title).get("room_id"));
        if (type >= 2) session.post(token(host), "live/open_or_close", "room_id", id, "type", "2");
        if (type == 3) session.post(token(host), "live/open_or_close", "room_id", id, "type", "3");
        return id;
    }

    private static Intent roomIntent(Class<?> screen, String roomId, String userId) {
        // Builds the extras the room screens read: the user ID under userID, and a RoomInfo with
        // only ID and name set under roomInfo. browseLiveRooms reads the same roomInfo key back
        // from a started intent.
        RoomInfo info = new RoomInfo();
        info.roomID = roomId;
        info.roomName = "法拍直播";
        Bundle extras = new Bundle();
        extras.putString("userID", userId);
        extras.putParcelable("roomInfo", info);
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(extras);
    }

    /** The user's wallet topped up through Alipay (the provider's payment is the test's own call). */
    private void topUp(JsonObject user, String money) throws Exception {
        // Creates a charge order and keeps its pay_order_no. The order is then marked paid on the
        // server and the callback is posted with it as out_trade_no, in that order.
        String no = session.post(token(user), "pay/alipay_charge", "amount", money, "pay_source", "android").get("pay_order_no").getAsString();
        server.Wallet.providerPaid(session.server, no);
        session.post(token(user), "pay/alipay_callback", "out_trade_no", no);
    }

    private String balance(JsonObject user) {
        // Read straight from the users table rather than over the API, and turned to text so tests
        // compare strings such as 5.00.
        return String.valueOf(session.server.store.get("users", user.get("user_id").getAsLong()).get("wallet_money"));
    }

    /** The live-room search (the list screen itself stops on colours the code hides) finds the others' room;
     *  tapping the live one enters it as a viewer. */
    @Test
    public void browseLiveRooms() throws Exception {
        // Two live rooms, with only the first matching the search text, so the list must narrow to
        // exactly one row.
        String id = room("法拍直播", 2);
        room("二手房讲堂", 2);
        LiveRoomListSearchActivity screen = Robolectric.buildActivity(LiveRoomListSearchActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.zhiboshi_search_ed)).setText("法拍直播");
        screen.findViewById(R.id.zhiboshi_search_img).performClick();
        final ListView rooms = ((PullToRefreshListView) screen.findViewById(R.id.activity_zhiboshi_listview2)).getRefreshableView();
        until(() -> rooms.getAdapter() != null && rooms.getAdapter().getCount() == 1);
        // The row is built from the adapter directly rather than taken from the list's children,
        // so it doesn't depend on layout having run.
        android.view.View row = rooms.getAdapter().getView(0, null, rooms);
        assertEquals("法拍直播", ((TextView) row.findViewById(R.id.adapter_liveroom_biaoti)).getText().toString());

        row.findViewById(R.id.adapter_liveroom_adapter_item).performClick();
        // peekNextStartedActivity only looks, so the same intent is still there for
        // getNextStartedActivity to take on the next line.
        until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(LiveRoomActivity.class.getName(), started.getComponent().getClassName());
        // The started viewer screen must carry the searched room's ID, not the other room's.
        assertEquals(id, ((RoomInfo) started.getParcelableExtra("roomInfo")).roomID);
    }

    /** Cover uploaded, title, introduction, time, open and with replay: the server then lists the room as mine. */
    @Test
    public void createALiveRoom() throws Exception {
        File cover = UserSession.picture("cover.png");
        final CreateLiveRoomActivity screen = Robolectric.buildActivity(CreateLiveRoomActivity.class).setup().get();
        // compressImage on the chosen file starts the cover upload. The form is filled only after
        // coverUploaded sees a non-empty coverUrl.
        screen.compressImage(cover.getPath());
        until(() -> coverUploaded(screen));
        ((EditText) screen.findViewById(R.id.chuangjianzhiboshi_biaoti)).setText("新房团购直播");
        ((EditText) screen.findViewById(R.id.chuangjianzhiboshi_jieshao)).setText("团购政策解读");
        ((TextView) screen.findViewById(R.id.chuangjianzhiboshi_zhiboshijian)).setText("2026-12-21 19:30");
        shadowOf(android.os.Looper.getMainLooper()).idle(); // the cover picture and the typed texts laid out
        // The two option layouts are clicked before the submit button, and each goes through
        // UserSession.reachable first.
        UserSession.reachable(screen.findViewById(R.id.chuangjianzhiboshi_gongkai_layout)).performClick();
        UserSession.reachable(screen.findViewById(R.id.chuangjianzhiboshi_zhichihuifang_layout)).performClick();
        UserSession.reachable(screen.findViewById(R.id.chuangjianzhiboshi_lijishenqing)).performClick();
        // The screen finishing marks the submit as done, and the server is queried only after it.
        until(screen::isFinishing);
        // live/list with type 1 under the app user's token is expected to return the new room
        // first in data.data. The row's type 1 is the booked state that room() documents.
        JsonObject mine = session.post(token(me), "live/list", "type", "1").getAsJsonObject("data");
        JsonObject row = mine.getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("新房团购直播", row.get("title").getAsString());
        assertEquals("2026-12-21 19:30", row.get("start_date_time").getAsString());
        assertEquals(1, row.get("type").getAsInt());
    }

    /** The encrypted option with its password, and no replay: the server then keeps the room locked by that password. */
    @Test
    public void createAnEncryptedLiveRoomWithoutReplay() throws Exception {
        File cover = UserSession.picture("cover.png");
        final CreateLiveRoomActivity screen = Robolectric.buildActivity(CreateLiveRoomActivity.class).setup().get();
        screen.compressImage(cover.getPath());
        until(() -> coverUploaded(screen));
        ((EditText) screen.findViewById(R.id.chuangjianzhiboshi_biaoti)).setText("内部培训直播");
        ((EditText) screen.findViewById(R.id.chuangjianzhiboshi_jieshao)).setText("仅限本团队");
        ((TextView) screen.findViewById(R.id.chuangjianzhiboshi_zhiboshijian)).setText("2026-12-22 09:00");
        shadowOf(android.os.Looper.getMainLooper()).idle(); // the cover picture and the typed texts laid out
        // Choosing this option brings up the password field, hence the idle that follows before it
        // is typed into.
        UserSession.reachable(screen.findViewById(R.id.chuangjianzhiboshi_jiami_layout)).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle(); // the password field shown
        ((EditText) UserSession.reachable(screen.findViewById(R.id.chuangjianzhiboshi_shurumima))).setText("2468");
        // The no-replay option is picked here instead of the replay one used in createALiveRoom.
        UserSession.reachable(screen.findViewById(R.id.chuangjianzhiboshi_buzhichihuifang_layout)).performClick();
        UserSession.reachable(screen.findViewById(R.id.chuangjianzhiboshi_lijishenqing)).performClick();
        until(screen::isFinishing);
        // room() posts chatroom_type 1 with replay 1, whereas this screen-made room is expected
        // with chatroom_type 2, the typed password in pwd and replay 0.
        Map<String, Object> room = session.first("live_rooms", "title", "内部培训直播");
        assertEquals(2, ((Number) room.get("chatroom_type")).intValue());
        assertEquals("2468", room.get("pwd"));
        assertEquals(0, ((Number) room.get("is_support_replay")).intValue());
    }

    /**
     * Reads the private coverUrl field by reflection. A missing field or refused access is turned
     * into an AssertionError, so the test fails at once instead of waiting on a condition that
     * can't be evaluated.
     */
    private static boolean coverUploaded(CreateLiveRoomActivity screen) {
        try {
            java.lang.reflect.Field f = CreateLiveRoomActivity.class.getDeclaredField("coverUrl");
            f.setAccessible(true);
            return !((String) f.get(screen)).isEmpty();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The host starts the broadcast from the start panel; the server then shows the room live, until the host leaves and confirms. */
    @Test
    public void hostALiveBroadcast() throws Exception {
        // Here the app user is the host, so the room is added under its token rather than with
        // room(). It stays booked until the start panel opens it.
        JsonObject mineHost = me;
        session.post(token(mineHost), "live/add", "title", "我的直播", "notice", "答疑", "backimg", "http://img.example/c.png",
                "start_time", "2026-12-20 10:00", "chatroom_type", "1", "is_support_replay", "1", "start_type", "2");
        final String id = String.valueOf(session.first("live_rooms", "title", "我的直播").get("room_id"));
        // The host screen gets the app user's identifier as userID, plus the createRoom flag.
        Intent intent = roomIntent(ZhuBoActivity.class, id, me.get("identifier").getAsString()).putExtra("createRoom", true);
        ZhuBoActivity screen = Robolectric.buildActivity(ZhuBoActivity.class, intent).setup().get();
        UserSession.reachable(screen.findViewById(R.id.kaishizhibo_textview)).performClick();
        // The start button opens a popup window rather than a dialog, so its content view is taken
        // from the latest popup Robolectric recorded.
        android.view.View panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        UserSession.reachable(panel.findViewById(R.id.zhubo_kaiqizhibo_kaishi)).performClick(); // the start panel's confirm
        // Waits for the server to record the room as live, type 2.
        until(() -> ((Number) session.first("live_rooms", "room_id", id).get("type")).intValue() == 2);
        EditText chat = (EditText) UserSession.reachable(screen.findViewById(R.id.zhibo_chat_editextview));
        chat.setText("欢迎");
        UserSession.reachable(screen.findViewById(R.id.zhibo_chat_sendTextview)).performClick();
        // An emptied field shows that the send button took the message.
        assertEquals("", chat.getText().toString());
        // Leaving asks first; confirming ends the broadcast.
        UserSession.reachable(screen.findViewById(R.id.view_header_back_Img)).performClick();
        // The back button's confirmation is a dialog, and its content text is checked before it is
        // accepted.
        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals("当前正在直播，是否退出直播?", ((TextView) exit.findViewById(R.id.tv_operator_content)).getText().toString());
        UserSession.reachable(exit.findViewById(R.id.ok_Btn)).performClick();
        // Accepting ends the room on the server, type 3.
        until(() -> ((Number) session.first("live_rooms", "room_id", id).get("type")).intValue() == 3);
    }

    /** A viewer enters the live room from the work page's live card and tips the host a gift from the gift panel: the price
     *  leaves the viewer's wallet and reaches the host's, and the ranking shows it. */
    @Test
    public void watchALiveBroadcastAndTipAGift() throws Exception {
        String id = room("法拍直播", 2);
        // With 10.00 topped up and a gift that the assertions below price at 5, the viewer ends at
        // 10.00 − 5 = 5.00 and the host, starting from nothing, at 5.00.
        topUp(me, "10.00");
        SpUtils.getInstance(MyApplication.getInstance()).putImPassword(me.get("usersig").getAsString()); // the IM sign-in the main screen checks
        MainNewActivity main = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        android.view.View card = main.findViewById(R.id.shouye_zhibozhong_layout);
        // The live card shows only once the main screen has loaded the live room from the server.
        until(card::isShown);
        assertEquals("法拍直播", UserSession.words(card.findViewById(R.id.adapter_liveroom_biaoti)));
        // Drops activities started while the main screen was set up, so the next started one is
        // the card's.
        shadowOf(main).clearNextStartedActivities();
        UserSession.reachable(card).performClick();
        until(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent entered = shadowOf(main).getNextStartedActivity();
        assertEquals(LiveRoomActivity.class.getName(), entered.getComponent().getClassName());
        // The viewer screen is built from the very intent the card started, so it gets exactly the
        // extras the main screen sent.
        LiveRoomActivity screen = Robolectric.buildActivity(LiveRoomActivity.class, entered).setup().get();
        final GridView gifts = screen.findViewById(R.id.gift_gridview);
        until(() -> gifts.getAdapter() != null && gifts.getAdapter().getCount() == 4 && screen.findViewById(R.id.quanpingfangda_layout).isShown()); // the gifts and the live came
        // The gift panel is hidden until the gift button is pressed.
        assertEquals(false, screen.findViewById(R.id.gift_relayout).isShown());
        UserSession.reachable(screen.findViewById(R.id.zhibojian_songliwu)).performClick(); // 送礼物
        shadowOf(android.os.Looper.getMainLooper()).idle(); // the gift panel laid out
        // getChildAt(2) is used as the view for adapter position 2, which holds only while the
        // grid shows its tiles from the first one.
        gifts.performItemClick(UserSession.reachable(gifts.getChildAt(2)), 2, 2);
        UserSession.reachable(gifts.getChildAt(2).findViewById(R.id.adapter_gift_songliwu)).performClick();
        // A gift log row for the room marks the gift as settled, and both balances are read after
        // it.
        until(() -> session.first("live_gift_logs", "room_id", id) != null);
        assertEquals("5.00", balance(me));
        assertEquals("5.00", balance(host));
        // The host's reward log totals what the room received, 5 for this single gift.
        JsonObject ranking = session.post(token(host), "live/dashang_log", "room_id", id).getAsJsonObject("data");
        assertEquals("5", ranking.get("total").getAsString());
    }

    /** A gift beyond the balance is refused with the server's word; nothing moves and nothing is logged. */
    @Test
    public void aGiftBeyondTheBalanceMovesNothing() throws Exception {
        // Topped up with only 1.00, which the test expects to fall short of the gift at position
        // 3.
        final String id = room("法拍直播", 2);
        topUp(me, "1.00");
        LiveRoomActivity screen = Robolectric.buildActivity(LiveRoomActivity.class,
                roomIntent(LiveRoomActivity.class, id, host.get("identifier").getAsString())).setup().get();
        final GridView gifts = screen.findViewById(R.id.gift_gridview);
        until(() -> gifts.getAdapter() != null && gifts.getAdapter().getCount() == 4);
        // The tile is built from the adapter and its send button clicked at once, without opening
        // the gift panel.
        gifts.getAdapter().getView(3, null, gifts).findViewById(R.id.adapter_gift_songliwu).performClick();
        // The refusal is awaited as the latest toast's text.
        until(() -> "余额不足，请先充值".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // Nothing moved: the balance is still the topped-up 1.00 and no gift log row exists for
        // the room.
        assertEquals("1.00", balance(me));
        assertEquals(null, session.first("live_gift_logs", "room_id", id));
    }

    /** A replay is watched and commented on; the server then holds the comment and lists it first. */
    @Test
    public void watchAReplayAndComment() throws Exception {
        // An ended room, with replay on as room() adds every room.
        final String id = room("往期直播", 3);
        LivePlayerMainActivity screen = Robolectric.buildActivity(LivePlayerMainActivity.class,
                roomIntent(LivePlayerMainActivity.class, id, host.get("identifier").getAsString())).setup().get();
        ((EditText) UserSession.reachable(screen.findViewById(R.id.zhibo_chat_editextview))).setText("讲得很清楚");
        // Sending posts the comment, and the server row is then polled for rather than read at
        // once.
        UserSession.reachable(screen.findViewById(R.id.zhibo_chat_sendTextview)).performClick();
        until(() -> session.first("live_comments", "room_id", id) != null);
        Map<String, Object> comment = session.first("live_comments", "room_id", id);
        assertEquals("讲得很清楚", comment.get("content"));
        // The stored comment carries the app user's id.
        assertEquals(me.get("user_id").getAsLong(), ((Number) comment.get("user_id")).longValue());
        JsonObject list = session.post(token(host), "live/live_comment_list", "room_id", id).getAsJsonObject("data");
        assertEquals("讲得很清楚", list.getAsJsonArray("data").get(0).getAsJsonObject().get("content").getAsString());
        // Each listed comment is expected to carry an im_Identifier field.
        assertNotNull(list.getAsJsonArray("data").get(0).getAsJsonObject().get("im_Identifier"));
    }

    /** The cover is taken with the camera from the picker, which the system rebuilds while the camera app is up:
     *  the photo still comes back and is uploaded as the cover. */
    @Test
    public void aCoverTakenWithTheCameraSurvivesThePickerBeingRebuilt() throws Exception {
        // External storage is reported as mounted before the screen and the picker are built.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        final CreateLiveRoomActivity screen = Robolectric.buildActivity(CreateLiveRoomActivity.class).setup().get();
        UserSession.reachable(screen.findViewById(R.id.chuangjianzhibojian_genghuanfengmian)).performClick();
        // The picker is started for a result, and its intent is kept so the result can be handed
        // back to the create screen at the end.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        org.robolectric.android.controller.ActivityController<imagepicture.activity.ImagePickerActivity> picker =
                Robolectric.buildActivity(imagepicture.activity.ImagePickerActivity.class, pick).setup();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The picker's grid is reached by position in its view tree: the content root's first
        // child, then that child's second child's first child.
        android.view.ViewGroup content = (android.view.ViewGroup) ((android.view.ViewGroup) picker.get().findViewById(android.R.id.content)).getChildAt(0);
        android.view.ViewGroup grid = (android.view.ViewGroup) ((android.view.ViewGroup) content.getChildAt(1)).getChildAt(0);
        grid.getChildAt(0).findViewById(R.id.srl_item).performClick(); // the camera tile
        // The camera tile is expected to start the system image-capture action for a result.
        Intent camera = shadowOf(picker.get()).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        try (FileOutputStream out = new FileOutputStream(new File(picker.get().getFilesDir(), "toupload.png"))) { // the camera app's photo
            // A 40×30 PNG, written under the name and directory where the test expects the picker
            // to look for the photo.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // recreate() rebuilds the picker through its lifecycle, so the camera result reaches a new
        // instance that must still find the pending photo.
        picker.recreate();
        // The OK result comes with no data, so the photo can only be found through the file
        // written above.
        shadowOf(picker.get()).receiveResult(camera, android.app.Activity.RESULT_OK, null);
        assertEquals(true, picker.get().isFinishing());
        // The picker's result intent is handed to the create screen as the answer to its pick
        // request, which is expected to start the cover upload.
        shadowOf(screen).receiveResult(pick, android.app.Activity.RESULT_OK, shadowOf(picker.get()).getResultIntent());
        until(() -> coverUploaded(screen));
    }
}
