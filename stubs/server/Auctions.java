/*
 * Part of the stand-in app server (see AppServer): court-auction listings (the "fapai" records: search with
 * filters, sort and paging, the featured ones, detail, court notices), the signing banks and the signing
 * appointments, the business consultants to pick, the user's auction plans (fpmember/*), and the auction FAQ
 * with each user's collected and helpful marks. Listings come from seed.json; auction orders are elsewhere.
 */
package server;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static server.AppServer.fail;
import static server.AppServer.map;
import static server.AppServer.ok;
import static server.Member.number;
import static server.Store.text;

/**
 * Each handler registered in register reads request parameters through c.p and answers with ok,
 * fail or reply, reading or writing tables of the Store behind c.store(). Listings shown in lists
 * pass through rows, which takes the status word from STATES with the status clamped to 1..4,
 * copies every ROW key as text, and attaches the agent's user record, falling back to user 1 when
 * the listing has no user_id. Text that does not parse as a number counts as 0 in money, so a bad
 * price filter passes everything. Plan and question-mark lookups check the record's user_id
 * against c.userId() before reading or changing it. A question mark is one record per user and
 * question: it is made on the first mark and updated after that.
 */
public class Auctions {
    /** A listing's status, 1 to 4, as the status filter sends it. */
    static final List<String> STATES = Arrays.asList("即将开拍", "正在拍卖", "已结束", "中止");
    static final List<String> ROW = Arrays.asList("fp_no", "fp_img", "fp_bd_info", "fp_areaname", "fp_area_name",
            "fp_district", "fp_town", "fp_start_price", "fp_markt_price", "fp_pg_price", "fp_bzj_price", "fp_bzj_enddate",
            "fp_markup", "fp_start_date", "lat", "lng");

    static void register(AppServer s) {
        s.on("fapai/index", Auctions::index);
        s.on("fapai/jingxuan", c -> ok(map("data", rows(c, c.store().find("fapai", r -> sameType(c, r)
                && number(r.get("is_jx"), 0) == 1 && number(r.get("status"), 1) <= 2)))));
        s.on("fapai/detail", Auctions::detail);
        s.on("fapai/fayuan", Auctions::court);
        s.on("fapai/bank_list", c -> {
            List<Map<String, Object>> banks = new ArrayList<>();
            for (Map<String, Object> b : c.store().find("banks", r -> true)) banks.add(map("bankid", b.get("id"), "bankname", b.get("bank_name")));
            return ok(banks);
        });
        s.on("fapai/qianyue", Auctions::appoint);
        s.on("member/f_sel", c -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> u : c.store().where("users", "position_true", "F")) out.add(map("id", u.get("id"), "username", text(u.get("nickname"))));
            return ok(out);
        });
        s.on("fpmember/addplan", c -> savePlan(c, null));
        s.on("fpmember/upplan", c -> savePlan(c, c.store().get("fp_plans", (long) number(c.p("id"), 0))));
        s.on("fpmember/plan_detail", Auctions::plan);
        s.on("fpmember/planlist", Auctions::plans);
        s.on("fpmember/delplan", Auctions::deletePlans);
        s.on("news/fapai_question", Auctions::questions);
        s.on("news/fapai_question_collection", c -> mark(c, "is_collection", null));
        s.on("news/fapai_question_help", c -> mark(c, "is_help", c.p("is_help")));
    }

    static boolean sameType(AppServer.Call c, Map<String, Object> r) {
        return c.p("fy_type").isEmpty() || c.p("fy_type").equals(text(r.get("fy_type")));
    }

    /** A comma-joined filter: empty passes all, else the value must be one of its parts. */
    static boolean oneOf(String filter, Object value) {
        return filter.isEmpty() || Arrays.asList(filter.split(",")).contains(text(value));
    }

    /** fapai/index: the listings that pass every filter given, sorted, one page of them. Prices are in 10,000 yuan. */
    static Map<String, Object> index(AppServer.Call c) {
        double min = money(c.p("mix_price")), max = money(c.p("max_price"));
        String k = c.p("keywords");
        Predicate<Map<String, Object>> p = r -> sameType(c, r)
                && (!c.p("is_platform").equals("1") || number(r.get("is_platform"), 0) == 1)
                && (k.isEmpty() || (text(r.get("fp_bd_info")) + text(r.get("fp_no")) + text(r.get("fp_areaname"))
                        + text(r.get("fp_district")) + text(r.get("fp_town"))).contains(k))
                && (min <= 0 || money(r.get("fp_start_price")) >= min) && (max <= 0 || money(r.get("fp_start_price")) <= max)
                && (c.p("area").isEmpty() || oneOf(c.p("area"), r.get("fp_district")) || oneOf(c.p("area"), r.get("fp_city")))
                && inRanges(c.p("fp_area"), money(r.get("fp_area")))
                && oneOf(c.p("state"), r.get("fp_state")) && oneOf(c.p("fp_date"), r.get("status"))
                && (c.p("is_dk").isEmpty() || "是".equals(r.get("fp_loan")));
        List<Map<String, Object>> found = c.store().find("fapai", p);
        Comparator<Map<String, Object>> order = c.p("order").equals("2") ? Comparator.comparingDouble(r -> money(r.get("fp_start_price")))
                : c.p("order").equals("3") ? Comparator.comparingDouble(r -> money(r.get("fp_area")))
                : c.p("order").equals("4") ? Comparator.comparing(r -> text(r.get("fp_start_date")))
                : Comparator.comparingInt(r -> -number(r.get("is_jx"), 0));
        found.sort(order);
        Map<String, Object> page = c.page(found);
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> shown = (List<Map<String, Object>>) page.get("data");
        page.put("data", rows(c, shown));
        return ok(page);
    }

    /** "50-70,150-1000": the number lies in one of the ranges; no ranges pass all. */
    static boolean inRanges(String ranges, double v) {
        if (ranges.isEmpty()) return true;
        for (String range : ranges.split(",")) {
            String[] ends = range.split("-");
            if (ends.length == 2 && v >= money(ends[0]) && v <= money(ends[1])) return true;
        }
        return false;
    }

    static double money(Object v) {
        try {
            return Double.parseDouble(text(v));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static List<Map<String, Object>> rows(AppServer.Call c, List<Map<String, Object>> listings) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : listings) {
            Map<String, Object> row = map("id", text(r.get("id")), "is_jx", number(r.get("is_jx"), 0), "state", state(r),
                    "fp_start_datetime", text(r.get("fp_start_date")), "label", r.get("label") == null ? new ArrayList<>() : r.get("label"),
                    "isSelct", "no", "im_Identifier", agent(c, r) == null ? "" : agent(c, r).get("identifier"));
            for (String key : ROW) row.put(key, text(r.get(key)));
            Map<String, Object> owner = agent(c, r) == null ? c.store().get("users", 1) : agent(c, r); // the platform's own listings
            row.put("user_info", map("user_name", owner.get("user_name"), "mobile", text(owner.get("mobile")), "headerimg", text(owner.get("headerimg")),
                    "experience", text(owner.get("experience")), "company_name", text(owner.get("company_name")), "is_pay_member", String.valueOf(Member.vipState(owner))));
            out.add(row);
        }
        return out;
    }

    static String state(Map<String, Object> r) {
        return STATES.get(Math.max(1, Math.min(4, number(r.get("status"), 1))) - 1);
    }

    static Map<String, Object> agent(AppServer.Call c, Map<String, Object> r) {
        return r.get("user_id") == null ? null : c.store().get("users", ((Number) r.get("user_id")).longValue());
    }

    static Map<String, Object> listing(AppServer.Call c, String id) {
        return c.store().get("fapai", (long) number(id, 0));
    }

    /** fapai/detail: the listing's facts in the screen's groups, the seconds left to its next date, and nearby listings. */
    static Map<String, Object> detail(AppServer.Call c) {
        Map<String, Object> r = listing(c, c.p("id"));
        if (r == null) return fail("房源不存在");
        Map<String, Object> agent = agent(c, r);
        String target = number(r.get("status"), 1) == 1 ? text(r.get("fp_start_date")) : text(r.get("fp_end_date"));
        long left = 0;
        try {
            left = Math.max(0, new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(target).getTime() / 1000 - Store.now());
        } catch (ParseException e) {
            // no date: no count-down
        }
        List<Map<String, Object>> vips = new ArrayList<>();
        for (Map<String, Object> u : c.store().find("users", u -> Member.vipState(u) > 0)) {
            vips.add(map("user_info", map("headerimg", text(u.get("headerimg")), "im_Identifier", u.get("identifier"),
                    "is_pay_member", Member.vipState(u), "user_name", text(u.get("nickname")))));
        }
        return ok(map("id", r.get("id"), "fp_bd_info", text(r.get("fp_bd_info")), "fy_type", number(r.get("fy_type"), 1),
                "is_jx", number(r.get("is_jx"), 0), "state", state(r), "start_datetime", text(r.get("fp_start_date")),
                "end_date_time", left, "lat", text(r.get("lat")), "lng", text(r.get("lng")),
                "photos", r.get("photos") == null ? new ArrayList<>() : r.get("photos"),
                "username", agent == null ? "" : text(agent.get("nickname")), "headerimg", agent == null ? "" : text(agent.get("headerimg")),
                "im_Identifier", agent == null ? "" : agent.get("identifier"),
                "bd_info", map("top", pairs(r, "起拍价:fp_start_price", "市场价:fp_markt_price", "评估价:fp_pg_price"),
                        "bottom", pairs(r, "保证金:fp_bzj_price", "加价幅度:fp_markup", "开拍时间:fp_start_date", "拍卖阶段:fp_state")),
                "bd_info_more", pairs(r, "面积:fp_area_name", "户型:fp_room", "朝向:fp_toward", "楼层:fp_floor", "法院:fp_fy_name", "可贷款:fp_loan"),
                "area_desc", pairs(r, "小区:fp_areaname", "建成年代:fp_built_year", "绿化率:fp_greening"),
                "relation", map("data", rows(c, c.store().find("fapai", o -> o != r && text(o.get("fp_district")).equals(text(r.get("fp_district")))))),
                "zhoubian", map("show", new ArrayList<>(), "tongji", new ArrayList<>()), "vip_users", vips,
                "share_title", text(r.get("fp_bd_info")), "share_desc", "起拍价" + text(r.get("fp_start_price")) + "万",
                "share_url", c.server.baseUrl() + "m/fapai/detail/id/" + r.get("id")));
    }

    /** "label:field" pairs as {key, value}, those the listing has. */
    static List<Map<String, Object>> pairs(Map<String, Object> r, String... labelled) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String l : labelled) {
            String[] kv = l.split(":");
            if (!text(r.get(kv[1])).isEmpty()) out.add(map("key", kv[0], "value", text(r.get(kv[1]))));
        }
        return out;
    }

    /** fapai/fayuan: the court's notices of a listing: auction notice, auction rules, item notice. */
    static Map<String, Object> court(AppServer.Call c) {
        Map<String, Object> r = listing(c, c.p("fp_id"));
        if (r == null) return fail("房源不存在");
        return ok(map("jmgg", text(r.get("jmgg")), "jmxz", text(r.get("jmxz")), "bdwjs", text(r.get("bdwjs"))));
    }

    /** fapai/qianyue: a signing appointment at a bank on a date, with a consultant, for a customer. */
    static Map<String, Object> appoint(AppServer.Call c) {
        for (String k : Arrays.asList("qy_date", "bankid", "bs_username", "customer_username", "mobile")) {
            if (c.p(k).isEmpty()) return fail("请填写完整的预约信息");
        }
        Map<String, Object> bank = c.store().get("banks", (long) number(c.p("bankid"), 0));
        if (bank == null) return fail("请选择签约银行");
        if (!c.p("mobile").matches("1\\d{10}")) return fail("请输入正确的手机号");
        c.store().add("fapai_appointments", c.userId(), map("qy_date", c.p("qy_date"), "bankid", bank.get("id"),
                "bankname", bank.get("bank_name"), "bs_username", c.p("bs_username"), "customer_username", c.p("customer_username"),
                "mobile", c.p("mobile"), "note", c.p("note")));
        return AppServer.reply("1", "预约成功");
    }

    /** fpmember/addplan and upplan (plan given): the user's plan for a listing, with its fees and profits. */
    static Map<String, Object> savePlan(AppServer.Call c, Map<String, Object> plan) {
        if (plan != null && number(plan.get("user_id"), 0) != c.userId()) plan = null;
        if (c.path.endsWith("upplan") && plan == null) return fail("方案不存在");
        Map<String, Object> fp = listing(c, plan != null && c.p("fp_id").isEmpty() ? text(plan.get("fp_id")) : c.p("fp_id"));
        if (fp == null) return fail("房源不存在");
        Map<String, Object> fields = map("fp_id", fp.get("id"), "title", text(fp.get("fp_bd_info")), "other_fees", c.p("other_fees"),
                "profits", c.p("profits"), "profits_rate", c.p("profits_rate"), "status", 1, "is_default", 0);
        if (plan == null) plan = c.store().add("fp_plans", c.userId(), fields);
        else c.store().update("fp_plans", ((Number) plan.get("id")).longValue(), fields);
        return AppServer.reply("1", "保存成功");
    }

    static Map<String, Object> withListing(AppServer.Call c, Map<String, Object> plan) {
        Map<String, Object> out = new java.util.LinkedHashMap<>(plan);
        Map<String, Object> fp = listing(c, text(plan.get("fp_id")));
        if (fp != null) {
            Map<String, Object> f = new java.util.LinkedHashMap<>(fp);
            f.put("state", state(fp));
            f.put("fp_start_datetime", text(fp.get("fp_start_date")));
            out.put("fapai", f);
        }
        return out;
    }

    static Map<String, Object> plan(AppServer.Call c) {
        Map<String, Object> plan = c.store().get("fp_plans", (long) number(c.p("id"), 0));
        if (plan == null || number(plan.get("user_id"), 0) != c.userId()) return fail("方案不存在");
        return ok(withListing(c, plan));
    }

    /** fpmember/planlist: the user's plans, newest first, those whose listing matches the keywords; one page. */
    static Map<String, Object> plans(AppServer.Call c) {
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> p : c.store().where("fp_plans", "user_id", c.userId())) {
            if (text(p.get("title")).contains(c.p("keywords"))) mine.add(0, withListing(c, p));
        }
        return ok(c.page(mine).get("data"));
    }

    static Map<String, Object> deletePlans(AppServer.Call c) {
        int n = 0;
        for (String id : c.p("plan_ids").split(",")) {
            Map<String, Object> p = c.store().get("fp_plans", (long) number(id.trim(), 0));
            if (p != null && number(p.get("user_id"), 0) == c.userId() && c.store().remove("fp_plans", ((Number) p.get("id")).longValue())) n++;
        }
        return n == 0 ? fail("请选择要删除的方案") : AppServer.reply("1", "删除成功");
    }

    /** news/fapai_question: the auction FAQ, titles matching keyWords, with this user's marks; one page. */
    static Map<String, Object> questions(AppServer.Call c) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> q : c.store().find("fapai_questions", q -> text(q.get("title")).contains(c.p("keyWords")))) {
            Map<String, Object> m = marks(c, q.get("id"));
            out.add(map("id", q.get("id"), "title", q.get("title"), "datail_url", c.server.baseUrl() + text(q.get("datail_url")),
                    "is_collection", m == null ? "0" : text(m.get("is_collection")), "is_help", m == null ? "" : text(m.get("is_help"))));
        }
        return ok(c.page(out));
    }

    static Map<String, Object> marks(AppServer.Call c, Object questionId) {
        for (Map<String, Object> m : c.store().where("fapai_question_marks", "news_id", questionId)) {
            if (number(m.get("user_id"), 0) == c.userId()) return m;
        }
        return null;
    }

    /** Collection toggles (value null); help takes the value sent, 1 helpful or 0 not. */
    static Map<String, Object> mark(AppServer.Call c, String field, String value) {
        Map<String, Object> q = c.store().get("fapai_questions", (long) number(c.p("news_id"), 0));
        if (q == null) return fail("问题不存在");
        if (value != null && !value.matches("[01]")) return fail("参数错误");
        Map<String, Object> m = marks(c, q.get("id"));
        if (m == null) m = c.store().add("fapai_question_marks", c.userId(), map("news_id", q.get("id"), "is_collection", "0", "is_help", ""));
        c.store().update("fapai_question_marks", ((Number) m.get("id")).longValue(),
                map(field, value != null ? value : text(m.get(field)).equals("1") ? "0" : "1"));
        return AppServer.reply("1", "操作成功");
    }
}
