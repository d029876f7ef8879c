/*
 * Drives the meeting-room list and the room application screen under Robolectric against a local
 * server started for each test, then checks both the screens and what the server stored. setUp
 * registers a host, makes the host a member, and then logs the app in as a second user. Rooms are
 * created through the server with the host's token by openRoom and read back from the server's
 * store. until keeps the main looper running while replies arrive, and tearDown stops the server.
 */
package com.ralveza.caiwoapp.huiyishi;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.huiyishi.activity.LiaoTianListActivity;
import com.ralveza.caiwoapp.huiyishi.activity.ShenQingHuiYiShiActivity;
import com.ralveza.caiwoapp.huiyishi.activity.VoiceRoomMainActivity;
import com.ralveza.caiwoapp.wallet.UserSession;
import com.tencent.liteav.demo.trtcvoiceroom.model.VoiceRoomConfig;
import com.tencent.trtc.TRTCCloudDef;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;

import java.util.Map;

import static com.ralveza.caiwoapp.huiyishi.MeetingSession.token;
import static com.ralveza.caiwoapp.huiyishi.MeetingSession.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Voice meeting rooms, from the work grid's meeting-room list, against stubs/server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class MeetingRoomJobsTest {
    /**
     * Created fresh in each setUp, so users and rooms never carry over from one test to the next.
     */
    private MeetingSession session;
    /**
     * The host's registration data; every room from openRoom belongs to this user, and its
     * identifier is the IM id a joiner's config should carry.
     */
    private JsonObject host;
    /**
     * The user the app is logged in as once setUp ends.
     */
    private JsonObject me;

    @Before
    public void setUp() throws Exception {
        // The constructor starts the server and sets the app.server property, so it has to run
        // before any activity is built.
        session = new MeetingSession();
        host = session.register("13800000001");
        // makeVip logs the app in as the host to buy membership through the screens, which leaves
        // the app logged in as the host.
        session.makeVip(host);
        // This runs after makeVip so that the second user, not the host, is the app's logged-in
        // user.
        me = session.appUser("13800000002");
        // Grants RECORD_AUDIO to the application, so any permission check made during these tests
        // finds it already granted.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Overlay drawing is reported as allowed for the same reason.
        ShadowSettings.setCanDrawOverlays(true);
    }

    @After
    public void tearDown() {
        // Stops the server and clears app.server, so the next test's session points the app at its
        // own server.
        session.stop();
    }

    /**
     * The server must answer code "1". The room is then looked up by title, so titles must be
     * unique within a test because first returns a single match.
     */
    private String openRoom(String title) throws Exception {
        assertEquals("1", session.post(token(host), "chatroom/add", "title", title, "notice", "本周带看安排",
                "chatroom_type", "1", "start_type", "1").get("code").getAsString());
        // The stored value is an Object, so it becomes a String here, and callers parse it back
        // with Integer.parseInt.
        return String.valueOf(session.first("chatrooms", "title", title).get("roomId"));
    }

    private static ListView list(LiaoTianListActivity screen) {
        // The pull-to-refresh view wraps a ListView, and the adapter and items live on that inner
        // view.
        return ((PullToRefreshListView) screen.findViewById(R.id.liaotianshi_liebiao_gride)).getRefreshableView();
    }

    /** The screen that the work page's tool of that title opens. */
    private Intent workTool(String title) throws Exception {
        // Stores the logged-in user's usersig as the IM password before the main screen is built.
        com.tencent.qcloud.tim.uikit.SpUtils.getInstance(RuntimeEnvironment.getApplication()).putImPassword(me.get("usersig").getAsString());
        org.robolectric.android.controller.ActivityController<com.ralveza.caiwoapp.home.activity.MainNewActivity> main =
                Robolectric.buildActivity(com.ralveza.caiwoapp.home.activity.MainNewActivity.class).setup();
        final android.support.v7.widget.RecyclerView tools = main.get().findViewById(R.id.top_rv2);
        // The tool grid's adapter may be set only after a server reply, so the loop waits for it.
        until(() -> tools.getAdapter() != null);
        // The grid is never laid out here, so for each position a holder is created and bound by
        // hand, and its title text is compared.
        for (int i = 0; i < tools.getAdapter().getItemCount(); i++) {
            android.support.v7.widget.RecyclerView.ViewHolder cell = tools.getAdapter().createViewHolder(tools, tools.getAdapter().getItemViewType(i));
            tools.getAdapter().bindViewHolder(cell, i);
            if (title.equals(((TextView) cell.itemView.findViewById(R.id.adapter_work_item_tv)).getText().toString())) {
                // Clearing first means the intent read right after the click is the one the click
                // started.
                shadowOf(main.get()).clearNextStartedActivities(); // what the main screen asked for on its own (permissions)
                cell.itemView.findViewById(R.id.iv_relative_layout).performClick();
                Intent opened = shadowOf(main.get()).getNextStartedActivity();
                // The main screen is torn down once its intent has been read, and the queue is
                // cleared again so nothing it started later remains queued.
                main.pause().stop().destroy();
                shadowOf(main.get()).clearNextStartedActivities();
                return opened;
            }
        }
        // Reached when no cell's title matches.
        throw new AssertionError("no tool " + title);
    }

    /** The list shows the open rooms; a tap checks the room and enters it as a listener. */
    @Test
    public void browseAndJoinAMeetingRoom() throws Exception {
        // The room is opened before the list loads, so the fresh server holds exactly one room
        // when the list asks.
        String roomId = openRoom("法拍房周会");
        // Only checks where the tool leads; the list screen is then built directly rather than
        // from that intent.
        assertEquals(LiaoTianListActivity.class.getName(), workTool("会议室").getComponent().getClassName());
        final LiaoTianListActivity screen = Robolectric.buildActivity(LiaoTianListActivity.class).setup().get();
        final ListView rooms = list(screen);
        until(() -> rooms.getAdapter() != null && rooms.getAdapter().getCount() == 1);
        // Gives the list a size, 1080 by 1920, before item views are made and clicked.
        rooms.measure(0, 0);
        rooms.layout(0, 0, 1080, 1920);
        TextView title = rooms.getAdapter().getView(0, null, rooms).findViewById(R.id.liaotian_item_title);
        assertEquals("法拍房周会", title.getText().toString());

        rooms.performItemClick(rooms.getAdapter().getView(0, null, rooms), 0, 0);
        // Entering happens after an asynchronous step, so the test waits until a start request is
        // queued.
        until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(VoiceRoomMainActivity.class.getName(), started.getComponent().getClassName());
        // The config travels as a Serializable extra under "data", the same key VoiceMeetingTest
        // uses to build the room screen.
        VoiceRoomConfig config = (VoiceRoomConfig) started.getSerializableExtra("data");
        assertEquals(Integer.parseInt(roomId), config.roomId);
        // Someone joining from the list enters as the audience role, not as the anchor.
        assertEquals(TRTCCloudDef.TRTCRoleAudience, config.role);
        // imId is the room owner's identifier, not the joining user's.
        assertEquals(host.get("identifier").getAsString(), config.imId);
    }

    /** A member applies for a room; the server then lists it. */
    @Test
    public void applyForAMeetingRoom() throws Exception {
        // The app is logged in as this user again once the purchase is done.
        session.makeVip(me);
        final LiaoTianListActivity rooms = Robolectric.buildActivity(LiaoTianListActivity.class).setup().get();
        UserSession.reachable(rooms.findViewById(R.id.shenqingjiaruhuiyishi)).performClick();
        // The application screen is built from the intent the list started, so it receives
        // whatever extras the list passed.
        final ShenQingHuiYiShiActivity screen = Robolectric.buildActivity(ShenQingHuiYiShiActivity.class, shadowOf(rooms).getNextStartedActivity()).setup().get();
        ((EditText) screen.findViewById(R.id.huiyishishenqing_huiyishizhuti)).setText("租赁客户答疑");
        ((EditText) screen.findViewById(R.id.huiyishishenqing_fangjiangonggao)).setText("每周三晚");
        UserSession.reachable(screen.findViewById(R.id.activity_shenqinghuiyi_lijikaishi)).performClick();
        screen.findViewById(R.id.lijishenqing).performClick();
        // The screen finishes only after the server accepts the application.
        until(screen::isFinishing);
        Map<String, Object> room = session.first("chatrooms", "title", "租赁客户答疑");
        assertNotNull(room);
        // The stored room belongs to the applicant, not to the host.
        assertEquals(me.get("user_id").getAsLong(), ((Number) room.get("user_id")).longValue());
        // Fetched with the host's token, which shows the new room is listed for other users as
        // well.
        JsonObject list = session.post(token(host), "chatroom/list").getAsJsonObject("data");
        assertEquals("租赁客户答疑", list.getAsJsonArray("custom").get(0).getAsJsonObject().get("title").getAsString());
    }

    /** Without membership the server refuses and the screen offers VIP instead of leaving. */
    @Test
    public void aNonMemberIsOfferedVipInsteadOfARoom() throws Exception {
        // Here the logged-in user never became a member, because setUp made only the host a
        // member. The screen is built without an intent.
        final ShenQingHuiYiShiActivity screen = Robolectric.buildActivity(ShenQingHuiYiShiActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.huiyishishenqing_huiyishizhuti)).setText("无会员");
        ((EditText) screen.findViewById(R.id.huiyishishenqing_fangjiangonggao)).setText("公告");
        screen.findViewById(R.id.lijishenqing).performClick();
        // A refusal shows a popup instead of closing the screen.
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        assertFalse(screen.isFinishing());
        // No room row is created for a refused application.
        assertNull(session.first("chatrooms", "title", "无会员"));
    }
}
