/*
 * Checks the message centre, news, visitor audit and channel rules by posting to the server
 * through a UserSession logged in under one mobile number. Where a test needs data the API does
 * not create, it writes rows straight into session.server.store. Each test gets a new session in
 * logIn and stops it in stop. The helpers read the answers: type picks one entry of message/index,
 * rows unwraps a paged list, and field turns rows into one column of strings so whole lists can be
 * compared as text.
 */
package com.ralveza.caiwoapp.message;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.wallet.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import server.Messages;

import static org.junit.Assert.assertEquals;
import static server.AppServer.map;

/** The rules the message centre and the news pages rest on, as stubs/server keeps them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class MessageRulesTest {
    /**
     * One logged-in session per test; its server and store are reached through it, and ids such as
     * session.userId + 1 stand for other users.
     */
    private UserSession session;

    @Before
    public void logIn() throws Exception {
        session = new UserSession("13911110002");
    }

    @After
    public void stop() {
        session.stop();
    }

    /**
     * Scans the data array of message/index for the entry whose type_id matches and returns it; a
     * missing type fails the test with an AssertionError instead of returning null. It posts on
     * every call, so each assertion sees the counts left by the steps before it.
     */
    private JsonObject type(String typeId) throws Exception {
        for (JsonElement t : session.post("message/index").getAsJsonArray("data")) {
            if (t.getAsJsonObject().get("type_id").getAsString().equals(typeId)) return t.getAsJsonObject();
        }
        throw new AssertionError("no type " + typeId);
    }

    /**
     * List answers nest their rows under data.data; kv are handed on to session.post as
     * alternating keys and values, the way the callers pass them.
     */
    private JsonArray rows(String path, String... kv) throws Exception {
        return session.post(path, kv).getAsJsonObject("data").getAsJsonArray("data");
    }

    /**
     * Collects one column as strings in row order. A row without the key ends in a
     * NullPointerException, since Gson's get returns null for it. The tests compare the list's
     * toString, such as [订单2, 订单1].
     */
    private static List<String> field(JsonArray rows, String key) {
        List<String> out = new ArrayList<>();
        for (JsonElement r : rows) out.add(r.getAsJsonObject().get(key).getAsString());
        return out;
    }

    @Test
    public void unreadCountsFollowReadingAndOnlyTheReceiversMessagesCount() throws Exception {
        // Two messages of type 1 go to this user and one goes to session.userId + 1. So unread is
        // expected to be 2, not 3, and the type's title is the newest message, 二.
        long first = ((Number) Messages.send(session.server.store, session.userId, "1", map("title", "一")).get("id")).longValue();
        Messages.send(session.server.store, session.userId, "1", map("title", "二"));
        Messages.send(session.server.store, session.userId + 1, "1", map("title", "别人的"));
        assertEquals(2, type("1").get("unread").getAsInt());
        assertEquals("二", type("1").get("title").getAsString());

        // Reading one message by id lowers unread from 2 to 1; message_read then marks the whole
        // type read, giving 0.
        session.post("message/read", "id", String.valueOf(first));
        assertEquals(1, type("1").get("unread").getAsInt());
        session.post("message/message_read", "type_id", "1");
        assertEquals(0, type("1").get("unread").getAsInt());
        // Deleting id 3 is expected to answer code 0 and deleting the first message code 1. One of
        // this user's two messages then remains in the list, and the other user's message is not
        // among them.
        assertEquals("0", session.post("message/DelMessage", "id", "3").get("code").getAsString());
        assertEquals("1", session.post("message/DelMessage", "id", String.valueOf(first)).get("code").getAsString());
        assertEquals(1, rows("message/lists", "type_id", "1").size());
    }

    @Test
    public void orderMessagesAreFilteredByTabAndPaged() throws Exception {
        // Order i goes to tab 2 when i is even and to tab 1 when odd, so i = 1, 3, 5, 7 make four
        // rows in tab 1.
        for (int i = 1; i <= 7; i++) {
            Messages.send(session.server.store, session.userId, "2", map("title", "订单" + i, "tab", i % 2 == 0 ? "2" : "1", "order_id", i));
        }
        assertEquals(4, rows("message/lists", "type_id", "2", "tab", "1").size());
        // Seven rows at five per page leave two on page 2; that they are 订单2 and 订单1 means the
        // list runs newest first.
        assertEquals(field(rows("message/lists", "type_id", "2", "per_page", "5", "page", "2"), "title").toString(), "[订单2, 订单1]");
        // Reading by order_id instead of id marks order 3's message, so unread falls from 7 to 6.
        session.post("message/read", "order_id", "3");
        assertEquals(6, type("2").get("unread").getAsInt());
    }

    @Test
    public void scheduleRemindersFollowTheUsersSchedules() throws Exception {
        // The start is 3 * 3600 * 1000 = 10,800,000 ms from now, formatted to the minute; for it
        // the reminder's unit is expected to be 小时.
        String start = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(System.currentTimeMillis() + 3 * 3600 * 1000L));
        session.post("schedule/add", "title", "见客户", "start_time", start, "end_time", start, "remind_id", "2");
        JsonArray reminders = rows("message/lists", "type_id", "3");
        assertEquals(1, reminders.size());
        JsonObject reminder = reminders.get(0).getAsJsonObject();
        assertEquals("见客户", reminder.get("schedule_title").getAsString());
        assertEquals("小时", reminder.get("schedule_unit").getAsString());
        assertEquals(1, type("3").get("unread").getAsInt());

        // Deleting the schedule is expected to remove its reminder too, leaving type 3 empty.
        session.post("schedule/del", "id", reminder.get("schedule_id").getAsString());
        assertEquals(0, rows("message/lists", "type_id", "3").size());
    }

    @Test
    public void newsIsFilteredByCategoryCityAndKeywordsWithTopOnesFirst() throws Exception {
        // The expected titles depend on the news rows the server holds. cid 3 with city 1 gives
        // one row and with city 2 none, and the keyword 新政 is expected to match one title.
        assertEquals("[多家银行下调经营贷利率, 二手房成交量环比回升]", field(rows("news/index", "cid", "1"), "title").toString());
        assertEquals("[北京法拍房成交溢价率走低]", field(rows("news/index", "cid", "3", "city_id", "1"), "title").toString());
        assertEquals(0, rows("news/index", "cid", "3", "city_id", "2").size());
        assertEquals("[个人住房贷款新政解读]", field(rows("news/index", "keywords", "新政"), "title").toString());
        // news/Categorys is expected to return three categories.
        assertEquals(3, session.post("news/Categorys").getAsJsonArray("data").size());
    }

    @Test
    public void aVisitorAuditTakesOnlyYesOrNoAndOnlyFromTheirAgent() throws Exception {
        // Visitor rows are added directly, one for this agent and one for session.userId + 1, both
        // with status 0.
        Object mine = session.server.store.add("tourists", session.userId, map("visitor_id", 5, "name", "李四", "status", 0)).get("id");
        Object other = session.server.store.add("tourists", session.userId + 1, map("visitor_id", 6, "name", "王五", "status", 0)).get("id");
        // user_status 3 is refused with code 0, and so is a change to the other agent's row even
        // with 1; 2 on this agent's own row is accepted.
        assertEquals("0", session.post("member/tourists_status", "reg_id", mine.toString(), "user_status", "3").get("code").getAsString());
        assertEquals("0", session.post("member/tourists_status", "reg_id", other.toString(), "user_status", "1").get("code").getAsString());
        assertEquals("1", session.post("member/tourists_status", "reg_id", mine.toString(), "user_status", "2").get("code").getAsString());
        // Only this agent's visitor is listed, and the audit leaves type 7 with no unread message.
        assertEquals(1, session.post("member/tourists_lists").getAsJsonArray("data").size());
        assertEquals(0, type("7").get("unread").getAsInt());
    }

    @Test
    public void channelsAreTheUsersFriendsAndALookUpTellsFriendRegisteredOrNot() throws Exception {
        // Two users are added with null as the owner argument, then given identifiers of u plus
        // their new id, which the IM look-up below searches by.
        Object wang = session.server.store.add("users", null, map("nickname", "王经理", "mobile", "13700000001")).get("id");
        Object li = session.server.store.add("users", null, map("nickname", "李总", "mobile", "13700000002")).get("id");
        session.server.store.update("users", (Long) wang, map("identifier", "u" + wang));
        session.server.store.update("users", (Long) li, map("identifier", "u" + li));
        // Only wang is this user's friend; li is the friend of session.userId + 99, so the channel
        // list holds 王经理 alone and the keyword 李 finds nothing.
        session.server.store.add("friends", session.userId, map("friend_id", wang));
        session.server.store.add("friends", session.userId + 99, map("friend_id", li));
        JsonArray channels = session.post("customer/channel_lists", "keyWord", "").getAsJsonArray("data");
        assertEquals("[王经理]", field(channels, "username").toString());
        assertEquals(0, session.post("customer/channel_lists", "keyWord", "李").getAsJsonArray("data").size());

        // The look-up's state is expected to be 2 for a friend's identifier and 1 for the mobile
        // of a registered non-friend, which also returns that user's identifier. It is expected to
        // be 0 for an unknown mobile.
        assertEquals(2, session.post("qingteng/firend_mobile_search", "im_Identifier", "u" + wang).get("state").getAsInt());
        JsonObject stranger = session.post("qingteng/firend_mobile_search", "mobile", "13700000002");
        assertEquals(1, stranger.get("state").getAsInt());
        assertEquals("u" + li, stranger.getAsJsonObject("qingteng").get("im_Identifier").getAsString());
        assertEquals(0, session.post("qingteng/firend_mobile_search", "mobile", "13700000009").get("state").getAsInt());
    }
}
