/*
 * Part of the stand-in app server (see AppServer): the user's own house listings, buy/sell (section 3) and
 * rental (section 4, cat1 "4", or by default the section of the user whose listings they are). house/house_edit creates a listing (no unid), edits its owner's (unid), or,
 * for another user's unid, takes it into the caller's listings with source_id pointing at it; is_published 1
 * puts it in the public library, which a user may do while a member. house/index lists a user's listings of a
 * section (keywords, status, paging), house/detail shows one, house/del deletes the owner's,
 * house/publied_index tells whether the user may publish and lists what he published; complaints/house keeps a
 * user's report on a listing.
 */
package server;

import com.google.gson.JsonParser;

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

public class Houses {
    static final String HOUSES = "houses";
    /** The keys house/house_edit stores as they come. */
    static final String[] FIELDS = {"fy_areaname", "fy_all_address", "fy_address", "fy_house_type", "fy_price",
            "fy_price_unit", "fy_area", "fy_core_key", "fy_label", "more", "fy_room", "fy_hall", "fy_toilet",
            "fy_balcony", "fy_floor", "fy_floor_allcount", "fy_authority_year", "fy_authority_xz", "fy_authority_type",
            "fy_building_structure", "fy_house_decoration", "fy_toward", "fy_area_use", "fy_build_year", "fy_use_year",
            "fy_zhoubian", "fy_village_complete", "fy_tax", "fy_mortgage", "fy_house_floor", "fy_architectural",
            "lat", "lng", "fy_mj_other", "house_area_other", "map_img", "is_published"};

    static void register(AppServer s) {
        s.on("house/house_edit", Houses::save);
        s.on("house/index", Houses::index);
        s.on("house/detail", c -> {
            Map<String, Object> r = c.store().get(HOUSES, number(c.p("unid"), 0));
            return r == null ? fail("房源不存在") : ok(detail(c, r));
        });
        s.on("house/del", c -> {
            int n = 0;
            for (String id : c.p("unids").split(",")) {
                Map<String, Object> r = c.store().get(HOUSES, number(id.trim(), 0));
                if (r != null && text(r.get("user_id")).equals(text(c.userId()))) {
                    c.store().remove(HOUSES, ((Number) r.get("id")).longValue());
                    n++;
                }
            }
            return n == 0 ? fail("请选择要删除的房源") : reply("1", "删除成功");
        });
        s.on("complaints/house", c -> {
            Map<String, Object> r = c.store().get(HOUSES, number(c.p("unid"), 0));
            if (r == null) return fail("房源不存在");
            c.store().add("house_complaints", c.userId(), map("unid", text(r.get("id")), "content", c.p("content")));
            return reply("1", "举报成功");
        });
        s.on("house/publied_index", c -> {
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> r : c.store().where(HOUSES, "user_id", c.userId())) {
                if ("1".equals(text(r.get("is_published")))) mine.add(view(c, r));
            }
            return ok(map("is_allow_public", Products.allowPublic(c) ? 1 : 0, "public_list", mine));
        });
    }

    static String section(AppServer.Call c, Map<String, Object> owner) {
        if (!c.p("section_id").isEmpty()) return c.p("section_id");
        if ("4".equals(c.p("cat1"))) return "4";
        // Without either, the listings' owner's section (a rental agent's listings are rentals).
        String own = text((owner == null ? c.user : owner).get("section_id"));
        return "4".equals(own) ? "4" : "3";
    }

    static Map<String, Object> save(AppServer.Call c) {
        if ("1".equals(c.p("is_published")) && !Products.allowPublic(c)) return AppServer.vipOnly("开通会员后可发布到房源库");
        Map<String, Object> fields = new LinkedHashMap<>();
        for (String k : FIELDS) if (c.params.containsKey(k)) fields.put(k, c.p(k));
        Map<String, Object> old = c.p("unid").isEmpty() ? null : c.store().get(HOUSES, number(c.p("unid"), 0));
        if (old != null && text(old.get("user_id")).equals(text(c.userId()))) {
            c.store().update(HOUSES, ((Number) old.get("id")).longValue(), fields);
            return reply("1", "修改成功");
        }
        if (!c.p("unid").isEmpty()) {
            // Another user's listing: the caller takes a copy into his own listings.
            if (old == null) return fail("房源不存在");
            Map<String, Object> copy = new LinkedHashMap<>();
            for (String k : FIELDS) copy.put(k, text(old.get(k)));
            copy.putAll(fields);
            copy.put("section_id", text(old.get("section_id")));
            copy.put("source_id", text(old.get("id")));
            copy.put("status", 1);
            c.store().add(HOUSES, c.userId(), copy);
            return reply("1", "收录成功");
        }
        if (c.p("fy_areaname").isEmpty()) return fail("请输入房源名称");
        fields.put("section_id", section(c, c.user));
        fields.put("status", 1);
        c.store().add(HOUSES, c.userId(), fields);
        return reply("1", "上传成功");
    }

    static Map<String, Object> index(AppServer.Call c) {
        String owner = c.p("user_id").isEmpty() ? text(c.userId()) : c.p("user_id");
        // Contact screens pass the owner's IM identifier.
        Map<String, Object> byIm = c.store().first("users", "identifier", owner);
        if (byIm != null) owner = text(byIm.get("id"));
        String section = section(c, c.store().get("users", number(owner, 0))), keywords = c.p("keywords"), status = c.p("status");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> r : c.store().where(HOUSES, "user_id", number(owner, 0))) {
            if (!section.equals(text(r.get("section_id")))) continue;
            if (!status.isEmpty() && !status.equals(text(r.get("status")))) continue;
            if (!keywords.isEmpty() && !text(r.get("fy_areaname")).contains(keywords)
                    && !text(r.get("fy_all_address")).contains(keywords)) continue;
            rows.add(view(c, r));
        }
        Collections.reverse(rows);
        return ok(c.page(rows));
    }

    /** A listing as the list beans read it: the stored fields, its numbers, first photo and owner. */
    static Map<String, Object> view(AppServer.Call c, Map<String, Object> r) {
        Map<String, Object> v = new LinkedHashMap<>();
        for (String k : FIELDS) v.put(k, text(r.get(k)));
        v.put("unid", r.get("id"));
        v.put("user_id", r.get("user_id"));
        v.put("status", number(r.get("status"), 1));
        v.put("is_published", number(r.get("is_published"), 0));
        v.put("fy_area_name", text(r.get("fy_area")));
        v.put("fy_price_show", text(r.get("fy_price")));
        v.put("fy_price_unit_show", text(r.get("fy_price_unit")));
        v.put("source_id", text(r.get("source_id")));
        v.put("is_edit", text(r.get("user_id")).equals(text(c.userId())) ? "1" : "0");
        List<String> photos = photos(r);
        v.put("fy_img", photos.isEmpty() ? "" : photos.get(0));
        v.put("fy_labels", text(r.get("fy_label")).isEmpty() ? new ArrayList<String>()
                : java.util.Arrays.asList(text(r.get("fy_label")).split(",")));
        Map<String, Object> u = c.store().get("users", number(r.get("user_id"), 0));
        if (u != null) {
            v.put("user_name", text(u.get("user_name")));
            v.put("headerimg", text(u.get("headerimg")));
            v.put("mobile", text(u.get("mobile")));
            v.put("im_Identifier", text(u.get("identifier")));
        }
        return v;
    }

    /** The detail screen's reading: the list view plus its description, photos and source fields. */
    static Map<String, Object> detail(AppServer.Call c, Map<String, Object> r) {
        Map<String, Object> v = view(c, r);
        Map<String, Object> source = new LinkedHashMap<>();
        for (String k : FIELDS) if (!"is_published".equals(k)) source.put(k, text(r.get(k)));
        source.put("unid", r.get("id"));
        source.put("user_id", r.get("user_id"));
        v.put("source_data", source);
        v.put("photos", photos(r));
        v.put("area_desc", Collections.singletonList(map("key", "房源亮点", "value", text(r.get("fy_core_key")))));
        v.put("info", java.util.Arrays.asList(map("key", "房源类型", "value", text(r.get("fy_house_type"))),
                map("key", "面积", "value", text(r.get("fy_area"))),
                map("key", "装修", "value", text(r.get("fy_house_decoration")))));
        v.put("username", v.get("user_name"));
        // The detail screens label 元/平米, 元/月 and 元/年 as 万元/…: for those units the price shows in 万.
        java.math.BigDecimal price = Wallet.amount(text(r.get("fy_price")));
        if (price != null && java.util.Arrays.asList("元/平米", "元/月", "元/年").contains(text(r.get("fy_price_unit")))) {
            v.put("fy_price_show", price.movePointLeft(4).stripTrailingZeros().toPlainString());
        }
        v.put("share_title", text(r.get("fy_areaname")));
        v.put("share_desc", "面积:" + text(r.get("fy_area")) + "㎡ 价格:" + text(r.get("fy_price")) + text(r.get("fy_price_unit")));
        v.put("share_url", c.server.baseUrl() + "h5/house.html?unid=" + r.get("id"));
        return v;
    }

    /** The photo URLs kept in "more" (a JSON list of URLs). */
    static List<String> photos(Map<String, Object> r) {
        List<String> out = new ArrayList<>();
        String more = text(r.get("more"));
        if (!more.startsWith("[")) return out;
        for (com.google.gson.JsonElement e : new JsonParser().parse(more).getAsJsonArray()) {
            out.add(e.isJsonPrimitive() ? e.getAsString() : e.toString());
        }
        return out;
    }
}
