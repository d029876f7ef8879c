/*
 * Part of the stand-in app server (see AppServer): the "me" pages besides the member centre. My invite code and
 * QR cards, professional certification, feedback, the withdrawal FAQ, schedules, and the OCR look-ups, which
 * are an outside recognition service: here they recognise nothing and the user types the numbers.
 */
package server;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static server.AppServer.fail;
import static server.AppServer.map;
import static server.AppServer.ok;
import static server.AppServer.reply;
import static server.Member.number;
import static server.Store.text;

public class Mine {
    /** One QR card per business section, in the order the app gives them backgrounds. */
    static final List<String> CARDS = Arrays.asList("jinrong", "maimai", "zulin", "fapai");

    static void register(AppServer s) {
        s.on("member/MyQrcode", Mine::qrcode);
        s.on("certification/professional", Mine::certify);
        s.on("feedback/add", Mine::feedback);
        s.on("news/tx_question", c -> ok(map("data", c.store().find("tx_questions", r -> true),
                "total", c.store().find("tx_questions", r -> true).size())));
        s.on("ocr/bankcard", c -> fail("未能识别银行卡，请手动输入卡号"));
        s.on("ocr/idcard", c -> fail("未能识别身份证，请手动输入"));
        s.on("schedule/add", Mine::saveSchedule);
        s.on("schedule/index", Mine::schedules);
        s.on("schedule/detail", Mine::schedule);
        s.on("schedule/schedulestatus", Mine::toggleSchedule);
        s.on("schedule/del", Mine::deleteSchedule);
        s.on("schedule/remind", c -> ok(c.store().find("schedule_reminds", r -> true)));
    }

    /** member/MyQrcode: the user's invite code and cards; a non-empty act is a new invite code to take. */
    static Map<String, Object> qrcode(AppServer.Call c) {
        String code = c.p("act").toUpperCase();
        if (!code.isEmpty()) {
            if (!code.matches("[A-Z0-9]{4,12}")) return fail("邀请码为4到12位字母或数字");
            Map<String, Object> other = c.store().first("users", "invite_code", code);
            if (other != null && !other.get("id").equals(c.user.get("id"))) return fail("该邀请码已被使用");
            c.store().update("users", c.userId(), map("invite_code", code));
        }
        String mine = text(c.user.get("invite_code"));
        List<String> codes = new ArrayList<>();
        List<String> pictures = new ArrayList<>();
        for (String card : CARDS) {
            codes.add(mine);
            pictures.add(c.server.baseUrl() + "static/qrcode/" + mine + "_" + card + ".png");
        }
        Map<String, Object> r = ok(map("qrcode", c.server.baseUrl() + "static/qrcode/" + mine + ".png",
                "user_unit", text(c.user.get("company_name")), "member_unit", text(c.user.get("position_true")),
                "invite_code", codes, "seats", new ArrayList<>(), "qrcode_pic", pictures));
        if (!code.isEmpty()) r.put("msg", "邀请码修改成功");
        return r;
    }

    /**
     * A picture under static/qrcode/: NAME.png or NAME_card.png for an invite code, userID.png for that user; its QR code
     * holds the invite link that the scan (member/scan_qrcode) reads. Null for a name no user holds.
     */
    static byte[] qrPicture(AppServer s, String file) throws Exception {
        String name = file.replaceAll("(_[a-z]+)?\\.png$", "");
        Map<String, Object> u = name.matches("user\\d+") ? s.store.get("users", Long.parseLong(name.substring(4)))
                : s.store.first("users", "invite_code", name);
        if (u == null || text(u.get("invite_code")).isEmpty()) return null;
        com.google.zxing.common.BitMatrix m = new com.google.zxing.qrcode.QRCodeWriter().encode(
                s.baseUrl() + "invite?invite_code=" + u.get("invite_code"), com.google.zxing.BarcodeFormat.QR_CODE, 300, 300);
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(300, 300, java.awt.image.BufferedImage.TYPE_BYTE_BINARY);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xffffff);
        }
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", png);
        return png.toByteArray();
    }

    /** certification/professional: company name and content {img:[proof image URLs]}; the review then is pending (1). */
    static Map<String, Object> certify(AppServer.Call c) {
        if (c.p("company_name").isEmpty()) return fail("请输入公司名称");
        Map<?, ?> content = c.p("content").startsWith("{") ? AppServer.GSON.fromJson(c.p("content"), Map.class) : null;
        if (content == null || !(content.get("img") instanceof List) || ((List<?>) content.get("img")).isEmpty()) {
            return fail("请上传认证材料");
        }
        c.store().add("certifications", c.userId(), map("company_name", c.p("company_name"), "img", content.get("img"), "state", 1));
        c.store().update("users", c.userId(), map("is_professional_certification", 1, "certification_company", c.p("company_name")));
        return reply("1", "提交成功，请等待审核");
    }

    static Map<String, Object> feedback(AppServer.Call c) {
        if (c.p("content").isEmpty()) return fail("请输入反馈内容");
        c.store().add("feedback", c.userId(), map("content", c.p("content")));
        return reply("1", "感谢您的反馈");
    }

    // ---- schedules ----

    static final String MINUTE = "yyyy-MM-dd HH:mm";

    static long seconds(String time) {
        try {
            return new SimpleDateFormat(MINUTE, Locale.CHINA).parse(time).getTime() / 1000;
        } catch (ParseException e) {
            return -1;
        }
    }

    /** A stored time or other long number; 0 when absent. */
    static long at(Object v) {
        return text(v).matches("-?\\d+") ? Long.parseLong(text(v)) : 0;
    }

    static Map<String, Object> mySchedule(AppServer.Call c) {
        Map<String, Object> s = c.store().first("schedules", "id", c.p("id"));
        return s != null && text(s.get("user_id")).equals(text(c.userId())) ? s : null;
    }

    /** schedule/add: a new schedule, or with id an edit of mine; start before end, a known reminder. */
    static Map<String, Object> saveSchedule(AppServer.Call c) {
        if (c.p("title").isEmpty()) return fail("请输入日程标题");
        long start = seconds(c.p("start_time"));
        long end = c.p("end_time").isEmpty() ? start : seconds(c.p("end_time")); // the app sends no end time
        if (start < 0 || end < 0 || end < start) return fail("请选择正确的开始和结束时间");
        Map<String, Object> remind = c.store().first("schedule_reminds", "id", c.p("remind_id"));
        Map<String, Object> fields = map("title", c.p("title"), "start_time", c.p("start_time"), "end_time", c.p("end_time"),
                "remind_id", remind == null ? 0 : remind.get("id"), "remind_name", remind == null ? "不提醒" : remind.get("name"),
                "start", start);
        if (!c.p("id").isEmpty()) {
            Map<String, Object> s = mySchedule(c);
            if (s == null) return fail("日程不存在");
            c.store().update("schedules", ((Number) s.get("id")).longValue(), fields);
            return reply("1", "日程已修改");
        }
        fields.put("schedule_status", 0);
        c.store().add("schedules", c.userId(), fields);
        return reply("1", "日程已创建");
    }

    /** schedule/index: schedule_type 1 the coming ones (soonest first), 2 the past ones (latest first). */
    static Map<String, Object> schedules(AppServer.Call c) {
        final boolean past = c.p("schedule_type").equals("2");
        final long now = Store.now();
        List<Map<String, Object>> list = c.store().find("schedules", r -> text(r.get("user_id")).equals(text(c.userId()))
                && (at(r.get("start")) < now) == past);
        list.sort((a, b) -> Long.compare(at(a.get("start")), at(b.get("start"))) * (past ? -1 : 1));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> s : list) {
            String start = text(s.get("start_time"));
            int hour = Integer.parseInt(start.substring(11, 13));
            rows.add(map("id", s.get("id"), "title", s.get("title"), "date", start.substring(0, 10), "time", start.substring(11),
                    "apm", hour < 12 ? "上午" : "下午", "schedule_status", s.get("schedule_status")));
        }
        return ok(c.page(rows));
    }

    static Map<String, Object> schedule(AppServer.Call c) {
        Map<String, Object> s = mySchedule(c);
        return s == null ? fail("日程不存在") : ok(s);
    }

    static Map<String, Object> toggleSchedule(AppServer.Call c) {
        Map<String, Object> s = mySchedule(c);
        if (s == null) return fail("日程不存在");
        int status = number(s.get("schedule_status"), 0) == 1 ? 0 : 1;
        c.store().update("schedules", ((Number) s.get("id")).longValue(), map("schedule_status", status));
        return reply("1", status == 1 ? "已完成" : "已取消完成");
    }

    static Map<String, Object> deleteSchedule(AppServer.Call c) {
        Map<String, Object> s = mySchedule(c);
        if (s == null) return fail("日程不存在");
        c.store().remove("schedules", ((Number) s.get("id")).longValue());
        return reply("1", "删除成功");
    }
}
