/*
 * Part of the stand-in app server (see AppServer): the public libraries. house/public_list lists the
 * published listings of a section (3 buy/sell, 4 rental) with keywords, price, area and label filters and paging;
 * product/public_list the published finance products (product_typename, keywords, paging); product/public_cate
 * the tip above a library, counted from what it holds. house/to_collection and product/to_collection take a
 * copy of another user's published listing or product into the caller's own, with source_id pointing at it.
 * Each row tells the caller is_collection: -1 his own, 1 already taken, 0 not yet.
 */
package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.AppServer.fail;
import static server.AppServer.map;
import static server.AppServer.ok;
import static server.AppServer.reply;
import static server.Member.number;
import static server.Store.text;

public class Library {

    static void register(AppServer s) {
        s.on("house/public_list", Library::houses);
        s.on("product/public_list", Library::products);
        s.on("product/public_cate", c -> {
            String section = c.p("section_id");
            int n = "2".equals(section) ? published(c, Products.PRODUCTS, null).size()
                    : published(c, Houses.HOUSES, section).size();
            return ok(map("tip", "2".equals(section) ? "公共产品库共有" + n + "个产品" : "公共房源库共有" + n + "套房源"));
        });
        s.on("house/to_collection", c -> {
            Map<String, Object> r = c.store().get(Houses.HOUSES, number(c.p("unid"), 0));
            if (r == null || !"1".equals(text(r.get("is_published")))) return fail("房源不存在");
            int state = collection(c, Houses.HOUSES, r);
            if (state == -1) return fail("不能收录自己的房源");
            if (state == 1) return fail("已收录");
            Map<String, Object> copy = new LinkedHashMap<>();
            for (String k : Houses.FIELDS) copy.put(k, text(r.get(k)));
            copy.put("is_published", "0");
            copy.put("section_id", text(r.get("section_id")));
            copy.put("source_id", text(r.get("id")));
            copy.put("status", 1);
            c.store().add(Houses.HOUSES, c.userId(), copy);
            return reply("1", "收录成功");
        });
        s.on("product/to_collection", c -> {
            Map<String, Object> r = c.store().get(Products.PRODUCTS, number(c.p("id"), 0));
            if (r == null || !"1".equals(text(r.get("is_published")))) return fail("产品不存在");
            int state = collection(c, Products.PRODUCTS, r);
            if (state == -1) return fail("不能收录自己的产品");
            if (state == 1) return fail("已收录");
            Map<String, Object> copy = new LinkedHashMap<>();
            for (String k : Products.FIELDS) copy.put(k, text(r.get(k)));
            copy.put("is_published", "0");
            copy.put("status", "1");
            copy.put("source_id", text(r.get("id")));
            copy.put("date_time", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()));
            c.store().add(Products.PRODUCTS, c.userId(), copy);
            return reply("1", "收录成功");
        });
    }

    static List<Map<String, Object>> published(AppServer.Call c, String table, String section) {
        return c.store().find(table, r -> "1".equals(text(r.get("is_published")))
                && (section == null || section.isEmpty() || section.equals(text(r.get("section_id")))));
    }

    /** -1 the caller's own, 1 the caller holds a copy, 0 not yet taken. */
    static int collection(AppServer.Call c, String table, Map<String, Object> r) {
        if (text(r.get("user_id")).equals(text(c.userId()))) return -1;
        String id = text(r.get("id"));
        for (Map<String, Object> mine : c.store().where(table, "user_id", c.userId())) {
            if (id.equals(text(mine.get("source_id")))) return 1;
        }
        return 0;
    }

    static double amount(Object v, double otherwise) {
        try {
            return Double.parseDouble(text(v).trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** The owner's card that library rows carry as user_info. */
    static Map<String, Object> owner(AppServer.Call c, Map<String, Object> r) {
        Map<String, Object> u = c.store().get("users", number(r.get("user_id"), 0));
        if (u == null) return map("user_name", "", "headerimg", "", "mobile", "", "is_pay_member", "0");
        return map("user_name", text(u.get("user_name")), "headerimg", text(u.get("headerimg")),
                "mobile", text(u.get("mobile")), "company_name", text(u.get("company_name")),
                "is_pay_member", String.valueOf(Member.vipState(u)));
    }

    static Map<String, Object> houses(AppServer.Call c) {
        String keywords = c.p("keywords"), label = c.p("label");
        String min = c.p("mix_price").isEmpty() ? c.p("price_rent_per_month_mix") : c.p("mix_price");
        String max = c.p("max_price").isEmpty() ? c.p("price_rent_per_month_max") : c.p("max_price");
        String[] area = c.p("fy_area").split("-");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> r : published(c, Houses.HOUSES, c.p("section_id"))) {
            if (!keywords.isEmpty() && !text(r.get("fy_areaname")).contains(keywords)
                    && !text(r.get("fy_all_address")).contains(keywords)) continue;
            double price = amount(r.get("fy_price"), 0);
            if (!min.isEmpty() && price < amount(min, 0)) continue;
            if (!max.isEmpty() && amount(max, 0) > 0 && price > amount(max, 0)) continue;
            if (area.length == 2) {
                double a = amount(r.get("fy_area"), 0);
                if (a < amount(area[0], 0) || a > amount(area[1], Double.MAX_VALUE)) continue;
            }
            if (!label.isEmpty() && Collections.disjoint(java.util.Arrays.asList(label.split(",")),
                    java.util.Arrays.asList(text(r.get("fy_label")).split(",")))) continue;
            Map<String, Object> v = Houses.view(c, r);
            v.put("is_collection", collection(c, Houses.HOUSES, r));
            v.put("user_info", owner(c, r));
            v.put("headerimg", owner(c, r).get("headerimg")); // the buy/sell search rows show the contributor at the top level
            v.put("user_name", owner(c, r).get("user_name"));
            rows.add(v);
        }
        Collections.reverse(rows);
        return ok(c.page(rows));
    }

    static Map<String, Object> products(AppServer.Call c) {
        String type = c.p("product_typename"), keywords = c.p("keywords");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> r : published(c, Products.PRODUCTS, null)) {
            if (!type.isEmpty() && !type.equals(text(r.get("product_typename")))) continue;
            if (!keywords.isEmpty() && !text(r.get("name")).contains(keywords)
                    && !text(r.get("product_typename")).contains(keywords)) continue;
            Map<String, Object> v = Products.view(c, r);
            v.put("is_collection", collection(c, Products.PRODUCTS, r));
            v.put("user_info", owner(c, r));
            // interest_rate is stored as the JSON list of rate rows; the hub reads it parsed, the list rows the first rate.
            String rates = text(r.get("interest_rate"));
            v.put("interest_rate", Products.firstRate(r));
            v.put("interest_rate2", rates.startsWith("[") ? AppServer.GSON.fromJson(rates, List.class) : new ArrayList<>());
            rows.add(v);
        }
        Collections.reverse(rows);
        return ok(c.page(rows));
    }
}
