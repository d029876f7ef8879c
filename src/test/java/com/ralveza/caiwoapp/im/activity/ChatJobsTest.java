/*
 * Drives a one-to-one chat screen against the session's server store and the chat SDK's manager.
 * Setup adds a second user, makes the two friends in both the store and the SDK, and logs the SDK
 * in as the session's user. The test sends text through the chat's input row, then sends a
 * location through the picker using a fixed device fix. It then logs the SDK in as the friend to
 * count what arrived unread. The store, the SDK login and the test location are shared state, so
 * the After method stops the session and clears the location.
 */
package com.ralveza.caiwoapp.im.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.wallet.UserSession;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.friendship.TIMFriendRequest;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.AppServer.map;

/** A one-to-one chat with a friend, opened as the contact screens open it, sends text and a picked location the friend then has unread. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ChatJobsTest {
    private UserSession session;
    /**
     * SDK identifier of the session's user: "u" followed by the store id, so user id 7 gives "u7".
     */
    private String me;
    /**
     * SDK identifier of the friend, built the same way from the id the store assigns in setup.
     */
    private String friend;

    @Before
    public void friends() throws Exception {
        session = new UserSession("13911110004");
        me = "u" + session.userId;
        // The store assigns the friend's id on add, so the identifier built from it can only be
        // written back by the update that follows.
        Map<String, Object> other = session.server.store.add("users", null, map("nickname", "王经理", "mobile", "13700000011", "section_id", 2));
        friend = "u" + other.get("id");
        session.server.store.update("users", (Long) other.get("id"), map("identifier", friend));
        // The friends row is keyed under the session's user and points at the new user's id.
        session.server.store.add("friends", session.userId, map("friend_id", other.get("id")));
        SpUtils.getInstance(MyApplication.getInstance()).putPositionTrue("A");
        // Reset comes before login, so the login and friend request below apply to a manager this
        // test set up.
        TIMManager.reset();
        TIMManager.getInstance().login(me, "sig", null);
        TIMFriendshipManager.getInstance().addFriend(new TIMFriendRequest(friend), null);
        // Idling the main looper runs the callbacks that login and the friend request posted
        // before the test body starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void stop() {
        session.stop();
        // Clearing the test location keeps this fix from reaching later tests that use the
        // location client.
        com.baidu.location.LocationClient.setTestLocation(null);
    }

    @Test
    public void textSentToAFriendIsShownAndUnreadOnTheirSide() throws Exception {
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(TIMConversationType.C2C);
        chatInfo.setId(friend);
        chatInfo.setChatName("王经理");
        // The ChatInfo travels as the "chatInfo" extra, and setup() takes the activity through
        // create, start and resume.
        final ChatSignleActivity2 chat = Robolectric.buildActivity(ChatSignleActivity2.class,
                new Intent().putExtra("chatInfo", chatInfo)).setup().get();
        // The chat layout may be added after setup returns, so the test waits for it before
        // touching any of its views.
        UserSession.until(() -> chat.findViewById(R.id.chat_layout) != null);
        assertEquals("王经理", ((TextView) chat.findViewById(R.id.view_header_title_Tx)).getText().toString());

        ViewGroup chatLayout = chat.findViewById(R.id.chat_layout);
        assertTrue(chatLayout.getChildAt(0).getHeight() > 0 && chatLayout.getChildAt(1).getHeight() > 0); // the messages and the input have room
        // The input row is the first child of the layout's second child; its EditText and send key
        // are found by type and text, not by id.
        ViewGroup row = (ViewGroup) ((ViewGroup) chatLayout.getChildAt(1)).getChildAt(0);
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i) instanceof EditText) ((EditText) row.getChildAt(i)).setText("明天签约");
        }
        for (int i = 0; i < row.getChildCount(); i++) {
            View v = row.getChildAt(i);
            // The EditText check is needed because an EditText is itself a TextView and now holds
            // the typed text.
            if (v instanceof TextView && !(v instanceof EditText) && "发送".contentEquals(((TextView) v).getText())) v.performClick();
        }
        // Idling lets the send finish before the conversation's last message is read.
        shadowOf(Looper.getMainLooper()).idle();

        TIMConversation mine = TIMManager.getInstance().getConversation(TIMConversationType.C2C, friend);
        assertEquals("明天签约", ((TIMTextElem) mine.getLastMsg().getElement(0)).getText());
        // A location: the "位置" key opens the map picker on the device's fix, which lists the place there; 确定 sends it.
        shadowOf(MyApplication.getInstance()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        com.baidu.location.BDLocation fix = new com.baidu.location.BDLocation();
        fix.setLatitude(34.7466);
        fix.setLongitude(113.6253);
        fix.setLocType(com.baidu.location.BDLocation.TypeGpsLocation);
        fix.setCity("郑州市");
        fix.setAddrStr("郑州市金水区商务外环路");
        // With this fix set, the location client reports these coordinates, this city and this
        // address.
        com.baidu.location.LocationClient.setTestLocation(fix);
        UserSession.withText(chat.getWindow().getDecorView(), "位置").performClick();
        // The picker is built from the intent the chat actually started, so it receives whatever
        // extras the chat put in it.
        final LocationActivity2 picker = Robolectric.buildActivity(LocationActivity2.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        // The adapter appears once the picker has listed places around the fix.
        UserSession.until(() -> ((android.widget.ListView) picker.findViewById(R.id.lv_searchAddress)).getAdapter() != null);
        picker.findViewById(R.id.view_header_rightTx).performClick();
        UserSession.until(picker::isFinishing);
        // The location goes out as a custom element whose bytes are UTF-8 text containing a
        // "location" key and the address.
        String sent = new String(((com.tencent.imsdk.TIMCustomElem) mine.getLastMsg().getElement(0)).getData(), "UTF-8");
        assertTrue(sent.contains("\"location\"") && sent.contains("郑州市金水区商务外环路"));
        TIMManager.getInstance().login(friend, "sig", null);
        // Once logged in as the friend, the conversation with the sender holds two unread
        // messages: the text and the location.
        assertEquals(2, TIMManager.getInstance().getConversation(TIMConversationType.C2C, me).getUnreadMessageNum());
    }
}
