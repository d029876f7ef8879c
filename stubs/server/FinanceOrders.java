/*
 * Part of the stand-in app server (see AppServer): finance (intentional) orders, order_category 2, in the
 * orders and order_plans collections that HouseOrders keeps, and the order routes every order detail sends.
 * States: 1 waiting for party B, 2 in progress, 3 plans agreed (contract), 4 commission, 5 to rate, 6 done,
 * 7 refused, 8 wasted. order/yxadd creates an order with the parties HouseOrders.parties names (see there, with
 * a fund side); order/index lists the caller's (order_processing_status as a comma list, "0" for all; ywlx the type,
 * ywzt the state, ed the amount: 1 under a million, 2 from a million; keywords; time "asc" oldest first, else
 * newest; paging); order/detail shows one with its parties, field groups and chosen plans; order/detail_edit writes
 * edited fields back. State changes: order/orderstatus (B: 1 takes it, 2 passes it to B's inviter), order/refused,
 * order/waste, order/send_plan and order/send_plan_status (the other party agrees: 3; or refuses with a reason),
 * order/update_progress. Plans: order/addplan, order/nupplan, order/nplanlist, order/nselplan; order/OrderCopy,
 * OrderPlanCopy and OrderPlanPaste go through the caller's clipboard record. The contract (order/contract_info,
 * order/contract_edit, member/contract_detail) is one per order, found by its group_id, the order's IM group; once
 * party A has signed, and the fund side too when the order has one, the order waits for the commission (4).
 * Exports (order/export, contract/export) are queued for the e-mail in the exports collection. After the
 * commission the parties rate each other once (order/addcomment: 5 to 6, the stars added to the rated user's
 * credibility); order/commentlist and order/order_credibility show it; order/complaints stores complaints.
 * member/self gives the caller as the one member to act for; system/money_time* give the periods and rates the
 * order forms offer. No money moves here: commissions go through Wallet's transfer. The commission (4) of any order
 * category: party A pays the fund side (f_user_id), else party B; order/transfer shows the caller's side of it,
 * order/ntransfer_add records what A paid through wallet/transfer for the order (the ledger row is its voucher),
 * and the payee confirms it (order/transfer_ok: the order waits for its ratings, 5) or refuses it with a reason
 * (order/transfer_bad: A records a new payment). A refusal moves no money back.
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
import static server.HouseOrders.mine;
import static server.Member.number;
import static server.Store.text;

public class FinanceOrders {
    static final String CONTRACTS = "contracts";
    /** The detail's field groups: group title, then field name and label pairs. */
    static final String[][][] GROUPS = {
            {{"借款需求"}, {"order_status", "订单类型"}, {"money_demand", "资金需求"}, {"cash_cycle", "用款周期"},
                    {"interest_rate", "预期利率"}, {"reimbursement_means", "还款方式"}},
            {{"客户信息"}, {"customer_name", "客户姓名"}, {"mobile", "手机号"}, {"idcard", "身份证号"},
                    {"user_information", "用款方情况"}, {"credit_reporting", "征信"}, {"litigation", "诉讼"}},
            {{"抵押物"}, {"house_located", "房产地址"}, {"area", "面积"}, {"valuation", "估价"}}};
    static final String[] FIELDS = {"user_information", "customer_name", "mobile", "money_demand", "order_attribute",
            "channel_uid", "cash_cycle", "interest_rate", "credit_reporting", "credit_reporting_show",
            "credit_reporting_img", "litigation", "litigation_show", "village_name", "area", "valuation",
            "interest_rate_type", "interest_rate_y", "interest_rate_m", "order_status2", "per_home", "next_home", "note1",
            "idcard", "reimbursement_means", "house_file", "house_located"};
    static final String[] STATES = {"", "待接单", "进行中", "待签字", "待分佣", "待评价", "已完成", "已拒单", "已废单"};
    static final String[] PERIODS = {"1个月", "3个月", "6个月", "12个月"};
    /** The steps order/get_progress_type offers every order detail's progress popup, the auction orders' too. */
    static final String[] PROGRESS = {"", "资料收集", "尽职调查", "审批中", "已放款"};

    static void register(AppServer s) {
        s.on("order/yxadd", FinanceOrders::create);
        s.on("order/index", FinanceOrders::list);
        s.on("order/detail", FinanceOrders::detail);
        s.on("order/detail_edit", FinanceOrders::edit);
        s.on("order/orderstatus", FinanceOrders::take);
        s.on("order/refused", c -> change(c, map("refused_note", c.p("refused_note"), "order_processing_status", 7), "已拒单"));
        s.on("order/waste", c -> change(c, map("waste", c.p("waste"), "is_waste", 1, "order_processing_status", 8), "废单成功"));
        s.on("order/send_plan", c -> text(order(c).get("plan_ids")).isEmpty() ? fail("请先选择方案")
                : change(c, map("send_plan_state", 1), "方案发送成功"));
        s.on("order/send_plan_status", FinanceOrders::answerPlans);
        s.on("order/get_progress_type", c -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int i = 1; i < PROGRESS.length; i++) rows.add(map("id", String.valueOf(i), "title", PROGRESS[i]));
            return ok(rows);
        });
        // As the finance, buy/sell and rental details send it: progress the slot (1 done, else pending), progress_type
        // the step's id; each slot keeps its own step.
        s.on("order/update_progress", c -> change(c, map("1".equals(c.p("progress")) ? "progress_past" : "progress_future",
                c.p("progress_type")), "更新成功"));
        s.on("order/export", c -> export(c, "order", c.p("order_id")));
        s.on("contract/export", c -> export(c, "contract", c.p("contract_sn")));
        s.on("order/OrderCopy", c -> clip(c, "order_id", c.p("source_id"), "复制成功"));
        s.on("order/OrderPlanCopy", c -> clip(c, "plan_order_id", c.p("id"), "复制成功"));
        s.on("order/OrderPlanPaste", FinanceOrders::pastePlans);
        s.on("order/addplan", FinanceOrders::savePlan);
        s.on("order/nupplan", FinanceOrders::savePlan);
        s.on("order/nplanlist", FinanceOrders::planList);
        s.on("order/nselplan", c -> {
            if (mine(c, c.p("id")) == null) return fail("订单不存在");
            if (c.p("plan_ids").isEmpty()) return fail("请选择方案");
            return change(c, map("plan_ids", c.p("plan_ids")), "选择成功");
        });
        s.on("order/complaints", c -> {
            if (c.p("content").isEmpty()) return fail("请输入投诉内容");
            if (mine(c, c.p("order_id")) == null) return fail("订单不存在");
            c.store().add("complaints", c.userId(), map("order_id", c.p("order_id"), "content", c.p("content"),
                    "mobile", c.p("mobile"), "img1", c.p("img1"), "img2", c.p("img2"), "img3", c.p("img3")));
            return reply("1", "投诉成功");
        });
        s.on("order/commentlist", FinanceOrders::comments);
        s.on("order/addcomment", FinanceOrders::addComment);
        s.on("order/order_credibility", FinanceOrders::credibility);
        s.on("order/contract_info", c -> {
            Map<String, Object> o = mine(c, c.p("order_id"));
            return o == null ? fail("订单不存在") : contractReply(c, o);
        });
        s.on("order/contract_edit", FinanceOrders::editContract);
        s.on("order/transfer", c -> {
            Map<String, Object> o = mine(c, c.p("id"));
            return o == null ? fail("订单不存在") : ok(transferView(c, o));
        });
        s.on("order/ntransfer_add", FinanceOrders::addTransfer);
        s.on("order/transfer_ok", c -> answerTransfer(c, true));
        s.on("order/transfer_bad", c -> answerTransfer(c, false));
        s.on("member/contract_detail", FinanceOrders::contractDetail);
        s.on("member/self", c -> ok(Collections.singletonList(map("id", text(c.userId()), "username", userName(c.user), "isSelect", ""))));
        s.on("system/money_time_type", c -> ok(Arrays.asList(PERIODS)));
        s.on("system/money_time_list", c -> {
            List<Map<String, Object>> rates = new ArrayList<>();
            for (String r : new String[] {"0.8%", "1%", "1.2%", "1.5%"}) rates.add(map("name", r));
            return ok(rates);
        });
        s.on("system/money_time", c -> ok(Arrays.asList(map("month", "0.4%", "year", "4.8%"), map("month", "1%", "year", "12%"))));
    }

    /** The order the param id names, when the caller takes part; an empty map otherwise. */
    static Map<String, Object> order(AppServer.Call c) {
        Map<String, Object> o = mine(c, c.p("id").isEmpty() ? c.p("order_id") : c.p("id"));
        return o == null ? new LinkedHashMap<>() : o;
    }

    static Map<String, Object> change(AppServer.Call c, Map<String, Object> fields, String msg) {
        Map<String, Object> o = order(c);
        if (o.isEmpty()) return fail("订单不存在");
        if (number(o.get("is_waste"), 0) == 1) return fail("订单已废弃");
        c.store().update(ORDERS, ((Number) o.get("id")).longValue(), fields);
        Messages.tell(c, "2", o);
        return reply("1", msg);
    }

    static Map<String, Object> create(AppServer.Call c) {
        Map<String, Object> fields = new LinkedHashMap<>();
        for (String f : FIELDS) if (c.params.containsKey(f)) fields.put(f, c.p(f));
        if (c.p("customer_name").isEmpty()) return fail("请输入客户姓名");
        if (c.p("money_demand").isEmpty()) return fail("请输入资金需求");
        Map<String, Object> parties = HouseOrders.parties(c, true, "2");
        if (parties == null) return fail("订单对象有误");
        fields.putAll(parties);
        fields.put("order_category", "2");
        fields.put("order_processing_status", 1);
        fields.put("order_sn", "YX" + Wallet.now("yyyyMMddHHmmss") + (c.store().find(ORDERS, r -> true).size() + 1));
        fields.put("datetime", Wallet.now("yyyy-MM-dd HH:mm"));
        Map<String, Object> o = c.store().add(ORDERS, c.userId(), fields);
        Messages.tell(c, "2", o);
        return ok(map("id", text(o.get("id"))));
    }

    /** orderstatus 1: party B takes the order (state 2); 2: B passes it on to B's own inviter. */
    static Map<String, Object> take(AppServer.Call c) {
        Map<String, Object> o = order(c);
        if (o.isEmpty() || !text(o.get("b_user_id")).equals(text(c.userId()))) return fail("订单不存在");
        if (number(o.get("order_processing_status"), 0) != 1) return fail("订单已处理");
        if ("1".equals(c.p("orderstatus"))) return change(c, map("order_processing_status", 2), "接单成功");
        String inviter = text(c.user.get("parent_id"));
        if (inviter.isEmpty() || inviter.equals(text(o.get("a_user_id"))) || inviter.equals(text(o.get("f_user_id")))) return fail("没有可转的上级");
        return change(c, map("b_user_id", inviter), "转单成功");
    }

    static String typeName(AppServer.Call c, Object id) {
        Map<String, Object> d = c.store().get("dicts", number(id, 0));
        return d == null ? "" : text(d.get("name"));
    }

    static Map<String, Object> row(AppServer.Call c, Map<String, Object> o) {
        Map<String, Object> v = HouseOrders.row(o);
        for (String f : FIELDS) if (!f.endsWith("_id") && !"order_attribute".equals(f) && !"channel_uid".equals(f)) v.put(f, text(o.get(f)));
        for (String k : new String[] {"is_self", "is_single", "is_waste", "business_type", "channel_uid"}) v.put(k, number(o.get(k), 0));
        int state = number(o.get("order_processing_status"), 0);
        v.put("order_status2", text(o.get("order_status2")));
        v.put("order_status_name", typeName(c, o.get("order_status2")));
        v.put("order_status_name2", typeName(c, o.get("order_status2")));
        v.put("order_state", state < STATES.length ? STATES[state] : "");
        v.put("state", state < STATES.length ? STATES[state] : "");
        v.put("completeness", text(o.get("completeness")).isEmpty() ? "0" : text(o.get("completeness")));
        v.put("f_user_id", number(o.get("f_user_id"), 0));
        v.put("comment_humen", 1);
        v.put("is_comment", c.store().find("comments", r -> text(r.get("order_id")).equals(text(o.get("id")))
                && text(r.get("user_id")).equals(text(c.userId()))).isEmpty() ? 0 : 1);
        return v;
    }

    static Map<String, Object> list(AppServer.Call c) {
        Set<String> states = HouseOrders.askedStates(c);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> o : c.store().where(ORDERS, "order_category", "2")) {
            if (!HouseOrders.takesPart(c, o)) continue;
            String state = text(o.get("order_processing_status"));
            if (!states.isEmpty() && !states.contains(state)) continue;
            if (!c.p("ywzt").isEmpty() && !c.p("ywzt").equals(state)) continue;
            if (!c.p("ywlx").isEmpty() && !c.p("ywlx").equals(text(o.get("order_status2")))) continue;
            String m = text(o.get("money_demand"));
            double money = m.matches("\\d+(\\.\\d+)?") ? Double.parseDouble(m) : 0;
            if ("1".equals(c.p("ed")) && money >= 100 || "2".equals(c.p("ed")) && money < 100) continue;
            String k = c.p("keywords");
            if (!k.isEmpty() && !text(o.get("customer_name")).contains(k) && !text(o.get("order_sn")).contains(k)) continue;
            rows.add(row(c, o));
        }
        if (!"asc".equals(c.p("time"))) Collections.reverse(rows);
        Map<String, Object> page = c.page(rows);
        List<Map<String, Object>> types = new ArrayList<>();
        for (Map<String, Object> d : c.store().find("dicts", r -> "5".equals(text(r.get("type"))) && r.get("pid") != null)) {
            types.add(map("id", text(d.get("id")), "name", d.get("name")));
        }
        List<Map<String, Object>> stateList = new ArrayList<>();
        for (int i = 1; i < STATES.length; i++) stateList.add(map("key", String.valueOf(i), "value", STATES[i]));
        page.put("ywlx", types);
        page.put("ywzt", stateList);
        page.put("ed", Arrays.asList(map("key", "1", "value", "100万以下"), map("key", "2", "value", "100万以上")));
        page.put("time", Arrays.asList("正序", "倒序"));
        return ok(page);
    }

    static Map<String, Object> detail(AppServer.Call c) {
        Map<String, Object> o = mine(c, c.p("id"));
        if (o == null || !"2".equals(text(o.get("order_category")))) return HouseOrders.detail(c);
        @SuppressWarnings("unchecked")
        Map<String, Object> v = (Map<String, Object>) HouseOrders.detail(c).get("data");
        v.putAll(row(c, o));
        List<Map<String, Object>> parties = new ArrayList<>();
        List<Map<String, Object>> others = new ArrayList<>();
        String[][] roles = {{"a_user_id", "A"}, {"b_user_id", "B"}, {"c_user_id", "C"}, {"f_user_id", "F"}};
        for (String[] role : roles) {
            Map<String, Object> u = c.store().get("users", number(o.get(role[0]), 0));
            if (u == null) continue;
            parties.add(map("user_id", u.get("id"), "header_img", text(u.get("headerimg")), "customer_name", userName(u),
                    "credibility", text(number(u.get("credibility"), 0)), "title", "", "role", role[1], "is_pay_member", 0));
            if (u.get("id").equals(c.user.get("id"))) continue;
            others.add(map("title", role[1], "Identifier", text(u.get("identifier")), "username", userName(u), "headerimg", text(u.get("headerimg"))));
        }
        v.put("customer", parties);
        v.put("im_Identifier", others);
        v.put("plan", plans(c, o, true));
        List<Map<String, Object>> groups = new ArrayList<>();
        for (String[][] g : GROUPS) {
            List<Map<String, Object>> values = new ArrayList<>();
            for (int i = 1; i < g.length; i++) {
                String value = "order_status".equals(g[i][0]) ? typeName(c, o.get("order_status2")) : text(o.get(g[i][0]));
                values.add(map("field_name", g[i][0], "key", g[i][1], "value", value, "field_value", value, "required", "0"));
            }
            groups.add(map("field_id", String.valueOf(groups.size() + 1), "key", g[0][0], "value", values, "required", "0"));
        }
        v.put("lists", groups.subList(0, 2));
        v.put("asset_information", map("field_id", "3", "key", "抵押物", "note1", text(o.get("note1")),
                "house_file", text(o.get("house_file")), "value", groups.subList(2, 3)));
        int state = number(o.get("order_processing_status"), 0);
        boolean mineToSend = text(o.get("a_user_id")).equals(text(c.userId())) || text(o.get("user_id")).equals(text(c.userId()));
        v.put("allow_waste", state < 4 && number(o.get("is_waste"), 0) == 0 && mineToSend ? "1" : "0");
        v.put("waste", text(o.get("waste")));
        v.put("refused_note", text(o.get("refused_note")));
        v.put("plan_reason", text(o.get("plan_reason")));
        v.put("send_plan", state == 2 && mineToSend && !text(o.get("plan_ids")).isEmpty() && number(o.get("send_plan_state"), 0) == 0 ? 1 : 0);
        v.put("plan_send_id", text(o.get("id")));
        v.put("plan_status", number(o.get("send_plan_state"), 0));
        v.put("show_contract", state >= 3 && state <= 6 ? 1 : 0);
        boolean b = text(o.get("b_user_id")).equals(text(c.userId()));
        v.put("button", b && state == 1 ? Arrays.asList("接单", "拒单", "转单") : new ArrayList<>());
        v.put("plan_button", b && number(o.get("send_plan_state"), 0) == 1 ? Arrays.asList("同意", "拒绝") : new ArrayList<>());
        v.put("show_approve", b && number(o.get("send_plan_state"), 0) == 1 ? 1 : 0);
        v.put("status", 1);
        v.put("order_copy", 1);
        v.put("plan_copy", 1);
        Map<String, Object> k = contract(c, o);
        v.put("contract_sn", k == null ? "" : text(k.get("contract_sn")));
        // 1: the viewer still signs (party A, the fund side), so the contract button opens the signing screens; else 2.
        String me = text(c.userId());
        boolean toSign = k == null || me.equals(text(o.get("a_user_id"))) && text(k.get("a_sign")).isEmpty()
                || me.equals(text(o.get("f_user_id"))) && text(k.get("f_sign")).isEmpty();
        v.put("is_contract_sign", toSign ? 1 : 2);
        v.put("share_title", text(o.get("customer_name")) + "-" + typeName(c, o.get("order_status2")));
        v.put("share_desc", "资金需求:" + text(o.get("money_demand")) + "万元");
        v.put("progress", progress(o));
        v.put("order_comment_count", c.store().where("comments", "order_id", text(o.get("id"))).size());
        return ok(v);
    }

    /** lists and asset_information: the edited groups, each value item with field_name and field_value; note1 and house_file as they come. */
    static Map<String, Object> edit(AppServer.Call c) {
        Map<String, Object> o = mine(c, c.p("id"));
        if (o == null) return fail("订单不存在");
        Set<String> known = new HashSet<>(Arrays.asList(FIELDS));
        Map<String, Object> fields = new LinkedHashMap<>();
        for (String param : new String[] {"lists", "asset_information"}) HouseOrders.putListedFields(c, param, known, fields);
        for (String k : new String[] {"note1", "house_file"}) if (c.params.containsKey(k)) fields.put(k, c.p(k));
        if (text(fields.get("customer_name")).isEmpty() && fields.containsKey("customer_name")) return fail("请输入客户姓名");
        c.store().update(ORDERS, ((Number) o.get("id")).longValue(), fields);
        return reply("1", "修改成功");
    }

    /** is_approve 2: the chosen plans are agreed and the order waits for signing (3); 1: refused with plan_reason. */
    static Map<String, Object> answerPlans(AppServer.Call c) {
        Map<String, Object> o = order(c);
        if (o.isEmpty()) return fail("订单不存在");
        if (number(o.get("send_plan_state"), 0) != 1) return fail("方案未发送");
        if ("2".equals(c.p("is_approve"))) {
            return change(c, map("send_plan_state", 2, "plan_ids", c.p("plan_ids").isEmpty() ? o.get("plan_ids") : c.p("plan_ids"),
                    "order_processing_status", 3, "plan_reason", ""), "已同意方案");
        }
        return change(c, map("send_plan_state", 0, "plan_reason", c.p("plan_reason")), "已拒绝方案");
    }

    static Map<String, Object> export(AppServer.Call c, String what, String id) {
        String email = c.p("email");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return fail("请输入有效邮箱");
        if ("order".equals(what) ? mine(c, id) == null : c.store().first(CONTRACTS, "contract_sn", id) == null) {
            return fail("order".equals(what) ? "订单不存在" : "合同不存在");
        }
        c.store().add("exports", c.userId(), map("what", what, "ref", id, "email", email, "state", "queued"));
        return reply("1", "已发送至邮箱");
    }

    static Map<String, Object> clip(AppServer.Call c, String key, String orderId, String msg) {
        if (mine(c, orderId) == null) return fail("订单不存在");
        Map<String, Object> board = c.store().first("clipboards", "user_id", c.userId());
        if (board == null) c.store().add("clipboards", c.userId(), map(key, orderId));
        else c.store().update("clipboards", ((Number) board.get("id")).longValue(), map(key, orderId));
        return reply("1", msg);
    }

    static Map<String, Object> pastePlans(AppServer.Call c) {
        Map<String, Object> o = mine(c, c.p("id"));
        Map<String, Object> board = c.store().first("clipboards", "user_id", c.userId());
        if (o == null) return fail("订单不存在");
        if (board == null || text(board.get("plan_order_id")).isEmpty()) return fail("请先复制方案");
        for (Map<String, Object> p : c.store().where(PLANS, "order_id", board.get("plan_order_id"))) {
            Map<String, Object> copy = new LinkedHashMap<>(p);
            copy.remove("id");
            copy.put("order_id", text(o.get("id")));
            copy.put("source_plan_id", p.get("id"));
            c.store().add(PLANS, c.userId(), copy);
        }
        return reply("1", "粘贴成功");
    }

    /** Keeps the posted plan fields; with a record id (nupplan) edits the caller's plan, else adds one to the order. */
    static Map<String, Object> savePlan(AppServer.Call c) {
        Map<String, Object> fields = new LinkedHashMap<>();
        for (Map.Entry<String, String> e : c.params.entrySet()) {
            if (!Arrays.asList("id", "token", "user_token", "order_id", "user_id").contains(e.getKey())) fields.put(e.getKey(), e.getValue().trim());
        }
        if (c.path.equals("order/nupplan")) {
            Map<String, Object> p = c.store().get(PLANS, number(c.p("id"), 0));
            if (p == null || !text(p.get("user_id")).equals(text(c.userId()))) return fail("方案不存在");
            c.store().update(PLANS, ((Number) p.get("id")).longValue(), fields);
            return reply("1", "修改成功");
        }
        if (c.p("title").isEmpty()) return fail("请输入方案名称");
        Map<String, Object> o = mine(c, c.p("id"));
        if (o == null) return fail("订单不存在");
        fields.put("order_id", text(o.get("id")));
        Map<String, Object> p = c.store().add(PLANS, c.userId(), fields);
        c.store().update(PLANS, ((Number) p.get("id")).longValue(), map("source_plan_id", p.get("id")));
        return reply("1", "添加成功");
    }

    static Map<String, Object> planList(AppServer.Call c) {
        Map<String, Object> o = mine(c, c.p("id"));
        return o == null ? fail("订单不存在") : ok(plans(c, o, false));
    }

    /** The order's plans (only the chosen ones: its detail's rows) as plan() shows them. */
    static List<Map<String, Object>> plans(AppServer.Call c, Map<String, Object> o, boolean chosenOnly) {
        Set<String> chosen = new HashSet<>(Arrays.asList(text(o.get("plan_ids")).split(",")));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> p : c.store().where(PLANS, "order_id", text(o.get("id")))) {
            if (!chosenOnly || chosen.contains(text(p.get("id")))) rows.add(plan(c, p, chosen.contains(text(p.get("id")))));
        }
        return rows;
    }

    /**
     * A finance plan as the plan beans read it: its posted fields as text; the loan type, which the plan form sends as
     * its name, as the dict's id (type) and name (type_name); rate, server_money and profits_rate, which the plan
     * detail reads as numbers, 0 when not given.
     */
    static Map<String, Object> plan(AppServer.Call c, Map<String, Object> p, boolean chosen) {
        Map<String, Object> v = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : p.entrySet()) v.put(e.getKey(), e.getValue() instanceof Number ? e.getValue() : text(e.getValue()));
        String type = text(p.get("type"));
        Map<String, Object> d = type.matches("\\d+") ? c.store().get("dicts", Long.parseLong(type)) : c.store().first("dicts", "name", type);
        for (String k : new String[] {"type", "type2"}) v.put(k, d == null ? 0 : d.get("id"));
        for (String k : new String[] {"type_name", "type_name2"}) v.put(k, d == null ? type : text(d.get("name")));
        for (String k : new String[] {"rate", "server_money", "profits_rate"}) if (text(p.get(k)).isEmpty()) v.put(k, "0");
        v.put("order_id", number(p.get("order_id"), 0));
        v.put("source_plan_id", number(p.get("source_plan_id"), 0));
        v.put("is_select", chosen ? 1 : 0);
        v.put("name", text(p.get("title")));
        return v;
    }

    /** An order's own plan (added to it, not copied: its source_plan_id is itself) of an order the caller takes part in, or null. */
    static Map<String, Object> ownPlan(AppServer.Call c, String id) {
        Map<String, Object> p = c.store().get(PLANS, number(id, 0));
        if (p == null || !text(p.get("source_plan_id")).equals(text(p.get("id"))) || mine(c, text(p.get("order_id"))) == null) return null;
        return plan(c, p, false);
    }

    /** The steps picked for the order's done (past) and pending (future) slots, as every order detail shows them. */
    static Map<String, Object> progress(Map<String, Object> o) {
        Map<String, Object> v = new LinkedHashMap<>();
        for (String slot : new String[] {"past", "future"}) {
            int step = number(o.get("progress_" + slot), 0);
            v.put(slot, map("id", step, "title", step > 0 && step < PROGRESS.length ? PROGRESS[step] : ""));
        }
        return v;
    }

    static String userName(Map<String, Object> u) {
        return u == null ? "" : text(u.get("user_name")).isEmpty() ? text(u.get("nickname")) : text(u.get("user_name"));
    }

    /** The reviews user_id received, newest first, with the user's average star and credibility. */
    static Map<String, Object> comments(AppServer.Call c) {
        Map<String, Object> u = c.store().get("users", number(c.p("user_id"), 0));
        if (u == null) return fail("用户不存在");
        List<Map<String, Object>> rows = new ArrayList<>();
        int stars = 0;
        for (Map<String, Object> r : c.store().where("comments", "to_user_id", u.get("id"))) {
            Map<String, Object> from = c.store().get("users", number(r.get("user_id"), 0));
            Map<String, Object> o = c.store().get(ORDERS, number(r.get("order_id"), 0));
            stars += number(r.get("star"), 0);
            rows.add(map("content", r.get("content"), "date", r.get("date"), "header_img", text(from == null ? "" : from.get("headerimg")),
                    "is_pay_member", 0, "order_id", text(r.get("order_id")), "order_sn", o == null ? "" : text(o.get("order_sn")),
                    "section_id", "2", "star", r.get("star"), "username", userName(from)));
        }
        Collections.reverse(rows);
        Map<String, Object> page = c.page(rows);
        page.put("comment_total", String.valueOf(rows.size()));
        page.put("credibility", text(number(u.get("credibility"), 0)));
        page.put("header_img", text(u.get("headerimg")));
        page.put("im_Identifier", text(u.get("identifier")));
        page.put("is_pay_member", 0);
        page.put("star", rows.isEmpty() ? 0 : Math.round((float) stars / rows.size()));
        page.put("username", userName(u));
        return ok(page);
    }

    /**
     * The caller rates the order's other parties once: content and star for the first, content2 and star2 for the
     * second; a pair sent empty (the screen's absent second panel) rates nobody. Each rated user gains the stars as
     * credibility; the order is done (6) once rated.
     */
    static Map<String, Object> addComment(AppServer.Call c) {
        Map<String, Object> o = mine(c, c.p("id"));
        if (o == null) return fail("订单不存在");
        if (number(o.get("order_processing_status"), 0) != 5) return fail("订单还不能评价");
        if (!c.store().find("comments", r -> text(r.get("order_id")).equals(text(o.get("id")))
                && text(r.get("user_id")).equals(text(c.userId()))).isEmpty()) return fail("您已评价过");
        List<String> others = new ArrayList<>();
        for (String k : new String[] {"a_user_id", "b_user_id", "c_user_id"}) {
            String id = text(o.get(k));
            if (!id.isEmpty() && !"0".equals(id) && !id.equals(text(c.userId())) && !others.contains(id)) others.add(id);
        }
        String[][] given = {{c.p("content"), c.p("star")}, {c.p("content2"), c.p("star2")}};
        for (int i = 0; i < others.size() && i < 2; i++) {
            if (given[i][0].isEmpty() && given[i][1].isEmpty()) continue;
            int star = Math.max(1, Math.min(5, number(given[i][1], 5)));
            long to = Long.parseLong(others.get(i));
            c.store().add("comments", c.userId(), map("order_id", text(o.get("id")), "to_user_id", to, "content", given[i][0],
                    "star", star, "date", Wallet.now("yyyy-MM-dd")));
            Map<String, Object> u = c.store().get("users", to);
            if (u != null) c.store().update("users", to, map("credibility", number(u.get("credibility"), 0) + star));
        }
        c.store().update(ORDERS, ((Number) o.get("id")).longValue(), map("order_processing_status", 6));
        Messages.tell(c, "2", o);
        return reply("1", "评价成功");
    }

    /** The caller's credibility and what the order's ratings added to it. */
    static Map<String, Object> credibility(AppServer.Call c) {
        List<Map<String, Object>> rows = new ArrayList<>();
        int sum = 0;
        for (Map<String, Object> r : c.store().where("comments", "to_user_id", c.userId())) {
            if (!text(r.get("order_id")).equals(c.p("id"))) continue;
            sum += number(r.get("star"), 0);
            rows.add(map("credibility", number(r.get("star"), 0), "credibility_sum", String.valueOf(sum), "date", r.get("date")));
        }
        Collections.reverse(rows);
        return ok(map("credibility", text(number(c.user.get("credibility"), 0)), "lists", rows));
    }

    static Map<String, Object> contract(AppServer.Call c, Map<String, Object> o) {
        return c.store().first(CONTRACTS, "order_id", text(o.get("id")));
    }

    /** The order's contract as HeTongDetailBean reads it (an unsaved one for an order without), with its first chosen plan. */
    static Map<String, Object> contractReply(AppServer.Call c, Map<String, Object> o) {
        Map<String, Object> k = contract(c, o);
        Map<String, Object> contract = map("a_sign", k == null ? "" : text(k.get("a_sign")), "e_sign", "", "f_sign",
                k == null ? "" : text(k.get("f_sign")), "contract_type", k == null ? "" : text(k.get("contract_type")),
                "contract_starttime", k == null ? "" : text(k.get("contract_starttime")),
                "contract_endtime", k == null ? "" : text(k.get("contract_endtime")),
                "contract_url", c.server.baseUrl() + "m/contract/show/contract_sn/" + (k == null ? "" : text(k.get("contract_sn"))));
        Map<String, Object> plan = map("order_category", number(o.get("order_category"), 2));
        String first = text(o.get("plan_ids")).split(",")[0];
        Map<String, Object> p = first.isEmpty() ? null : c.store().get(PLANS, number(first, 0));
        if (k != null && k.get("plan") instanceof Map) plan.putAll(castMap(k.get("plan")));
        else if (p != null) for (Map.Entry<String, Object> e : p.entrySet()) if (!(e.getValue() instanceof Number)) plan.put(e.getKey(), e.getValue());
        List<Map<String, Object>> ims = new ArrayList<>();
        for (String key : new String[] {"a_user_id", "b_user_id", "c_user_id"}) {
            Map<String, Object> u = c.store().get("users", number(o.get(key), 0));
            if (u != null && !u.get("id").equals(c.user.get("id"))) ims.add(map("identifier", text(u.get("identifier")), "username", userName(u)));
        }
        Map<String, Object> r = ok(map("contract", contract, "plan", plan, "group_id", text(o.get("order_sn")),
                "im_Identifier", ims, "is_group", ims.size() > 1 ? 1 : 0));
        r.put("mobile", text(o.get("mobile")));
        r.put("sms", k == null ? "" : "您的订单" + text(o.get("order_sn")) + "合同已生成，合同编号" + text(k.get("contract_sn")));
        return r;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> castMap(Object o) {
        return (Map<String, Object>) o;
    }

    /**
     * contract_info: the whole contract data the screens loaded and changed, found by its group_id (the order's
     * IM group). The first save creates the contract; a_sign is party A's signature, f_sign the fund side's (when
     * the order has one), each taken from that party alone, and once both are there the order moves on to the commission (4).
     */
    static Map<String, Object> editContract(AppServer.Call c) {
        if (!c.p("contract_info").startsWith("{")) return fail("合同信息有误");
        Map<String, Object> info = castMap(AppServer.GSON.fromJson(c.p("contract_info"), Map.class));
        Map<String, Object> o = c.store().first(ORDERS, "order_sn", text(info.get("group_id")));
        if (o == null || !HouseOrders.takesPart(c, o)) return fail("订单不存在");
        Map<String, Object> sent = info.get("contract") instanceof Map ? castMap(info.get("contract")) : new LinkedHashMap<>();
        Map<String, Object> k = contract(c, o);
        Map<String, Object> fields = new LinkedHashMap<>();
        for (String f : new String[] {"contract_type", "contract_starttime", "contract_endtime"}) {
            if (sent.get(f) != null && !text(sent.get(f)).isEmpty()) fields.put(f, text(sent.get(f)));
        }
        // Each signature only from its own party: the screens send the whole contract, another party's sign included.
        String me = text(c.userId());
        if (!text(sent.get("a_sign")).isEmpty() && me.equals(text(o.get("a_user_id")))) fields.put("a_sign", text(sent.get("a_sign")));
        if (!text(sent.get("f_sign")).isEmpty() && me.equals(text(o.get("f_user_id")))) fields.put("f_sign", text(sent.get("f_sign")));
        if (info.get("plan") instanceof Map) fields.put("plan", info.get("plan"));
        if (k == null) {
            fields.put("order_id", text(o.get("id")));
            fields.put("contract_sn", "HT" + Wallet.now("yyyyMMdd") + o.get("id"));
            c.store().add(CONTRACTS, c.userId(), fields);
            Messages.tell(c, "6", o);
        } else {
            c.store().update(CONTRACTS, ((Number) k.get("id")).longValue(), fields);
        }
        Map<String, Object> now = contract(c, o);
        boolean signed = !text(now.get("a_sign")).isEmpty() && (number(o.get("f_user_id"), 0) == 0 || !text(now.get("f_sign")).isEmpty());
        if (signed && number(o.get("order_processing_status"), 0) == 3) {
            c.store().update(ORDERS, ((Number) o.get("id")).longValue(), map("order_processing_status", 4));
            Messages.tell(c, "2", o);
        }
        return contractReply(c, o);
    }

    /** member/contract_detail: a contract by its number, for the parties of its order. */
    static Map<String, Object> contractDetail(AppServer.Call c) {
        Map<String, Object> k = c.store().first(CONTRACTS, "contract_sn", c.p("contract_sn"));
        Map<String, Object> o = k == null ? null : mine(c, text(k.get("order_id")));
        if (o == null) return fail("合同不存在");
        Map<String, Object> shown = castMap(contractReply(c, o).get("data"));
        Map<String, Object> inner = castMap(shown.get("contract"));
        Map<String, Object> v = new LinkedHashMap<>(inner);
        v.put("contract", map("a_sign", inner.get("a_sign"), "e_sign", ""));
        v.put("contract_sn", text(k.get("contract_sn")));
        v.put("contract_time", text(k.get("contract_endtime")));
        v.put("note", text(k.get("note")));
        v.put("order_id", text(o.get("id")));
        v.put("order_processing_status", number(o.get("order_processing_status"), 0));
        Map<String, Object> plan = new LinkedHashMap<>(castMap(shown.get("plan")));
        plan.put("order_category", text(plan.get("order_category")));
        v.put("plan", plan);
        return ok(v);
    }

    static final String TRANSFERS = "transfers";

    /** Who is paid the commission: the fund side when the order has one, else party B. */
    static String payee(Map<String, Object> o) {
        return number(o.get("f_user_id"), 0) != 0 ? text(o.get("f_user_id")) : text(o.get("b_user_id"));
    }

    /** The order's last transfer record with the status (0 waiting for the payee, 1 confirmed, 2 refused), or null. */
    static Map<String, Object> lastTransfer(AppServer.Call c, Map<String, Object> o, int status) {
        List<Map<String, Object>> l = c.store().where(TRANSFERS, "order_id", text(o.get("id")));
        for (int i = l.size() - 1; i >= 0; i--) if (number(l.get(i).get("status"), 0) == status) return l.get(i);
        return null;
    }

    static Map<String, Object> transferView(AppServer.Call c, Map<String, Object> o) {
        String me = text(c.userId());
        String payer = text(o.get("a_user_id"));
        boolean pays = me.equals(payer);
        boolean paid = me.equals(payee(o));
        int state = number(o.get("order_processing_status"), 0);
        Map<String, Object> waiting = lastTransfer(c, o, 0);
        Map<String, Object> last = waiting != null ? waiting : lastTransfer(c, o, 1);
        BigDecimal profits = BigDecimal.ZERO;
        // An auction plan's commission is worked out from its fee; the other plans carry theirs as profits.
        boolean auction = "8".equals(text(o.get("order_category")));
        for (Map<String, Object> p : AuctionOrders.selected(c, o)) {
            BigDecimal m = Wallet.amount(text(auction ? AuctionOrders.plan(c, p).get("commission_amount") : p.get("profits")));
            if (m != null) profits = profits.add(m);
        }
        Map<String, Object> data = map("actual_money", last == null ? "0.00" : text(last.get("actual_money")),
                "actual_final_profits", last == null ? "0.00" : text(last.get("actual_final_profits")),
                "from_user_id", payer, "to_user_id", payee(o), "final_profits", profits.toPlainString(),
                "money", Wallet.balance(c.user).setScale(2, RoundingMode.HALF_UP).toPlainString(), "is_charge", "0");
        List<Map<String, Object>> ims = new ArrayList<>();
        String[][] roles = {{"a_user_id", "梧桐"}, {"b_user_id", "云雀"}, {"f_user_id", "渠道"}};
        for (String[] role : roles) {
            String id = text(o.get(role[0]));
            Map<String, Object> u = c.store().get("users", number(id, 0));
            if (u == null || !(pays && id.equals(payee(o)) || paid && id.equals(payer))) continue;
            ims.add(map("title", role[1], "Identifier", text(u.get("identifier")), "username", userName(u), "headerimg", text(u.get("headerimg"))));
        }
        Map<String, Object> v = map("order_processing_status", state, "a_order_processing_status", state,
                "b_order_processing_status", state, "c_order_processing_status", state,
                "transfer", last == null ? map("order_id", o.get("id"), "order_sn", text(o.get("order_sn"))) : last,
                "transfer_data", data, "im_Identifier", ims, "fenrun", profits.toPlainString(),
                "is_pay_password", c.user.get("pay_password") == null ? 0 : 1, "is_comment", state >= 5 ? 1 : 0);
        for (String k : new String[] {"a_user_id", "b_user_id", "c_user_id", "f_user_id"}) v.put(k, number(o.get(k), 0));
        v.put("is_up", pays && state == 4 && last == null ? 1 : 0);
        v.put("is_ok", paid && waiting != null ? 1 : 0);
        v.put("is_noagree", paid && waiting != null ? 1 : 0);
        return v;
    }

    /** Party A records the commission paid: the ledger row of A's wallet/transfer to the payee for this order, of that amount. */
    static Map<String, Object> addTransfer(AppServer.Call c) {
        Map<String, Object> o = mine(c, c.p("id"));
        if (o == null || !text(o.get("a_user_id")).equals(text(c.userId()))) return fail("订单不存在");
        if (number(o.get("order_processing_status"), 0) != 4) return fail("订单不在分佣阶段");
        if (lastTransfer(c, o, 0) != null || lastTransfer(c, o, 1) != null) return fail("佣金已提交");
        BigDecimal money = Wallet.amount(c.p("actual_money"));
        if (money == null) return fail("请输入正确的金额");
        Map<String, Object> paid = null;
        for (Map<String, Object> r : c.store().where("wallet_log", "user_id", c.userId())) {
            if (text(r.get("order_id")).equals(text(o.get("id"))) && text(r.get("partner_id")).equals(payee(o))
                    && text(r.get("money")).equals("-" + money.toPlainString())
                    && c.store().where(TRANSFERS, "pay_order_no", r.get("pay_order_no")).isEmpty()) paid = r;
        }
        if (paid == null) return fail("请先转账");
        c.store().add(TRANSFERS, c.userId(), map("order_id", text(o.get("id")), "order_sn", text(o.get("order_sn")),
                "pay_order_no", paid.get("pay_order_no"), "credentials", paid.get("pay_order_no"),
                "actual_money", money.toPlainString(), "actual_final_profits", c.p("actual_final_profits"),
                "fenrun_total", money.toPlainString(), "date", Wallet.now("yyyy-MM-dd"), "create_user_id", c.userId(), "status", 0));
        return reply("1", "提交成功");
    }

    /** The payee confirms the waiting record (the order waits for its ratings, 5) or refuses it with a reason. */
    static Map<String, Object> answerTransfer(AppServer.Call c, boolean agree) {
        Map<String, Object> o = mine(c, c.p("id"));
        if (o == null || !payee(o).equals(text(c.userId()))) return fail("订单不存在");
        Map<String, Object> t = lastTransfer(c, o, 0);
        if (t == null) return fail("没有待确认的转账");
        if (!agree && c.p("refused_reason").isEmpty()) return fail("请填写拒绝原因");
        c.store().update(TRANSFERS, ((Number) t.get("id")).longValue(), agree ? map("status", 1)
                : map("status", 2, "refused_reason", c.p("refused_reason")));
        if (agree) {
            c.store().update(ORDERS, ((Number) o.get("id")).longValue(), map("order_processing_status", 5));
            Messages.tell(c, "2", o);
        }
        return reply("1", agree ? "已确认收款" : "已拒收");
    }
}
