/*
 * Part of the stand-in app server (see AppServer): the user's own finance products. product/add creates a
 * product (no id) or edits its owner's product (id), keeping the posted fields as they come; status 1 is
 * published, 2 a draft; is_published 1 puts it in the public library, which a user may do while a member.
 * product/index lists a user's products (status, keywords, paging), product/detail shows one, product/del
 * deletes the owner's, product/publied_index tells whether the user may publish to the public library and lists
 * his products there.
 * Plans of one's own (member/addplan, member/upplan, member/plan_detail, member/defaultplan) are kept in "plans".
 */
package server;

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

public class Products {
    static final String PRODUCTS = "products";
    /** The keys product/add stores as they come. */
    static final String[] FIELDS = {"name", "description", "advantage", "usage_scenarios", "status", "product_typename",
            "money_min", "money_max", "time_limit", "reimbursement", "interest_rate", "interest_rate_type", "prepayment",
            "service_min_money", "service_max_money", "other_fees", "nationality", "access", "credit_reporting",
            "litigation", "forbid_industry", "forbid_hukou", "house_nature", "house_district", "house_min_area",
            "house_max_area", "house_min_age", "house_max_age", "house_mortgage", "house_affordable",
            "house_forbid_conditions", "imgs", "breach_moeny", "service_money_rate", "product_flow",
            "reimbursement_other", "age_min", "age_max", "all_rate_ll", "all_rate_content", "server_pay_ym", "rate_node",
            "is_published", "mortgagor_min_age", "mortgagor_max_age", "is_justice", "justice_intro", "planning_purposes"};

    /** The keys of FIELDS that the app reads as int. */
    static final String[] NUMBER_FIELDS = {"status", "is_published", "mortgagor_min_age", "mortgagor_max_age"};

    static void register(AppServer s) {
        registerPlans(s);
        s.on("product/add", Products::save);
        s.on("product/index", Products::index);
        s.on("product/detail", c -> {
            Map<String, Object> r = c.store().get(PRODUCTS, number(c.p("id"), 0));
            if (r == null) return fail("产品不存在");
            Map<String, Object> v = view(c, r);
            v.put("share_title", text(r.get("name")));
            v.put("share_desc", text(r.get("product_typename")) + " 金额:" + text(r.get("money_max")) + "万 利率:" + firstRate(r));
            v.put("share_url", c.server.baseUrl() + "h5/product.html?id=" + r.get("id"));
            return ok(v);
        });
        s.on("product/del", c -> {
            int n = 0;
            for (String id : c.p("ids").split(",")) {
                Map<String, Object> r = c.store().get(PRODUCTS, number(id.trim(), 0));
                if (r != null && text(r.get("user_id")).equals(text(c.userId()))) {
                    c.store().remove(PRODUCTS, ((Number) r.get("id")).longValue());
                    n++;
                }
            }
            return n == 0 ? fail("请选择要删除的产品") : reply("1", "删除成功");
        });
        s.on("product/publied_index", c -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> r : c.store().find(PRODUCTS, r -> text(r.get("user_id")).equals(text(c.userId()))
                    && "1".equals(text(r.get("is_published"))))) {
                Map<String, Object> v = new LinkedHashMap<>(r);
                v.values().removeIf(""::equals); // the list's bean reads some (house_min_age, house_max_age) as numbers
                list.add(v);
            }
            return ok(map("is_allow_public", allowPublic(c) ? 1 : 0, "public_list", list));
        });
    }

    static final String PLANS = "plans";
    /** The keys member/addplan and member/upplan store as they come. */
    static final String[] PLAN_FIELDS = {"title", "type", "type2", "money", "interest_rate", "interest_rate_ym", "time_limit",
            "time_limit_ymd", "reimbursement_means", "reimbursement_means_other", "monthly_payments", "easing_cycle",
            "profits", "profits_rate", "all_rate_ym", "all_rate_ll", "all_rate_y", "all_rate_m", "all_rate_d",
            "server_pay_ym", "server_money", "rate", "rate_node", "prepayment", "prepayment_reason", "pre_home",
            "next_home", "other_fees", "servicing_way", "profits_pay_action"};

    static void registerPlans(AppServer s) {
        s.on("member/addplan", c -> {
            if (c.p("title").trim().isEmpty()) return fail("请输入方案名称");
            Map<String, Object> fields = new LinkedHashMap<>();
            for (String k : PLAN_FIELDS) fields.put(k, c.p(k));
            fields.put("is_default", 0);
            c.store().add(PLANS, c.userId(), fields);
            return reply("1", "添加成功");
        });
        s.on("member/upplan", c -> {
            Map<String, Object> r = plan(c, c.p("id"));
            if (r == null) return fail("方案不存在");
            Map<String, Object> fields = new LinkedHashMap<>();
            for (String k : PLAN_FIELDS) if (c.params.containsKey(k)) fields.put(k, c.p(k));
            c.store().update(PLANS, ((Number) r.get("id")).longValue(), fields);
            return reply("1", "修改成功");
        });
        s.on("member/plan_detail", c -> {
            Map<String, Object> r = plan(c, c.p("id"));
            if (r == null) {
                // A finance order's own plan opens this detail too (its rows give their source_plan_id, which is itself).
                Map<String, Object> own = FinanceOrders.ownPlan(c, c.p("id"));
                return own == null ? fail("方案不存在") : ok(own);
            }
            // The app sends the loan type as its text; the detail reads it as type_name2 and type/type2 as numbers.
            Map<String, Object> v = new LinkedHashMap<>(r);
            v.put("type_name2", text(r.get("type2")).isEmpty() ? text(r.get("type")) : text(r.get("type2")));
            for (String k : new String[]{"type", "type2"}) if (!text(r.get(k)).matches("\\d+")) v.remove(k);
            for (String k : new String[]{"rate", "server_money", "profits_rate"}) if (text(r.get(k)).isEmpty()) v.put(k, "0"); // read as numbers
            return ok(v);
        });
        s.on("member/defaultplan", c -> {
            java.util.Set<String> ids = new java.util.HashSet<>(java.util.Arrays.asList(c.p("plan_ids").split(",")));
            for (Map<String, Object> r : c.store().where(PLANS, "user_id", c.userId())) {
                c.store().update(PLANS, ((Number) r.get("id")).longValue(), map("is_default", ids.contains(text(r.get("id"))) ? 1 : 0));
            }
            return reply("1", "设置成功");
        });
    }

    static Map<String, Object> plan(AppServer.Call c, String id) {
        Map<String, Object> r = c.store().get(PLANS, number(id, 0));
        return r != null && text(r.get("user_id")).equals(text(c.userId())) ? r : null;
    }

    static boolean allowPublic(AppServer.Call c) {
        int vip = Member.vipState(c.user);
        return vip == 1 || vip == 2;
    }

    static Map<String, Object> save(AppServer.Call c) {
        // The detail's publish button sends only id, status and is_published.
        if ((c.p("id").isEmpty() || c.params.containsKey("name")) && c.p("name").trim().isEmpty()) return fail("请输入产品名称");
        if ("1".equals(c.p("is_published")) && !allowPublic(c)) return AppServer.vipOnly("开通会员后可发布到公共产品库");
        Map<String, Object> fields = new LinkedHashMap<>();
        for (String k : FIELDS) if (c.params.containsKey(k)) fields.put(k, c.p(k));
        if (!c.p("id").isEmpty()) {
            Map<String, Object> r = c.store().get(PRODUCTS, number(c.p("id"), 0));
            if (r == null || !text(r.get("user_id")).equals(text(c.userId()))) return fail("产品不存在");
            c.store().update(PRODUCTS, ((Number) r.get("id")).longValue(), fields);
            return reply("1", "修改成功");
        }
        fields.put("date_time", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()));
        Messages.tell(c, "4", c.store().add(PRODUCTS, c.userId(), fields));
        return reply("1", "上传成功");
    }

    static Map<String, Object> index(AppServer.Call c) {
        String owner = c.p("user_id").isEmpty() ? text(c.userId()) : c.p("user_id");
        // Contact screens pass the owner's IM identifier.
        Map<String, Object> byIm = c.store().first("users", "identifier", owner);
        if (byIm != null) owner = text(byIm.get("id"));
        String status = c.p("status"), keywords = c.p("keywords");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> r : c.store().where(PRODUCTS, "user_id", owner)) {
            if (!status.isEmpty() && !status.equals(text(r.get("status")))) continue;
            if (!keywords.isEmpty() && !text(r.get("name")).contains(keywords)
                    && !text(r.get("product_typename")).contains(keywords)) continue;
            Map<String, Object> v = view(c, r);
            v.put("interest_rate", firstRate(r));
            rows.add(v);
        }
        java.util.Collections.reverse(rows);
        Map<String, Object> page = c.page(rows);
        page.put("is_allow_public", allowPublic(c) ? 1 : 0);
        return ok(page);
    }

    /** interest_rate is stored as the JSON list of rate rows the form posts; a list row shows the first rate. */
    static String firstRate(Map<String, Object> r) {
        String rates = text(r.get("interest_rate"));
        if (!rates.startsWith("[")) return rates;
        List<?> l = AppServer.GSON.fromJson(rates, List.class);
        return l.isEmpty() ? "" : text(((Map<?, ?>) l.get(0)).get("value"));
    }

    /** A product with its owner's card fields, as the list and detail beans read it. */
    static Map<String, Object> view(AppServer.Call c, Map<String, Object> r) {
        Map<String, Object> v = new LinkedHashMap<>();
        for (String k : FIELDS) {
            // The app reads these as numbers, so an empty one is left out rather than sent as "".
            if (!text(r.get(k)).isEmpty() || !java.util.Arrays.asList(NUMBER_FIELDS).contains(k)) v.put(k, text(r.get(k)));
        }
        v.put("id", r.get("id"));
        v.put("money", text(r.get("money_max")));
        v.put("date_time", text(r.get("date_time")));
        v.put("is_new", text(r.get("is_new")));
        v.put("source_id", text(r.get("source_id")));
        Map<String, Object> u = c.store().get("users", number(r.get("user_id"), 0));
        if (u != null) {
            v.put("user_name", text(u.get("user_name")));
            v.put("headerimg", text(u.get("headerimg")));
            v.put("mobile", text(u.get("mobile")));
            v.put("im_Identifier", text(u.get("identifier")));
        }
        return v;
    }
}
