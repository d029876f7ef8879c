/*
 * Part of the stand-in app server (see AppServer): nearby peers and meetups, and the rankings. A user publishes
 * positions (his place and business) and gatherings (meetups); others near a point see the open ones, nearest
 * first, with the distance computed from the stored coordinates; they book a position (an appointment) or sign
 * up to a gathering; owners list, edit, open or close and share them to the community feed. All four kinds live
 * in the one collection "nearby" (field kind), so a unid names one record whichever screen sends it.
 */
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static server.AppServer.fail;
import static server.AppServer.map;
import static server.AppServer.ok;
import static server.AppServer.reply;
import static server.Member.number;
import static server.Store.text;

public class Nearby {
    static final String POSITION = "position", GATHERING = "gathering", BOOKING = "booking", SIGNUP = "signup";
    /** The sections the rankings 2..5 (user_rank_type) cover: finance, buy/sell, rental, court auction. */
    static final long[] RANK_SECTIONS = {0, 0, 2, 3, 4, 8};

    static void register(AppServer s) {
        s.on("near/people_publish", c -> publish(c, POSITION));
        s.on("near/land_publish", c -> publish(c, GATHERING));
        s.on("near/people", c -> near(c, POSITION));
        s.on("near/land", c -> near(c, GATHERING));
        s.on("near/people_baoming", Nearby::book);
        s.on("near/land_baoming", Nearby::signUp);
        s.on("near/people_baoming_detail", Nearby::bookingDetail);
        s.on("near/land_baoming_detail_me", Nearby::mySignup);
        s.on("near/people_baoming_list", c -> applicants(c, POSITION));
        s.on("near/land_baoming_list", c -> applicants(c, GATHERING));
        s.on("near/land_detail", Nearby::gatheringDetail);
        s.on("near/people_baoming_me_list", c -> mine(c, BOOKING));
        s.on("near/land_baoming_me_list", c -> mine(c, SIGNUP));
        s.on("near/people_history", c -> ok(c.page(rows(c, own(c, POSITION)))));
        s.on("near/land_history", c -> ok(c.page(rows(c, own(c, GATHERING)))));
        s.on("near/people_share", Nearby::share);
        s.on("near/land_share", Nearby::share);
        s.on("rank/index", Nearby::rank);
    }

    /** Creates a position or gathering, or (with the unid of one of the user's own) changes it. */
    static Map<String, Object> publish(AppServer.Call c, String kind) {
        boolean position = kind.equals(POSITION);
        Map<String, Object> old = null;
        if (!c.p("unid").isEmpty()) {
            old = record(c, c.p("unid"), kind);
            if (old == null || !text(old.get("user_id")).equals(text(c.userId()))) return fail("该记录不存在");
        }
        if (!c.p("lat").matches("-?\\d+(\\.\\d+)?") || !c.p("lng").matches("-?\\d+(\\.\\d+)?") || c.p("location").isEmpty()) {
            return fail("请选择位置");
        }
        if (c.p("mobile").isEmpty()) return fail("请输入联系电话");
        Map<String, Object> f = map("kind", kind, "lat", c.p("lat"), "lng", c.p("lng"), "location", c.p("location"),
                "mobile", c.p("mobile"), "is_open", c.p("is_open").equals("0") ? 0 : 1);
        if (position) {
            if (c.p("business").isEmpty()) return fail("请输入您的主营业务");
            f.put("business", c.p("business"));
        } else {
            if (c.p("description").isEmpty()) return fail("请输入聚会介绍");
            if (c.p("start_time").isEmpty() || c.p("end_time").isEmpty()) return fail("请选择聚会时间");
            if (c.p("end_time").compareTo(c.p("start_time")) <= 0) return fail("结束时间须晚于开始时间");
            if (number(c.p("member_count"), 0) < 1) return fail("请输入聚会人数");
            for (String k : new String[]{"description", "start_time", "end_time", "member_count", "state"}) f.put(k, c.p(k));
        }
        if (old == null) c.store().add("nearby", c.userId(), f);
        else c.store().update("nearby", ((Number) old.get("id")).longValue(), f);
        return reply("1", old == null ? "发布成功" : "修改成功");
    }

    /** The open positions or gatherings, nearest to (lat, lng) first, matching keywords; and the user's own block. */
    static Map<String, Object> near(AppServer.Call c, String kind) {
        String k = c.p("keywords");
        List<Map<String, Object>> open = new ArrayList<>();
        for (Map<String, Object> r : c.store().find("nearby", r -> kind.equals(r.get("kind")) && number(r.get("is_open"), 0) == 1)) {
            Map<String, Object> row = row(c, r);
            if (k.isEmpty() || (text(row.get("user_name")) + text(r.get("business")) + text(r.get("description")) + text(r.get("location"))).contains(k)) {
                row.put("juli", distanceText(c.p("lat"), c.p("lng"), r));
                row.put("is_baoming", c.store().find("nearby", b -> text(b.get("parent_unid")).equals(text(r.get("id")))
                        && text(b.get("user_id")).equals(text(c.userId()))).isEmpty() ? "0" : "1");
                row.put("distance", distance(c.p("lat"), c.p("lng"), r));
                open.add(row);
            }
        }
        open.sort(Comparator.comparingDouble(r -> (Double) r.get("distance")));
        for (Map<String, Object> r : open) r.remove("distance");
        List<Map<String, Object>> own = own(c, kind);
        Map<String, Object> yuyue = map("is_show", 0, "juhui_unid", "", "yuyue_member", "0");
        if (!own.isEmpty()) {
            Map<String, Object> mine = own.get(own.size() - 1);
            List<Map<String, Object>> applicants = children(c, mine);
            Map<String, Object> juhui = row(c, mine);
            juhui.put("baoming_headerimg", applicants.isEmpty() ? "" : userOf(c, applicants.get(applicants.size() - 1)).get("headerimg"));
            yuyue = map("is_show", 1, "juhui_unid", text(mine.get("id")), "yuyue_member", String.valueOf(applicants.size()), "juhui", juhui);
        }
        return ok(map("yuehui_list", open, "yuyue", yuyue));
    }

    /** near/people_baoming: books an appointment with the owner of an open position. */
    static Map<String, Object> book(AppServer.Call c) {
        Map<String, Object> p = record(c, c.p("parent_unid"), POSITION);
        if (p == null || number(p.get("is_open"), 0) != 1) return fail("该位置已关闭");
        if (text(p.get("user_id")).equals(text(c.userId()))) return fail("不能预约自己");
        if (c.p("yuyue_date").isEmpty()) return fail("请选择预约时间");
        if (c.p("mobile").isEmpty()) return fail("请输入您的联系方式");
        if (myChild(c, p) != null) return fail("您已预约过TA");
        Map<String, Object> b = c.store().add("nearby", c.userId(), map("kind", BOOKING, "parent_unid", text(p.get("id")),
                "yuyue_date", c.p("yuyue_date"), "mobile", c.p("mobile"), "note", c.p("note")));
        Map<String, Object> r = ok(map("yuyue_date", b.get("yuyue_date"), "mobile", b.get("mobile"), "note", b.get("note"),
                "juli", distanceFromOwn(c, c.userId(), p)));
        r.put("msg", "预约成功");
        return r;
    }

    /** near/land_baoming: signs up to an open gathering that still has room. */
    static Map<String, Object> signUp(AppServer.Call c) {
        Map<String, Object> g = record(c, c.p("parent_unid"), GATHERING);
        if (g == null || number(g.get("is_open"), 0) != 1) return fail("该聚会已关闭");
        if (text(g.get("user_id")).equals(text(c.userId()))) return fail("不能报名自己的聚会");
        if (c.p("mobile").isEmpty()) return fail("请输入您的联系方式");
        if (myChild(c, g) != null) return fail("您已报名该聚会");
        if (children(c, g).size() >= number(g.get("member_count"), 0)) return fail("聚会人数已满");
        c.store().add("nearby", c.userId(), map("kind", SIGNUP, "parent_unid", text(g.get("id")),
                "business", c.p("business"), "mobile", c.p("mobile"), "note", c.p("note")));
        return reply("1", "报名成功");
    }

    /** near/people_baoming_detail: a booking (to its maker or the position's owner), or the user's booking of a position. */
    static Map<String, Object> bookingDetail(AppServer.Call c) {
        Map<String, Object> b = record(c, c.p("unid"), BOOKING);
        if (b == null) {
            Map<String, Object> p = record(c, c.p("unid"), POSITION);
            b = p == null ? null : myChild(c, p);
        }
        if (b == null) return fail("预约不存在");
        Map<String, Object> p = record(c, text(b.get("parent_unid")), POSITION);
        if (!text(b.get("user_id")).equals(text(c.userId())) && !text(p.get("user_id")).equals(text(c.userId()))) return fail("预约不存在");
        Map<String, Object> u = userOf(c, b);
        return ok(map("im_Identifier", u.get("identifier"), "user_name", name(u), "headerimg", text(u.get("headerimg")),
                "juli", distanceFromOwn(c, ((Number) u.get("id")).longValue(), p), "mobile", b.get("mobile"),
                "yuyue_date", b.get("yuyue_date"), "note", b.get("note")));
    }

    /** near/land_baoming_detail_me: the user's sign-up to the gathering unid. */
    static Map<String, Object> mySignup(AppServer.Call c) {
        Map<String, Object> g = record(c, c.p("unid"), GATHERING);
        Map<String, Object> s = g == null ? null : myChild(c, g);
        if (s == null) return fail("您还没有报名");
        return ok(map("business", s.get("business"), "mobile", s.get("mobile"), "note", s.get("note")));
    }

    /** The position or gathering parent_unid (else the user's latest) and one page of its bookings or sign-ups. */
    static Map<String, Object> applicants(AppServer.Call c, String kind) {
        Map<String, Object> r = c.p("parent_unid").isEmpty() ? null : record(c, c.p("parent_unid"), kind);
        if (c.p("parent_unid").isEmpty()) {
            List<Map<String, Object>> own = own(c, kind);
            r = own.isEmpty() ? null : own.get(own.size() - 1);
        }
        if (r == null) return fail("该记录不存在");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> b : children(c, r)) {
            Map<String, Object> u = userOf(c, b);
            Map<String, Object> row = person(c, u);
            row.put("unid", text(b.get("id")));
            for (String k : new String[]{"mobile", "note", "yuyue_date", "business"}) row.put(k, text(b.get(k)));
            row.put("juli", distanceFromOwn(c, ((Number) u.get("id")).longValue(), r));
            row.put("from_source", "星桥APP");
            list.add(row);
        }
        Map<String, Object> reply = ok(map("juhui", row(c, r), "baoming", c.page(list)));
        reply.put("is_pay_member", Member.vipState(userOf(c, r)));
        return reply;
    }

    /** near/land_detail: a gathering with its owner, and whether (baoming_count) and with which mobile the user signed up. */
    static Map<String, Object> gatheringDetail(AppServer.Call c) {
        Map<String, Object> g = record(c, c.p("parent_unid"), GATHERING);
        if (g == null) return fail("该聚会不存在");
        Map<String, Object> mine = myChild(c, g);
        Map<String, Object> d = row(c, g);
        d.put("baoming_count", mine == null ? 0 : 1);
        d.put("bm_mobile", mine == null ? "" : text(mine.get("mobile")));
        return ok(d);
    }

    /** The user's bookings or sign-ups, newest first, each with the position or gathering it was made on. */
    static Map<String, Object> mine(AppServer.Call c, String kind) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> b : own(c, kind)) {
            Map<String, Object> parent = record(c, text(b.get("parent_unid")), kind.equals(BOOKING) ? POSITION : GATHERING);
            if (parent == null) continue;
            Map<String, Object> row = row(c, parent);
            row.put("bm_yuyue_date", text(b.get("yuyue_date")));
            row.put("bm_mobile", text(b.get("mobile")));
            row.put("bm_note", text(b.get("note")));
            row.put("bm_create_date_time", date(b.get("create_time")));
            if (c.p("keywords").isEmpty() || (text(row.get("user_name")) + text(row.get("location"))).contains(c.p("keywords"))) out.add(0, row);
        }
        return ok(c.page(out));
    }

    /** near/people_share and near/land_share: posts the user's own position or gathering to the community feed. */
    static Map<String, Object> share(AppServer.Call c) {
        Map<String, Object> r = c.store().first("nearby", "id", c.p("unid"));
        if (r == null || !text(r.get("user_id")).equals(text(c.userId())) || !(POSITION.equals(r.get("kind")) || GATHERING.equals(r.get("kind")))) {
            return fail("该记录不存在");
        }
        boolean position = POSITION.equals(r.get("kind"));
        Map<String, Object> card = row(c, r);
        card.put("unid", r.get("id"));
        card.put("user_id", r.get("user_id"));
        c.store().add("school_posts", c.userId(), map("title", position ? "我的位置" : "我的聚点", "status", "1",
                "content", position ? text(r.get("business")) : text(r.get("description")), "location", text(r.get("location")),
                position ? "nearby_people" : "nearby_land", card));
        return reply("1", "分享成功");
    }

    /**
     * rank/index: user_rank_type 1 all advisers and 2..5 those of one section, by experience; 6 (活跃榜) by the
     * latest activity. One page of {im_Identifier, user_name, headerimg, is_pay_member, section_name, company,
     * experience, rank_value}.
     */
    static Map<String, Object> rank(AppServer.Call c) {
        int type = number(c.p("user_rank_type"), 1);
        if (type < 1 || type > 6) return fail("排行榜类型错误");
        List<Map<String, Object>> users = c.store().find("users", u -> u.get("identifier") != null
                && (type == 1 || type == 6 || text(u.get("section_id")).equals(String.valueOf(RANK_SECTIONS[type]))));
        if (type == 6) users.sort(Comparator.comparingLong(u -> -((Number) u.get("update_time")).longValue()));
        else users.sort(Comparator.comparingLong(u -> -Home.experience(u)));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> u : users) {
            Map<String, Object> row = person(c, u);
            row.put("company", text(u.get("company_name")));
            row.put("experience", text(u.get("experience")));
            row.put("rank_value", type == 6 ? date(u.get("update_time")) : Home.experience(u) + "经验");
            out.add(row);
        }
        return ok(c.page(out));
    }

    // ---- helpers ----

    /** The record of that kind with that unid, or null. */
    static Map<String, Object> record(AppServer.Call c, String unid, String kind) {
        Map<String, Object> r = unid.isEmpty() ? null : c.store().first("nearby", "id", unid);
        return r != null && kind.equals(r.get("kind")) ? r : null;
    }

    static List<Map<String, Object>> own(AppServer.Call c, String kind) {
        return c.store().find("nearby", r -> kind.equals(r.get("kind")) && text(r.get("user_id")).equals(text(c.userId())));
    }

    /** The bookings of a position or the sign-ups of a gathering, oldest first. */
    static List<Map<String, Object>> children(AppServer.Call c, Map<String, Object> parent) {
        return c.store().where("nearby", "parent_unid", text(parent.get("id")));
    }

    static Map<String, Object> myChild(AppServer.Call c, Map<String, Object> parent) {
        for (Map<String, Object> r : children(c, parent)) if (text(r.get("user_id")).equals(text(c.userId()))) return r;
        return null;
    }

    /** The rows of a list of positions or gatherings (history screens and the own block). */
    static List<Map<String, Object>> rows(AppServer.Call c, List<Map<String, Object>> records) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = records.size() - 1; i >= 0; i--) out.add(row(c, records.get(i)));
        return out;
    }

    /** A position or gathering as the screens read it, with its owner, counts and share texts. */
    static Map<String, Object> row(AppServer.Call c, Map<String, Object> r) {
        Map<String, Object> owner = userOf(c, r);
        Map<String, Object> row = person(c, owner);
        boolean mine = text(r.get("user_id")).equals(text(c.userId()));
        int applicants = children(c, r).size();
        row.put("unid", text(r.get("id")));
        for (String k : new String[]{"lat", "lng", "location", "mobile", "business", "description", "start_time", "end_time",
                "member_count", "state"}) {
            row.put(k, text(r.get(k)));
        }
        row.put("is_open", number(r.get("is_open"), 0));
        row.put("show_open_button", mine ? "1" : "0");
        row.put("baoming_count", String.valueOf(applicants));
        row.put("yuyue_member", String.valueOf(applicants));
        row.put("create_datetime", date(r.get("create_time")));
        row.put("user_info", map("im_Identifier", owner.get("identifier"), "user_name", name(owner),
                "is_pay_member", String.valueOf(Member.vipState(owner))));
        boolean position = POSITION.equals(r.get("kind"));
        row.put("share_title", name(owner) + (position ? "的位置" : "的聚会"));
        row.put("share_desc", position ? text(r.get("business")) : text(r.get("description")));
        row.put("share_url", c.server.baseUrl() + "h5/nearby.html?unid=" + text(r.get("id")));
        return row;
    }

    /** A user as the rows show him. */
    static Map<String, Object> person(AppServer.Call c, Map<String, Object> u) {
        return map("im_Identifier", u.get("identifier"), "user_name", name(u), "headerimg", text(u.get("headerimg")),
                "sex", number(u.get("sex"), 0), "is_pay_member", String.valueOf(Member.vipState(u)),
                "section_name", Member.name(c, "hangye", u.get("section_id")));
    }

    static Map<String, Object> userOf(AppServer.Call c, Map<String, Object> r) {
        return c.store().get("users", ((Number) r.get("user_id")).longValue());
    }

    static String name(Map<String, Object> u) {
        return text(u.get("nickname")).isEmpty() ? text(u.get("user_name")) : text(u.get("nickname"));
    }

    static String date(Object epochSeconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(((Number) epochSeconds).longValue() * 1000));
    }

    /** Metres between a point given as text and a record's coordinates; unknown points sort last. */
    static double distance(String lat, String lng, Map<String, Object> r) {
        try {
            double la1 = Math.toRadians(Double.parseDouble(lat)), la2 = Math.toRadians(Double.parseDouble(text(r.get("lat"))));
            double dla = la2 - la1, dln = Math.toRadians(Double.parseDouble(text(r.get("lng"))) - Double.parseDouble(lng));
            double h = Math.sin(dla / 2) * Math.sin(dla / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dln / 2) * Math.sin(dln / 2);
            return 2 * 6371000 * Math.asin(Math.sqrt(h));
        } catch (NumberFormatException e) {
            return Double.MAX_VALUE;
        }
    }

    /** "350米" below a kilometre, else "1.2km"; "" when the point is unknown. */
    static String distanceText(String lat, String lng, Map<String, Object> r) {
        double m = distance(lat, lng, r);
        if (m == Double.MAX_VALUE) return "";
        return m < 1000 ? Math.round(m) + "米" : String.format(java.util.Locale.US, "%.1fkm", m / 1000);
    }

    /** The distance from the user's own latest position to a record, or "" when he has published none. */
    static String distanceFromOwn(AppServer.Call c, long userId, Map<String, Object> r) {
        List<Map<String, Object>> own = c.store().find("nearby", p -> POSITION.equals(p.get("kind")) && text(p.get("user_id")).equals(text(userId)));
        if (own.isEmpty()) return "";
        Map<String, Object> p = own.get(own.size() - 1);
        return distanceText(text(p.get("lat")), text(p.get("lng")), r);
    }
}
