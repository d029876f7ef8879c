/*
 * Part of the stand-in app server (see AppServer): the wallet. Each user's balance (users.wallet_money, yuan,
 * two decimals) moves only through the ledger (collection "wallet_log", one row per movement with a unique
 * pay_order_no); the pay password (set, changed, reset with real-name data and an SMS code, verified before
 * every payment from the balance); bank cards; withdrawals with their fee; top-ups by WeChat Pay or Alipay;
 * buying VIP and posters from the balance; statements and points.
 * No payment provider is here: a top-up is credited on the app's callback only once the provider has
 * confirmed it, and that confirmation is a test's own call (providerPaid).
 */
package server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static server.AppServer.fail;
import static server.AppServer.map;
import static server.AppServer.ok;
import static server.AppServer.reply;
import static server.Member.number;
import static server.Store.text;

/**
 * Serves the wallet, pay-password, card, top-up, VIP, poster, sign-in and points routes bound in
 * register. verifyPayPassword stamps pay_verified, and verified reads and clears that stamp before
 * every debit from the balance. The synchronized move is the only place wallet_money is written.
 * paid credits a payments row only after providerPaid has set its state to paid, and then marks it
 * credited so it is not credited twice.
 */
public class Wallet {
    /** A verified pay password allows payments for this long. */
    static final long VERIFIED_SECONDS = 300;
    /** Withdrawal fee: 0.6% of the amount. */
    static final BigDecimal FEE_RATE = new BigDecimal("0.006");
    static final long VIP_SECONDS = 365L * 86400;

    static void register(AppServer s) {
        s.on("member/paypassword", Wallet::setPayPassword);
        s.on("member/update_paypassword", Wallet::changePayPassword);
        s.on("member/forget_paypassword", Wallet::resetPayPassword);
        s.on("member/verify_paypassword", Wallet::verifyPayPassword);
        s.on("member/authentication", Wallet::authenticate);
        s.on("wallet/index", Wallet::index);
        s.on("wallet/pay_detail", Wallet::detail);
        s.on("wallet/bank_lists", c -> ok(c.store().find("banks", r -> true)));
        s.on("wallet/get_bank_type", Wallet::bankOf);
        s.on("wallet/banklists", Wallet::cards);
        s.on("wallet/bind_bank", Wallet::bindCard);
        s.on("wallet/unbind_bank", Wallet::unbindCard);
        s.on("wallet/pay_action", c -> ok(map("card", cardRows(c))));
        s.on("wallet/service_money", Wallet::fee);
        s.on("wallet/withdrawal", Wallet::withdraw);
        s.on("wallet/transfer", Wallet::transfer);
        s.on("pay/wx_charge", c -> charge(c, "wx"));
        s.on("pay/alipay_charge", c -> charge(c, "alipay"));
        s.on("pay/callback", Wallet::paid);
        s.on("pay/alipay_callback", Wallet::paid);
        s.on("vip/pay", Wallet::vipQuote);
        s.on("vip/pay_post", Wallet::buyVip);
        s.on("posters/categorys", c -> ok(c.store().find("poster_categories", r -> true)));
        s.on("posters/index", Wallet::posters);
        s.on("posters/pay", Wallet::posterQuote);
        s.on("posters/pay_post", Wallet::buyPoster);
        s.on("posters/posters_share", c -> record(c, "poster_shares", "分享成功"));
        s.on("member/sign", Wallet::sign);
        s.on("wallet/export_type", c -> ok(c.store().find("bill_types", r -> true)));
        s.on("wallet/export", Wallet::export);
        s.on("wallet/export_history", Wallet::exports);
        s.on("wallet/platform_revenue", Wallet::revenue);
        s.on("wallet/exchange_to", Wallet::exchange);
        s.on("wallet/exchange_history", c -> ok(c.page(c.store().where("exchanges", "user_id", c.userId()))));
    }

    // ---- the pay password ----

    static Map<String, Object> setPayPassword(AppServer.Call c) {
        if (c.user.get("pay_password") != null) return fail("支付密码已设置");
        return storePayPassword(c, Account.password(c, c.p("pay_password")));
    }

    static Map<String, Object> changePayPassword(AppServer.Call c) {
        if (!payPasswordMatches(c, c.p("old_pay_password"))) return fail("原支付密码错误");
        return storePayPassword(c, Account.password(c, c.p("pay_password")));
    }

    /** Forgotten: the real name and id card number must be the user's, and the SMS code the user's mobile's. */
    static Map<String, Object> resetPayPassword(AppServer.Call c) {
        if (!text(c.user.get("idcard_bind")).equals("1")) return fail("请先实名认证");
        if (!Account.password(c, c.p("user_name")).trim().equals(text(c.user.get("user_name")))
                || !Account.password(c, c.p("idcard")).trim().equalsIgnoreCase(text(c.user.get("idcard")))) {
            return fail("姓名或身份证号与实名信息不符");
        }
        if (!Account.codeMatches(c, text(c.user.get("mobile")), c.p("code"))) return fail("验证码错误或已过期");
        return storePayPassword(c, Account.password(c, c.p("pay_password")));
    }

    static Map<String, Object> storePayPassword(AppServer.Call c, String password) {
        if (password == null || !password.matches("\\d{6}")) return fail("支付密码为6位数字");
        c.store().update("users", c.userId(), map("pay_password", Account.hash(password)));
        return reply("1", "支付密码设置成功");
    }

    static boolean payPasswordMatches(AppServer.Call c, String sent) {
        Object stored = c.user.get("pay_password");
        String plain = Account.password(c, sent);
        return stored != null && plain != null && Account.hash(plain).equals(stored);
    }

    static Map<String, Object> verifyPayPassword(AppServer.Call c) {
        if (c.user.get("pay_password") == null) return fail("请先设置支付密码");
        if (!payPasswordMatches(c, c.p("pay_password"))) return fail("支付密码错误");
        c.store().update("users", c.userId(), map("pay_verified", Store.now()));
        return reply("1", "验证成功");
    }

    /** A payment from the balance needs the pay password verified within the last minutes; the check is used up. */
    static boolean verified(AppServer.Call c) {
        long at = Mine.at(c.user.get("pay_verified"));
        c.store().update("users", c.userId(), map("pay_verified", 0));
        return at > 0 && Store.now() - at <= VERIFIED_SECONDS;
    }

    static Map<String, Object> authenticate(AppServer.Call c) {
        if (!Account.password(c, c.p("idcard")).trim().equalsIgnoreCase(text(c.user.get("idcard")))) return fail("身份证号与实名信息不符");
        if (!payPasswordMatches(c, c.p("pay_password"))) return fail("支付密码错误");
        return reply("1", "验证成功");
    }

    // ---- balance and ledger ----

    static BigDecimal balance(Map<String, Object> u) {
        return new BigDecimal(text(u.get("wallet_money")).isEmpty() ? "0" : text(u.get("wallet_money")));
    }

    static BigDecimal amount(String s) {
        try {
            BigDecimal a = new BigDecimal(s.trim()).setScale(2, RoundingMode.HALF_UP);
            return a.signum() > 0 ? a : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    /**
     * Moves money into (+) or out of (-) the user's balance and writes the ledger row; type 1 top-up, 2
     * withdrawal, 3 VIP, 4 poster, 6 transfer. Null when the balance is short.
     */
    static synchronized Map<String, Object> move(AppServer.Call c, long userId, String symbol, BigDecimal money,
                                                 BigDecimal fee, int type, String title, String action) {
        Map<String, Object> u = c.store().get("users", userId);
        BigDecimal total = money.add(fee);
        BigDecimal after = symbol.equals("+") ? balance(u).add(money) : balance(u).subtract(total);
        if (after.signum() < 0) return null;
        c.store().update("users", userId, map("wallet_money", after.setScale(2, RoundingMode.HALF_UP).toPlainString()));
        String time = now("yyyy-MM-dd HH:mm:ss");
        return c.store().add("wallet_log", userId, map("pay_order_no", "P" + System.currentTimeMillis() + Account.randomHex(3),
                "title", title, "type", type, "type_name", title, "symbol", symbol,
                "money", symbol + money.toPlainString(), "pay_money", total.toPlainString(), "service_money", fee.signum() == 0 ? "" : fee.toPlainString(),
                "pay_action", action, "time_time", time, "datetime", time, "month", time.substring(0, 7), "state_show", 1,
                "state", Collections.singletonList(map("title", symbol.equals("+") ? "已到账" : "已支付", "datetime", time, "color", "1")),
                "order_category", "", "order_id", "", "order_sn", ""));
    }

    /** wallet/index: balance, the month's (date "yyyy-MM", else all) income and spending, and a page of the ledger, for one partner if given. */
    static Map<String, Object> index(AppServer.Call c) {
        String month = c.p("date");
        BigDecimal income = BigDecimal.ZERO;
        BigDecimal spending = BigDecimal.ZERO;
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> r : c.store().where("wallet_log", "user_id", c.userId())) {
            if (!month.isEmpty() && !month.equals(r.get("month"))) continue;
            // user_id: only the movements with that partner (a transfer's other side, kept as partner_id)
            if (!c.p("user_id").isEmpty() && !c.p("user_id").equals(text(r.get("partner_id")))) continue;
            BigDecimal pay = new BigDecimal(text(r.get("pay_money")));
            if ("+".equals(r.get("symbol"))) income = income.add(pay); else spending = spending.add(pay);
            if (c.p("symbol").isEmpty() || c.p("symbol").equals(r.get("symbol"))) rows.add(r);
        }
        Collections.reverse(rows);
        List<Map<String, Object>> all = c.store().where("wallet_log", "user_id", c.userId());
        return ok(map("wallet_money", balance(c.user).setScale(2, RoundingMode.HALF_UP).toPlainString(),
                "wallet_earnings", text(number(c.user.get("point"), 0)),
                "income", income.toPlainString(), "spending", spending.toPlainString(),
                "start_date", all.isEmpty() ? "" : text(all.get(0).get("datetime")).substring(0, 10), "wallet_log", c.page(rows)));
    }

    static Map<String, Object> detail(AppServer.Call c) {
        Map<String, Object> r = c.store().first("wallet_log", "pay_order_no", c.p("pay_order_no"));
        if (r == null || !text(r.get("user_id")).equals(text(c.userId()))) return fail("账单不存在");
        return ok(r);
    }

    // ---- bank cards and withdrawal ----

    static Map<String, Object> bankByNumber(AppServer.Call c, String number) {
        for (Map<String, Object> bank : c.store().find("banks", r -> true)) {
            for (Object bin : (List<?>) bank.get("bins")) if (number.startsWith(text(bin))) return bank;
        }
        return null;
    }

    static Map<String, Object> bankOf(AppServer.Call c) {
        Map<String, Object> bank = bankByNumber(c, c.p("bank_no").replace(" ", ""));
        return bank == null ? fail("无法识别该银行卡") : ok(map("bankName", bank.get("bank_name")));
    }

    static List<Map<String, Object>> cardRows(AppServer.Call c) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> card : c.store().where("bank_cards", "user_id", c.userId())) {
            out.add(map("id", card.get("id"), "bankName", card.get("bankName"), "cardTypeName", "储蓄卡",
                    "bank_no", card.get("bank_no"), "bank_info", map("bank_icon", "", "bankBackageImg", "")));
        }
        return out;
    }

    static Map<String, Object> cards(AppServer.Call c) {
        Map<String, Object> r = ok(cardRows(c));
        r.put("is_pay_password", c.user.get("pay_password") == null ? 0 : 1);
        r.put("bind_card", cardRows(c).size());
        return r;
    }

    /** wallet/bind_bank: the holder's name and id card number (RSA) must be the user's real-name data, and the code the one sent to the phone. */
    static Map<String, Object> bindCard(AppServer.Call c) {
        if (!text(c.user.get("idcard_bind")).equals("1")) return fail("请先实名认证");
        if (!Account.password(c, c.p("user_name")).trim().equals(text(c.user.get("user_name")))
                || !Account.password(c, c.p("idcard")).trim().equalsIgnoreCase(text(c.user.get("idcard")))) {
            return fail("持卡人信息与实名信息不符");
        }
        String number = c.p("bank_no").replace(" ", "");
        Map<String, Object> bank = bankByNumber(c, number);
        if (!number.matches("\\d{15,19}") || bank == null) return fail("银行卡号不正确");
        if (!c.p("bank_id").isEmpty() && !c.p("bank_id").equals(text(bank.get("id")))) return fail("银行卡与所选银行不符");
        if (!c.p("phone").matches("1\\d{10}")) return fail("请输入正确的手机号");
        if (!Account.codeMatches(c, c.p("phone"), c.p("code"))) return fail("验证码错误或已过期");
        for (Map<String, Object> card : c.store().where("bank_cards", "user_id", c.userId())) {
            if (number.equals(card.get("bank_no"))) return fail("该银行卡已绑定");
        }
        c.store().add("bank_cards", c.userId(), map("bank_id", bank.get("id"), "bankName", bank.get("bank_name"),
                "bank_no", number, "phone", c.p("phone")));
        return reply("1", "绑定成功");
    }

    static Map<String, Object> unbindCard(AppServer.Call c) {
        Map<String, Object> card = c.store().first("bank_cards", "id", c.p("id"));
        if (card == null || !text(card.get("user_id")).equals(text(c.userId()))) return fail("银行卡不存在");
        c.store().remove("bank_cards", ((Number) card.get("id")).longValue());
        return reply("1", "解绑成功");
    }

    static BigDecimal feeOf(BigDecimal money) {
        return money.multiply(FEE_RATE).setScale(2, RoundingMode.UP);
    }

    static Map<String, Object> fee(AppServer.Call c) {
        BigDecimal money = amount(c.p("money"));
        if (money == null) return fail("请输入正确的金额");
        return ok(map("service_money", feeOf(money).toPlainString(), "title", "提现手续费(0.6%)"));
    }

    static Map<String, Object> withdraw(AppServer.Call c) {
        BigDecimal money = amount(c.p("money"));
        if (money == null) return fail("请输入正确的金额");
        Map<String, Object> card = c.store().first("bank_cards", "id", c.p("bank_id"));
        if (card == null || !text(card.get("user_id")).equals(text(c.userId()))) return fail("请选择提现银行卡");
        if (!verified(c)) return fail("请先验证支付密码");
        Map<String, Object> row = move(c, c.userId(), "-", money, feeOf(money), 2, "提现",
                card.get("bankName") + "(" + text(card.get("bank_no")).substring(text(card.get("bank_no")).length() - 4) + ")");
        if (row == null) return fail("余额不足");
        Map<String, Object> r = ok(map("pay_order_no", row.get("pay_order_no")));
        r.put("msg", "提现申请已提交");
        return r;
    }

    /** wallet/transfer: an order's commission from the caller's balance to another user, after the pay password. */
    static Map<String, Object> transfer(AppServer.Call c) {
        BigDecimal money = amount(c.p("money"));
        if (money == null) return fail("请输入正确的金额");
        if (!c.p("from_user_id").isEmpty() && !c.p("from_user_id").equals(text(c.userId()))) return fail("只能从自己的钱包转出");
        Map<String, Object> to = c.p("to_user_id").matches("\\d+") ? c.store().get("users", Long.parseLong(c.p("to_user_id"))) : null;
        if (to == null || to.get("id").equals(c.user.get("id"))) return fail("收款人不存在");
        if (!verified(c)) return fail("请先验证支付密码");
        Map<String, Object> out = move(c, c.userId(), "-", money, BigDecimal.ZERO, 6, "佣金转出", "余额");
        if (out == null) return fail("余额不足，请先充值");
        Map<String, Object> in = move(c, ((Number) to.get("id")).longValue(), "+", money, BigDecimal.ZERO, 6, "佣金收入", "转账");
        for (Map<String, Object> row : Arrays.asList(out, in)) row.put("order_id", c.p("order_id"));
        out.put("partner_id", to.get("id"));
        in.put("partner_id", c.userId());
        Map<String, Object> r = ok(map("pay_order_no", out.get("pay_order_no")));
        r.put("msg", "转账成功");
        return r;
    }

    // ---- top-up ----

    static Map<String, Object> charge(AppServer.Call c, String channel) {
        BigDecimal money = amount(c.p("amount"));
        if (money == null) return fail("请输入正确的充值金额");
        String no = "C" + System.currentTimeMillis() + Account.randomHex(3);
        c.store().add("payments", c.userId(), map("pay_order_no", no, "amount", money.toPlainString(), "channel", channel, "state", "unpaid"));
        if (channel.equals("alipay")) {
            Map<String, Object> r = reply("1", "success");
            // This order string has only out_trade_no, total_amount and subject, with no app_id,
            // method or sign. Alipay's app SDK expects a signed order string, so this reply cannot
            // start a real Alipay payment.
            r.put("data", "out_trade_no=" + no + "&total_amount=" + money.toPlainString() + "&subject=recharge");
            r.put("pay_order_no", no);
            return r;
        }
        // In this stub appid, partnerid and sign are empty, and prepayid is the local order
        // number. WeChat Pay's app payment needs a prepay id issued by WeChat and a signature over
        // these fields, so the WeChat SDK cannot open a real payment with this reply.
        return ok(map("appid", "", "partnerid", "", "prepayid", no, "noncestr", Account.randomHex(8),
                "timestamp", String.valueOf(Store.now()), "sign", "", "pay_order_no", no));
    }

    /** The payment provider's confirmation that a top-up was paid; only a test makes it. */
    public static boolean providerPaid(AppServer server, String payOrderNo) {
        Map<String, Object> p = server.store.first("payments", "pay_order_no", payOrderNo);
        if (p == null) return false;
        server.store.update("payments", ((Number) p.get("id")).longValue(), map("state", "paid"));
        return true;
    }

    /** pay/callback, pay/alipay_callback: credits a confirmed top-up once. */
    static Map<String, Object> paid(AppServer.Call c) {
        Map<String, Object> p = c.store().first("payments", "pay_order_no", c.p("out_trade_no"));
        if (p == null || !text(p.get("user_id")).equals(text(c.userId()))) return fail("订单不存在");
        if (p.get("state").equals("credited")) return reply("1", "充值已到账");
        if (!p.get("state").equals("paid")) return fail("支付未完成");
        c.store().update("payments", ((Number) p.get("id")).longValue(), map("state", "credited"));
        move(c, c.userId(), "+", new BigDecimal(text(p.get("amount"))), BigDecimal.ZERO, 1, "充值",
                p.get("channel").equals("wx") ? "微信支付" : "支付宝");
        return reply("1", "充值成功");
    }

    // ---- VIP and posters ----

    static BigDecimal vipPrice(AppServer.Call c) {
        return new BigDecimal(text(c.store().get("config", 1).get("vip_money"))).setScale(2, RoundingMode.HALF_UP);
    }

    /**
     * vip/pay: the price (vip_money) and the user's balance (money, which the pay keypad shows); is_charge 1 when the
     * balance is short of the price (charge_money: the shortfall).
     */
    static Map<String, Object> vipQuote(AppServer.Call c) {
        BigDecimal price = vipPrice(c);
        BigDecimal balance = balance(c.user);
        BigDecimal shortfall = price.subtract(balance);
        return ok(map("vip_money", price.toPlainString(), "money", balance.setScale(2, RoundingMode.HALF_UP).toPlainString(),
                "is_pay_member", Member.vipState(c.user), "is_charge", shortfall.signum() > 0 ? 1 : 0,
                "charge_money", shortfall.signum() > 0 ? shortfall.setScale(2, RoundingMode.HALF_UP).toPlainString() : "0.00"));
    }

    /** vip/pay_post: after the pay password, debits the price and extends membership by a year; zt 1 opened, 2 renewed. */
    static Map<String, Object> buyVip(AppServer.Call c) {
        if (!verified(c)) return fail("请先验证支付密码");
        if (move(c, c.userId(), "-", vipPrice(c), BigDecimal.ZERO, 3, "开通会员", "余额") == null) return fail("余额不足，请先充值");
        int before = Member.vipState(c.user);
        long from = before > 0 ? ((Number) c.user.get("vip_end")).longValue() : Store.now();
        long end = from + VIP_SECONDS;
        c.store().update("users", c.userId(), map("vip_end", end));
        Map<String, Object> r = ok(map("zt", before > 0 ? "2" : "1",
                "end_date", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(end * 1000))));
        r.put("msg", before > 0 ? "续费成功" : "开通成功");
        return r;
    }

    static Map<String, Object> posters(AppServer.Call c) {
        List<Map<String, Object>> list = c.p("cid").isEmpty() ? c.store().find("posters", r -> true) : c.store().where("posters", "cid", c.p("cid"));
        List<Map<String, Object>> banner = new ArrayList<>();
        for (Map<String, Object> p : list) if (banner.size() < 3) banner.add(map("img", p.get("img")));
        return ok(map("banner", banner, "data", c.page(list).get("data")));
    }

    static boolean bought(AppServer.Call c, Map<String, Object> poster) {
        return !c.store().find("poster_buys", r -> text(r.get("user_id")).equals(text(c.userId()))
                && text(r.get("posters_id")).equals(text(poster.get("id")))).isEmpty();
    }

    /** posters/pay: a poster's price for this user, his balance (money), whether it is bought already, and is_charge 1 when it is short. */
    static Map<String, Object> posterQuote(AppServer.Call c) {
        Map<String, Object> p = c.store().first("posters", "id", c.p("posters_id"));
        if (p == null) return fail("海报不存在");
        String price = new BigDecimal(text(p.get("money"))).setScale(2, RoundingMode.HALF_UP).toPlainString();
        return ok(map("posters_id", text(p.get("id")), "money", balance(c.user).setScale(2, RoundingMode.HALF_UP).toPlainString(),
                "posters_money", price, "posters_money_show", price,
                "charge_money", price, "charge_money_show", price, "is_charge", new BigDecimal(price).compareTo(balance(c.user)) > 0 ? 1 : 0,
                "is_buy", bought(c, p) ? 1 : 0, "is_pay_password", c.user.get("pay_password") == null ? 0 : 1,
                "is_pay_member", Member.vipState(c.user)));
    }

    static Map<String, Object> buyPoster(AppServer.Call c) {
        Map<String, Object> p = c.store().first("posters", "id", c.p("posters_id"));
        if (p == null) return fail("海报不存在");
        if (bought(c, p) || number(p.get("is_charge"), 0) != 1) return reply("1", "已解锁");
        if (!verified(c)) return fail("请先验证支付密码");
        if (move(c, c.userId(), "-", new BigDecimal(text(p.get("money"))), BigDecimal.ZERO, 4, "购买海报", "余额") == null) {
            return fail("余额不足，请先充值");
        }
        c.store().add("poster_buys", c.userId(), map("posters_id", p.get("id")));
        return reply("1", "购买成功");
    }

    static Map<String, Object> record(AppServer.Call c, String collection, String msg) {
        c.store().add(collection, c.userId(), map("posters_id", c.p("posters_id")));
        return reply("1", msg);
    }

    /** member/sign: one sign-in a day, a point for each. */
    static Map<String, Object> sign(AppServer.Call c) {
        String today = now("yyyy-MM-dd");
        if (today.equals(c.user.get("sign_date"))) return fail("今天已签到");
        c.store().update("users", c.userId(), map("sign_date", today, "is_sign", 1, "point", number(c.user.get("point"), 0) + 1));
        return reply("1", "签到成功");
    }

    // ---- statements and points ----

    static Map<String, Object> export(AppServer.Call c) {
        if (!c.p("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return fail("请输入正确的邮箱");
        Map<String, Object> type = c.store().first("bill_types", "type_id", c.p("type"));
        if (type == null) return fail("请选择账单类型");
        if (c.p("start_date").isEmpty() || c.p("end_date").isEmpty() || c.p("start_date").compareTo(c.p("end_date")) > 0) {
            return fail("请选择正确的时间段");
        }
        c.store().add("bill_exports", c.userId(), map("email", c.p("email"), "type", c.p("type"), "type_name", type.get("type_name"),
                "start_date", c.p("start_date"), "end_date", c.p("end_date"), "date", now("yyyy-MM-dd HH:mm"), "email_status_name", "已发送"));
        return reply("1", "账单已发送至邮箱");
    }

    static Map<String, Object> exports(AppServer.Call c) {
        List<Map<String, Object>> list = c.store().where("bill_exports", "user_id", c.userId());
        Collections.reverse(list);
        return ok(list);
    }

    /** wallet/platform_revenue: the user's points and the three shelves of offers, each with how far the points reach. */
    static Map<String, Object> revenue(AppServer.Call c) {
        int points = number(c.user.get("point"), 0);
        Map<String, Object> shelves = map("exchange1", new ArrayList<>(), "exchange2", new ArrayList<>(), "exchange3", new ArrayList<>());
        for (Map<String, Object> o : c.store().find("exchange_offers", r -> true)) {
            int need = number(o.get("need"), 1);
            @SuppressWarnings("unchecked")
            List<Object> shelf = (List<Object>) shelves.get("exchange" + text(o.get("shelf")));
            shelf.add(map("unid", o.get("unid"), "title_1", o.get("title_1"), "title_2", o.get("title_2"), "img", o.get("img"),
                    "bfb", text(Math.min(100, points * 100 / need)), "is_exchange", points >= need ? "1" : "0"));
        }
        return ok(map("money", text(points), "money_today", "0", "money_yestoday", "0", "money_all", text(points), "desct", "才豆可兑换平台权益",
                "task", java.util.Arrays.asList(text(number(c.user.get("is_sign"), 0)), "1"), "exchange", shelves));
    }

    /** wallet/exchange_to: spends the offer's points and records the exchange; it grants no balance or membership. */
    static synchronized Map<String, Object> exchange(AppServer.Call c) {
        Map<String, Object> o = c.store().first("exchange_offers", "unid", c.p("unid"));
        if (o == null) return fail("兑换项不存在");
        int points = number(c.store().get("users", c.userId()).get("point"), 0);
        int need = number(o.get("need"), 1);
        if (points < need) return fail("才豆不足");
        c.store().update("users", c.userId(), map("point", points - need));
        c.store().add("exchanges", c.userId(), map("exchange_title", o.get("title_1"), "exchange_date", now("yyyy-MM-dd HH:mm"),
                "exchange_point", text(need)));
        return reply("1", "兑换成功");
    }
}
