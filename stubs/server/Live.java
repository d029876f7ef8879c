/*
 * Part of the stand-in app server (see AppServer): live rooms and voice meeting rooms. A live room is booked
 * (type 1), goes live (2) and ends (3, a replay when it keeps one); viewers read it (its show count), comment on
 * replays and tip the host with gifts from the seeded catalogue, which moves money from the sender's wallet to
 * the host's. Meeting rooms are applied for by members (VIP), listed while open, joined (online members) and
 * left; the host leaving closes the room. The audio and video themselves are outside (TRTC, LiteAV).
 */
package server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.AppServer.fail;
import static server.AppServer.map;
import static server.AppServer.ok;
import static server.AppServer.reply;
import static server.AppServer.vipOnly;
import static server.Member.number;
import static server.Store.text;

public class Live {
    static final int BOOKED = 1;
    static final int LIVE = 2;
    static final int ENDED = 3;

    static void register(AppServer s) {
        s.on("live/add", Live::add);
        s.on("live/list", Live::list);
        s.on("live/index", Live::index);
        s.on("live/detail", Live::detail);
        s.on("live/open_or_close", Live::openOrClose);
        s.on("live/live_comment_add", Live::addComment);
        s.on("live/live_comment_list", Live::comments);
        s.on("live/live_gift_type", c -> ok(c.store().find("live_gifts", r -> true)));
        s.on("live/dashang", Live::tip);
        s.on("live/dashang_log", Live::tipRanking);
        s.on("chatroom/add", Live::addMeeting);
        s.on("chatroom/list", Live::meetings);
        s.on("chatroom/detail", Live::meeting);
        s.on("chatroom/online", Live::online);
        s.on("chatroom/exit", Live::exitMeeting);
    }

    // ---- live rooms ----

    /** live/add: a booked room of the caller; chatroom_type 1 is open, 2 needs the 4-digit pwd. */
    static Map<String, Object> add(AppServer.Call c) {
        if (c.p("title").isEmpty()) return fail("请输入直播标题");
        if (c.p("backimg").isEmpty()) return fail("请上传直播封面");
        if (c.p("chatroom_type").equals("2") && !c.p("pwd").matches("\\d{4}")) return fail("请输入4位密码");
        Map<String, Object> r = c.store().add("live_rooms", c.userId(), map("title", c.p("title"), "notice", c.p("notice"),
                "backimg", c.p("backimg"), "city_name", c.p("city_name"), "pwd", c.p("pwd"), "start_date_time", c.p("start_time"),
                "chatroom_type", number(c.p("chatroom_type"), 1), "is_support_replay", number(c.p("is_support_replay"), 0),
                "start_type", number(c.p("start_type"), 2), "type", BOOKED, "show_count", 0, "play_back_url", ""));
        String id = text(r.get("id"));
        c.store().update("live_rooms", (Long) r.get("id"), map("room_id", id, "group_id", "live" + id,
                "push_url", c.server.baseUrl() + "live/stream/" + id, "play_url", c.server.baseUrl() + "live/stream/" + id));
        return reply("1", "创建成功");
    }

    /** A room as the lists and the detail show it, with its host. */
    static Map<String, Object> room(AppServer.Call c, Map<String, Object> r) {
        Map<String, Object> host = c.store().get("users", ((Number) r.get("user_id")).longValue());
        Map<String, Object> row = new LinkedHashMap<>(r);
        int type = number(r.get("type"), BOOKED);
        int shows = number(r.get("show_count"), 0);
        row.put("user_name", text(host.get("nickname")));
        row.put("headerimg", text(host.get("headerimg")));
        row.put("im_Identifier", text(host.get("identifier")));
        row.put("company_name", text(host.get("company_name")));
        row.put("section_name", Member.name(c, "hangye", host.get("section_id")));
        row.put("user_info", map("is_pay_member", Member.vipState(host)));
        row.put("member_count", shows);
        row.put("show_count", shows >= 10000 ? String.valueOf(shows / 10000) : String.valueOf(shows));
        row.put("show_count_unit", shows >= 10000 ? "w" : "");
        row.put("state", type == BOOKED ? "预告" : type == LIVE ? "直播中" : "回放");
        row.put("qrcode_pic", c.server.baseUrl() + "static/qrcode/live" + r.get("id") + ".png");
        return row;
    }

    static List<Map<String, Object>> rooms(AppServer.Call c, java.util.function.Predicate<Map<String, Object>> p) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : c.store().find("live_rooms", p)) out.add(0, room(c, r));
        return out;
    }

    /** live/list: type 1 the caller's rooms, 2 the others' rooms now live or booked (most seen first), 3 all rooms; newest first, paged. */
    static Map<String, Object> list(AppServer.Call c) {
        final long me = c.userId();
        String type = c.p("type");
        List<Map<String, Object>> rows;
        if (type.equals("1")) {
            rows = rooms(c, r -> ((Number) r.get("user_id")).longValue() == me);
        } else if (type.equals("2")) {
            rows = rooms(c, r -> ((Number) r.get("user_id")).longValue() != me && number(r.get("type"), BOOKED) != ENDED);
            rows.sort((a, b) -> Integer.compare((Integer) b.get("member_count"), (Integer) a.get("member_count")));
        } else {
            rows = rooms(c, r -> true);
        }
        return ok(c.page(rows));
    }

    /** live/index: rooms live now, booked and replays, whose title, notice or host matches the keywords. */
    static Map<String, Object> index(AppServer.Call c) {
        String words = c.p("keywords");
        List<Map<String, Object>> live = new ArrayList<>();
        List<Map<String, Object>> booked = new ArrayList<>();
        List<Map<String, Object>> replays = new ArrayList<>();
        for (Map<String, Object> r : rooms(c, x -> true)) {
            if (!words.isEmpty() && !(text(r.get("title")) + text(r.get("notice")) + text(r.get("user_name"))).contains(words)) continue;
            int type = number(r.get("type"), BOOKED);
            if (type == LIVE) live.add(r);
            else if (type == BOOKED) booked.add(r);
            else if (number(r.get("is_support_replay"), 0) == 1) replays.add(r);
        }
        return ok(map("zhibo", live, "yuyue", booked, "huifang", replays));
    }

    static Map<String, Object> roomOf(AppServer.Call c) {
        return c.store().first("live_rooms", "room_id", c.p("room_id"));
    }

    /** live/detail: the room; each read by someone other than the host counts as a view. */
    static Map<String, Object> detail(AppServer.Call c) {
        Map<String, Object> r = roomOf(c);
        if (r == null) return fail("直播间不存在");
        if (((Number) r.get("user_id")).longValue() != c.userId()) {
            c.store().update("live_rooms", (Long) r.get("id"), map("show_count", number(r.get("show_count"), 0) + 1));
        }
        return ok(room(c, r));
    }

    /** live/open_or_close: the host starts (type 2) or ends (3) the broadcast; an ended room keeps its replay if it was asked to. */
    static Map<String, Object> openOrClose(AppServer.Call c) {
        Map<String, Object> r = roomOf(c);
        if (r == null) return fail("直播间不存在");
        if (((Number) r.get("user_id")).longValue() != c.userId()) return fail("只有主播才能操作");
        int type = number(c.p("type"), 0);
        if (type == LIVE) {
            if (number(r.get("type"), BOOKED) == ENDED) return fail("直播已结束");
            c.store().update("live_rooms", (Long) r.get("id"), map("type", LIVE));
            return reply("1", "直播已开始");
        }
        if (type == ENDED) {
            String replay = c.p("play_back_url").isEmpty() ? text(r.get("play_url")) : c.p("play_back_url");
            c.store().update("live_rooms", (Long) r.get("id"), map("type", ENDED,
                    "play_back_url", number(r.get("is_support_replay"), 0) == 1 ? replay : ""));
            return reply("1", "直播已结束");
        }
        return fail("参数错误");
    }

    static Map<String, Object> addComment(AppServer.Call c) {
        Map<String, Object> r = roomOf(c);
        if (r == null) return fail("直播间不存在");
        if (c.p("content").isEmpty()) return fail("请输入评论内容");
        c.store().add("live_comments", c.userId(), map("room_id", c.p("room_id"), "content", c.p("content"),
                "unid", c.p("live_comment_unid"), "date_time", Wallet.now("yyyy-MM-dd HH:mm")));
        return reply("1", "评论成功");
    }

    /** live/live_comment_list: the room's comments, newest first, paged, with each writer. */
    static Map<String, Object> comments(AppServer.Call c) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> m : c.store().where("live_comments", "room_id", c.p("room_id"))) {
            Map<String, Object> u = c.store().get("users", ((Number) m.get("user_id")).longValue());
            Map<String, Object> row = new LinkedHashMap<>(m);
            row.put("user_name", text(u.get("nickname")));
            row.put("headerimg", text(u.get("headerimg")));
            row.put("im_Identifier", text(u.get("identifier")));
            row.put("is_pay_member", Member.vipState(u));
            rows.add(0, row);
        }
        return ok(c.page(rows));
    }

    /** live/dashang: the gift's price leaves the sender's wallet and reaches the host's; short of money, nothing moves. */
    static Map<String, Object> tip(AppServer.Call c) {
        Map<String, Object> r = roomOf(c);
        if (r == null) return fail("直播间不存在");
        Map<String, Object> gift = c.store().first("live_gifts", "uuid", c.p("gift_uuid"));
        if (gift == null) return fail("礼物不存在");
        long host = ((Number) r.get("user_id")).longValue();
        if (host == c.userId()) return fail("不能给自己打赏");
        BigDecimal money = new BigDecimal(text(gift.get("money")));
        String title = "直播打赏-" + text(gift.get("title"));
        Map<String, Object> paid = Wallet.move(c, c.userId(), "-", money, BigDecimal.ZERO, 6, title, "直播间" + r.get("room_id"));
        if (paid == null) return fail("余额不足，请先充值");
        paid.put("partner_id", host);
        Wallet.move(c, host, "+", money, BigDecimal.ZERO, 6, title, "直播间" + r.get("room_id")).put("partner_id", c.userId());
        c.store().add("live_gift_logs", c.userId(), map("room_id", c.p("room_id"), "gift_uuid", c.p("gift_uuid"),
                "money", money.toPlainString()));
        return reply("1", "打赏成功");
    }

    /** live/dashang_log: the room's givers by the sum they gave, largest first, and the room's total. */
    static Map<String, Object> tipRanking(AppServer.Call c) {
        Map<Long, BigDecimal> sums = new LinkedHashMap<>();
        BigDecimal total = BigDecimal.ZERO;
        for (Map<String, Object> g : c.store().where("live_gift_logs", "room_id", c.p("room_id"))) {
            BigDecimal m = new BigDecimal(text(g.get("money")));
            sums.merge(((Number) g.get("user_id")).longValue(), m, BigDecimal::add);
            total = total.add(m);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<Long, BigDecimal> e : sums.entrySet()) {
            Map<String, Object> u = c.store().get("users", e.getKey());
            list.add(map("user_name", text(u.get("nickname")), "headerimg", text(u.get("headerimg")),
                    "section_name", Member.name(c, "hangye", u.get("section_id")), "money", e.getValue().toPlainString()));
        }
        list.sort((a, b) -> new BigDecimal((String) b.get("money")).compareTo(new BigDecimal((String) a.get("money"))));
        return ok(map("total", total.toPlainString(), "list", list));
    }

    // ---- meeting rooms ----

    /** chatroom/add: members only; start_type 1 opens now, 2 at start_time ("yyyy-MM-dd HH:mm"); chatroom_type 2 needs a pwd. */
    static Map<String, Object> addMeeting(AppServer.Call c) {
        if (Member.vipState(c.user) < 1) return vipOnly("开通会员后才能申请会议室");
        if (c.p("title").isEmpty()) return fail("标题不能为空");
        if (c.p("notice").isEmpty()) return fail("公告不能为空");
        if (c.p("chatroom_type").equals("2") && c.p("pwd").isEmpty()) return fail("请设置会议室密码");
        Map<String, Object> r = c.store().add("chatrooms", c.userId(), map("title", c.p("title"), "notice", c.p("notice"),
                "description", c.p("description"), "company_name", c.p("company_name"),
                "chatroom_type", number(c.p("chatroom_type"), 1), "pwd", c.p("pwd"), "start_type", number(c.p("start_type"), 1),
                "start_time", c.p("start_time"), "end_time", c.p("end_time"), "is_official", 0, "closed", 0, "backimg", ""));
        c.store().update("chatrooms", (Long) r.get("id"), map("roomId", text(r.get("id"))));
        return reply("1", "申请成功");
    }

    /** Open: not closed by its host, started, and not past its end. */
    static boolean open(Map<String, Object> r) {
        if (number(r.get("closed"), 0) == 1) return false;
        String now = Wallet.now("yyyy-MM-dd HH:mm");
        if (number(r.get("start_type"), 1) == 2 && now.compareTo(text(r.get("start_time"))) < 0) return false;
        return text(r.get("end_time")).isEmpty() || now.compareTo(text(r.get("end_time"))) < 0;
    }

    static Map<String, Object> meetingRow(AppServer.Call c, Map<String, Object> r) {
        Map<String, Object> host = c.store().get("users", ((Number) r.get("user_id")).longValue());
        Map<String, Object> row = new LinkedHashMap<>(r);
        row.put("username", text(host.get("nickname")));
        row.put("headerimg", text(host.get("headerimg")));
        row.put("im_Identifier", text(host.get("identifier")));
        row.put("is_pay_member", Member.vipState(host));
        row.put("is_open", open(r) ? 1 : 0);
        row.put("qrcode_pic", c.server.baseUrl() + "static/qrcode/room" + r.get("id") + ".png");
        row.put("share_url", c.server.baseUrl() + "h5/room.html?id=" + r.get("id"));
        return row;
    }

    /** chatroom/list: the official rooms and a page of the members' open rooms, newest first. */
    static Map<String, Object> meetings(AppServer.Call c) {
        List<Map<String, Object>> official = new ArrayList<>();
        List<Map<String, Object>> custom = new ArrayList<>();
        for (Map<String, Object> r : c.store().find("chatrooms", Live::open)) {
            if (number(r.get("is_official"), 0) == 1) official.add(meetingRow(c, r));
            else custom.add(0, meetingRow(c, r));
        }
        Map<String, Object> page = c.page(custom);
        return ok(map("official", official, "custom", page.get("data"), "total", page.get("total"),
                "current_page", page.get("current_page"), "last_page", page.get("last_page")));
    }

    static Map<String, Object> meetingOf(AppServer.Call c) {
        return c.store().first("chatrooms", "roomId", c.p("roomid"));
    }

    static Map<String, Object> meeting(AppServer.Call c) {
        Map<String, Object> r = meetingOf(c);
        if (r == null) return fail("会议室不存在");
        Map<String, Object> reply = ok(meetingRow(c, r));
        if (!open(r)) reply.put("msg", "会议室已关闭");
        return reply;
    }

    /** chatroom/online: the caller is in the room from now on; answers a page of who is, {total, data}. */
    static Map<String, Object> online(AppServer.Call c) {
        Map<String, Object> r = meetingOf(c);
        if (r == null) return fail("会议室不存在");
        final long me = c.userId();
        if (c.store().find("chatroom_online", o -> c.p("roomid").equals(text(o.get("roomid"))) && ((Number) o.get("user_id")).longValue() == me).isEmpty()) {
            c.store().add("chatroom_online", me, map("roomid", c.p("roomid")));
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> o : c.store().where("chatroom_online", "roomid", c.p("roomid"))) {
            Map<String, Object> u = c.store().get("users", ((Number) o.get("user_id")).longValue());
            rows.add(map("username", text(u.get("nickname")), "headerimg", text(u.get("headerimg")),
                    "im_Identifier", text(u.get("identifier")), "is_pay_member", Member.vipState(u),
                    "section_name", Member.name(c, "hangye", u.get("section_id"))));
        }
        Map<String, Object> page = c.page(rows);
        page.put("total", String.valueOf(rows.size()));
        return ok(page);
    }

    /** chatroom/exit: the caller leaves; the host leaving a member's room closes it. */
    static Map<String, Object> exitMeeting(AppServer.Call c) {
        Map<String, Object> r = meetingOf(c);
        if (r == null) return fail("会议室不存在");
        for (Map<String, Object> o : c.store().where("chatroom_online", "roomid", c.p("roomid"))) {
            if (((Number) o.get("user_id")).longValue() == c.userId()) c.store().remove("chatroom_online", (Long) o.get("id"));
        }
        if (((Number) r.get("user_id")).longValue() == c.userId() && number(r.get("is_official"), 0) == 0) {
            c.store().update("chatrooms", (Long) r.get("id"), map("closed", 1));
        }
        return reply("1", "已退出");
    }
}
