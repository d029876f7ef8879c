/*
 * Walks the group page of the Messages tab from end to end. Setup seeds a group message through
 * TIMManager before any screen exists. The test then reaches GroupChatFragment inside
 * MainNewActivity, checks its single row and filters that row with search events on EventBus.
 * Finally it opens the group chat and sends a reply through the chat's own input row. The seeded
 * text and the reply both land in the g-room conversation, which is why the final count is two.
 */
package com.ralveza.caiwoapp.home.message;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.home.activity.MainNewActivity;
import com.ralveza.caiwoapp.im.activity.ChatActivity;
import com.ralveza.caiwoapp.wallet.UserSession;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.qcloud.tim.uikit.MessageEventBean;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The group page of the Messages tab and a text sent from the group chat it opens, through the IM stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class GroupChatJobsTest {

    private UserSession session;

    @Before
    public void groupMessageFromAnotherMember() throws Exception {
        // Created before any screen is built and held so that stop() can end it after each test.
        session = new UserSession("13911110005");
        // Reset comes before seeding; the counts of one row and two messages below assume g-room
        // holds only what this setup sends.
        TIMManager.reset();
        // Sending as u2 and then logging in as u1 makes the seeded text come from another member
        // when u1's screens read it.
        TIMManager.getInstance().login("u2", "sig2", null);
        TIMManager.getInstance().getConversation(TIMConversationType.Group, "g-room").sendMessage(
                MessageInfoUtil.buildTextMessage("明早九点开会").getTIMMessage(), null);
        TIMManager.getInstance().login("u1", "sig1", null);
        // Runs what the logins and the send queued on the main looper before the activity is
        // built.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @After
    public void stop() {
        session.stop();
    }

    /**
     * Looks inside each tab fragment that has a view for a child GroupChatFragment whose view is
     * inflated. It returns null until the group page is shown, and the until() polling relies on
     * that.
     */
    private static GroupChatFragment groupPage(MainNewActivity main) {
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab.getView() == null) continue;
            for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                if (f instanceof GroupChatFragment && f.getView() != null) return (GroupChatFragment) f;
            }
        }
        return null;
    }

    @Test
    public void theGroupIsListedSearchedAndItsChatSendsText() throws Exception {
        // The Messages tab (T0) of the main screen, switched to its group page.
        final MainNewActivity host = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        host.findViewById(R.id.rb_home_homepage).performClick();
        // The xiaoxi button exists only after the Messages tab's view is inflated, hence the wait
        // before clicking it.
        UserSession.until(() -> host.findViewById(R.id.fragemnt_xiaoxi_Rb) != null);
        host.findViewById(R.id.fragemnt_xiaoxi_Rb).performClick();
        UserSession.until(() -> groupPage(host) != null);
        ListView list = groupPage(host).getView().findViewById(R.id.message_list);
        // One row: the g-room conversation, showing the seeded text.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("明早九点开会", ((TextView) row.findViewById(R.id.message_row_text)).getText().toString());

        // The same bean is posted twice with only beizhu changed. 周报 appears in no message, so the
        // list filters down to none; the empty keyword then restores the row.
        MessageEventBean search = new MessageEventBean();
        search.setType("search");
        search.setBeizhu("周报");
        EventBus.getDefault().post(search);
        assertEquals(0, list.getAdapter().getCount());
        search.setBeizhu("");
        EventBus.getDefault().post(search);
        assertEquals(1, list.getAdapter().getCount());

        // The click starts ChatActivity; its intent is read back from the host's shadow and must
        // carry a Group-type ChatInfo.
        list.performItemClick(row, 0, 0);
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(TIMConversationType.Group, ((ChatInfo) open.getSerializableExtra("chatInfo")).getType());

        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The input bar is the chat layout's second child, and its first child row holds the text
        // field and the 发送 button. The loops find them by type and label, not by id.
        ViewGroup input = (ViewGroup) ((ViewGroup) chat.findViewById(R.id.chat_layout)).getChildAt(1);
        ViewGroup row0 = (ViewGroup) input.getChildAt(0);
        for (int i = 0; i < row0.getChildCount(); i++) {
            if (row0.getChildAt(i) instanceof EditText) ((EditText) row0.getChildAt(i)).setText("收到");
        }
        for (int i = 0; i < row0.getChildCount(); i++) {
            View v = row0.getChildAt(i);
            // EditText extends TextView, so it is excluded here to match only the button labelled
            // 发送.
            if (v instanceof TextView && !(v instanceof EditText) && "发送".contentEquals(((TextView) v).getText())) v.performClick();
        }
        // Drains what the send click queued on the main looper before the conversation is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        TIMConversation group = TIMManager.getInstance().getConversation(TIMConversationType.Group, "g-room");
        // Two messages: the one seeded in setup and then 收到, which getLastMsg() returns with its
        // text as the first element.
        assertEquals(2, group.getMessages().size());
        assertEquals("收到", ((TIMTextElem) group.getLastMsg().getElement(0)).getText());
    }
}
