/*
 * Part of the stand-in app server (see AppServer): automatic house valuation. house_pinggu/citys lists the
 * valuation cities (parent_id: a city's districts); house_pinggu/get_house_unit walks the seeded "house_units"
 * tree: a community name (sent as communityID) finds the city's communities, a community's id its buildings,
 * buildingID the units, unitID the rooms. house_pinggu/get_house_price values a house at its community's unit
 * price times the area and keeps the valuation for its owner; house_pinggu/history pages the owner's valuations,
 * newest first, and house_pinggu/auto_history_detail shows one. house_pinggu/index sums up each valuation city (its
 * communities, their mean unit price, the valuations made there).
 * The manual valuation ("manual_valuations", unid = id): step 1 keeps the house data, rengong_bank and
 * rengong_assessment list the seeded lending banks and the valuation companies each admits, step 2 keeps the chosen
 * bank and companies and quotes the sum of the companies' fees (members pay 80%), step 3 repeats the quote with the
 * balance, to_pay debits the wallet after the pay password (Wallet.verified, Wallet.move). Once paid, each company
 * gives one result ("valuation_results"): a house whose address names a seeded community is valued at that
 * community's unit price, any other waits for its value. rengong_history pages the owner's manual valuations,
 * pinggu_rengong_detail shows one with its results. Per result: survey_order_detail quotes the electronic
 * pre-estimate bill (money: the balance, is_charge 1 when it is short), field_survey_order orders it (paid from the
 * wallet), field_survey_order_feed records whether it arrived; field_survey_data books a field survey,
 * field_survey_data_detail shows it (state 3 awaiting payment, 4 paid), shikan_to_pay pays it.
 * getHouseCertInfo can't read a certificate photo here (no OCR) and says so.
 */
package server;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static server.AppServer.fail;
import static server.AppServer.map;
import static server.AppServer.ok;
import static server.AppServer.reply;
import static server.Store.text;

public class Valuation {
    static final String CITIES = "valuation_cities", UNITS = "house_units", VALUATIONS = "auto_valuations";
    static final String MANUAL = "manual_valuations", BANKS = "valuation_banks", COMPANIES = "valuation_companies",
            RESULTS = "valuation_results", BILLS = "survey_orders", SURVEYS = "field_surveys";
    /** The electronic pre-estimate bill and the field survey, in yuan; members pay MEMBER_RATE of these and of the fees. */
    static final BigDecimal BILL_FEE = new BigDecimal(50), SURVEY_FEE = new BigDecimal(300), MEMBER_RATE = new BigDecimal("0.8");

    static void register(AppServer s) {
        s.on("house_pinggu/citys", c -> {
            String parent = c.p("parent_id").isEmpty() ? "0" : c.p("parent_id");
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> city : c.store().where(CITIES, "parent_id", parent)) {
                rows.add(map("unid", city.get("unid"), "city_code", city.get("city_code"), "city_name", city.get("city_name")));
            }
            return ok(rows);
        });
        s.on("house_pinggu/get_house_unit", c -> {
            String parent = !c.p("unitID").isEmpty() ? c.p("unitID") : !c.p("buildingID").isEmpty() ? c.p("buildingID") : c.p("communityID");
            Map<String, Object> community = c.store().first(UNITS, "gUID", parent);
            List<Object> rows = new ArrayList<>();
            if (community == null) {
                for (Map<String, Object> u : c.store().find(UNITS, u -> "community".equals(u.get("kind"))
                        && text(u.get("city_code")).equals(c.p("cityCode")) && text(u.get("name")).contains(c.p("communityID")))) {
                    rows.add(map("communityID", u.get("gUID"), "residentialareaName", u.get("name"), "districtName", u.get("district"),
                            "address", u.get("address"), "similarWord", u.get("name")));
                }
            } else {
                for (Map<String, Object> u : c.store().where(UNITS, "parent", parent)) rows.add(map("gUID", u.get("gUID"), "name", u.get("name")));
            }
            if (rows.isEmpty()) return fail("暂无数据");
            return ok(rows);
        });
        s.on("house_pinggu/get_house_price", c -> {
            Map<String, Object> community = c.store().first(UNITS, "gUID", c.p("communityID"));
            if (community == null || !"community".equals(community.get("kind"))) return fail("请选择小区");
            if (!c.p("buildingArea").matches("\\d+(\\.\\d+)?")) return fail("请输入面积");
            double area = Double.parseDouble(c.p("buildingArea"));
            long price = ((Number) community.get("price")).longValue();
            Map<String, Object> v = c.store().add(VALUATIONS, c.userId(), map("communityName", community.get("name"),
                    "communityLocation", community.get("address"), "buildingArea", c.p("buildingArea"), "houseType", c.p("houseType"),
                    "price", String.valueOf(price), "totalPrice", String.format("%.2f", price * area / 10000),
                    "date_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())));
            c.store().update(VALUATIONS, (Long) v.get("id"), map("unid", String.valueOf(v.get("id"))));
            return ok(map("unid", String.valueOf(v.get("id"))));
        });
        s.on("house_pinggu/history", c -> {
            List<Object> rows = new ArrayList<>();
            List<Map<String, Object>> mine = c.store().where(VALUATIONS, "user_id", c.userId());
            for (int i = mine.size() - 1; i >= 0; i--) {
                Map<String, Object> v = mine.get(i);
                rows.add(map("unid", v.get("unid"), "auto_price", v.get("price"), "auto_total_price", v.get("totalPrice"),
                        "date_time", v.get("date_time"), "house_area", v.get("buildingArea"),
                        "house_content", map("communityName", v.get("communityName"), "houseType", v.get("houseType"))));
            }
            return ok(c.page(rows));
        });
        s.on("house_pinggu/auto_history_detail", c -> {
            Map<String, Object> v = c.store().first(VALUATIONS, "unid", c.p("unid"));
            if (v == null || !text(v.get("user_id")).equals(text(c.userId()))) return fail("估价记录不存在");
            return ok(map("communityName", v.get("communityName"), "communityLocation", v.get("communityLocation"),
                    "price", v.get("price"), "totalPrice", v.get("totalPrice"), "source_from", "自动估价", "show_order_id", v.get("unid"),
                    "link_url", "", "show_data", new ArrayList<>(),
                    "history", map("buildingArea", v.get("buildingArea"), "date_time", v.get("date_time"), "houseType", v.get("houseType"))));
        });
        s.on("house_pinggu/index", c -> {
            List<Object> lines = new ArrayList<>(), shown = new ArrayList<>();
            for (Map<String, Object> city : c.store().where(CITIES, "parent_id", "0")) {
                if (!c.p("cityCode").isEmpty() && !c.p("cityCode").equals(city.get("city_code"))) continue;
                List<Map<String, Object>> communities = c.store().find(UNITS, u -> "community".equals(u.get("kind"))
                        && text(u.get("city_code")).equals(city.get("city_code")) && text(u.get("name")).contains(c.p("communityName")));
                long sum = 0;
                int valued = 0;
                for (Map<String, Object> u : communities) {
                    sum += ((Number) u.get("price")).longValue();
                    valued += c.store().where(VALUATIONS, "communityName", u.get("name")).size();
                }
                lines.add(map("city_name", city.get("city_name"), "line_chart", map("link_url", "")));
                shown.add(map("title", city.get("city_name"), "data_list", Arrays.asList(
                        map("data_key", "小区数", "data_value", String.valueOf(communities.size())),
                        map("data_key", "参考均价", "data_value", (communities.isEmpty() ? 0 : sum / communities.size()) + "元/㎡"),
                        map("data_key", "估价次数", "data_value", String.valueOf(valued)))));
            }
            if (lines.isEmpty()) return fail("暂无数据");
            return ok(map("line_data", lines, "show_data", shown));
        });
        s.on("house_pinggu/getHouseCertInfo", c -> fail("暂不能识别房产证，请手动填写"));
        s.on("house_pinggu/pinggu_rengong_step1", c -> {
            if (c.p("house_location").isEmpty()) return fail("请输入房屋坐落");
            if (c.p("house_yongtu").isEmpty()) return fail("请选择房屋用途");
            if (!c.p("house_area").matches("\\d+(\\.\\d+)?")) return fail("请输入建筑面积");
            Map<String, Object> v = map("status", 0, "date_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            for (String key : new String[]{"house_fangben_number", "house_location", "house_yongtu", "house_area", "house_ceng",
                    "house_total_ceng", "house_build_year", "house_toward", "house_decorate", "house_obligee", "house_own", "house_type",
                    "rent_money"}) {
                v.put(key, c.p(key));
            }
            v = c.store().add(MANUAL, c.userId(), v);
            return ok(map("unid", String.valueOf(v.get("id"))));
        });
        s.on("house_pinggu/rengong_bank", c -> {
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> b : c.store().find(BANKS, b -> true)) rows.add(map("unid", b.get("unid"), "title", b.get("title")));
            return ok(rows);
        });
        s.on("house_pinggu/rengong_assessment", c -> {
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> co : c.store().find(COMPANIES, co -> true)) {
                rows.add(map("unid", co.get("unid"), "title", co.get("title"), "pingguo_company_title", co.get("pingguo_company_title"),
                        "pingguo_company_desct", co.get("pingguo_company_desct"), "pingguo_company_logo", co.get("pingguo_company_logo"),
                        "is_allow_select", admits(co, c.p("bank_unid")) ? "1" : "0"));
            }
            return ok(rows);
        });
        s.on("house_pinggu/pinggu_rengong_step2", c -> {
            Map<String, Object> v = manual(c, c.p("unid"));
            if (v == null) return fail("估价记录不存在");
            if (Member.number(v.get("status"), 0) != 0) return fail("该估价已支付");
            Map<String, Object> bank = c.store().first(BANKS, "unid", c.p("pinggu_bank_unids"));
            if (bank == null) return fail("请选择银行");
            List<String> names = new ArrayList<>();
            BigDecimal fee = BigDecimal.ZERO;
            for (String unid : c.p("pinggu_company_unids").split(",")) {
                Map<String, Object> co = c.store().first(COMPANIES, "unid", unid.trim());
                if (co == null || !admits(co, c.p("pinggu_bank_unids"))) return fail("银行未准入该评估公司");
                names.add(text(co.get("title")));
                fee = fee.add(new BigDecimal(text(co.get("pay_money"))));
            }
            c.store().update(MANUAL, (Long) v.get("id"), map("pinggu_bank_unids", c.p("pinggu_bank_unids"), "pinggu_bank", bank.get("title"),
                    "pinggu_company_unids", c.p("pinggu_company_unids"), "pinggu_company", String.join(",", names), "pay_money", fee.toPlainString()));
            String member = fee.multiply(MEMBER_RATE).stripTrailingZeros().toPlainString(), all = fee.toPlainString();
            String wallet = Wallet.balance(c.user).toPlainString();
            return ok(map("unid", c.p("unid"), "wallet_money", wallet, "wallet_money_show", wallet + "才币", "pay_money", all,
                    "pay_money_show", all + "才币", "vip_pay_money", member, "vip_pay_money_show", member + "才币",
                    "novip_pay_money_show", all + "才币", "is_pay_member", Member.vipState(c.user), "number_discount", "会员8折",
                    "number_discount_novip", "开通会员享8折", "rules", Arrays.asList(map("title", "人工估价服务规则", "linkurl", ""))));
        });
        s.on("house_pinggu/pinggu_rengong_step3", c -> {
            Map<String, Object> v = manual(c, c.p("unid"));
            if (v == null || text(v.get("pay_money")).isEmpty()) return fail("请先选择评估公司");
            BigDecimal fee = new BigDecimal(text(v.get("pay_money")));
            return ok(map("is_pay_member", Member.vipState(c.user), "pay_money", fee.intValue(),
                    "vip_pay_money", fee.multiply(MEMBER_RATE).intValue(), "wallet_money", Wallet.balance(c.user).toPlainString()));
        });
        s.on("house_pinggu/to_pay", c -> {
            Map<String, Object> v = manual(c, c.p("unid"));
            if (v == null || text(v.get("pay_money")).isEmpty()) return fail("请先选择评估公司");
            if (Member.number(v.get("status"), 0) != 0) return fail("该估价已支付");
            if (!Wallet.verified(c)) return fail("请先验证支付密码");
            if (Wallet.move(c, c.userId(), "-", price(c, new BigDecimal(text(v.get("pay_money")))), BigDecimal.ZERO, 7, "人工估价", "余额") == null) {
                return fail("余额不足，请先充值");
            }
            c.store().update(MANUAL, (Long) v.get("id"), map("status", 1));
            Map<String, Object> community = null;
            for (Map<String, Object> u : c.store().where(UNITS, "kind", "community")) {
                if (text(v.get("house_location")).contains(text(u.get("name")))) community = u;
            }
            for (String unid : text(v.get("pinggu_company_unids")).split(",")) {
                Map<String, Object> co = c.store().first(COMPANIES, "unid", unid);
                Map<String, Object> r = map("manual_id", v.get("id"), "company_unid", unid, "company", co.get("pingguo_company_title"),
                        "show_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
                if (community != null) {
                    long unit = ((Number) community.get("price")).longValue();
                    r.put("price", unit + "元/㎡");
                    r.put("total", String.format("%.2f万元", unit * Double.parseDouble(text(v.get("house_area"))) / 10000));
                }
                r = c.store().add(RESULTS, c.userId(), r);
                c.store().update(RESULTS, (Long) r.get("id"), map("rengong_result_unid", String.valueOf(r.get("id"))));
            }
            return reply("1", "支付成功");
        });
        s.on("house_pinggu/rengong_history", c -> {
            List<Object> rows = new ArrayList<>();
            List<Map<String, Object>> mine = c.store().where(MANUAL, "user_id", c.userId());
            for (int i = mine.size() - 1; i >= 0; i--) rows.add(manualRow(c, mine.get(i)));
            return ok(c.page(rows));
        });
        s.on("house_pinggu/pinggu_rengong_detail", c -> {
            Map<String, Object> v = manual(c, c.p("unid"));
            if (v == null) return fail("估价记录不存在");
            Map<String, Object> row = manualRow(c, v);
            List<Object> results = new ArrayList<>();
            for (Map<String, Object> r : c.store().where(RESULTS, "manual_id", v.get("id"))) {
                boolean surveyed = c.store().first(SURVEYS, "rengong_result_unid", r.get("rengong_result_unid")) != null;
                results.add(map("rengong_result_unid", r.get("rengong_result_unid"), "show_time", r.get("show_time"),
                        "lists", Arrays.asList(map("data_key", "评估公司", "data_value", r.get("company")),
                                map("data_key", "评估单价", "data_value", r.get("price") == null ? "等待出值" : r.get("price")),
                                map("data_key", "评估总价", "data_value", r.get("total") == null ? "等待出值" : r.get("total"))),
                        "button", Arrays.asList(map("button_name", "申请预估单", "button_color", "white", "status", "0"),
                                surveyed ? map("button_name", "查看实勘", "button_color", "grey", "status", "2")
                                        : map("button_name", "委托实勘", "button_color", "red", "status", "1"))));
            }
            row.put("rengong_result", results);
            row.put("show_order_id", "RG" + v.get("id"));
            row.put("link_url", "");
            row.put("show_data", new ArrayList<>());
            return ok(row);
        });
        s.on("house_pinggu/survey_order_detail", c -> {
            if (result(c, c.p("rengong_result_unid")) == null) return fail("估价结果不存在");
            BigDecimal pay = price(c, BILL_FEE), shortfall = pay.subtract(Wallet.balance(c.user));
            return ok(map("money", Wallet.balance(c.user).toPlainString(), "is_pay_member", Member.vipState(c.user),
                    "is_charge", shortfall.signum() > 0 ? 1 : 0, "charge_money", shortfall.signum() > 0 ? shortfall.toPlainString() : "0.00",
                    "pay_moeny", pay.toPlainString(), "pay_moeny_show", pay.toPlainString() + "才币"));
        });
        s.on("house_pinggu/field_survey_order", c -> {
            Map<String, Object> r = result(c, c.p("rengong_result_unid"));
            if (r == null) return fail("估价结果不存在");
            if (c.store().first(BILLS, "rengong_result_unid", c.p("rengong_result_unid")) != null) return fail("已申请预估单");
            if (!c.p("email").matches("[^@\\s]+@[^@\\s]+")) return fail("请输入邮箱");
            if (!Wallet.verified(c)) return fail("请先验证支付密码");
            if (Wallet.move(c, c.userId(), "-", price(c, BILL_FEE), BigDecimal.ZERO, 7, "申请预估单", "余额") == null) return fail("余额不足，请先充值");
            c.store().add(BILLS, c.userId(), map("rengong_result_unid", c.p("rengong_result_unid"), "email", c.p("email"),
                    "house_idcard_imgs", c.p("house_idcard_imgs"), "house_premises_permit_imgs", c.p("house_premises_permit_imgs"), "receive", ""));
            return reply("1", "申请成功");
        });
        s.on("house_pinggu/field_survey_order_feed", c -> {
            Map<String, Object> bill = c.store().first(BILLS, "rengong_result_unid", c.p("rengong_result_unid"));
            if (bill == null || !text(bill.get("user_id")).equals(text(c.userId()))) return fail("请先申请预估单");
            c.store().update(BILLS, (Long) bill.get("id"), map("receive", c.p("receive")));
            return reply("1", "提交成功");
        });
        s.on("house_pinggu/field_survey_data", c -> {
            if (result(c, c.p("rengong_result_unid")) == null) return fail("估价结果不存在");
            if (c.store().first(SURVEYS, "rengong_result_unid", c.p("rengong_result_unid")) != null) return fail("已委托实勘");
            if (c.p("user_name").isEmpty() || c.p("mobile").isEmpty() || c.p("address").isEmpty()) return fail("请填写联系人、电话和地址");
            Map<String, Object> f = map("paid", 0);
            for (String key : new String[]{"rengong_result_unid", "unid", "type", "idcard_img", "tax_img", "appointment_date",
                    "appointment_time", "user_name", "mobile", "address", "house_img"}) {
                f.put(key, c.p(key));
            }
            c.store().add(SURVEYS, c.userId(), f);
            return reply("1", "委托成功");
        });
        s.on("house_pinggu/field_survey_data_detail", c -> {
            Map<String, Object> f = survey(c);
            if (f == null) return fail("实勘记录不存在");
            boolean paid = Member.number(f.get("paid"), 0) == 1;
            Map<String, Object> row = new java.util.LinkedHashMap<>(f);
            BigDecimal pay = price(c, SURVEY_FEE);
            row.putAll(map("is_charge", !paid && pay.compareTo(Wallet.balance(c.user)) > 0 ? 1 : 0, "money", Wallet.balance(c.user).toPlainString(),
                    "pay_money", pay.toPlainString(), "state", paid ? "4" : "3", "button_name", paid ? "已支付" : "去支付"));
            return ok(row);
        });
        s.on("house_pinggu/shikan_to_pay", c -> {
            Map<String, Object> f = survey(c);
            if (f == null) return fail("实勘记录不存在");
            if (Member.number(f.get("paid"), 0) == 1) return fail("已支付");
            if (!Wallet.verified(c)) return fail("请先验证支付密码");
            if (Wallet.move(c, c.userId(), "-", price(c, SURVEY_FEE), BigDecimal.ZERO, 7, "委托实勘", "余额") == null) return fail("余额不足，请先充值");
            c.store().update(SURVEYS, (Long) f.get("id"), map("paid", 1));
            Map<String, Object> co = c.store().first(COMPANIES, "unid", result(c, c.p("rengong_result_unid")).get("company_unid"));
            return ok(map("kefu", map("headerimg", "", "user_name", co.get("kefu")),
                    "pinggu_company", map("pingguo_company_logo", co.get("pingguo_company_logo"), "pingguo_company_title", co.get("pingguo_company_title"))));
        });
    }

    static boolean admits(Map<String, Object> company, String bankUnid) {
        return !bankUnid.isEmpty() && Arrays.asList(text(company.get("bank_unids")).split(",")).contains(bankUnid);
    }

    /** What the caller pays: members MEMBER_RATE of the price. */
    static BigDecimal price(AppServer.Call c, BigDecimal full) {
        return Member.vipState(c.user) > 0 ? full.multiply(MEMBER_RATE).setScale(2, java.math.RoundingMode.HALF_UP) : full.setScale(2);
    }

    static Map<String, Object> manual(AppServer.Call c, String unid) {
        Map<String, Object> v = c.store().first(MANUAL, "id", unid.matches("\\d+") ? Long.valueOf(unid) : -1L);
        return v == null || !text(v.get("user_id")).equals(text(c.userId())) ? null : v;
    }

    static Map<String, Object> result(AppServer.Call c, String unid) {
        Map<String, Object> r = c.store().first(RESULTS, "rengong_result_unid", unid);
        return r == null || !text(r.get("user_id")).equals(text(c.userId())) ? null : r;
    }

    static Map<String, Object> survey(AppServer.Call c) {
        Map<String, Object> f = c.store().first(SURVEYS, "rengong_result_unid", c.p("rengong_result_unid"));
        return f == null || !text(f.get("user_id")).equals(text(c.userId())) ? null : f;
    }

    /** A manual valuation as the history and the result screen read it; the first company's result gives the price. */
    static Map<String, Object> manualRow(AppServer.Call c, Map<String, Object> v) {
        Map<String, Object> row = new java.util.LinkedHashMap<>(v);
        List<Map<String, Object>> results = c.store().where(RESULTS, "manual_id", v.get("id"));
        Map<String, Object> first = results.isEmpty() ? null : results.get(0);
        boolean paid = Member.number(v.get("status"), 0) == 1;
        row.putAll(map("unid", v.get("id"), "rengong_pinggu_price", first == null || first.get("price") == null ? "" : first.get("price"),
                "rengong_pinggu_total_price", first == null || first.get("total") == null ? "等待出值" : first.get("total"),
                "rengong_state", !paid ? "待支付" : first != null && first.get("total") != null ? "已完成" : "进行中",
                "button_title", paid ? "查看详情" : "待支付"));
        return row;
    }
}