package com.ralveza.caiwoapp.message;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.message.activity.AuditingMessageActivity;
import com.ralveza.caiwoapp.message.activity.MessageXtActivity;
import com.ralveza.caiwoapp.message.activity.MessageXtDetailActivity;
import com.ralveza.caiwoapp.message.activity.VisitorDetailsActivity;
import com.ralveza.caiwoapp.wallet.P13Session;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import server.Messages;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static server.AppServer.map;

/** J104: the message centre's screens, opened as the Messages tab opens them (type_id), against stubs/server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class MessageCentreJobsTest {
    private P13Session session;

    @Before
    public void logIn() throws Exception {
        session = new P13Session("13911110001");
    }

    @After
    public void stop() {
        session.stop();
    }

    private List<Map<String, Object>> messages() {
        return session.server.store.find("messages", r -> true);
    }

    @Test
    public void systemMessagesAreListedOpenedAndReadOneByOneOrAllAtOnce() throws Exception {
        Messages.send(session.server.store, session.userId, "1", map("title", "系统维护通知", "content", "今晚维护"));
        Messages.send(session.server.store, session.userId, "1", map("title", "日程功能上线", "content", "日程可以提醒了"));
        Messages.send(session.server.store, session.userId, "1", map("title", "新年快乐", "content", "祝福"));
        Messages.send(session.server.store, session.userId + 1, "1", map("title", "别人的消息"));
        MessageXtActivity screen = Robolectric.buildActivity(MessageXtActivity.class,
                new Intent().putExtra("type_id", "1")).setup().get();
        final ListView list = ((PullToRefreshListView) screen.findViewById(R.id.xtmessage_listview)).getRefreshableView();
        P13Session.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        View newest = list.getAdapter().getView(0, null, list);
        assertEquals("新年快乐", ((TextView) newest.findViewById(R.id.adapter_messagext_title)).getText().toString());
        newest.findViewById(R.id.adapter_messagext_detail).performClick();
        P13Session.until(() -> read(2));

        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent open = shadowOf(screen).getNextStartedActivity();
        final MessageXtDetailActivity detail = Robolectric.buildActivity(MessageXtDetailActivity.class, open).setup().get();
        P13Session.until(() -> ((TextView) detail.findViewById(R.id.actiivty_messagext_detail_content)).getText().toString().equals("日程可以提醒了"));
        assertEquals(true, read(1));
        assertEquals(false, read(0));

        screen.findViewById(R.id.view_header_rightTx).performClick();
        P13Session.until(() -> read(0));
        assertEquals("someone else's message stays unread", false, read(3));
    }

    private boolean read(int index) {
        return ((Number) messages().get(index).get("is_read")).intValue() == 1;
    }

    @Test
    public void aVisitorIsListedShownAndLetIn() throws Exception {
        Map<String, Object> visitor = session.server.store.add("tourists", session.userId, map("visitor_id", 77, "name", "张三",
                "idcard", "110101199001011234", "mobile", "13700000077", "industry", "金融", "professional", "客户经理",
                "business_types", "贷款", "date", "2026-12-01 10:00", "status", 0));
        AuditingMessageActivity list = Robolectric.buildActivity(AuditingMessageActivity.class,
                new Intent().putExtra("type_id", "7")).setup().get();
        final ListView rows = list.findViewById(R.id.activity_auditing_message_listview);
        P13Session.until(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(VisitorDetailsActivity.class.getName(), open.getComponent().getClassName());

        final VisitorDetailsActivity detail = Robolectric.buildActivity(VisitorDetailsActivity.class, open).setup().get();
        P13Session.until(() -> ((TextView) detail.findViewById(R.id.youke_name)).getText().toString().contains("张三"));
        detail.findViewById(R.id.youke_tongyi).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_Btn).performClick();
        P13Session.until(() -> Integer.valueOf(1).equals(visitor.get("user_status")));
    }
}
