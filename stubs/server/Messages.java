/*
 * Part of the stand-in app server (see AppServer): the message centre, visitor audits, industry news and share
 * counts. Messages are kept one record a message for its receiver, with its type (the seeded message_types:
 * 1 system, 2 order, 3 schedule, 4 product, 5 school, 6 contract, 7 visitor audit, 8 application, 9 approval)
 * and a read flag; the other areas add them through Messages.tell (school comments through Messages.send) when
 * their things happen, and schedule reminders follow the user's schedules. Members who visited a user's card
 * (tourists) wait for that user's audit. News and its categories are seeded, as no screen writes them. The user's
 * friends are also the channels a customer can come through (customer/channel_lists), and the chat screen looks its
 * partner up by IM id (qingteng/firend_mobile_search).
 */
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static server.AppServer.fail;
import static server.AppServer.map;
import static server.AppServer.ok;
import static server.AppServer.reply;
import static server.Member.number;
import static server.Store.text;

public class Messages {
    static final String SCHEDULE = "3";
    static final String AUDIT = "7";

    static void register(AppServer s) {
        s.on("message/index", Messages::index);
        s.on("message/lists", Messages::list);
        s.on("message/detail", Messages::detail);
        s.on("message/read", Messages::read);
        s.on("message/message_read", Messages::readType);
        s.on("message/DelMessage", Messages::delete);
        s.on("member/tourists_lists", Messages::tourists);
        s.on("member/tourists_detail", Messages::tourist);
        s.on("member/tourists_status", Messages::audit);
        s.on("news/Categorys", c -> ok(c.store().find("news_categories", r -> true)));
        s.on("news/index", Messages::news);
        s.on("news/plug", Messages::plug);
        s.on("customer/channel_lists", Messages::channels);
        s.on("qingteng/firend_mobile_search", Messages::findUser);
        s.on("share/index", c -> {
            c.store().add("shares", c.userId(), map("mark", c.p("mark")));
            return reply("1", "分享成功");
        });
    }

    /** Gives a user a message of a type; fields are what the type's list shows (title, content, order, ...). */
    public static Map<String, Object> send(Store store, long userId, String typeId, Map<String, Object> fields) {
        Map<String, Object> m = map("type_id", typeId, "is_read", 0, "date", date(Store.now()));
        m.putAll(fields);
        return store.add("messages", userId, m);
    }

    /**
     * Writes the records of the message centre that another area's event makes, called with one line at its site, and gives
     * back what it is about: "2" an order sent or changed (an order message to its other parties; a draft is sent to
     * nobody; tab "1" for its own side, A and the fund side F, "2" for the partners B and C it was sent to, the two tabs of
     * 订单消息), "6" the order's contract sent (a contract reminder to its other parties), "4" a product published (a
     * product reminder to the publisher's friends), "8" a friend request (an application reminder and a system message to
     * the one asked), "7" a card visited (the visitor, once, for the card's owner to audit).
     */
    public static Map<String, Object> tell(AppServer.Call c, String typeId, Map<String, Object> about) {
        String who = Nearby.name(c.user);
        List<Object> to = new ArrayList<>();
        Map<Object, String> tabs = new java.util.HashMap<>();
        Map<String, Object> fields = map();
        if (typeId.equals("2") || typeId.equals("6")) {
            Map<String, Object> o = c.store().get("orders", number(about.get("id"), 0));
            if (number(o.get("draft"), 0) == 1) return about;
            for (String k : new String[] {"a_user_id", "b_user_id", "c_user_id", "f_user_id"}) {
                to.add(o.get(k));
                tabs.putIfAbsent(o.get(k), k.startsWith("b") || k.startsWith("c") ? "2" : "1");
            }
            Map<String, Object> k = c.store().first(FinanceOrders.CONTRACTS, "order_id", text(o.get("id")));
            int state = number(o.get("order_processing_status"), 0);
            String[] states = "8".equals(text(o.get("order_category"))) ? AuctionOrders.STATES : FinanceOrders.STATES;
            String typeName = FinanceOrders.typeName(c, o.get("order_status2"));
            fields = map("order_id", o.get("id"), "section_id", number(o.get("order_category"), 0), "order_sn", text(o.get("order_sn")),
                    "customer_name", text(o.get("customer_name")), "money_demand", text(o.get("money_demand")),
                    "budget", text(o.get("budget")), "house_types", text(o.get("house_types")),
                    "order_processing_status", state, "state", state < states.length ? states[state] : "",
                    "order_status_name", typeName, "order_status_name2", typeName,
                    "title", who + (typeId.equals("6") ? "发送了订单的合同" : "更新了订单"), "contract_sn", k == null ? "" : text(k.get("contract_sn")),
                    "commission_amount", "");
        } else if (typeId.equals("4")) {
            if (!text(about.get("status")).equals("1")) return about;
            for (Map<String, Object> f : c.store().where("friends", "user_id", c.userId())) to.add(f.get("friend_id"));
            fields = map("title", text(about.get("name")), "product_id", text(about.get("id")),
                    "product_money", text(about.get("money_min")) + "-" + text(about.get("money_max")),
                    "product_typename", text(about.get("product_typename")));
        } else if (typeId.equals("8")) {
            send(c.store(), number(about.get("to_user_id"), 0), "1", map("title", who + "申请添加您为好友", "content", text(about.get("note"))));
            to.add(about.get("to_user_id"));
            fields = map("title", "好友申请", "content", who + "申请添加您为好友：" + text(about.get("note")), "state", "待处理");
        } else if (typeId.equals(AUDIT) && !text(about.get("id")).equals(text(c.userId())) && c.store().find("tourists",
                t -> text(t.get("user_id")).equals(text(about.get("id"))) && text(t.get("visitor_id")).equals(text(c.userId()))).isEmpty()) {
            Map<String, Object> u = c.user;
            c.store().add("tourists", (long) number(about.get("id"), 0), map("visitor_id", u.get("id"), "name", Customers.name(u),
                    "idcard", text(u.get("idcard")), "mobile", text(u.get("mobile")), "industry", Member.name(c, "hangye", u.get("section_id")),
                    "professional", text(u.get("zy_title")), "business_types", text(u.get("company_name")), "date", date(Store.now()), "status", 0));
        }
        for (Object id : new java.util.LinkedHashSet<>(to)) {
            if (tabs.containsKey(id)) fields.put("tab", tabs.get(id));
            if (number(id, 0) > 0 && number(id, 0) != c.userId()) send(c.store(), number(id, 0), typeId, fields);
        }
        return about;
    }

    static String date(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(seconds * 1000));
    }

    static boolean mine(AppServer.Call c, Map<String, Object> r) {
        return text(r.get("user_id")).equals(text(c.userId()));
    }

    /** The user's messages of a type, newest first (schedule reminders brought up to date first). */
    static List<Map<String, Object>> messages(AppServer.Call c, String typeId) {
        if (typeId.equals(SCHEDULE)) syncSchedules(c);
        List<Map<String, Object>> list = c.store().find("messages", r -> mine(c, r) && text(r.get("type_id")).equals(typeId));
        Collections.reverse(list);
        return list;
    }

    /** One reminder a schedule of the user: added for a new schedule, dropped with a deleted one. */
    static void syncSchedules(AppServer.Call c) {
        List<Map<String, Object>> schedules = c.store().find("schedules", r -> mine(c, r));
        for (Map<String, Object> m : c.store().find("messages", r -> mine(c, r) && text(r.get("type_id")).equals(SCHEDULE))) {
            if (c.store().get("schedules", number(m.get("schedule_id"), 0)) == null) {
                c.store().remove("messages", ((Number) m.get("id")).longValue());
            }
        }
        for (Map<String, Object> s : schedules) {
            Map<String, Object> m = c.store().first("messages", "schedule_id", s.get("id"));
            if (m == null) {
                send(c.store(), c.userId(), SCHEDULE, map("schedule_id", s.get("id"), "title", s.get("title")));
            }
        }
    }

    /** message/index: each message type with its unread count and newest message. */
    static Map<String, Object> index(AppServer.Call c) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> type : c.store().find("message_types", r -> true)) {
            String typeId = text(type.get("type_id"));
            List<Map<String, Object>> list = typeId.equals(AUDIT) ? myTourists(c) : messages(c, typeId);
            int unread = 0;
            for (Map<String, Object> m : list) {
                if (number(m.get(typeId.equals(AUDIT) ? "status" : "is_read"), 0) == 0) unread++;
            }
            Map<String, Object> newest = list.isEmpty() ? null : list.get(0);
            rows.add(map("type_id", typeId, "name", type.get("name"), "unread", unread,
                    "title", newest == null ? "" : text(typeId.equals(AUDIT) ? newest.get("name") : newest.get("title")),
                    "date", newest == null ? "" : text(newest.get("date"))));
        }
        return ok(rows);
    }

    /** message/lists: one page of a type's messages; order messages also by tab; schedules with the time left. */
    static Map<String, Object> list(AppServer.Call c) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> m : messages(c, c.p("type_id"))) {
            if (!c.p("tab").isEmpty() && !text(m.get("tab")).equals(c.p("tab"))) continue;
            Map<String, Object> row = map();
            row.putAll(m);
            if (m.get("schedule_id") != null) {
                Map<String, Object> s = c.store().get("schedules", number(m.get("schedule_id"), 0));
                long left = number(s.get("start"), 0) - Store.now();
                row.put("schedule_title", s.get("title"));
                row.put("schedule_distance", left <= 0 ? "日程已结束" : text(left >= 86400 ? left / 86400 : left >= 3600 ? left / 3600 : Math.max(1, left / 60)));
                row.put("schedule_unit", left <= 0 ? "" : left >= 86400 ? "天" : left >= 3600 ? "小时" : "分钟");
            }
            rows.add(row);
        }
        return ok(c.page(rows));
    }

    static Map<String, Object> myMessage(AppServer.Call c) {
        Map<String, Object> m = c.store().first("messages", "id", c.p("id"));
        return m != null && mine(c, m) ? m : null;
    }

    /** message/detail: one message of mine, which is read from then on. */
    static Map<String, Object> detail(AppServer.Call c) {
        Map<String, Object> m = myMessage(c);
        if (m == null) return fail("消息不存在");
        c.store().update("messages", ((Number) m.get("id")).longValue(), map("is_read", 1));
        Map<String, Object> type = c.store().first("message_types", "type_id", m.get("type_id"));
        return ok(map("title", text(m.get("title")), "content", text(m.get("content")), "date", m.get("date"),
                "type", type == null ? "" : type.get("name")));
    }

    /** message/read: one message read, by its id or else by its order. */
    static Map<String, Object> read(AppServer.Call c) {
        List<Map<String, Object>> hits = c.store().find("messages", r -> mine(c, r) && (c.p("id").isEmpty()
                ? !c.p("order_id").isEmpty() && text(r.get("order_id")).equals(c.p("order_id"))
                : text(r.get("id")).equals(c.p("id"))));
        if (hits.isEmpty()) return fail("消息不存在");
        for (Map<String, Object> m : hits) c.store().update("messages", ((Number) m.get("id")).longValue(), map("is_read", 1));
        return reply("1", "已读");
    }

    /** message/message_read: every message of a type read (visitors: every registration seen). */
    static Map<String, Object> readType(AppServer.Call c) {
        if (c.p("type_id").equals(AUDIT)) {
            for (Map<String, Object> t : myTourists(c)) c.store().update("tourists", ((Number) t.get("id")).longValue(), map("status", 1));
        } else {
            for (Map<String, Object> m : messages(c, c.p("type_id"))) {
                c.store().update("messages", ((Number) m.get("id")).longValue(), map("is_read", 1));
            }
        }
        return reply("1", "已全部标为已读");
    }

    static Map<String, Object> delete(AppServer.Call c) {
        Map<String, Object> m = myMessage(c);
        if (m == null) return fail("消息不存在");
        c.store().remove("messages", ((Number) m.get("id")).longValue());
        return reply("1", "删除成功");
    }

    // ---- visitors ----

    /** The visitors who registered under the user, newest first (status 0 not yet seen). */
    static List<Map<String, Object>> myTourists(AppServer.Call c) {
        List<Map<String, Object>> list = c.store().find("tourists", r -> mine(c, r));
        Collections.reverse(list);
        return list;
    }

    static Map<String, Object> tourists(AppServer.Call c) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> t : myTourists(c)) {
            rows.add(map("reg_id", t.get("id"), "user_id", t.get("visitor_id"), "reg_username", t.get("name"),
                    "date", t.get("date"), "industry", t.get("industry"), "professional", t.get("professional"),
                    "business_types", t.get("business_types"), "status", number(t.get("status"), 0),
                    "user_status", number(t.get("user_status"), 0)));
        }
        return ok(rows);
    }

    static Map<String, Object> tourist(AppServer.Call c) {
        for (Map<String, Object> t : myTourists(c)) {
            if (text(t.get("visitor_id")).equals(c.p("user_id"))) {
                return ok(map("identity_information", map("name", t.get("name"), "idcard", t.get("idcard"), "mobile", t.get("mobile")),
                        "professional_information", map("industry", t.get("industry"), "professional", t.get("professional"),
                                "business_types", t.get("business_types"))));
            }
        }
        return fail("游客不存在");
    }

    /** member/tourists_status: user_status 1 lets the visitor in, 2 turns them away. */
    static Map<String, Object> audit(AppServer.Call c) {
        Map<String, Object> t = c.store().first("tourists", "id", c.p("reg_id"));
        if (t == null || !mine(c, t)) return fail("游客不存在");
        if (!c.p("user_status").equals("1") && !c.p("user_status").equals("2")) return fail("请选择是否通过");
        c.store().update("tourists", ((Number) t.get("id")).longValue(), map("user_status", Integer.parseInt(c.p("user_status")), "status", 1));
        return reply("1", "操作成功");
    }

    // ---- news ----

    /**
     * news/index: one page of a category's news (any city's, or the given city's), keywords in the title; top ones first.
     * The search screen sends a cid that names no category (11001): it searches every category.
     */
    static Map<String, Object> news(AppServer.Call c) {
        boolean anyCategory = c.store().get("news_categories", number(c.p("cid"), 0)) == null;
        List<Map<String, Object>> list = c.store().find("news", r ->
                (anyCategory || text(r.get("cid")).equals(c.p("cid")))
                        && (c.p("city_id").isEmpty() || c.p("city_id").equals("0") || number(r.get("city_id"), 0) == 0
                        || text(r.get("city_id")).equals(c.p("city_id")))
                        && (c.p("keywords").isEmpty() || text(r.get("title")).contains(c.p("keywords"))));
        Collections.reverse(list);
        list.sort((a, b) -> number(b.get("is_top"), 0) - number(a.get("is_top"), 0));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> n : list) {
            Map<String, Object> row = map();
            row.putAll(n);
            Map<String, Object> category = c.store().get("news_categories", number(n.get("cid"), 0));
            row.put("category_name", category == null ? "" : category.get("name"));
            row.put("is_top", text(n.get("is_top")));
            rows.add(row);
        }
        return ok(c.page(rows));
    }

    /** news/plug: the header of the news page; the weather is an outside service, kept here as a seeded report. */
    static Map<String, Object> plug(AppServer.Call c) {
        Map<String, Object> p = c.store().get("news_plug", 1);
        return p == null ? fail("暂无数据") : ok(map("weather", map("lives", Collections.singletonList(p.get("lives"))),
                "restrictions", p.get("restrictions"), "word", p.get("word")));
    }

    /** customer/channel_lists: the user's friends whose name or mobile holds keyWord, to pick as a customer's channel. */
    static Map<String, Object> channels(AppServer.Call c) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> f : c.store().where("friends", "user_id", c.userId())) {
            Map<String, Object> u = c.store().get("users", ((Number) f.get("friend_id")).longValue());
            String name = u == null ? "" : text(u.get("nickname")).isEmpty() ? text(u.get("user_name")) : text(u.get("nickname"));
            if (u != null && (name.contains(c.p("keyWord")) || text(u.get("mobile")).contains(c.p("keyWord")))) {
                rows.add(map("channel_uid", u.get("id"), "username", name));
            }
        }
        return ok(rows);
    }

    /** qingteng/firend_mobile_search: a user by IM id or mobile; state 2 a friend, 1 registered, 0 not registered. */
    static Map<String, Object> findUser(AppServer.Call c) {
        if (c.p("im_Identifier").isEmpty() && c.p("mobile").isEmpty()) return fail("该用户不存在");
        Map<String, Object> u = c.p("im_Identifier").isEmpty() ? c.store().first("users", "mobile", c.p("mobile"))
                : c.store().first("users", "identifier", c.p("im_Identifier"));
        Map<String, Object> r = reply("1", "success");
        if (u == null) {
            r.put("state", 0);
            return r;
        }
        boolean friend = !c.store().find("friends", f -> mine(c, f) && text(f.get("friend_id")).equals(text(u.get("id")))).isEmpty();
        r.put("state", friend ? 2 : 1);
        r.put("qingteng", card(c, u));
        return r;
    }

    /** A user's card as the look-ups by IM id or mobile and the friend request's detail give it. */
    static Map<String, Object> card(AppServer.Call c, Map<String, Object> u) {
        return map("user_id", u.get("id"), "im_Identifier", u.get("identifier"), "section_id", u.get("section_id"),
                "nickname", u.get("nickname"), "headerimg", u.get("headerimg"), "section_name", Member.name(c, "hangye", u.get("section_id")),
                "city_name", Member.name(c, "regions", u.get("city_id")), "user", map("mobile", u.get("mobile"), "true_name", Customers.name(u),
                        "header_img", text(u.get("headerimg")), "sign", text(u.get("sign")), "note", "", "level", 1, "city_name", Member.name(c, "regions", u.get("city_id")),
                        "credibility", "100", "comment_star", "5", "is_pay_member", Member.vipState(u) > 0 ? 1 : 0));
    }
}
