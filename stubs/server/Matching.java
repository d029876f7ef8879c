/*
 * Part of the stand-in app server (see AppServer): smart matching. ai/show_users lists the users shown on the
 * matching planet; ai/product_search matches the public finance library (published products, is_published 1) to
 * the sent criteria: an amount (money: a number or a range such as "100-300万", overlapping the product's
 * money_min..money_max, in 万) and a time limit, and answers each
 * product with its match degree (ppd, the share of the given criteria it meets) and its owner, best first.
 * case_show=show lists the whole library as cases. ai/house_search matches the published listings of a section (3
 * sale, 4 rental) to the sent city and district. ai/fp_search matches the court-auction listings ("fapai") to the
 * sent starting-price range, city, district, auction round (phase) and status, each with the platform's VIP members.
 */
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static server.AppServer.fail;
import static server.AppServer.map;
import static server.AppServer.ok;
import static server.Store.text;

public class Matching {

    static void register(AppServer s) {
        s.on("ai/show_users", c -> {
            List<Object> users = new ArrayList<>();
            for (Map<String, Object> u : c.store().find("users", u -> true)) {
                users.add(map("headerimg", u.get("headerimg"), "im_Identifier", u.get("identifier"),
                        "mobile", u.get("mobile"), "show_user_name", text(u.get("user_name")).isEmpty() ? u.get("nickname") : u.get("user_name")));
            }
            return ok(users);
        });
        s.on("ai/product_search", c -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> p : c.store().find(Products.PRODUCTS, p -> "1".equals(text(p.get("is_published"))))) {
                int given = 0, met = 0;
                double[] wanted = "show".equals(c.p("case_show")) ? null : range(c.p("money"));
                if (wanted != null) {
                    given++;
                    if (wanted[1] >= amount(p.get("money_min"), 0) && wanted[0] <= amount(p.get("money_max"), Double.MAX_VALUE)) met++;
                }
                if (!"show".equals(c.p("case_show")) && !c.p("time_limit").isEmpty()) {
                    given++;
                    if (text(p.get("time_limit")).contains(c.p("time_limit"))) met++;
                }
                if (given > 0 && met == 0) continue;
                int ppd = given == 0 ? 100 : met * 100 / given;
                Map<String, Object> owner = p.get("user_id") == null ? null : c.store().get("users", ((Number) p.get("user_id")).longValue());
                rows.add(map("id", p.get("id"), "name", p.get("name"), "interest_rate", Products.firstRate(p),
                        "money", text(p.get("money_min")) + "-" + text(p.get("money_max")), "time_limit", p.get("time_limit"),
                        "reimbursement", p.get("reimbursement"), "prepayment", p.get("prepayment"),
                        "product_typename", p.get("product_typename"), "ppd", ppd + "%", "is_yx", ppd == 100 ? 1 : 0,
                        "is_collection", 0, "user_info", owner == null ? map() : map("headerimg", owner.get("headerimg"),
                                "im_Identifier", owner.get("identifier"), "is_pay_member", Member.vipState(owner),
                                "mobile", owner.get("mobile"), "user_name", owner.get("user_name"))));
            }
            if (rows.isEmpty()) return fail("暂无匹配的产品");
            rows.sort((a, b) -> Integer.parseInt(text(b.get("ppd")).replace("%", "")) - Integer.parseInt(text(a.get("ppd")).replace("%", "")));
            return ok(rows);
        });
        s.on("ai/house_search", c -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> h : c.store().find(Houses.HOUSES, h -> "1".equals(text(h.get("is_published")))
                    && text(h.get("section_id")).equals(c.p("section_id")))) {
                String place = text(h.get("fy_areaname")) + text(h.get("fy_all_address")) + text(h.get("fy_address"));
                int given = 0, met = 0;
                for (String key : new String[]{"city", "district"}) {
                    if ("show".equals(c.p("case_show")) || c.p(key).isEmpty()) continue;
                    given++;
                    if (place.contains(c.p(key))) met++;
                }
                if (given > 0 && met == 0) continue;
                int ppd = given == 0 ? 100 : met * 100 / given;
                Map<String, Object> owner = h.get("user_id") == null ? null : c.store().get("users", ((Number) h.get("user_id")).longValue());
                rows.add(map("unid", h.get("id"), "img", "", "fy_areaname", h.get("fy_areaname"), "fy_district", h.get("fy_address"),
                        "price", h.get("fy_price"), "fy_price_show", h.get("fy_price"), "fy_price_unit_show", h.get("fy_price_unit"),
                        "ppd", ppd + "%", "is_yx", ppd == 100 ? 1 : 0, "is_collection", 0,
                        "user_info", owner == null ? map() : map("headerimg", owner.get("headerimg"), "im_Identifier", owner.get("identifier"),
                                "is_pay_member", Member.vipState(owner), "mobile", owner.get("mobile"), "user_name", owner.get("user_name"))));
            }
            if (rows.isEmpty()) return fail("暂无匹配的房源");
            rows.sort((a, b) -> Integer.parseInt(text(b.get("ppd")).replace("%", "")) - Integer.parseInt(text(a.get("ppd")).replace("%", "")));
            return ok(rows);
        });
        s.on("ai/fp_search", c -> {
            List<Object> vips = new ArrayList<>();
            for (Map<String, Object> u : c.store().find("users", u -> Member.vipState(u) > 0)) {
                vips.add(map("user_info", map("headerimg", text(u.get("headerimg")), "im_Identifier", text(u.get("identifier")),
                        "is_pay_member", 1, "user_name", text(u.get("user_name")))));
            }
            boolean all = "show".equals(c.p("case_show"));
            double[] wanted = all ? null : range(c.p("money"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> f : c.store().find("fapai", f -> true)) {
                int given = 0, met = 0;
                if (wanted != null) {
                    given++;
                    double price = amount(f.get("fp_start_price"), -1);
                    if (price >= wanted[0] && price <= wanted[1]) met++;
                }
                String[][] texts = {{"city", text(f.get("fp_city"))}, {"district", text(f.get("fp_district"))},
                        {"phase", text(f.get("fp_state"))}, {"state", Auctions.state(f)}};
                for (String[] t : texts) {
                    if (all || c.p(t[0]).isEmpty()) continue;
                    given++;
                    if (t[1].contains(c.p(t[0]))) met++;
                }
                if (given > 0 && met == 0) continue;
                int ppd = given == 0 ? 100 : met * 100 / given;
                rows.add(map("id", text(f.get("id")), "fp_bd_name", text(f.get("fp_bd_info")), "fp_area_name", text(f.get("fp_area_name")),
                        "fp_img", text(f.get("fp_img")), "fp_start_price", text(f.get("fp_start_price")), "is_jx", Member.number(f.get("is_jx"), 0),
                        "ppd", ppd + "%", "vip_users", vips));
            }
            if (rows.isEmpty()) return fail("暂无匹配的法拍房");
            rows.sort((a, b) -> Integer.parseInt(text(b.get("ppd")).replace("%", "")) - Integer.parseInt(text(a.get("ppd")).replace("%", "")));
            return ok(rows);
        });
    }

    /** An amount as the matching screens send it: "200", "100-300万", "100万以下", "1000万以上"; null when none is given. */
    static double[] range(String money) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d+(?:\\.\\d+)?)(?:-(\\d+(?:\\.\\d+)?))?万?(以下|以上)?").matcher(money);
        if (!m.matches()) return null;
        double a = Double.parseDouble(m.group(1));
        if ("以下".equals(m.group(3))) return new double[]{0, a};
        if ("以上".equals(m.group(3))) return new double[]{a, Double.MAX_VALUE};
        return new double[]{a, m.group(2) == null ? a : Double.parseDouble(m.group(2))};
    }

    static double amount(Object v, double otherwise) {
        String t = text(v);
        return t.matches("\\d+(\\.\\d+)?") ? Double.parseDouble(t) : otherwise;
    }
}
