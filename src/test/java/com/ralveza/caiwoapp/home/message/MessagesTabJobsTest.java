/*
 * Checks the Messages tab's list page, MessageFragment, against system messages put in the session
 * server's store and a one-to-one chat seeded through TIMManager. The list shows the
 * message-centre type rows first and the conversation last, ten rows in all, each with its own
 * unread count. Clicking a row opens its screen, and a search event filters the rows. Row 0's
 * count follows read and newly arrived system messages, either through a server call plus an
 * EventBus event or by switching pages.
 */
package com.ralveza.caiwoapp.home.message;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.home.activity.MainNewActivity;
import com.ralveza.caiwoapp.im.activity.ChatSignleActivity2;
import com.ralveza.caiwoapp.message.activity.MessageXtActivity;
import com.ralveza.caiwoapp.utils.EventMessage;
import com.ralveza.caiwoapp.wallet.UserSession;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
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

import server.Messages;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static server.AppServer.map;

/** The Messages tab's first page lists the message centre's types and the IM conversations, with unread counts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class MessagesTabJobsTest {
    private UserSession session;

    @Before
    public void logIn() throws Exception {
        // u77 sends 你好 to u1 before u1 logs in, so the conversation row shows unread 1 and opens a
        // chat with u77.
        session = new UserSession("13911110003");
        TIMManager.reset();
        TIMManager.getInstance().login("u77", "sig", null);
        TIMManager.getInstance().getConversation(TIMConversationType.C2C, "u1").sendMessage(
                MessageInfoUtil.buildTextMessage("你好").getTIMMessage(), null);
        TIMManager.getInstance().login("u1", "sig", null);
    }

    @After
    public void stop() {
        session.stop();
    }

    /**
     * Reads a row's TextView by id as a string; it throws if the id is missing or names another
     * kind of view.
     */
    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Same search as the group page's helper, but for MessageFragment; it stays null until the
     * list page's view exists.
     */
    private static MessageFragment listPage(MainNewActivity main) {
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab.getView() == null) continue;
            for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                if (f instanceof MessageFragment && f.getView() != null) return (MessageFragment) f;
            }
        }
        return null;
    }

    @Test
    public void typesAndConversationsShowTheirUnreadCountsAndOpenTheirScreens() throws Exception {
        // Stored before the screen opens, so the first load counts it: the 系统消息 row shows this
        // title and unread 1.
        Messages.send(session.server.store, session.userId, "1", map("title", "系统维护通知"));
        // The Messages tab (T0) of the main screen shows the list page first.
        final MainNewActivity host = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        host.findViewById(R.id.rb_home_homepage).performClick();
        UserSession.until(() -> listPage(host) != null);
        final ListView list = listPage(host).getView().findViewById(R.id.message_list);
        // Polled, because the list fills after setup; ten rows, with the conversation at index 9.
        UserSession.until(() -> list.getAdapter().getCount() == 10);
        View system = list.getAdapter().getView(0, null, list);
        assertEquals("系统消息", text(system, R.id.message_row_name));
        assertEquals("系统维护通知", text(system, R.id.message_row_text));
        assertEquals("1", text(system, R.id.message_row_unread));
        View chat = list.getAdapter().getView(9, null, list);
        assertEquals("你好", text(chat, R.id.message_row_text));
        assertEquals("1", text(chat, R.id.message_row_unread));

        // The rows are drawn through the adapter and clicked at positions 0 and 9. The system row
        // starts MessageXtActivity for type_id 1; the chat row starts ChatSignleActivity2 with the
        // sender u77 as the ChatInfo id.
        list.performItemClick(system, 0, 0);
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(MessageXtActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("1", open.getStringExtra("type_id"));
        list.performItemClick(chat, 9, 9);
        open = shadowOf(host).getNextStartedActivity();
        assertEquals(ChatSignleActivity2.class.getName(), open.getComponent().getClassName());
        assertEquals("u77", ((ChatInfo) open.getSerializableExtra("chatInfo")).getId());

        // search2, not the group page's search, filters to the single row containing 你好; the empty
        // keyword restores the full list before the read check.
        MessageEventBean search = new MessageEventBean();
        search.setType("search2");
        search.setBeizhu("你好");
        EventBus.getDefault().post(search);
        assertEquals(1, list.getAdapter().getCount());
        search.setBeizhu("");
        EventBus.getDefault().post(search);

        // Type 1 is marked read on the server, then refreshxtMessage1 on EventBus makes the page
        // reload. Row 0's unread view becomes GONE rather than showing 0.
        session.post("message/message_read", "type_id", "1");
        EventMessage read = new EventMessage();
        read.setMessage("refreshxtMessage1");
        EventBus.getDefault().post(read);
        UserSession.until(() -> list.getAdapter().getView(0, null, list).findViewById(R.id.message_row_unread).getVisibility() == View.GONE);

        // A system message that arrives while the user is on the group page is counted when they come back to this one.
        Messages.send(session.server.store, session.userId, "1", map("title", "版本更新通知"));
        // Switching to the group page and back makes this page reload and count the new message;
        // no refresh event is posted this time.
        UserSession.reachable(host.findViewById(R.id.fragemnt_xiaoxi_Rb)).performClick();
        UserSession.reachable(host.findViewById(R.id.fragemnt_liaotian_Rb)).performClick();
        // The count is back to 1, counting only the message sent after the read, and row 0 shows
        // that newest title.
        UserSession.until(() -> "1".equals(text(list.getAdapter().getView(0, null, list), R.id.message_row_unread)));
        assertEquals("版本更新通知", text(list.getAdapter().getView(0, null, list), R.id.message_row_text));
    }
}
