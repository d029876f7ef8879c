/*
 * Part of the stand-in app server (see AppServer): the user's customers and friends. A customer is a record of
 * its owner (type 1 direct, 2 through a channel, that is a friend), with its remark, reminder switches and
 * follow-up notes; customer_add creates one (no customer_id) or edits it, and the phone book may be imported.
 * Friends are kept both ways in "friends" (user_id, friend_id, note, source); a request (qingteng/firend_add) waits in
 * "friend_applies" until the other side agrees, and a remark given with it in "friend_remarks". The app mirrors
 * the relation in the IM stand-in itself.
 */
package server;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.AppServer.fail;
import static server.AppServer.map;
import static server.AppServer.ok;
import static server.AppServer.reply;
import static server.Member.number;
import static server.Store.text;

/**
 * Handlers in register read parameters with c.p or c.params and work on Store tables held per
 * owner: customers with customer_notes, phone_book, friends, friend_applies and friend_remarks.
 * Customers and friend requests are reached through customer and myApply, which return null unless
 * the record belongs to the calling user, so edits and deletes of other users' records fail with a
 * message. Ids are compared as text via Store.text, so a numeric id and its string form match.
 * Agreeing to a request (answer) calls befriend once in each direction; befriend skips a pair that
 * already exists and copies the latest stored remark into the new friend record, while f_remove
 * deletes both directions. Some settings are written straight into the map the store returned
 * (put, putAll) rather than through update.
 */
public class Customers {
    static final String CUSTOMERS = "customers";
    /** The keys customer/customer_add stores as they come. */
    static final String[] FIELDS = {"name", "sex", "age", "mobile", "type", "company_name", "idcard", "marital_status",
            "email", "company_address", "family_address", "money", "order_sum", "order_money", "birthday", "birthday_type",
            "note1", "channel_uid", "order_list", "residence", "indicators", "address"};

    static void register(AppServer s) {
        s.on("customer/index", Customers::newCustomers);
        s.on("customer/customer_add", Customers::save);
        s.on("customer/customer_del", Customers::delete);
        s.on("customer/f_customer_type", c -> ok(new ArrayList<>(java.util.Arrays.asList(
                map("section_id", 1, "title", "直销客户"), map("section_id", 2, "title", "渠道客户")))));
        s.on("customer/f_customer", Customers::groups);
        s.on("customer/customer_detail", Customers::detail);
        s.on("customer/customer_note_add", Customers::addNote);
        s.on("customer/get_customer_baseinfo", Customers::baseInfo);
        s.on("customer/customer_setting_show", c -> {
            Map<String, Object> r = customer(c);
            return r == null ? fail("客户不存在") : ok(settings(r, text(r.get("nickname"))));
        });
        s.on("customer/customer_setting", Customers::setting);
        s.on("customer/import_validate", Customers::validate);
        s.on("customer/import", Customers::importBook);
        s.on("qingteng/f_relation", Customers::friends);
        s.on("qingteng/firend_add", Customers::apply);
        s.on("qingteng/firend_apply_list", Customers::applies);
        s.on("qingteng/firend_apply", Customers::answer);
        s.on("qingteng/firend_apply_del", c -> {
            Map<String, Object> a = myApply(c);
            if (a == null) return fail("申请不存在");
            c.store().remove("friend_applies", ((Number) a.get("id")).longValue());
            return reply("1", "删除成功");
        });
        s.on("qingteng/firend_apply_info", Customers::applyInfo);
        s.on("member/f_remove", Customers::remove);
        s.on("member/firend_apply_count", c -> ok(map("firend_apply_count", c.store().find("friend_applies",
                a -> text(a.get("to_user_id")).equals(text(c.userId())) && number(a.get("status"), 0) == 0).size())));
        s.on("qingteng/sms_invite_code", c -> ok(map("sms", "我在用财窝，注册时填写我的邀请码" + text(c.user.get("invite_code")) + "，一起来吧")));
        s.on("qingteng/member_search", Customers::members);
        s.on("qingteng/import_book", c -> {
            for (Map<String, Object> b : c.store().where("phone_book", "user_id", c.userId())) {
                c.store().remove("phone_book", ((Number) b.get("id")).longValue());
            }
            for (Map<String, String> p : contacts(c)) {
                c.store().add("phone_book", c.userId(), map("name", text(p.get("name")), "mobile", text(p.get("mobile"))));
            }
            return reply("1", "上传成功");
        });
        s.on("qingteng/address_book", Customers::phoneBook);
        s.on("business/show_card", Customers::card);
        s.on("business/setting_show", c -> {
            Map<String, Object> f = friendOf(c, c.p("Identifier"));
            return f == null ? fail("不是好友") : ok(settings(f, text(f.get("note"))));
        });
        s.on("business/setting", c -> {
            Map<String, Object> f = friendOf(c, c.p("Identifier")), u = c.store().first("users", "identifier", c.p("Identifier"));
            if (f == null && u != null && c.params.containsKey("note")) {
                // The remark typed on a stranger's card, sent with the friend request: kept until the request is agreed.
                c.store().add("friend_remarks", c.userId(), map("friend_id", u.get("id"), "note", c.p("note")));
                return reply("1", "设置成功");
            }
            if (f == null) return fail("不是好友");
            if (c.params.containsKey("note")) f.put("note", c.p("note"));
            if (c.params.containsKey("birthday_open")) f.put("birthday_open", number(c.p("birthday_open"), 0));
            return reply("1", "设置成功");
        });
    }

    static List<Map<String, Object>> mine(AppServer.Call c) {
        return c.store().where(CUSTOMERS, "user_id", c.userId());
    }

    static Map<String, Object> customer(AppServer.Call c) {
        Map<String, Object> r = c.store().get(CUSTOMERS, number(c.p("customer_id"), 0));
        return r != null && text(r.get("user_id")).equals(text(c.userId())) ? r : null;
    }

    static Map<String, Object> settings(Map<String, Object> r, String note) {
        return map("nickname", text(r.get("nickname")), "note", note, "source", text(r.get("source")),
                "birthday_open", number(r.get("birthday_open"), 0), "reimbursement_open", number(r.get("reimbursement_open"), 0),
                "contract_open", number(r.get("contract_open"), 0));
    }

    /** customer/index: the new customers (not yet filled in first), newest first. */
    static Map<String, Object> newCustomers(AppServer.Call c) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> r : mine(c)) {
            rows.add(0, map("id", r.get("id"), "name", text(r.get("name")), "mobile", text(r.get("mobile")),
                    "is_perfect", number(r.get("is_perfect"), 0)));
        }
        return ok(map("data", rows));
    }

    /** customer/customer_add: a new customer without customer_id, else the edit of one; a mobile is kept once a user. */
    static Map<String, Object> save(AppServer.Call c) {
        if (c.p("customer_id").isEmpty() && c.p("name").trim().isEmpty()) return fail("请输入客户姓名");
        Map<String, Object> fields = new LinkedHashMap<>();
        for (String k : FIELDS) if (c.params.containsKey(k)) fields.put(k, c.p(k));
        if (!c.p("customer_type").isEmpty() || !c.p("sex").isEmpty()) fields.put("is_perfect", 1);
        if (c.p("customer_id").isEmpty()) {
            for (Map<String, Object> r : mine(c)) {
                if (!c.p("mobile").isEmpty() && text(r.get("mobile")).equals(c.p("mobile"))) return fail("该客户已存在");
            }
            fields.put("source", text(fields.get("type")).equals("2") ? "渠道客户" : "直销客户");
            fields.put("is_perfect", number(fields.get("is_perfect"), 0));
            c.store().add(CUSTOMERS, c.userId(), fields);
            return reply("1", "添加成功");
        }
        Map<String, Object> r = customer(c);
        if (r == null) return fail("客户不存在");
        c.store().update(CUSTOMERS, ((Number) r.get("id")).longValue(), fields);
        return reply("1", "保存成功");
    }

    static Map<String, Object> delete(AppServer.Call c) {
        Map<String, Object> r = customer(c);
        if (r == null) return fail("客户不存在");
        c.store().remove(CUSTOMERS, ((Number) r.get("id")).longValue());
        for (Map<String, Object> n : c.store().where("customer_notes", "customer_id", r.get("id"))) {
            c.store().remove("customer_notes", ((Number) n.get("id")).longValue());
        }
        return reply("1", "删除成功");
    }

    /** customer/f_customer: the customers of a type (section_id; all without it) whose name or mobile holds keywords, by source. */
    static Map<String, Object> groups(AppServer.Call c) {
        Map<String, List<Map<String, Object>>> bySource = new LinkedHashMap<>();
        String key = c.p("keywords");
        for (Map<String, Object> r : mine(c)) {
            String type = text(r.get("type")).equals("2") ? "2" : "1";
            if (!c.p("section_id").isEmpty() && !c.p("section_id").equals(type)) continue;
            if (!text(r.get("name")).contains(key) && !text(r.get("mobile")).contains(key)) continue;
            String source = type.equals("2") ? channelName(c, r) : "直销客户";
            bySource.computeIfAbsent(source, k -> new ArrayList<>()).add(map("id", r.get("id"), "name", text(r.get("name")),
                    "nickname", text(r.get("nickname")), "mobile", text(r.get("mobile")), "sex", text(r.get("sex")),
                    "label", source));
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, Object>>> e : bySource.entrySet()) {
            rows.add(map("id", rows.size() + 1, "title", e.getKey(), "customer", e.getValue()));
        }
        return ok(rows);
    }

    static String channelName(AppServer.Call c, Map<String, Object> r) {
        Map<String, Object> u = c.store().get("users", number(r.get("channel_uid"), 0));
        return u == null ? "渠道客户" : text(u.get("nickname"));
    }

    /** customer/customer_detail: the customer's card, base info and follow-up notes (newest first). */
    static Map<String, Object> detail(AppServer.Call c) {
        Map<String, Object> r = customer(c);
        if (r == null) return fail("客户不存在");
        List<Map<String, Object>> base = new ArrayList<>();
        String[][] keys = {{"性别", "sex"}, {"年龄", "age"}, {"身份证", "idcard"}, {"婚姻状况", "marital_status"},
                {"户口", "residence"}, {"单位名称", "company_name"}, {"地址", "address"}, {"邮箱", "email"}, {"生日", "birthday"}};
        for (String[] k : keys) base.add(map("key", k[0], "value", text(r.get(k[1]))));
        List<Map<String, Object>> notes = new ArrayList<>();
        for (Map<String, Object> n : c.store().where("customer_notes", "customer_id", r.get("id"))) {
            notes.add(0, map("id", text(n.get("id")), "content", n.get("content"), "progress", n.get("progress"),
                    "datetime", n.get("progress_datetime")));
        }
        // The orders kept with the customer (order_list), one group each; the counts: ongoing, history, invalid.
        List<Map<String, Object>> orders = new ArrayList<>();
        List<Map<String, Object>> kept = AppServer.GSON.fromJson(text(r.get("order_list")).isEmpty() ? "[]" : text(r.get("order_list")),
                new TypeToken<List<Map<String, Object>>>() { }.getType());
        for (Map<String, Object> o : kept) {
            List<Map<String, Object>> values = new ArrayList<>();
            String[][] orderKeys = {{"金额", "money"}, {"出资方", "stakeholders"}, {"利率", "interest_rate"}, {"合同到期", "contract_endtime"}};
            for (String[] k : orderKeys) values.add(map("key", k[0], "value", text(o.get(k[1]))));
            orders.add(map("key", text(o.get("order_status_name")), "name", text(o.get("title")), "value", values));
        }
        List<Map<String, Object>> counts = new ArrayList<>();
        for (int n : new int[]{0, orders.size(), 0}) counts.add(map("value", String.valueOf(n)));
        return ok(map("top_info", map("name", text(r.get("name")), "mobile", text(r.get("mobile")), "note", text(r.get("nickname")),
                "order_sum", String.valueOf(orders.size())), "base_info", base, "order_info", orders,
                "order_tongji", counts, "progress_info", notes));
    }

    static final String[] WHOLE = {"id", "customer_id", "user_id", "order_status", "order_status2", "contract_remind",
            "is_remind", "sort", "create_time", "update_time", "status"};

    /** customer/get_customer_baseinfo: the customer's profile as stored, with the orders kept from order_list. */
    static Map<String, Object> baseInfo(AppServer.Call c) {
        Map<String, Object> r = customer(c);
        if (r == null) return fail("客户不存在");
        Map<String, Object> data = new LinkedHashMap<>();
        for (String k : FIELDS) if (!k.equals("order_list")) data.put(k, text(r.get(k)));
        for (String k : new String[]{"order_sum", "type", "age", "channel_uid"}) data.put(k, number(r.get(k), 0));
        data.put("nickname", text(r.get("nickname")));
        data.put("sex_name", text(r.get("sex")));
        data.put("channel_username", text(r.get("channel_uid")).isEmpty() ? "" : channelName(c, r));
        List<Map<String, Object>> orders = AppServer.GSON.fromJson(text(r.get("order_list")).isEmpty() ? "[]" : text(r.get("order_list")),
                new TypeToken<List<Map<String, Object>>>() { }.getType());
        for (Map<String, Object> o : orders) {
            for (String k : WHOLE) o.put(k, number(o.get(k), 0));
        }
        data.put("history_order", orders);
        return ok(data);
    }

    /** customer/customer_note_add: a follow-up note, or the edit of one (id). */
    static Map<String, Object> addNote(AppServer.Call c) {
        Map<String, Object> r = customer(c);
        if (r == null) return fail("客户不存在");
        if (c.p("content").trim().isEmpty()) return fail("请输入跟进内容");
        Map<String, Object> fields = map("customer_id", r.get("id"), "content", c.p("content"), "progress", c.p("progress"),
                "progress_datetime", c.p("progress_datetime"));
        Map<String, Object> old = c.p("id").isEmpty() ? null : c.store().get("customer_notes", number(c.p("id"), 0));
        if (old != null && text(old.get("customer_id")).equals(text(r.get("id")))) {
            c.store().update("customer_notes", ((Number) old.get("id")).longValue(), fields);
        } else {
            c.store().add("customer_notes", c.userId(), fields);
        }
        return reply("1", "保存成功");
    }

    static Map<String, Object> setting(AppServer.Call c) {
        Map<String, Object> r = customer(c);
        // The friend settings send the friend's user id as customer_id: the switches are kept with the friendship.
        Map<String, Object> f = r == null ? friendship(c, c.p("customer_id")) : null;
        if (r == null && f == null) return fail("客户不存在");
        Map<String, Object> fields = new LinkedHashMap<>();
        for (String k : new String[]{"nickname", "note1"}) if (c.params.containsKey(k)) fields.put(k, c.p(k));
        for (String k : new String[]{"birthday_open", "reimbursement_open", "contract_open"}) {
            if (c.params.containsKey(k)) fields.put(k, number(c.p(k), 0));
        }
        if (f != null) f.putAll(fields);
        else c.store().update(CUSTOMERS, ((Number) r.get("id")).longValue(), fields);
        return reply("1", "设置成功");
    }

    static List<Map<String, String>> contacts(AppServer.Call c) {
        List<Map<String, String>> l = AppServer.GSON.fromJson(c.p("json").isEmpty() ? "[]" : c.p("json"),
                new TypeToken<List<Map<String, String>>>() { }.getType());
        return l == null ? new ArrayList<>() : l;
    }

    /** customer/import_validate: each phone-book contact with count 1 if it is a customer already, else 0. */
    static Map<String, Object> validate(AppServer.Call c) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, String> p : contacts(c)) {
            boolean known = !c.store().find(CUSTOMERS, r -> text(r.get("user_id")).equals(text(c.userId()))
                    && text(r.get("mobile")).equals(text(p.get("mobile")))).isEmpty();
            rows.add(map("name", text(p.get("name")), "mobile", text(p.get("mobile")), "count", known ? 1 : 0));
        }
        return ok(rows);
    }

    /** customer/import: the chosen contacts become direct customers (a mobile already held is skipped). */
    static Map<String, Object> importBook(AppServer.Call c) {
        int added = 0;
        for (Map<String, String> p : contacts(c)) {
            String mobile = text(p.get("mobile"));
            if (mobile.isEmpty() || !c.store().find(CUSTOMERS, r -> text(r.get("user_id")).equals(text(c.userId()))
                    && text(r.get("mobile")).equals(mobile)).isEmpty()) continue;
            c.store().add(CUSTOMERS, c.userId(), map("name", text(p.get("name")), "mobile", mobile, "type", "1",
                    "source", "通讯录导入", "is_perfect", 0));
            added++;
        }
        return added == 0 ? fail("没有可导入的联系人") : reply("1", "导入成功");
    }

    // ---- friends ----

    static Map<String, Object> friendOf(AppServer.Call c, String identifier) {
        Map<String, Object> u = c.store().first("users", "identifier", identifier);
        return u == null ? null : friendship(c, u.get("id"));
    }

    static Map<String, Object> friendship(AppServer.Call c, Object friendId) {
        return c.store().find("friends", f -> text(f.get("user_id")).equals(text(c.userId()))
                && text(f.get("friend_id")).equals(text(friendId))).stream().findFirst().orElse(null);
    }

    static String name(Map<String, Object> u) {
        return text(u.get("user_name")).isEmpty() ? text(u.get("nickname")) : text(u.get("user_name"));
    }

    /** qingteng/f_relation: one page of the user's friends (by section, name or mobile), the remark as nickname. */
    static Map<String, Object> friends(AppServer.Call c) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> f : c.store().where("friends", "user_id", c.userId())) {
            Map<String, Object> u = c.store().get("users", ((Number) f.get("friend_id")).longValue());
            if (u == null) continue;
            // Section "0" (what the share screens send) is every section.
            if (!c.p("section_id").isEmpty() && !c.p("section_id").equals("0") && !text(u.get("section_id")).equals(c.p("section_id"))) continue;
            String k = c.p("keywords");
            if (!name(u).contains(k) && !text(f.get("note")).contains(k) && !text(u.get("mobile")).contains(k)) continue;
            rows.add(map("user_id", text(u.get("id")), "username", name(u), "nickname", text(f.get("note")),
                    "im_Identifier", u.get("identifier"), "mobile", text(u.get("mobile")), "headerimg", text(u.get("headerimg")),
                    "section_id", number(u.get("section_id"), 0), "is_pay_member", number(u.get("is_pay_member"), 0),
                    "first_pinyin", name(u).isEmpty() ? "#" : name(u).substring(0, 1).toUpperCase(), "product_read", 0));
        }
        return ok(c.page(rows));
    }

    static int relation(AppServer.Call c, Map<String, Object> u) {
        if (!c.store().find("friends", f -> text(f.get("user_id")).equals(text(c.userId()))
                && text(f.get("friend_id")).equals(text(u.get("id")))).isEmpty()) return 3;
        return c.store().find("friend_applies", a -> text(a.get("from_user_id")).equals(text(c.userId()))
                && text(a.get("to_user_id")).equals(text(u.get("id"))) && number(a.get("status"), 0) == 0).isEmpty() ? 2 : 1;
    }

    /** qingteng/member_search: the other members whose name or mobile holds the keyword, and whether each is a friend. */
    static Map<String, Object> members(AppServer.Call c) {
        List<Map<String, Object>> rows = new ArrayList<>();
        if (c.p("mobile").trim().isEmpty()) return ok(rows);
        for (Map<String, Object> u : c.store().find("users", u -> !text(u.get("id")).equals(text(c.userId())))) {
            if (!name(u).contains(c.p("mobile")) && !text(u.get("mobile")).contains(c.p("mobile"))) continue;
            rows.add(map("user_name", name(u), "mobile", text(u.get("mobile")), "headerimg", text(u.get("headerimg")),
                    "is_pay_member", number(u.get("is_pay_member"), 0), "is_firend", relation(c, u) == 3 ? 1 : 0));
        }
        return ok(rows);
    }

    /** qingteng/address_book: the uploaded phone book (a keyword narrows it): 0 not a member, 1 request waiting, 2 a member, 3 a friend. */
    static Map<String, Object> phoneBook(AppServer.Call c) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> b : c.store().where("phone_book", "user_id", c.userId())) {
            if (!text(b.get("name")).contains(c.p("mobile")) && !text(b.get("mobile")).contains(c.p("mobile"))) continue;
            Map<String, Object> u = c.store().first("users", "mobile", b.get("mobile"));
            rows.add(map("name", b.get("name"), "mobile", b.get("mobile"), "book_status", u == null ? 0 : relation(c, u)));
        }
        return ok(rows);
    }

    /** qingteng/firend_add: a friend request to to_user_id with its note; one open request a pair. */
    static Map<String, Object> apply(AppServer.Call c) {
        Map<String, Object> to = c.store().get("users", number(c.p("to_user_id"), 0));
        if (to == null || text(to.get("id")).equals(text(c.userId()))) return fail("用户不存在");
        if (!c.store().find("friends", f -> text(f.get("user_id")).equals(text(c.userId()))
                && text(f.get("friend_id")).equals(text(to.get("id")))).isEmpty()) return fail("已经是好友");
        for (Map<String, Object> a : c.store().where("friend_applies", "from_user_id", c.userId())) {
            if (text(a.get("to_user_id")).equals(text(to.get("id"))) && number(a.get("status"), 0) == 0) {
                a.put("note", c.p("note"));
                return ok(map("firend_apply_count", 1));
            }
        }
        Messages.tell(c, "8", c.store().add("friend_applies", null, map("from_user_id", c.userId(), "to_user_id", to.get("id"),
                "note", c.p("note"), "source", c.p("source"), "status", 0)));
        return ok(map("firend_apply_count", 1));
    }

    /** The word a request's button shows for its status: 0 waiting (tapped, it opens the request to agree), 1 agreed, 2 refused. */
    static final String[] APPLY_STATES = {"接受", "已添加", "已拒绝"};

    /** qingteng/firend_apply_list: the requests to the user (a mobile narrows them), newest first. */
    static Map<String, Object> applies(AppServer.Call c) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> a : c.store().where("friend_applies", "to_user_id", c.userId())) {
            Map<String, Object> u = c.store().get("users", number(a.get("from_user_id"), 0));
            if (u == null || !text(u.get("mobile")).contains(c.p("mobile"))) continue;
            int status = number(a.get("status"), 0);
            rows.add(0, map("apply_id", a.get("id"), "from_user_id", u.get("id"), "may_user_id", "", "user_name", name(u), "last_name", text(a.get("note")),
                    "headerimg", text(u.get("headerimg")), "im_Identifier", u.get("identifier"), "mobile", text(u.get("mobile")),
                    "status", status, "is_firend", status == 1 ? 1 : 0, "firend_status", status, "state", status < APPLY_STATES.length ? APPLY_STATES[status] : ""));
        }
        List<Map<String, Object>> groups = new ArrayList<>();
        if (!rows.isEmpty()) groups.add(map("key", "", "value", rows));
        // 1 once the user has uploaded a phone book (the screen then offers a re-import), else 0.
        return ok(map("address_book_status", c.store().where("phone_book", "user_id", c.userId()).isEmpty() ? 0 : 1, "firend", groups));
    }

    /** The request apply_id to the user, or null. */
    static Map<String, Object> myApply(AppServer.Call c) {
        Map<String, Object> a = c.store().get("friend_applies", number(c.p("apply_id"), 0));
        return a != null && text(a.get("to_user_id")).equals(text(c.userId())) ? a : null;
    }

    /** qingteng/firend_apply_info: the requester's card (as the chat's look-up gives it) with the request's note and source. */
    static Map<String, Object> applyInfo(AppServer.Call c) {
        Map<String, Object> a = myApply(c);
        Map<String, Object> u = a == null ? null : c.store().get("users", number(a.get("from_user_id"), 0));
        if (u == null) return fail("申请不存在");
        Map<String, Object> card = Messages.card(c, u);
        card.put("info", map("note", text(a.get("note")), "source", text(a.get("source"))));
        Map<String, Object> r = reply("1", "success");
        r.put("qingteng", card);
        return r;
    }

    /** qingteng/firend_apply: apply_status 1 agrees (friends both ways), 2 refuses. */
    static Map<String, Object> answer(AppServer.Call c) {
        Map<String, Object> a = myApply(c);
        if (a == null) return fail("申请不存在");
        int status = number(c.p("apply_status"), 0);
        a.put("status", status);
        if (status == 1) {
            long from = number(a.get("from_user_id"), 0);
            befriend(c.store(), c.userId(), from, text(a.get("source")));
            befriend(c.store(), from, c.userId(), text(a.get("source")));
        }
        return reply("1", status == 1 ? "已同意" : "已拒绝");
    }

    /** A friend record of userId's, with the request's source and the remark he kept for the friend, if any. */
    static void befriend(Store store, long userId, long friendId, String source) {
        if (store.find("friends", f -> text(f.get("user_id")).equals(text(userId)) && text(f.get("friend_id")).equals(text(friendId))).isEmpty()) {
            List<Map<String, Object>> remarks = store.find("friend_remarks", r -> text(r.get("user_id")).equals(text(userId))
                    && text(r.get("friend_id")).equals(text(friendId)));
            store.add("friends", userId, map("friend_id", friendId, "note", remarks.isEmpty() ? "" : text(remarks.get(remarks.size() - 1).get("note")),
                    "source", source));
        }
    }

    /** member/f_remove: the friend with that IM id is removed on both sides. */
    static Map<String, Object> remove(AppServer.Call c) {
        Map<String, Object> u = c.store().first("users", "identifier", c.p("im_Identifier"));
        if (u == null) return fail("用户不存在");
        for (Map<String, Object> f : c.store().find("friends", f -> (text(f.get("user_id")).equals(text(c.userId()))
                && text(f.get("friend_id")).equals(text(u.get("id")))) || (text(f.get("user_id")).equals(text(u.get("id")))
                && text(f.get("friend_id")).equals(text(c.userId()))))) {
            c.store().remove("friends", ((Number) f.get("id")).longValue());
        }
        return reply("1", "删除成功");
    }

    /** business/show_card: a user's card by IM id, with the user's remark for a friend. */
    static Map<String, Object> card(AppServer.Call c) {
        Map<String, Object> u = c.store().first("users", "identifier", c.p("Identifier"));
        if (u == null) return fail("用户不存在");
        Messages.tell(c, Messages.AUDIT, u);
        Map<String, Object> f = friendOf(c, c.p("Identifier"));
        List<Map<String, Object>> base = new ArrayList<>();
        base.add(map("key", "公司名称", "value", text(u.get("company_name"))));
        base.add(map("key", "手机号", "value", text(u.get("mobile"))));
        return ok(map("user_id", text(u.get("id")), "section_id", text(u.get("section_id")), "section_name", Member.name(c, "hangye", u.get("section_id")),
                "f_group_id", 0, "product_read", 0, "is_pay_member", number(u.get("is_pay_member"), 0),
                "top_info", map("true_name", name(u), "header_img", text(u.get("headerimg")), "mobile", text(u.get("mobile")),
                        "note", f == null ? "" : text(f.get("note")), "sign", text(u.get("sign")), "level", "1",
                        "credibility", "100", "comment_star", "5", "is_bs", 0, "is_professional_certification", 0,
                        "achievement", new ArrayList<>()),
                "base_info", base, "order_info", new ArrayList<>(), "comment_info", new ArrayList<>()));
    }
}
