/*
 * Part of the stand-in app server (see AppServer): automatic house valuation (P16). house_pinggu/citys lists the
 * valuation cities (parent_id: a city's districts); house_pinggu/get_house_unit walks the seeded "house_units"
 * tree: a community name (sent as communityID) finds the city's communities, a community's id its buildings,
 * buildingID the units, unitID the rooms. house_pinggu/get_house_price values a house at its community's unit
 * price times the area and keeps the valuation for its owner; house_pinggu/history pages the owner's valuations,
 * newest first, and house_pinggu/auto_history_detail shows one.
 */
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static server.AppServer.fail;
import static server.AppServer.map;
import static server.AppServer.ok;
import static server.Store.text;

public class Valuation {
    static final String CITIES = "valuation_cities", UNITS = "house_units", VALUATIONS = "auto_valuations";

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
    }
}
