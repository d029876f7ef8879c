/*
 * Part of the stand-in app server (see AppServer): the member centre and profile of the token's user,
 * real-name binding, section (industry and service city), notification switches, avatar.
 */
package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static server.AppServer.fail;
import static server.AppServer.map;
import static server.AppServer.ok;
import static server.AppServer.reply;
import static server.Store.text;

public class Member {
    /** The profile keys member/uesrinfo may write (the app sends all of them, unset ones absent or empty). */
    static final List<String> PROFILE = Arrays.asList("sex", "education", "company_name", "zy_id", "zy_title", "sign",
            "experience", "current_position", "province", "city", "birthday", "age", "education_is_open",
            "company_name_is_open", "zy_id_is_open", "experience_is_open", "credibility_is_open", "level_is_open",
            "achievement_is_open", "order_count_is_open", "order_sum_is_open", "amount_commission_is_open",
            "sign_is_open", "current_position_is_open", "age_is_open", "section_city_is_open");
    static final List<String> SWITCHES = Arrays.asList("system_informs", "order_message", "reminders", "message_remind",
            "voice", "vibration", "message_content_details", "product_remind", "school_remind");

    static void register(AppServer s) {
        s.on("member/center", Member::center);
        s.on("member/businesscard", Member::businessCard);
        s.on("member/uesrinfo", Member::editProfile);
        s.on("member/avatar", Member::avatar);
        s.on("member/notification", c -> ok(switches(c.user)));
        s.on("member/notification_edit", Member::editSwitches);
        s.on("member/section", Member::section);
        s.on("member/idcard", Member::realName);
    }

    static Map<String, Object> center(AppServer.Call c) {
        Map<String, Object> u = c.user;
        Map<String, Object> config = c.store().get("config", 1);
        int level = Home.levelOf(u); // a level reached since the last centre: level_show "1", once
        boolean up = level > number(u.get("level_shown"), 1);
        if (up) c.store().update("users", c.userId(), map("level_shown", level));
        return ok(map("user_id", u.get("id"), "user_name", text(u.get("user_name")), "nickname", u.get("nickname"),
                "username", u.get("nickname"), "truename", text(u.get("user_name")), "headerimg", u.get("headerimg"),
                "sex", text(u.get("sex")), "sign", text(u.get("sign")), "company_name", text(u.get("company_name")),
                "user_unit", text(u.get("company_name")), "member_unit", u.get("position_true"),
                "level", number(u.get("level"), 1), "credibility", text(number(u.get("credibility"), 0)),
                "section_name", name(c, "hangye", u.get("section_id")), "section_hy_name", name(c, "hangye", u.get("section_id")),
                "avatar_type", number(u.get("avatar_type"), 1), "is_pay_member", vipState(u),
                "is_pay_password", u.get("pay_password") == null ? 0 : 1,
                "is_professional_certification", number(u.get("is_professional_certification"), 0),
                "idcard_bind", number(u.get("idcard_bind"), 0), "perfect_information", number(u.get("is_perfect"), 0),
                "is_click_qrcode", number(u.get("is_click_qrcode"), 0), "qrcode_pic", c.server.baseUrl() + "static/qrcode/" + text(u.get("invite_code")) + ".png",
                "achievement", new ArrayList<>(), "achievement_count", 0, "is_change", 0,
                "vip_money", text(config.get("vip_money")), "is_sign", number(u.get("is_sign"), 0),
                "point", number(u.get("point"), 0), "level_show", up ? "1" : "0", "level_show_content", "LV" + level,
                "dialog_level", text(level), "dialog_experience", text(Home.experience(u))));
    }

    static Map<String, Object> businessCard(AppServer.Call c) {
        Map<String, Object> u = c.user;
        Map<String, Object> card = map("user_id", u.get("id"), "true_name", text(u.get("user_name")), "mobile", u.get("mobile"),
                "sex_name", number(u.get("sex"), 0) == 1 ? "男" : number(u.get("sex"), 0) == 2 ? "女" : "",
                "education_name", name(c, "dicts", u.get("education")), "zy_name", u.get("zy_title") != null ? text(u.get("zy_title")) : name(c, "dicts", u.get("zy_id")),
                "section_hy_name", name(c, "hangye", u.get("section_id")), "user_unit", text(u.get("company_name")),
                "idcard_bind", number(u.get("idcard_bind"), 0), "level", number(u.get("level"), 1),
                "credibility", text(number(u.get("credibility"), 0)), "silver", text(number(u.get("point"), 0)),
                "is_professional_certification", number(u.get("is_professional_certification"), 0),
                "professional_certification", map("img", new ArrayList<>()), "achievement", new ArrayList<>(),
                "order_count", c.store().where("orders", "user_id", u.get("id")).size());
        for (String k : PROFILE) {
            card.put(k, k.endsWith("_is_open") ? number(u.get(k), 1) : text(u.get(k)));
        }
        return ok(card);
    }

    static Map<String, Object> editProfile(AppServer.Call c) {
        Map<String, Object> changes = map("is_perfect", 1);
        for (String k : PROFILE) if (!c.p(k).isEmpty()) changes.put(k, c.p(k));
        if (!c.p("username").isEmpty()) changes.put("nickname", c.p("username"));
        c.store().update("users", c.userId(), changes);
        return reply("1", "保存成功");
    }

    /** avatar_type 1: the uploaded file; 2 and 3: the default male and female avatars. */
    static Map<String, Object> avatar(AppServer.Call c) {
        String url;
        if (c.p("avatar_type").equals("1")) {
            if (!c.files.containsKey("file")) return fail("请选择头像图片");
            url = c.files.get("file").get(0);
        } else if (c.p("avatar_type").equals("2") || c.p("avatar_type").equals("3")) {
            url = c.server.baseUrl() + "static/system/avatar" + c.p("avatar_type") + ".png";
        } else {
            return fail("头像类型错误");
        }
        c.store().update("users", c.userId(), map("headerimg", url, "avatar_type", Integer.parseInt(c.p("avatar_type"))));
        Map<String, Object> r = ok(map("headimg", url));
        r.put("msg", "头像修改成功");
        return r;
    }

    static Map<String, Object> switches(Map<String, Object> u) {
        Map<String, Object> m = map();
        for (String k : SWITCHES) m.put(k, number(u.get(k), 1));
        return m;
    }

    static Map<String, Object> editSwitches(AppServer.Call c) {
        Map<String, Object> changes = map();
        for (String k : SWITCHES) if (c.p(k).matches("[01]")) changes.put(k, Integer.parseInt(c.p(k)));
        c.store().update("users", c.userId(), changes);
        return reply("1", "设置成功");
    }

    /** member/section: the industry (hangye_id, which becomes the user's section_id) and the service city. */
    static Map<String, Object> section(AppServer.Call c) {
        Map<String, Object> hangye = c.store().first("hangye", "id", c.p("hangye_id"));
        if (hangye == null || number(hangye.get("is_sel"), 0) != 1) return fail("请选择行业");
        if (c.store().first("regions", "id", c.p("city_id")) == null) return fail("请选择城市");
        c.store().update("users", c.userId(), map("section_id", hangye.get("id"), "city_id", Long.parseLong(c.p("city_id")), "is_section", 0));
        return reply("1", "选择成功");
    }

    /** member/idcard: real name and id card number (RSA-encrypted by the app) with the card's photos. */
    static Map<String, Object> realName(AppServer.Call c) {
        String name = Account.password(c, c.p("user_name")).trim();
        String idcard = Account.password(c, c.p("idcard")).trim().toUpperCase();
        if (name.isEmpty()) return fail("请输入真实姓名");
        if (!validIdcard(idcard)) return fail("身份证号码不正确");
        Map<String, Object> other = c.store().first("users", "idcard", idcard);
        if (other != null && !other.get("id").equals(c.user.get("id"))) return fail("该身份证已被其他账号绑定");
        int sex = (idcard.charAt(16) - '0') % 2 == 1 ? 1 : 2;
        c.store().update("users", c.userId(), map("user_name", name, "idcard", idcard, "sex", sex, "idcard_bind", 1,
                "idcard_front", c.p("idcard_front"), "idcard_back", c.p("idcard_back")));
        Map<String, Object> r = ok(map("sex", sex, "username", c.user.get("nickname"), "true_name", name));
        r.put("msg", "实名认证成功");
        return r;
    }

    /** 18 characters whose last is the ISO 7064 check character of the first 17 digits. */
    static boolean validIdcard(String id) {
        if (!id.matches("\\d{17}[\\dX]")) return false;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * w[i];
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    /** 1 member, 2 expiring within a week, -1 expired, 0 never a member (vip_end: epoch seconds). */
    static int vipState(Map<String, Object> u) {
        if (u.get("vip_end") == null) return 0;
        long left = ((Number) u.get("vip_end")).longValue() - Store.now();
        return left < 0 ? -1 : left < 7 * 86400 ? 2 : 1;
    }

    static String name(AppServer.Call c, String collection, Object id) {
        Map<String, Object> r = id == null ? null : c.store().first(collection, "id", id);
        return r == null ? "" : text(r.get("name"));
    }

    static int number(Object v, int otherwise) {
        return text(v).matches("-?\\d+") ? Integer.parseInt(text(v)) : otherwise;
    }
}
