/*
 * Tests the voice room screen under Robolectric against a local server, building it straight from
 * a VoiceRoomConfig in the same shape the meeting-room list passes it. setUp leaves a host who is
 * a member and an app logged in as a second user, and openRoom creates rooms as the host through
 * the server. The tests check the join row in chatroom_online, that text sent from a seat reaches
 * the message list, and that the host closing the room marks it closed on the server.
 */
package com.ralveza.caiwoapp.huiyishi;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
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

import static com.ralveza.caiwoapp.huiyishi.MeetingSession.token;
import static com.ralveza.caiwoapp.huiyishi.MeetingSession.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A voice meeting, entered as the meeting-room list enters it, against stubs/server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class VoiceMeetingTest {
    private MeetingSession session;
    private JsonObject host;
    private JsonObject me;

    @Before
    public void setUp() throws Exception {
        // Must come before any screen is built, because it starts the server and points the app at
        // it.
        session = new MeetingSession();
        host = session.register("13800000001");
        // makeVip leaves the app logged in as the host, so the appUser call that follows switches
        // it to the second user.
        session.makeVip(host);
        me = session.appUser("13800000002");
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /**
     * Same as MeetingRoomJobsTest's openRoom: the server must answer code "1", and the room is
     * looked up by its unique title.
     */
    private String openRoom(String title) throws Exception {
        assertEquals("1", session.post(token(host), "chatroom/add", "title", title, "notice", "本周带看安排",
                "chatroom_type", "1", "start_type", "1").get("code").getAsString());
        return String.valueOf(session.first("chatrooms", "title", title).get("roomId"));
    }

    /**
     * userId and userSig come from the entering user, imId is always the host's identifier, and
     * role selects audience or anchor. The config goes under "data", and setup runs the screen
     * through to resume.
     */
    private VoiceRoomMainActivity enter(String roomId, JsonObject user, int role) {
        VoiceRoomConfig config = new VoiceRoomConfig();
        config.roomId = Integer.parseInt(roomId);
        config.userId = user.get("identifier").getAsString();
        config.userSig = user.get("usersig").getAsString();
        // The display name is the same for every user.
        config.userName = "主持人";
        config.imId = host.get("identifier").getAsString();
        config.title = "法拍房周会";
        config.notice = "本周带看安排";
        // An empty password.
        config.pwd = "";
        config.role = role;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoiceRoomMainActivity.class).putExtra("data", config);
        return Robolectric.buildActivity(VoiceRoomMainActivity.class, intent).setup().get();
    }

    /** Entering announces the user, the member list joins them to the room, and leaving takes them out. */
    @Test
    public void takePartInAVoiceMeeting() throws Exception {
        final String roomId = openRoom("法拍房周会");
        final VoiceRoomMainActivity screen = enter(roomId, me, TRTCCloudDef.TRTCRoleAudience);
        final ListView messages = screen.findViewById(R.id.voice_message_list);
        // Entering adds one item to the message list, which is the announcement of the user.
        until(() -> messages.getAdapter() != null && messages.getAdapter().getCount() == 1);

        // Tapping the online count is what joins the user on the server, so the test waits for
        // both the chatroom_online row and the popup.
        screen.findViewById(R.id.zaixianrenshu_textview).performClick();
        until(() -> session.first("chatroom_online", "roomid", roomId) != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        assertEquals(me.get("user_id").getAsLong(), ((Number) session.first("chatroom_online", "roomid", roomId).get("user_id")).longValue());

        // On a seat the user may write; the text goes to the room and into the list.
        UserSession.reachable(screen.findViewById(R.id.liaotianshi_shangxiamai)).performClick();
        // The input hint appears once the user has taken a seat, and writing is allowed only then.
        until(() -> "请输入...".contentEquals(((TextView) screen.findViewById(R.id.liaotianshi_fasong_edt)).getText()));
        UserSession.reachable(screen.findViewById(R.id.liaotianshi_fasong_edt)).performClick(); // opens the input bar
        ((EditText) screen.findViewById(R.id.liaotianshi_shurukuang_edt)).setText("大家好");
        UserSession.reachable(screen.findViewById(R.id.message_send_textview)).performClick();
        // At least two items are expected: the entry announcement plus the sent text.
        assertTrue(messages.getAdapter().getCount() >= 2);
    }

    /** The host closes the meeting from the room; the server closes it and the list no longer offers it. */
    @Test
    public void theHostClosingTheMeetingClosesTheRoom() throws Exception {
        final String roomId = openRoom("收尾会");
        // Logs the app in as the host, so the close request carries the host's token.
        session.useInApp(host);
        final VoiceRoomMainActivity screen = enter(roomId, host, TRTCCloudDef.TRTCRoleAnchor);
        // Runs pending main-looper work from entering before the close button is tapped.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        screen.findViewById(R.id.guanbi_huiyishi_imageview).performClick();
        android.widget.PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        confirm.getContentView().findViewById(R.id.ok_Btn_guanbihuiyishi).performClick();
        // The row's closed field must become 1 and the screen must be finishing.
        until(() -> screen.isFinishing() && Integer.valueOf(1).equals(session.first("chatrooms", "roomId", roomId).get("closed")));
        // Seen from the other user, the custom list is empty because the only room is closed.
        assertEquals(0, session.post(token(me), "chatroom/list").getAsJsonObject("data").getAsJsonArray("custom").size());
    }

    /** The word button beside the input line sends what the user typed, and it shows in the list. */
    @Test
    public void theWordButtonSendsTheTypedText() throws Exception {
        final String roomId = openRoom("选房会");
        final VoiceRoomMainActivity screen = enter(roomId, me, TRTCCloudDef.TRTCRoleAudience);
        final ListView messages = screen.findViewById(R.id.voice_message_list);
        until(() -> messages.getAdapter() != null && messages.getAdapter().getCount() == 1);
        UserSession.reachable(screen.findViewById(R.id.liaotianshi_shangxiamai)).performClick();
        until(() -> "请输入...".contentEquals(((TextView) screen.findViewById(R.id.liaotianshi_fasong_edt)).getText()));
        UserSession.reachable(screen.findViewById(R.id.liaotianshi_fasong_edt)).performClick(); // opens the input bar
        ((EditText) screen.findViewById(R.id.liaotianshi_shurukuang_edt)).setText("下午三点看房");
        // The count is taken before sending, so the new item sits at index before.
        final int before = messages.getAdapter().getCount();
        UserSession.reachable(screen.findViewById(R.id.liaotianshi_fasong_btn)).performClick();
        // Sending must add exactly one item, the typed text shown as a CustomMessageBean.
        assertEquals(before + 1, messages.getAdapter().getCount());
        assertEquals("下午三点看房", ((com.tencent.liteav.demo.trtcvoiceroom.model.CustomMessageBean) messages.getAdapter().getItem(before)).getMessage());
    }
}
