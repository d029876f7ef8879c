/*
 * Part of the stand-in app server (see AppServer): court-auction orders (order_category 8) in the one "orders"
 * collection, with their plans in "order_plans". The parties are those HouseOrders.parties names (creator A, partner
 * or inviter B, a fund side); B takes the order: 1 waiting for B, 2 in progress (plans), 3 plan agreed (contract),
 * 4 commission, 5/6 done, 7 refused, 8 wasted. fporder/add saves (save "save" files it, else it stays a draft),
 * fporder/index lists the caller's filed orders (states, type, budget, region, time order, keywords, contact, paging),
 * fporder/detail shows one with the viewer's buttons, fporder/orderstatus (1 accept, 2 pass on to one's own inviter),
 * fporder/refused, fporder/waste, fporder/send_plan, fporder/send_plan_status, fporder/update_progress and
 * fporder/export act on it. Plans: fporder/nplanlist, addplan, upplan, nupplan, plan_detail, nselplan, delplan,
 * OrderPlanCopy/OrderPlanPaste. A plan's commission is its fee (money x server_pay_ym %) x commission_ratio %; its
 * listing is the fapai record (Auctions) named by fp_id.
 */
package server;

import java.math.BigDecimal;
import java.math.RoundingMode;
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
import static server.HouseOrders.ORDERS;
import static server.HouseOrders.PLANS;
import static server.Member.number;
import static server.Store.text;

public class AuctionOrders {
    /** The buyer's fields as fporder/add sends them, with their labels; the detail groups them under 购买人情况. */
    static final String[][] FIELDS = {{"customer_name", "客户姓名"}, {"mobile", "手机号"}, {"idcard", "身份证号"},
            {"marital_status", "婚姻状况"}, {"residence", "户籍"}, {"credit_reporting", "征信"}, {"litigation", "诉讼"},
            {"housing_types", "房屋类型"}, {"budget", "预算"}, {"payment_method", "付款方式"}, {"indicators", "购房指标"},
            {"house_area", "区域"}, {"house_subway", "地铁"}, {"house_type", "户型"}, {"house_mj", "面积"},
            {"house_toward", "朝向"}, {"special", "特殊要求"}, {"fy_authority", "买方产权情况"}, {"dpf", "代拍费"}};
    static final String[] KEPT = {"step", "channel_uid", "order_attribute", "note1"};
    static final String[] PLAN_FIELDS = {"fp_id", "title", "money", "start_price", "easing_cycle", "server_pay_ym",
            "rate_node", "commission_ratio", "note", "profits", "profits_rate", "other_fees"};
    static final String[] TYPES = {"住宅", "商业", "车位", "写字楼", "厂房", "别墅"};
    /** Budget ranges (万元) for the ywzt filter: key, from, to (excluded). */
    static final int[][] BUDGETS = {{1, 0, 100}, {2, 100, 300}, {3, 300, 500}, {4, 500, Integer.MAX_VALUE}};
    static final String[] STATES = {"", "待接单", "进行中", "待签约", "待分佣", "待评价", "已完成", "已拒单", "已废单"};

    static void register(AppServer s) {
        s.on("fporder/add", AuctionOrders::save);
        s.on("fporder/order_drafts", c -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> o : c.store().where(ORDERS, "order_category", "8")) {
                if (mineOwn(c, o) && "1".equals(text(o.get("draft")))) rows.add(row(c, o));
            }
            Collections.reverse(rows);
            return ok(c.page(rows));
        });
        s.on("fporder/order_drafts_del", c -> {
            int n = 0;
            for (String id : c.p("ids").split(",")) {
                Map<String, Object> o = c.store().get(ORDERS, number(id.trim(), 0));
                if (o != null && mineOwn(c, o) && "1".equals(text(o.get("draft")))) n += c.store().remove(ORDERS, id(o)) ? 1 : 0;
            }
            return n == 0 ? fail("请选择要删除的草稿") : reply("1", "删除成功");
        });
        s.on("fporder/index", AuctionOrders::list);
        s.on("fporder/detail", AuctionOrders::detail);
        s.on("fporder/detail_edit", AuctionOrders::edit);
        s.on("fporder/orderstatus", AuctionOrders::take);
        s.on("fporder/refused", c -> {
            Map<String, Object> o = order(c);
            if (o == null || !isB(c, o) || state(o) != 1) return fail("无法拒单");
            c.store().update(ORDERS, id(o), map("order_processing_status", 7, "refused_note", c.p("refused_note")));
            Messages.tell(c, "2", o);
            return reply("1", "拒单成功");
        });
        s.on("fporder/waste", c -> {
            Map<String, Object> o = order(c);
            if (o == null || !mayWaste(c, o)) return fail("无法废单");
            if (c.p("waste").isEmpty()) return fail("请输入废单理由");
            c.store().update(ORDERS, id(o), map("order_processing_status", 8, "waste", c.p("waste"), "is_waste", 1));
            Messages.tell(c, "2", o);
            return reply("1", "废单成功");
        });
        s.on("fporder/send_plan", c -> {
            Map<String, Object> o = order(c);
            if (o == null || !isA(c, o) || state(o) != 2) return fail("无法发送方案");
            if (selected(c, o).isEmpty()) return fail("请先选择方案");
            c.store().update(ORDERS, id(o), map("plan_status", 1, "plan_send_id", text(Store.now()), "plan_reason", ""));
            Messages.tell(c, "2", o);
            return reply("1", "发送成功");
        });
        s.on("fporder/send_plan_status", AuctionOrders::answerPlans);
        s.on("fporder/get_progress_type", c -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int i = 1; i < FinanceOrders.PROGRESS.length; i++) rows.add(map("id", i, "title", FinanceOrders.PROGRESS[i]));
            return ok(rows);
        });
        s.on("fporder/update_progress", c -> {
            Map<String, Object> o = order(c);
            // As the detail sends it: progress_type the slot (1 done, 2 pending), progress the step's id.
            int type = number(c.p("progress"), 0);
            if (o == null || !isA(c, o) || state(o) < 2 || state(o) > 5) return fail("无法更新进度");
            if (type < 1 || type >= FinanceOrders.PROGRESS.length) return fail("请选择进度");
            boolean done = "1".equals(c.p("progress_type"));
            Map<String, Object> fields = map(done ? "progress_past" : "progress_future", type);
            // The last step done (已放款, the steps the detail's popup offers) opens the commission split.
            if (done && type == FinanceOrders.PROGRESS.length - 1 && state(o) == 3) fields.put("order_processing_status", 4);
            c.store().update(ORDERS, id(o), fields);
            Messages.tell(c, "2", o);
            return reply("1", "更新成功");
        });
        s.on("fporder/export", c -> {
            Map<String, Object> o = c.store().get(ORDERS, number(c.p("order_id"), 0));
            if (o == null || !HouseOrders.takesPart(c, o)) return fail("订单不存在");
            if (!c.p("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return fail("请输入正确的邮箱");
            c.store().add("order_exports", c.userId(), map("order_id", o.get("id"), "email", c.p("email")));
            return reply("1", "导出成功");
        });
        s.on("fporder/nplanlist", c -> {
            Map<String, Object> o = order(c);
            if (o == null) return fail("订单不存在");
            Set<String> chosen = new HashSet<>(Arrays.asList(text(o.get("plan_ids")).split(",")));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> p : plans(c, o)) {
                Map<String, Object> v = plan(c, p);
                v.put("is_select", chosen.contains(text(p.get("id"))) ? 1 : 0);
                rows.add(v);
            }
            return ok(rows);
        });
        s.on("fporder/addplan", c -> {
            Map<String, Object> o = order(c);
            if (o == null || !isA(c, o)) return fail("订单不存在");
            if (c.p("title").isEmpty()) return fail("请输入方案名称");
            if (plans(c, o).size() >= 3) return fail("最多可添加三个方案");
            Map<String, Object> fields = planFields(c);
            fields.put("order_id", text(o.get("id")));
            c.store().add(PLANS, c.userId(), fields);
            return reply("1", "添加成功");
        });
        s.on("fporder/upplan", c -> updatePlan(c, c.p("plan_id")));
        s.on("fporder/nupplan", c -> updatePlan(c, c.p("id")));
        s.on("fporder/plan_detail", c -> {
            Map<String, Object> p = c.store().get(PLANS, number(c.p("id"), 0));
            Map<String, Object> o = p == null ? null : c.store().get(ORDERS, number(p.get("order_id"), 0));
            return o == null || !HouseOrders.takesPart(c, o) ? fail("方案不存在") : ok(plan(c, p));
        });
        s.on("fporder/nselplan", c -> {
            Map<String, Object> o = order(c);
            if (o == null || !isA(c, o)) return fail("订单不存在");
            Set<String> own = new HashSet<>();
            for (Map<String, Object> p : plans(c, o)) own.add(text(p.get("id")));
            List<String> ids = new ArrayList<>();
            for (String id : c.p("plan_ids").split(",")) if (own.contains(id.trim())) ids.add(id.trim());
            if (ids.isEmpty()) return fail("请选择方案");
            if (ids.size() > 3) return fail("最多可选择三个方案");
            c.store().update(ORDERS, id(o), map("plan_ids", String.join(",", ids)));
            return reply("1", "选择成功");
        });
        s.on("fporder/delplan", c -> {
            int n = 0;
            for (String id : c.p("plan_ids").split(",")) {
                Map<String, Object> p = c.store().get(PLANS, number(id.trim(), 0));
                Map<String, Object> o = p == null ? null : c.store().get(ORDERS, number(p.get("order_id"), 0));
                if (o != null && isA(c, o) && "8".equals(text(o.get("order_category")))) n += c.store().remove(PLANS, id(p)) ? 1 : 0;
            }
            return n == 0 ? fail("请选择要删除的方案") : reply("1", "删除成功");
        });
        s.on("fporder/OrderPlanCopy", c -> {
            Map<String, Object> o = order(c);
            if (o == null || plans(c, o).isEmpty()) return fail("没有可复制的方案");
            c.store().update("users", c.userId(), map("copied_plans_of", text(o.get("id"))));
            return reply("1", "复制成功");
        });
        s.on("fporder/OrderPlanPaste", c -> {
            Map<String, Object> o = order(c);
            Map<String, Object> from = c.store().get(ORDERS, number(c.user.get("copied_plans_of"), 0));
            if (o == null || !isA(c, o) || from == null || !HouseOrders.takesPart(c, from)) return fail("没有可粘贴的方案");
            List<Map<String, Object>> copied = plans(c, from);
            if (plans(c, o).size() + copied.size() > 3) return fail("最多可添加三个方案");
            for (Map<String, Object> p : copied) {
                Map<String, Object> fields = new LinkedHashMap<>();
                for (String k : PLAN_FIELDS) if (p.containsKey(k)) fields.put(k, p.get(k));
                fields.put("order_id", text(o.get("id")));
                fields.put("source_plan_id", p.get("id"));
                c.store().add(PLANS, c.userId(), fields);
            }
            return reply("1", "粘贴成功");
        });
    }

    static long id(Map<String, Object> r) {
        return ((Number) r.get("id")).longValue();
    }

    static int state(Map<String, Object> o) {
        return number(o.get("order_processing_status"), 0);
    }

    static boolean isA(AppServer.Call c, Map<String, Object> o) {
        return text(o.get("a_user_id")).equals(text(c.userId()));
    }

    static boolean isB(AppServer.Call c, Map<String, Object> o) {
        return text(o.get("b_user_id")).equals(text(c.userId()));
    }

    static boolean mineOwn(AppServer.Call c, Map<String, Object> o) {
        return text(o.get("user_id")).equals(text(c.userId()));
    }

    static boolean mayWaste(AppServer.Call c, Map<String, Object> o) {
        return isA(c, o) && state(o) >= 1 && state(o) <= 3;
    }

    /** The auction order named by id, if the caller takes part in it. */
    static Map<String, Object> order(AppServer.Call c) {
        Map<String, Object> o = HouseOrders.mine(c, c.p("id"));
        return o != null && "8".equals(text(o.get("order_category"))) ? o : null;
    }

    static List<Map<String, Object>> plans(AppServer.Call c, Map<String, Object> o) {
        return c.store().where(PLANS, "order_id", text(o.get("id")));
    }

    static List<Map<String, Object>> selected(AppServer.Call c, Map<String, Object> o) {
        Set<String> chosen = new HashSet<>(Arrays.asList(text(o.get("plan_ids")).split(",")));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : plans(c, o)) if (chosen.contains(text(p.get("id")))) out.add(p);
        return out;
    }

    static Map<String, Object> save(AppServer.Call c) {
        Map<String, Object> fields = new LinkedHashMap<>();
        for (String[] f : FIELDS) if (c.params.containsKey(f[0])) fields.put(f[0], c.p(f[0]));
        for (String k : KEPT) if (c.params.containsKey(k)) fields.put(k, c.p(k));
        boolean filed = "save".equals(c.p("save"));
        if (!c.p("id").isEmpty()) {
            Map<String, Object> o = order(c);
            if (o == null || !mineOwn(c, o)) return fail("订单不存在");
            if (filed) fields.put("draft", 0);
            c.store().update(ORDERS, id(o), fields);
            return ok(map("id", text(o.get("id"))));
        }
        if (c.p("customer_name").length() < 2) return fail("请输入客户姓名");
        Map<String, Object> parties = HouseOrders.parties(c, true, "8");
        if (parties == null || text(parties.get("b_user_id")).isEmpty()) return fail("您邀请好友后才可创建订单");
        fields.putAll(parties);
        fields.put("order_category", "8");
        fields.put("order_processing_status", 1);
        fields.put("draft", filed ? 0 : 1);
        fields.put("order_sn", "8" + new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date())
                + (c.store().find(ORDERS, r -> true).size() + 1));
        fields.put("datetime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
        return ok(map("id", text(Messages.tell(c, "2", c.store().add(ORDERS, c.userId(), fields)).get("id"))));
    }

    /** Filters as the list screens label them: ywlx the type, ywzt the budget range ("价格"), ed the region ("区域"). */
    static Map<String, Object> list(AppServer.Call c) {
        Set<String> states = HouseOrders.askedStates(c);
        int type = number(c.p("ywlx"), 0);
        int[] budget = null;
        for (int[] r : BUDGETS) if (r[0] == number(c.p("ywzt"), 0)) budget = r;
        String contact = c.p("im_Identifier");
        List<Map<String, Object>> mine = new ArrayList<>();
        java.util.TreeSet<String> regions = new java.util.TreeSet<>();
        for (Map<String, Object> o : c.store().where(ORDERS, "order_category", "8")) {
            if (!HouseOrders.takesPart(c, o) || "1".equals(text(o.get("draft")))) continue;
            mine.add(o);
            for (String r : text(o.get("house_area")).split(",")) if (!r.trim().isEmpty()) regions.add(r.trim());
        }
        List<String> regionList = new ArrayList<>(regions);
        int region = number(c.p("ed"), 0);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> o : mine) {
            if (!states.isEmpty() && !states.contains(text(o.get("order_processing_status")))) continue;
            if (type > 0 && (type > TYPES.length || !TYPES[type - 1].equals(text(o.get("housing_types"))))) continue;
            if (budget != null) {
                BigDecimal b = Wallet.amount(text(o.get("budget")));
                if (b == null || b.intValue() < budget[1] || b.intValue() >= budget[2]) continue;
            }
            if (region > 0 && (region > regionList.size()
                    || !Arrays.asList(text(o.get("house_area")).split(",")).contains(regionList.get(region - 1)))) continue;
            String k = c.p("keywords");
            if (!k.isEmpty() && !text(o.get("customer_name")).contains(k) && !text(o.get("order_sn")).contains(k)
                    && !text(o.get("house_area")).contains(k)) continue;
            if (!contact.isEmpty() && !contact.equals(identifier(c, o, "a_user_id")) && !contact.equals(identifier(c, o, "b_user_id"))) continue;
            rows.add(row(c, o));
        }
        if (!"asc".equals(c.p("time"))) Collections.reverse(rows);
        Map<String, Object> page = c.page(rows);
        List<Map<String, Object>> ywlx = new ArrayList<>();
        for (int i = 0; i < TYPES.length; i++) ywlx.add(map("id", i + 1, "name", TYPES[i]));
        page.put("ywlx", ywlx);
        page.put("ywzt", Arrays.asList(map("key", 1, "value", "100万以下"), map("key", 2, "value", "100-300万"),
                map("key", 3, "value", "300-500万"), map("key", 4, "value", "500万以上")));
        List<Map<String, Object>> ed = new ArrayList<>();
        for (int i = 0; i < regionList.size(); i++) ed.add(map("key", i + 1, "value", regionList.get(i)));
        page.put("ed", ed);
        page.put("time", Arrays.asList("asc", "desc"));
        return ok(page);
    }

    static String identifier(AppServer.Call c, Map<String, Object> o, String role) {
        Map<String, Object> u = c.store().get("users", number(o.get(role), 0));
        return u == null ? "" : text(u.get("identifier"));
    }

    /** One order as FaPaiOrderListBean reads it. */
    static Map<String, Object> row(AppServer.Call c, Map<String, Object> o) {
        Map<String, Object> v = HouseOrders.row(o);
        for (String[] f : FIELDS) v.put(f[0], text(o.get(f[0])));
        for (String k : new String[] {"f_user_id", "is_self", "is_single", "business_type"}) v.put(k, number(o.get(k), 0));
        v.put("is_waste", number(o.get("is_waste"), 0));
        v.put("waste", text(o.get("waste")));
        v.put("order_state", STATES[state(o)]);
        v.put("order_status", STATES[state(o)]);
        v.put("show_house_region", text(o.get("house_area")));
        v.put("show_house_area", text(o.get("house_mj")));
        v.put("show_house_types", text(o.get("housing_types")));
        v.put("show_price", text(o.get("budget")));
        v.put("show_price_unit", "预算");
        return v;
    }

    static Map<String, Object> detail(AppServer.Call c) {
        Map<String, Object> o = order(c);
        if (o == null) return fail("订单不存在");
        Map<String, Object> v = row(c, o);
        boolean a = isA(c, o);
        int state = state(o);
        v.put("create_user_id", o.get("user_id"));
        v.put("create_datetime", text(o.get("datetime")));
        v.put("customer_familyname", text(o.get("customer_name")).isEmpty() ? "" : text(o.get("customer_name")).substring(0, 1));
        // Only the creator sees the whole mobile.
        String mobile = text(o.get("mobile"));
        v.put("customer_mobile", a || mobile.length() < 7 ? mobile : mobile.substring(0, 3) + "****" + mobile.substring(7));
        v.put("status", 1);
        v.put("allow_waste", mayWaste(c, o) ? "1" : "0");
        v.put("refused_note", text(o.get("refused_note")));
        v.put("plan_status", number(o.get("plan_status"), 0));
        v.put("plan_send_id", text(o.get("plan_send_id")));
        v.put("plan_reason", text(o.get("plan_reason")));
        v.put("send_plan", a && state == 2 && number(o.get("plan_status"), 0) != 1 && !selected(c, o).isEmpty() ? 1 : 0);
        v.put("button", isB(c, o) && state == 1 ? Arrays.asList("接单", "拒单", "转单") : new ArrayList<>());
        v.put("plan_button", isB(c, o) && state == 2 && number(o.get("plan_status"), 0) == 1
                ? Arrays.asList("同意", "拒绝") : new ArrayList<>());
        v.put("show_approve", v.get("plan_button") instanceof List && !((List<?>) v.get("plan_button")).isEmpty() ? 1 : 0);
        for (String k : new String[] {"order_copy", "order_paste", "plan_paste", "show_contract", "is_contract_sign", "is_share", "channel_uid_bak"}) v.put(k, 0);
        v.put("plan_copy", plans(c, o).isEmpty() ? 0 : 1);
        v.put("profits_show", state >= 4 ? 1 : 0);
        v.put("progress", FinanceOrders.progress(o));
        List<Map<String, Object>> parties = new ArrayList<>();
        List<Map<String, Object>> ims = new ArrayList<>();
        for (String[] role : new String[][] {{"a_user_id", "A"}, {"b_user_id", "B"}, {"f_user_id", "F"}}) {
            Map<String, Object> u = c.store().get("users", number(o.get(role[0]), 0));
            if (u == null) continue;
            parties.add(map("user_id", u.get("id"), "header_img", text(u.get("headerimg")), "customer_name", Customers.name(u),
                    "credibility", "", "title", role[1].equals("A") ? "经纪人" : role[1].equals("B") ? "商务顾问" : "渠道", "role", role[1],
                    "is_pay_member", number(u.get("is_pay_member"), 0)));
            if (!u.get("id").equals(c.user.get("id"))) {
                ims.add(map("title", role[1], "Identifier", text(u.get("identifier")), "username", Customers.name(u),
                        "headerimg", text(u.get("headerimg"))));
            }
        }
        v.put("customer", parties);
        v.put("im_Identifier", ims);
        v.put("base_info", Arrays.asList(map("key", "订单编号", "value", text(o.get("order_sn"))),
                map("key", "创建时间", "value", text(o.get("datetime"))), map("key", "订单状态", "value", STATES[state])));
        List<Map<String, Object>> values = new ArrayList<>();
        for (String[] f : FIELDS) {
            String value = "mobile".equals(f[0]) ? text(v.get("customer_mobile")) : text(o.get(f[0]));
            values.add(map("field_name", f[0], "key", f[1], "value", value, "field_value", value, "required", "0"));
        }
        v.put("lists", Collections.singletonList(map("field_id", "1", "key", "购买人情况", "value", values, "required", "0")));
        v.put("asset_information", map("field_id", "2", "key", "附件", "note1", text(o.get("note1")),
                "house_file", text(o.get("house_file")), "value", new ArrayList<>()));
        List<Map<String, Object>> shown = new ArrayList<>();
        List<Map<String, Object>> profits = new ArrayList<>();
        for (Map<String, Object> p : selected(c, o)) {
            Map<String, Object> pv = plan(c, p);
            shown.add(pv);
            profits.add(map("key", text(p.get("title")), "value", pv.get("commission_amount")));
        }
        v.put("plan", shown);
        v.put("plan_is_sel", shown.isEmpty() ? 0 : 1);
        v.put("profits", profits);
        return ok(v);
    }

    /** lists: the edited groups, each value item carrying field_name and field_value; the creator alone edits. */
    static Map<String, Object> edit(AppServer.Call c) {
        Map<String, Object> o = order(c);
        if (o == null || !isA(c, o)) return fail("订单不存在");
        if (state(o) >= 7) return fail("订单已关闭");
        Set<String> known = new HashSet<>();
        for (String[] f : FIELDS) known.add(f[0]);
        Map<String, Object> fields = new LinkedHashMap<>();
        HouseOrders.putListedFields(c, "lists", known, fields);
        for (String k : new String[] {"note1", "house_file"}) if (c.params.containsKey(k)) fields.put(k, c.p(k));
        c.store().update(ORDERS, id(o), fields);
        return reply("1", "修改成功");
    }

    /** orderstatus 1: B accepts; 2: B passes the order on to B's own inviter. */
    static Map<String, Object> take(AppServer.Call c) {
        Map<String, Object> o = order(c);
        if (o == null || !isB(c, o) || state(o) != 1) return fail("订单已处理");
        if ("1".equals(c.p("orderstatus"))) {
            c.store().update(ORDERS, id(o), map("order_processing_status", 2));
            Messages.tell(c, "2", o);
            return reply("1", "接单成功");
        }
        if (!"2".equals(c.p("orderstatus"))) return fail("操作有误");
        Map<String, Object> next = c.store().get("users", number(c.user.get("parent_id"), 0));
        String nextId = next == null ? "" : text(next.get("id"));
        if (nextId.isEmpty() || nextId.equals(text(o.get("a_user_id"))) || nextId.equals(text(o.get("f_user_id")))) return fail("没有可转单的上级");
        c.store().update(ORDERS, id(o), map("b_user_id", nextId, "is_turn", 1));
        Messages.tell(c, "2", o);
        return reply("1", "转单成功");
    }

    /** is_approve 2: B agrees to the sent plans (the chosen plan_ids, else all sent), the order goes on to signing; 1: B refuses them. */
    static Map<String, Object> answerPlans(AppServer.Call c) {
        Map<String, Object> o = order(c);
        if (o == null || !isB(c, o) || number(o.get("plan_status"), 0) != 1) return fail("没有待审核的方案");
        if (!c.p("plan_send_id").isEmpty() && !c.p("plan_send_id").equals(text(o.get("plan_send_id")))) return fail("方案已更新，请刷新");
        if ("1".equals(c.p("is_approve"))) {
            c.store().update(ORDERS, id(o), map("plan_status", 3, "plan_reason", c.p("plan_reason")));
            Messages.tell(c, "2", o);
            return reply("1", "已拒绝方案");
        }
        if (!"2".equals(c.p("is_approve"))) return fail("操作有误");
        Set<String> sent = new HashSet<>(Arrays.asList(text(o.get("plan_ids")).split(",")));
        List<String> agreed = new ArrayList<>();
        String pick = c.p("plan_ids").isEmpty() ? c.p("plan_id") : c.p("plan_ids");
        for (String id : (pick.isEmpty() ? text(o.get("plan_ids")) : pick).split(",")) if (sent.contains(id.trim())) agreed.add(id.trim());
        if (agreed.isEmpty()) return fail("请选择方案");
        c.store().update(ORDERS, id(o), map("plan_status", 2, "plan_ids", String.join(",", agreed), "order_processing_status", 3));
        Messages.tell(c, "2", o);
        return reply("1", "已同意方案");
    }

    static Map<String, Object> planFields(AppServer.Call c) {
        Map<String, Object> fields = new LinkedHashMap<>();
        for (String k : PLAN_FIELDS) if (c.params.containsKey(k)) fields.put(k, c.p(k));
        return fields;
    }

    static Map<String, Object> updatePlan(AppServer.Call c, String planId) {
        Map<String, Object> p = c.store().get(PLANS, number(planId, 0));
        Map<String, Object> o = p == null ? null : c.store().get(ORDERS, number(p.get("order_id"), 0));
        if (o == null || !isA(c, o) || !"8".equals(text(o.get("order_category")))) return fail("方案不存在");
        if (state(o) > 2) return fail("方案已确定，不能修改");
        Map<String, Object> fields = planFields(c);
        if (fields.containsKey("title") && text(fields.get("title")).isEmpty()) return fail("请输入方案名称");
        c.store().update(PLANS, id(p), fields);
        return reply("1", "修改成功");
    }

    /** A plan as FaPaiFangAnBean and FaPaiFangAnDetailBeans read it, with its fee and commission worked out. */
    static Map<String, Object> plan(AppServer.Call c, Map<String, Object> p) {
        Map<String, Object> v = new LinkedHashMap<>();
        for (String k : PLAN_FIELDS) v.put(k, text(p.get(k)));
        v.put("id", p.get("id"));
        v.put("user_id", p.get("user_id"));
        v.put("create_user_id", p.get("user_id"));
        v.put("order_id", text(p.get("order_id")));
        v.put("fp_id", number(p.get("fp_id"), 0));
        v.put("source_plan_id", number(p.get("source_plan_id"), 0));
        v.put("create_time", p.get("create_time"));
        Map<String, Object> listing = c.store().get("fapai", number(p.get("fp_id"), 0));
        if (listing != null) v.put("fapai", listing);
        BigDecimal money = Wallet.amount(text(p.get("money")));
        BigDecimal rate = Wallet.amount(text(p.get("server_pay_ym")));
        BigDecimal ratio = Wallet.amount(text(p.get("commission_ratio")).replace("%", ""));
        BigDecimal fee = money == null || rate == null ? BigDecimal.ZERO : money.multiply(rate).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
        v.put("server_money", fee.toPlainString());
        v.put("commission_amount", ratio == null ? "0.00" : fee.multiply(ratio).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP).toPlainString());
        return v;
    }
}
