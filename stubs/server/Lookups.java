/*
 * Part of the stand-in app server (see AppServer): look-ups over the seeded collections (regions, hangye,
 * dicts, config), the version check, push ids and share counts.
 */
package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static server.AppServer.map;
import static server.AppServer.ok;
import static server.AppServer.reply;
import static server.Store.text;

public class Lookups {
    static void register(AppServer s) {
        s.open("section/city", c -> ok(regions(c, c.p("pid"))));
        s.open("section/city_district", c -> ok(regions(c, c.p("pid"))));
        s.open("section/city_district2", c -> ok(regions(c, c.p("pid"))));
        s.open("area/index", c -> ok(regions(c, c.p("parent_id"))));
        s.open("section/hangye_city", Lookups::hangyeCity);
        s.open("system/config", Lookups::dictionary);
        s.open("version/index", Lookups::version);
        s.on("push/token", Lookups::pushToken);
        s.open("share/index", Lookups::share);
    }

    /** The regions under pid (the pickers send none for their first level, the cities), as {id, name, select}. */
    static List<Map<String, Object>> regions(AppServer.Call c, String pid) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : pid.isEmpty() ? c.store().where("regions", "level", 2) : c.store().where("regions", "pid", pid)) {
            out.add(map("id", r.get("id"), "name", r.get("name"), "select", 0));
        }
        return out;
    }

    /** The industries (one group, its sub list) and the service cities, each {id, name, is_sel}. */
    static Map<String, Object> hangyeCity(AppServer.Call c) {
        List<Map<String, Object>> industries = new ArrayList<>();
        for (Map<String, Object> h : c.store().find("hangye", r -> true)) {
            industries.add(map("id", h.get("id"), "name", h.get("name"), "is_sel", h.get("is_sel")));
        }
        List<Map<String, Object>> cities = new ArrayList<>();
        for (Map<String, Object> r : c.store().where("regions", "level", 2)) {
            cities.add(map("id", r.get("id"), "name", r.get("name"), "is_sel", 1));
        }
        return ok(map("hangye", Arrays.asList(map("name", "行业", "sub", industries)), "city", cities));
    }

    /** system/config: the dictionary of a type; each entry {id, name, sub: its child entries}. */
    static Map<String, Object> dictionary(AppServer.Call c) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> d : c.store().find("dicts", r -> text(r.get("type")).equals(c.p("type")) && r.get("pid") == null)) {
            List<Map<String, Object>> sub = new ArrayList<>();
            for (Map<String, Object> s : c.store().where("dicts", "pid", d.get("id"))) sub.add(map("id", s.get("id"), "name", s.get("name")));
            out.add(map("id", d.get("id"), "name", d.get("name"), "sub", sub));
        }
        return ok(out);
    }

    /** The released version; a version other than the app's versionName makes the app offer the download. */
    static Map<String, Object> version(AppServer.Call c) {
        Map<String, Object> v = c.store().get("config", 1);
        return ok(map("version", v.get("version"), "type", v.get("type"), "download", v.get("download"), "content_array", v.get("content_array")));
    }

    static Map<String, Object> pushToken(AppServer.Call c) {
        c.store().update("users", c.userId(), map("jiguang_cid", c.p("jiguang_cid"), "push_token", c.p("push_token"),
                "push_type", c.p("push_type"), "app_platform", c.p("app_platform")));
        return reply("1", "success");
    }

    /** share/index: counts the shares of each mark. */
    static Map<String, Object> share(AppServer.Call c) {
        Map<String, Object> r = c.store().first("shares", "mark", c.p("mark"));
        if (r == null) r = c.store().add("shares", null, map("mark", c.p("mark"), "count", 0L));
        c.store().update("shares", (Long) r.get("id"), map("count", (Long) r.get("count") + 1));
        return reply("1", "success");
    }
}
