/*
 * Part of the stand-in app server (see AppServer): the work page (index/index), global search, the home
 * tools (loan calculator, amount in capitals, office look-ups by city), activity records, honours (level,
 * tasks, achievements, honour value), the role switch, the home-page coupon and the QR-code look-up.
 */
package server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static server.AppServer.fail;
import static server.AppServer.map;
import static server.AppServer.ok;
import static server.AppServer.reply;
import static server.Member.number;
import static server.Store.text;

public class Home {
    static final List<String> PRODUCT_CATES = Arrays.asList("金融产品", "法拍房", "新房", "二手房", "商业租赁");
    static final List<String> RANK_CATES = Arrays.asList("金牌榜", "活跃榜", "距离榜");
    /** Experience a level takes: level n needs n * LEVEL_STEP more. */
    static final int LEVEL_STEP = 100;

    static void register(AppServer s) {
        s.on("index/index", Home::index);
        s.on("search/index", Home::search);
        s.open("package/dkjsq", Home::loan);
        s.open("package/capital", Home::capital);
        s.open("package/notarization", c -> offices(c, "notary"));
        s.open("package/hydj", c -> offices(c, "marriage"));
        s.open("package/credit", c -> offices(c, "credit"));
        s.open("package/estate", c -> offices(c, "estate"));
        s.on("huodong/list", Home::activities);
        s.on("member/getLevel", Home::level);
        s.on("member/tasks", Home::taskDone);
        s.on("member/task_jl", Home::taskReward);
        s.on("member/my_achievement", Home::achievements);
        s.on("member/credibility", c -> ok(c.store().where("credibility", "user_id", c.userId())));
        s.on("member/ChangeRole", Home::changeRole);
        s.on("vip/pay_coupon", Home::claimCoupon);
        s.open("member/scan_qrcode", Home::scan);
    }

    static Map<String, Object> index(AppServer.Call c) {
        Map<String, Object> config = c.store().get("config", 1);
        boolean coupon = number(config.get("coupon_money"), 0) > 0 && c.store().where("coupons", "user_id", c.userId()).isEmpty();
        List<Map<String, Object>> banners = new ArrayList<>();
        for (Map<String, Object> b : c.store().find("banners", r -> true)) {
            banners.add(map("img", b.get("img"), "title", b.get("title"), "detail_url", b.get("detail_url"), "mark", text(b.get("mark"))));
        }
        List<Map<String, Object>> news = new ArrayList<>();
        List<Map<String, Object>> allNews = c.store().find("news", r -> true);
        for (int i = allNews.size() - 1; i >= 0 && news.size() < 5; i--) news.add(map("title", allNews.get(i).get("title")));
        List<Map<String, Object>> live = new ArrayList<>();
        for (Map<String, Object> r : c.store().where("live_rooms", "type", 2)) {
            Map<String, Object> host = c.store().get("users", ((Number) r.get("user_id")).longValue());
            live.add(map("room_id", text(r.get("room_id")), "live_title", text(r.get("title")), "live_img", text(r.get("backimg")),
                    "location", text(r.get("city_name")), "member_count", text(number(r.get("show_count"), 0)),
                    "headerimg", host == null ? "" : host.get("headerimg"), "user_name", host == null ? "" : text(host.get("nickname"))));
        }
        List<Map<String, Object>> users = c.store().find("users", r -> true);
        List<Map<String, Object>> ranks = Arrays.asList(
                map("lists", rank(c, users, Comparator.comparingLong(u -> -experience(u)))),
                map("lists", rank(c, users, Comparator.comparingLong(u -> -((Number) u.get("update_time")).longValue()))),
                map("lists", rank(c, c.store().where("users", "city_id", c.user.get("city_id")), Comparator.comparingLong(u -> -experience(u)))));
        return ok(map("banner", banners,
                "act", map("is_show", 0, "title", "", "img_url", "", "linkurl", ""),
                "hongbao", map("is_show_coupon", coupon ? 1 : 0, "money_coupon", text(number(config.get("coupon_money"), 0))),
                "sub_1", tools(c, 1), "sub_2", tools(c, 2), "news_hot", news,
                "live", Arrays.asList(map("lists", live)),
                "rank_cate_name", RANK_CATES, "rank", ranks,
                "product_cate", PRODUCT_CATES, "product_show", Arrays.asList(
                        map("lists", products(c, "products", "", "")), map("lists", products(c, "fapai", "", "")),
                        map("lists", products(c, "houses", "new", "")), map("lists", products(c, "houses", "second", "")),
                        map("lists", products(c, "houses", "rent", "")))));
    }

    static List<Map<String, Object>> tools(AppServer.Call c, int group) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : c.store().where("tools", "group", group)) {
            out.add(map("icon_id", text(t.get("icon_id")), "icon_img", text(t.get("icon_img")), "title", t.get("title"), "linkurl", text(t.get("linkurl"))));
        }
        return out;
    }

    static List<Map<String, Object>> rank(AppServer.Call c, List<Map<String, Object>> users, Comparator<Map<String, Object>> order) {
        List<Map<String, Object>> sorted = new ArrayList<>(users);
        sorted.sort(order);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> u : sorted.subList(0, Math.min(10, sorted.size()))) {
            out.add(map("company_name", text(u.get("company_name")), "working_experience", text(number(u.get("experience"), 0)),
                    "user_info", map("headerimg", u.get("headerimg"), "user_name", text(u.get("nickname")),
                            "im_Identifier", u.get("identifier"), "is_pay_member", Member.vipState(u))));
        }
        return out;
    }

    /**
     * The summaries of a collection, those matching keywords: the public library's products and listings (kind
     * "second" the buy/sell section, "rent" the rental one; no form makes a "new" one) and the auction listings.
     */
    static List<Map<String, Object>> products(AppServer.Call c, String collection, String kind, String keywords) {
        List<Map<String, Object>> out = new ArrayList<>();
        List<Map<String, Object>> rows = collection.equals("fapai") ? c.store().find(collection, r -> true) : kind.equals("new")
                ? new ArrayList<>() : Library.published(c, collection, kind.equals("rent") ? "4" : kind.equals("second") ? "3" : null);
        for (Map<String, Object> r : rows) {
            String unid = r.get("unid") == null ? text(r.get("id")) : text(r.get("unid"));
            Map<String, Object> row = map("product_unid", collection.equals("products") ? unid : "",
                    "house_unid", collection.equals("houses") ? unid : "", "fapai_unid", collection.equals("fapai") ? unid : "");
            if (collection.equals("products")) {
                row.put("product_name", text(r.get("name")));
                row.put("product_type_name", text(r.get("product_typename")));
                row.put("product_money", text(r.get("money_max")));
                row.put("product_interest_rate", Products.firstRate(r));
                row.put("product_term", text(r.get("time_limit")));
            } else if (collection.equals("houses")) {
                List<String> photos = Houses.photos(r);
                row.put("house_name", text(r.get("fy_areaname")));
                row.put("house_img", photos.isEmpty() ? "" : photos.get(0));
                row.put("house_area", text(r.get("fy_area")));
                row.put("house_price", text(r.get("fy_price")));
            } else { // auction listings keep their summary under fp_* names
                row.put("house_name", text(r.get("fp_bd_info")));
                row.put("house_img", text(r.get("fp_img")));
                row.put("house_area", text(r.get("fp_area")));
                row.put("house_price", text(r.get("fp_start_price")));
            }
            if (keywords.isEmpty() || (text(row.get("product_name")) + text(row.get("house_name"))).contains(keywords)) out.add(row);
        }
        return out;
    }

    /** search/index: the user's friends, the listings and the school posts that match the keywords. */
    static Map<String, Object> search(AppServer.Call c) {
        String k = c.p("keywords");
        if (k.isEmpty()) return fail("请输入搜索内容");
        List<Map<String, Object>> friends = new ArrayList<>();
        for (Map<String, Object> f : c.store().where("friends", "user_id", c.userId())) {
            Map<String, Object> u = c.store().get("users", ((Number) f.get("friend_id")).longValue());
            if (u != null && (text(u.get("nickname")) + text(u.get("user_name")) + text(u.get("mobile"))).contains(k)) {
                friends.add(map("user_id", u.get("id"), "username", u.get("nickname"), "nickname", u.get("nickname"),
                        "headerimg", u.get("headerimg"), "mobile", u.get("mobile"), "im_Identifier", u.get("identifier"),
                        "is_pay_member", Member.vipState(u), "section_id", u.get("section_id")));
            }
        }
        List<Map<String, Object>> posts = new ArrayList<>();
        for (Map<String, Object> r : c.store().find("school_posts", r -> School.published(r) && School.scope(r).equals("5")
                && School.searchText(c, r).contains(k))) {
            posts.add(School.row(c, r));
        }
        return ok(map("address_book", friends,
                "product_show", Arrays.asList(map("lists", products(c, "products", "", k)), map("lists", products(c, "fapai", "", k)),
                        map("lists", products(c, "houses", "second", k)), map("lists", products(c, "houses", "rent", k))),
                "school_public", posts));
    }

    /**
     * package/dkjsq: money in 10,000 yuan, year, lilv the yearly rate in %, zhekou its factor ("" is 1),
     * date_time the first repayment date (yyyy-MM-dd), type 1 equal instalments, 2 equal principal.
     */
    static Map<String, Object> loan(AppServer.Call c) {
        BigDecimal money, rate;
        int months;
        try {
            money = new BigDecimal(c.p("money")).multiply(BigDecimal.valueOf(10000));
            months = Integer.parseInt(c.p("year")) * 12;
            rate = new BigDecimal(c.p("lilv")).multiply(c.p("zhekou").isEmpty() ? BigDecimal.ONE : new BigDecimal(c.p("zhekou")));
        } catch (NumberFormatException e) {
            return fail("请输入正确的贷款金额、年限和利率");
        }
        if (money.signum() <= 0 || months <= 0 || rate.signum() < 0) return fail("请输入正确的贷款金额、年限和利率");
        double monthly = rate.doubleValue() / 100 / 12, principal = money.doubleValue();
        boolean equalPrincipal = c.p("type").equals("2");
        double instalment = monthly == 0 ? principal / months : principal * monthly * Math.pow(1 + monthly, months) / (Math.pow(1 + monthly, months) - 1);
        Calendar due = Calendar.getInstance();
        try {
            due.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(c.p("date_time")));
        } catch (Exception e) {
            // no date given: the plan starts this month
        }
        double left = principal, interest = 0, first = 0;
        List<Map<String, Object>> plan = new ArrayList<>();
        for (int i = 1; i <= months; i++) {
            double part = left * monthly;
            double capital = equalPrincipal ? principal / months : instalment - part;
            left = i == months ? 0 : left - capital;
            interest += part;
            if (i == 1) first = capital + part;
            plan.add(map("qishu", i + "期(" + new SimpleDateFormat("yyyy-MM").format(due.getTime()) + ")",
                    "huankuan", yuan(capital + part), "benjin", yuan(capital), "lixi", yuan(part), "shengyubenjin", yuan(left)));
            due.add(Calendar.MONTH, 1);
        }
        return ok(map("type", c.p("type"), "money", c.p("money"), "year", c.p("year"), "lilv", c.p("lilv"), "zhekou", c.p("zhekou"),
                "lilv2", rate.setScale(4, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString(), "per_money", yuan(first),
                "lixi", yuan(interest), "total_money", yuan(principal + interest), "plan_lists", plan));
    }

    static String yuan(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** package/capital: the amount in Chinese capitals, as written on cheques (to the fen, below a trillion). */
    static Map<String, Object> capital(AppServer.Call c) {
        BigDecimal amount;
        try {
            amount = new BigDecimal(c.p("money")).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            return fail("请输入正确的金额");
        }
        if (amount.signum() < 0 || amount.compareTo(new BigDecimal("1000000000000")) >= 0) return fail("金额超出范围");
        return ok(map("capital", capitals(amount)));
    }

    static String capitals(BigDecimal amount) {
        String digits = "零壹贰叁肆伍陆柒捌玖";
        String[] units = {"", "拾", "佰", "仟"}, groups = {"", "万", "亿"};
        long whole = amount.longValue();
        int cents = (int) (amount.movePointRight(2).longValue() % 100);
        StringBuilder out = new StringBuilder();
        boolean zero = false;
        String w = String.valueOf(whole);
        for (int i = 0; i < w.length(); i++) {
            int d = w.charAt(i) - '0', pos = w.length() - 1 - i;
            if (d == 0) {
                zero = out.length() > 0;
            } else {
                if (zero) out.append('零');
                zero = false;
                out.append(digits.charAt(d)).append(units[pos % 4]);
            }
            if (pos % 4 == 0 && pos > 0 && Long.parseLong(w.substring(Math.max(0, i - 3), i + 1)) > 0) out.append(groups[pos / 4]);
        }
        if (out.length() > 0) out.append('元');
        if (cents == 0) return (out.length() == 0 ? "零元" : out) + "整";
        if (cents / 10 > 0) out.append(digits.charAt(cents / 10)).append('角');
        else if (out.length() > 0) out.append('零');
        if (cents % 10 > 0) out.append(digits.charAt(cents % 10)).append('分');
        return out.toString();
    }

    /** The offices of a kind in the city (city_id: a province, city or district; "" or "0" all) and area_id. */
    static Map<String, Object> offices(AppServer.Call c, String kind) {
        String city = c.p("city_id").equals("0") ? "" : c.p("city_id"), area = c.p("area_id"), k = c.p("keywords");
        return ok(c.store().find("offices", r -> kind.equals(r.get("kind"))
                && (city.isEmpty() || Arrays.asList(text(r.get("province_id")), text(r.get("city_id")), text(r.get("district_id"))).contains(city))
                && (area.isEmpty() || area.equals(text(r.get("district_id"))))
                && (k.isEmpty() || text(r.get("name")).contains(k) || String.valueOf(r.get("address")).contains(k))));
    }

    /** huodong/list: the activities, latest first; state 1 while running, 0 once ended. */
    static Map<String, Object> activities(AppServer.Call c) {
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> a : c.store().find("huodong", r -> true)) {
            all.add(0, map("title", a.get("title"), "img", a.get("img"), "link_url", a.get("link_url"),
                    "state", ((Number) a.get("end_time")).longValue() > Store.now() ? 1 : 0));
        }
        return ok(c.page(all));
    }

    static long experience(Map<String, Object> u) {
        return number(u.get("experience_points"), 0);
    }

    /** The level the user's experience reaches. */
    static int levelOf(Map<String, Object> u) {
        long exp = experience(u);
        int level = 1;
        while (exp >= (long) level * LEVEL_STEP) exp -= (long) level++ * LEVEL_STEP;
        return level;
    }

    /** member/getLevel: the level the experience reaches, the progress into the next one, and the tasks. */
    static Map<String, Object> level(AppServer.Call c) {
        long exp = experience(c.user);
        int level = 1;
        while (exp >= (long) level * LEVEL_STEP) exp -= (long) level++ * LEVEL_STEP;
        List<Map<String, Object>> tasks = new ArrayList<>();
        for (Map<String, Object> t : c.store().find("tasks", r -> true)) {
            Map<String, Object> mine = myTask(c, t.get("id"));
            int allow = mine == null ? 1 : text(mine.get("claimed")).equals("1") ? 0 : 2;
            tasks.add(map("id", t.get("id"), "title", t.get("title"), "note", t.get("note"), "img", t.get("img"),
                    "experience", "+" + t.get("experience") + "经验", "btn_name", t.get("btn_name"), "btn_name2", t.get("btn_name2"), "allow", allow));
        }
        Map<String, Object> r = ok(map("level", map("level", level, "yhq", exp, "zong", level * LEVEL_STEP), "task", tasks));
        r.put("is_pay_member", Member.vipState(c.user));
        return r;
    }

    static Map<String, Object> myTask(AppServer.Call c, Object taskId) {
        for (Map<String, Object> m : c.store().where("task_done", "user_id", c.userId())) {
            if (text(m.get("task_id")).equals(text(taskId))) return m;
        }
        return null;
    }

    /** member/tasks: the user did the task; its reward can be claimed. */
    static Map<String, Object> taskDone(AppServer.Call c) {
        Map<String, Object> task = c.store().first("tasks", "id", c.p("id"));
        if (task == null) return fail("任务不存在");
        if (myTask(c, c.p("id")) == null) c.store().add("task_done", c.userId(), map("task_id", c.p("id"), "claimed", 0));
        return reply("1", task.get("title") + "完成");
    }

    /** member/task_jl: claims a done task's reward once: its experience, and as many points (才豆). */
    static Map<String, Object> taskReward(AppServer.Call c) {
        Map<String, Object> mine = myTask(c, c.p("task_id"));
        if (mine == null) return fail("请先完成任务");
        if (text(mine.get("claimed")).equals("1")) return fail("奖励已领取");
        long gain = number(c.store().first("tasks", "id", c.p("task_id")).get("experience"), 0);
        mine.put("claimed", 1);
        c.store().update("users", c.userId(), map("experience_points", experience(c.user) + gain, "point", number(c.user.get("point"), 0) + gain));
        return reply("1", "领取成功，获得" + gain + "才豆");
    }

    /** /member/my_achievement: the groups, each achievement shown once reached (by level); the newly reached ones once. */
    static Map<String, Object> achievements(AppServer.Call c) {
        int level = ((Number) ((Map<?, ?>) ((Map<?, ?>) level(c).get("data")).get("level")).get("level")).intValue();
        List<Map<String, Object>> groups = new ArrayList<>(), fresh = new ArrayList<>();
        for (Map<String, Object> g : c.store().where("achievements", "pid", 0)) {
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> a : c.store().where("achievements", "pid", g.get("id"))) {
                boolean reached = level >= number(a.get("need_level"), 1);
                items.add(map("id", a.get("id"), "title", a.get("title"), "desc", a.get("desc"), "img", a.get("img"),
                        "small_img", a.get("img"), "share_img", a.get("img"), "is_show", reached ? 1 : 0));
                boolean seen = c.store().find("achievement_seen", r -> text(r.get("user_id")).equals(text(c.userId()))
                        && text(r.get("achievement_id")).equals(text(a.get("id")))).size() > 0;
                if (reached && !seen) {
                    fresh.add(map("achievement_id", a.get("id")));
                    c.store().add("achievement_seen", c.userId(), map("achievement_id", a.get("id")));
                }
            }
            groups.add(map("title", g.get("title"), "img", g.get("img"), "achievement", items));
        }
        Map<String, Object> r = ok(groups);
        r.put("achievement_show", fresh);
        return r;
    }

    /** member/ChangeRole: switches between the agent (A) and team (A1) identity; F switches to A. */
    static Map<String, Object> changeRole(AppServer.Call c) {
        String role = text(c.user.get("position_true"));
        if (!Arrays.asList("A", "A1", "F").contains(role)) return fail("当前身份不可切换");
        String next = role.equals("A") ? "A1" : "A";
        c.store().update("users", c.userId(), map("position_true", next));
        Map<String, Object> r = ok(map("im_Identifier", c.user.get("identifier"), "usersig", c.user.get("usersig")));
        r.put("msg", "身份切换成功");
        r.put("member_unit", next);
        return r;
    }

    /** vip/pay_coupon: keeps the home-page coupon for the user's next VIP purchase, once. */
    static Map<String, Object> claimCoupon(AppServer.Call c) {
        String money = text(c.store().get("config", 1).get("coupon_money"));
        if (number(money, 0) <= 0 || !money.equals(c.p("money_coupon"))) return fail("优惠券不存在");
        if (!c.store().where("coupons", "user_id", c.userId()).isEmpty()) return fail("优惠券已领取");
        c.store().add("coupons", c.userId(), map("money_coupon", money, "used", 0));
        return reply("1", "领取成功");
    }

    /** member/scan_qrcode: a user's QR code (its invite code, or a link holding it) -> that user's invite code and IM id. */
    static Map<String, Object> scan(AppServer.Call c) {
        Matcher m = Pattern.compile("(?:invite_code|code)=([A-Za-z0-9]+)").matcher(c.p("scan_result"));
        String code = m.find() ? m.group(1) : c.p("scan_result");
        Map<String, Object> u = code.isEmpty() ? null : c.store().first("users", "invite_code", code);
        if (u == null) {
            Map<String, Object> r = fail("无法识别的二维码");
            r.put("data", map("im_Identifier", ""));
            return r;
        }
        Map<String, Object> r = ok(map("im_Identifier", u.get("identifier")));
        r.put("invite_code", u.get("invite_code"));
        return r;
    }
}
