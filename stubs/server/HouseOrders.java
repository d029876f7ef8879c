/*
 * Part of the stand-in app server (see AppServer): buy/sell (order_category 3) and rental (4) orders.
 * order/buy_add and order/rent_add create an order (no id) or edit one the caller takes part in (id), keeping the
 * posted fields as they come; the parties are as HouseOrders.parties names them. order/buy_list and
 * order/rent_list list the orders the caller takes part in (order_processing_status as a comma list, "0" or none
 * for all; keywords; paging), order/buy_detail and order/rent_detail show one with its parties, fields and plans,
 * order/house_detail_edit writes edited field values back. Plans: order/buy_addplan, order/rent_addplan,
 * order/upplan, order/plan_detail, order/buy_planlist, order/rent_planlist, order/house_selplan, order/delplan.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static server.AppServer.fail;
import static server.AppServer.map;
import static server.AppServer.ok;
import static server.AppServer.reply;
import static server.Member.number;
import static server.Store.text;

public class HouseOrders {
    static final String ORDERS = "orders";
    static final String PLANS = "order_plans";
    /** Order fields kept as posted, with their labels on the detail screen. */
    static final String[][] FIELDS = {{"customer_name", "客户姓名"}, {"mobile", "手机号"}, {"idcard", "身份证号"},
            {"business_type", "业务类型"}, {"house_types", "房屋类型"}, {"house_region", "所属区域"}, {"house_type", "产权类型"},
            {"house_area", "面积"}, {"house_budget", "预算"}, {"house_station", "站点"}, {"house_property", "物业"},
            {"house_decoration", "装修情况"}, {"house_special_requirements", "特殊要求"}, {"enterprise_nature", "企业性质"},
            {"industry_name", "行业"}, {"user_information", "客户情况"}, {"user_information_name", "租赁方情况"},
            {"company_name", "公司名称"}, {"order_attribute", "客户类型"}, {"marital_status", "婚姻状况"},
            {"residence", "户口"}, {"indicators", "购房指标"}, {"payment_method", "付款方式"}, {"budget", "预算"},
            {"credit_reporting", "征信"}, {"litigation", "诉讼"}, {"purchase_purpose", "购买目的"}, {"house_hx", "户型"},
            {"house_toward", "朝向"}, {"fy_authority_year", "产权年限"}, {"fy_use_year", "房本年限"},
            {"house_build_year", "建成年份"}, {"house_floor", "楼层"}, {"house_age", "房龄"}, {"house_floor_all", "总楼层"},
            {"original_value", "原值"}, {"quoted_price", "报价"}, {"last_details", "上家情况"}, {"house_located", "房屋坐落"},
            {"fy_authority", "买方落户"}, {"house_all_rent", "整租"}, {"house_budget_month", "月预算"},
            {"house_budget_day", "日预算"}, {"payment_1", "押"}, {"payment_2", "付"}, {"house_offer", "报价"},
            {"tenancy_term", "租赁年限"}, {"note1", "备注"}, {"house_file", "附件"}, {"channel_uid", ""},
            {"is_self", ""}, {"is_single", ""}, {"step", ""}};
    static final List<String> CUSTOMER = Arrays.asList("customer_name", "mobile", "idcard", "user_information",
            "company_name", "order_attribute", "marital_status", "residence", "indicators", "payment_method", "budget",
            "credit_reporting", "litigation", "purchase_purpose");
    static final String[] PLAN_FIELDS = {"order_id", "title", "money", "easing_cycle", "rate_node", "server_money",
            "server_pay_ym", "commission_ratio", "commission_amount", "note", "fy_id", "house_area", "payment_method",
            "rent_deadline", "quoting_unit"};

    static void register(AppServer s) {
        s.on("order/buy_add", c -> save(c, "3"));
        s.on("order/rent_add", c -> save(c, "4"));
        s.on("order/buy_list", c -> list(c, "3"));
        s.on("order/rent_list", c -> list(c, "4"));
        s.on("order/buy_detail", HouseOrders::detail);
        s.on("order/rent_detail", HouseOrders::detail);
        s.on("order/house_detail_edit", HouseOrders::editFields);
        s.on("order/buy_addplan", HouseOrders::savePlan);
        s.on("order/rent_addplan", HouseOrders::savePlan);
        s.on("order/upplan", HouseOrders::savePlan);
        s.on("order/plan_detail", c -> {
            Map<String, Object> p = c.store().get(PLANS, number(c.p("id"), 0));
            return p == null ? fail("方案不存在") : ok(plan(c, p));
        });
        s.on("order/buy_planlist", HouseOrders::planList);
        s.on("order/rent_planlist", HouseOrders::planList);
        s.on("order/house_selplan", c -> {
            Map<String, Object> o = mine(c, c.p("id"));
            if (o == null) return fail("订单不存在");
            c.store().update(ORDERS, ((Number) o.get("id")).longValue(), map("plan_ids", c.p("plan_ids")));
            return reply("1", "选择成功");
        });
        s.on("order/delplan", c -> {
            int n = 0;
            for (String id : c.p("plan_ids").split(",")) {
                Map<String, Object> p = c.store().get(PLANS, number(id.trim(), 0));
                if (p != null && text(p.get("user_id")).equals(text(c.userId()))) {
                    c.store().remove(PLANS, ((Number) p.get("id")).longValue());
                    n++;
                }
            }
            return n == 0 ? fail("请选择要删除的方案") : reply("1", "删除成功");
        });
    }

    static boolean takesPart(AppServer.Call c, Map<String, Object> o) {
        String me = text(c.userId());
        for (String k : new String[] {"user_id", "a_user_id", "b_user_id", "c_user_id", "f_user_id"}) {
            if (me.equals(text(o.get(k)))) return true;
        }
        return false;
    }

    /**
     * The parties of a new order as the create screens name them: the creator is party A; the partner the screen
     * sends (its a_user_id, else b_user_id) is party B, else, when inviterTakes, the creator's inviter. With fund (a
     * section: 2 finance, 8 auction), the fund side (f_user_id) is a consultant (position_true F) of that section who is
     * neither, the one with the fewest orders so far, so that its 我的订单 lists the order.
     * Null when B would be the creator or is no user: a user is never two parties of one order.
     */
    static Map<String, Object> parties(AppServer.Call c, boolean inviterTakes, String fund) {
        String me = text(c.userId());
        String named = c.p("a_user_id").isEmpty() || c.p("a_user_id").equals(me) ? c.p("b_user_id") : c.p("a_user_id");
        String b = named.isEmpty() && inviterTakes ? text(c.user.get("parent_id")) : named;
        if (b.equals(me) || !b.isEmpty() && c.store().get("users", number(b, 0)) == null) return null;
        Map<String, Object> fields = map("a_user_id", me, "b_user_id", b);
        if (fund == null) return fields;
        int least = Integer.MAX_VALUE;
        for (Map<String, Object> u : c.store().where("users", "position_true", "F")) {
            String id = text(u.get("id"));
            int orders = c.store().where(ORDERS, "f_user_id", id).size();
            if (id.equals(me) || id.equals(b) || !fund.equals(text(u.get("section_id"))) || orders >= least) continue;
            least = orders;
            fields.put("f_user_id", id);
        }
        return fields;
    }

    static Map<String, Object> mine(AppServer.Call c, String id) {
        Map<String, Object> o = c.store().get(ORDERS, number(id, 0));
        return o != null && takesPart(c, o) ? o : null;
    }

    static Map<String, Object> save(AppServer.Call c, String category) {
        Map<String, Object> fields = new LinkedHashMap<>();
        for (String[] f : FIELDS) if (c.params.containsKey(f[0])) fields.put(f[0], c.p(f[0]));
        if (!c.p("id").isEmpty()) {
            Map<String, Object> o = mine(c, c.p("id"));
            if (o == null) return fail("订单不存在");
            c.store().update(ORDERS, ((Number) o.get("id")).longValue(), fields);
            return ok(map("id", text(o.get("id"))));
        }
        if (c.p("customer_name").isEmpty()) return fail("请输入客户姓名");
        Map<String, Object> parties = parties(c, false, null);
        if (parties == null) return fail("订单对象有误");
        fields.putAll(parties);
        fields.put("order_category", category);
        fields.put("order_processing_status", 2);
        fields.put("order_sn", category + new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date())
                + (c.store().find(ORDERS, r -> true).size() + 1));
        fields.put("datetime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
        Map<String, Object> o = c.store().add(ORDERS, c.userId(), fields);
        Messages.tell(c, "2", o);
        return ok(map("id", text(o.get("id"))));
    }

    /** The states a list asks for (order_processing_status, a comma list); "0" and none ask for every state. */
    static Set<String> askedStates(AppServer.Call c) {
        Set<String> states = new HashSet<>();
        for (String s : c.p("order_processing_status").split(",")) if (!s.trim().isEmpty()) states.add(s.trim());
        states.remove("0");
        return states;
    }

    static Map<String, Object> list(AppServer.Call c, String category) {
        Set<String> states = askedStates(c);
        String keywords = c.p("keywords");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> o : c.store().where(ORDERS, "order_category", category)) {
            if (!takesPart(c, o)) continue;
            if (!states.isEmpty() && !states.contains(text(o.get("order_processing_status")))) continue;
            if (!keywords.isEmpty() && !text(o.get("customer_name")).contains(keywords)
                    && !text(o.get("order_sn")).contains(keywords)) continue;
            rows.add(row(o));
        }
        Collections.reverse(rows);
        Map<String, Object> page = c.page(rows);
        page.put("ywlx", new ArrayList<>());
        page.put("ed", new ArrayList<>());
        page.put("ywzt", new ArrayList<>());
        page.put("time", new ArrayList<>());
        return ok(page);
    }

    /** One order as the list beans read it. */
    static Map<String, Object> row(Map<String, Object> o) {
        Map<String, Object> v = new LinkedHashMap<>();
        for (String[] f : FIELDS) if (!f[0].endsWith("user_id") && !"channel_uid".equals(f[0])) v.put(f[0], text(o.get(f[0])));
        v.put("id", o.get("id"));
        v.put("user_id", o.get("user_id"));
        for (String k : new String[] {"a_user_id", "b_user_id", "c_user_id", "channel_uid", "order_attribute", "is_self",
                "is_single", "is_waste"}) v.put(k, number(o.get(k), 0));
        v.put("waste", text(o.get("waste")));
        int state = number(o.get("order_processing_status"), 0);
        for (String k : new String[] {"order_processing_status", "a_order_processing_status", "b_order_processing_status",
                "c_order_processing_status", "f_order_processing_status"}) v.put(k, state);
        v.put("status", 1);
        v.put("order_sn", text(o.get("order_sn")));
        v.put("datetime", text(o.get("datetime")));
        v.put("date", text(o.get("datetime")));
        v.put("create_time", o.get("create_time"));
        v.put("show_title", text(o.get("customer_name")));
        v.put("show_house_region", text(o.get("house_region")));
        v.put("show_house_area", text(o.get("house_area")));
        v.put("show_house_types", text(o.get("house_types")));
        // business_type 1 is the buyer's or tenant's order, 2 the seller's or landlord's; each shows its own price.
        boolean offer = "2".equals(text(o.get("business_type")));
        boolean rent = "4".equals(text(o.get("order_category")));
        v.put("show_cat_title", rent ? (offer ? "出租" : "求租") : (offer ? "代卖" : "代买"));
        v.put("show_price_unit", offer ? "报价" : "预算");
        v.put("show_price", text(o.get(offer ? (rent ? "house_offer" : "quoted_price") : (rent ? "house_budget" : "budget"))));
        int filled = 0, asked = 0;
        for (String[] f : FIELDS) {
            if (f[1].isEmpty() || !o.containsKey(f[0])) continue;
            asked++;
            if (!text(o.get(f[0])).isEmpty()) filled++;
        }
        v.put("completeness", (asked == 0 ? 0 : filled * 100 / asked) + "%");
        v.put("order_state", "");
        return v;
    }

    static Map<String, Object> detail(AppServer.Call c) {
        Map<String, Object> o = mine(c, c.p("id"));
        if (o == null) return fail("订单不存在");
        Map<String, Object> v = row(o);
        v.put("create_user_id", o.get("user_id"));
        v.put("create_datetime", text(o.get("datetime")));
        v.put("customer_mobile", text(o.get("mobile")));
        v.put("business_type", number(o.get("business_type"), 0));
        v.put("progress", FinanceOrders.progress(o));
        List<Map<String, Object>> parties = new ArrayList<>();
        List<Map<String, Object>> ims = new ArrayList<>();
        String[][] roles = {{"a_user_id", "A"}, {"b_user_id", "B"}, {"c_user_id", "C"}};
        for (String[] role : roles) {
            Map<String, Object> u = c.store().get("users", number(o.get(role[0]), 0));
            if (u == null) continue;
            parties.add(map("user_id", u.get("id"), "header_img", text(u.get("headerimg")),
                    "customer_name", text(u.get("user_name")), "credibility", "", "title", "", "role", role[1]));
            ims.add(map("title", role[1], "Identifier", text(u.get("identifier")), "username", text(u.get("user_name")),
                    "headerimg", text(u.get("headerimg"))));
        }
        v.put("customer", parties);
        v.put("im_Identifier", ims);
        v.put("base_info", Arrays.asList(map("key", "订单编号", "value", text(o.get("order_sn"))),
                map("key", "创建时间", "value", text(o.get("datetime")))));
        // The customer's fields (the budget the plan screen reads among them) are the group 客户信息, the others 订单信息.
        List<Map<String, Object>> customer = new ArrayList<>();
        List<Map<String, Object>> values = new ArrayList<>();
        for (String[] f : FIELDS) {
            if (f[1].isEmpty() || "house_file".equals(f[0]) || "note1".equals(f[0])) continue;
            if (!o.containsKey(f[0])) continue;
            (CUSTOMER.contains(f[0]) ? customer : values).add(map("field_name", f[0], "key", f[1], "value", text(o.get(f[0])),
                    "field_value", text(o.get(f[0])), "required", "0"));
        }
        v.put("lists", Arrays.asList(map("field_id", "1", "key", "客户信息", "value", customer, "required", "0"),
                map("field_id", "2", "key", "订单信息", "value", values, "required", "0")));
        v.put("asset_information", map("field_id", "3", "key", "附件", "note1", text(o.get("note1")),
                "house_file", text(o.get("house_file")), "value", new ArrayList<>()));
        List<Map<String, Object>> plans = new ArrayList<>();
        Set<String> chosen = new HashSet<>(Arrays.asList(text(o.get("plan_ids")).split(",")));
        for (Map<String, Object> p : c.store().where(PLANS, "order_id", text(o.get("id")))) {
            if (chosen.contains(text(p.get("id")))) plans.add(plan(c, p));
        }
        v.put("plan", plans);
        v.put("plan_is_sel", plans.isEmpty() ? 0 : 1);
        // The state rules FinanceOrders' detail gives: its creator may abandon it before the contract, send chosen plans once.
        int state = number(o.get("order_processing_status"), 0);
        boolean creator = text(o.get("a_user_id")).equals(text(c.userId())) || text(o.get("user_id")).equals(text(c.userId()));
        v.put("allow_waste", state < 4 && number(o.get("is_waste"), 0) == 0 && creator ? "1" : "0");
        v.put("send_plan", state == 2 && creator && !plans.isEmpty() && number(o.get("send_plan_state"), 0) == 0 ? 1 : 0);
        v.put("plan_send_id", text(o.get("id")));
        v.put("plan_status", number(o.get("send_plan_state"), 0));
        v.put("show_contract", state >= 3 && state <= 6 ? 1 : 0);
        v.put("contract_sn", "");
        v.put("is_contract_sign", 1);
        for (String k : new String[] {"refused_note", "plan_reason"}) v.put(k, text(o.get(k)));
        v.put("share_title", text(o.get("customer_name")) + "-" + v.get("show_cat_title"));
        v.put("share_desc", "区域:" + text(o.get("house_region")) + " 面积:" + text(o.get("house_area")));
        v.put("button", new ArrayList<>());
        // Party B answers a sent plan, as on the finance detail.
        boolean b = text(o.get("b_user_id")).equals(text(c.userId()));
        v.put("plan_button", b && number(o.get("send_plan_state"), 0) == 1 ? Arrays.asList("同意", "拒绝") : new ArrayList<>());
        v.put("show_approve", b && number(o.get("send_plan_state"), 0) == 1 ? 1 : 0);
        v.put("profits", new ArrayList<>());
        return ok(v);
    }

    /** lists: the edited groups, each value item carrying field_name and field_value. */
    static Map<String, Object> editFields(AppServer.Call c) {
        Map<String, Object> o = mine(c, c.p("id"));
        if (o == null) return fail("订单不存在");
        Set<String> known = new HashSet<>();
        for (String[] f : FIELDS) known.add(f[0]);
        Map<String, Object> fields = new LinkedHashMap<>();
        putListedFields(c, "lists", known, fields);
        for (String k : new String[] {"note1", "house_file", "payment_1", "payment_2"}) {
            if (c.params.containsKey(k)) fields.put(k, c.p(k));
        }
        c.store().update(ORDERS, ((Number) o.get("id")).longValue(), fields);
        return reply("1", "修改成功");
    }

    /** Puts the known fields of the edited groups that param carries (each group's value items with field_name and
     *  field_value) into fields; a param that is no JSON array puts nothing. */
    static void putListedFields(AppServer.Call c, String param, Set<String> known, Map<String, Object> fields) {
        if (!c.p(param).startsWith("[")) return;
        for (JsonElement group : new JsonParser().parse(c.p(param)).getAsJsonArray()) {
            JsonElement items = group.getAsJsonObject().get("value");
            if (items == null || !items.isJsonArray()) continue;
            for (JsonElement e : items.getAsJsonArray()) {
                JsonObject item = e.getAsJsonObject();
                String name = item.has("field_name") ? item.get("field_name").getAsString() : "";
                if (known.contains(name) && item.has("field_value") && !item.get("field_value").isJsonNull()) {
                    fields.put(name, item.get("field_value").getAsString());
                }
            }
        }
    }

    static Map<String, Object> savePlan(AppServer.Call c) {
        Map<String, Object> fields = new LinkedHashMap<>();
        for (String k : PLAN_FIELDS) if (c.params.containsKey(k)) fields.put(k, c.p(k));
        if (!c.p("plan_id").isEmpty()) {
            Map<String, Object> p = c.store().get(PLANS, number(c.p("plan_id"), 0));
            if (p == null || !text(p.get("user_id")).equals(text(c.userId()))) return fail("方案不存在");
            c.store().update(PLANS, ((Number) p.get("id")).longValue(), fields);
            return reply("1", "修改成功");
        }
        if (c.p("title").isEmpty()) return fail("请输入方案名称");
        if (mine(c, c.p("order_id")) == null) return fail("订单不存在");
        c.store().add(PLANS, c.userId(), fields);
        return reply("1", "添加成功");
    }

    static Map<String, Object> planList(AppServer.Call c) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> p : c.store().where(PLANS, "order_id", c.p("order_id"))) rows.add(plan(c, p));
        return ok(rows);
    }

    /** A plan with its listing's name, as the plan beans read it. */
    static Map<String, Object> plan(AppServer.Call c, Map<String, Object> p) {
        Map<String, Object> v = new LinkedHashMap<>();
        for (String k : PLAN_FIELDS) v.put(k, text(p.get(k)));
        for (String k : new String[] {"order_id", "fy_id"}) v.put(k, number(p.get(k), 0));
        Map<String, Object> o = c.store().get(ORDERS, number(p.get("order_id"), 0));
        v.put("is_select", o != null && Arrays.asList(text(o.get("plan_ids")).split(",")).contains(text(p.get("id"))) ? 1 : 0);
        v.put("id", p.get("id"));
        v.put("user_id", p.get("user_id"));
        Map<String, Object> house = c.store().get(Houses.HOUSES, number(p.get("fy_id"), 0));
        if (house != null) v.put("house_detail", Houses.view(c, house));
        return v;
    }
}
