/*
 * Part of the stand-in app server (see AppServer): memos. A user's folders are "memo_types" (memo/type_add
 * creates one, or renames it with id; memo/type_del removes it, del 2 with its memos, del 1 keeping them outside any
 * folder); memo/index lists the folders with their counts. A memo keeps its folder (type), reminder (time_out),
 * pinned flag (star) and content, the JSON {title, img[], voice[]} the app sends; memo/add creates one (no id) or
 * edits its owner's (an edit with type "0" or none, as the memo search sends it, keeps the memo's folder),
 * memo/lists pages them by folder and keywords, pinned first, memo/detail shows one, memo/del deletes the owner's
 * (ids comma list).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static server.AppServer.fail;
import static server.AppServer.map;
import static server.AppServer.ok;
import static server.AppServer.reply;
import static server.Member.number;
import static server.Store.text;

public class Memos {
    static final String MEMOS = "memos", TYPES = "memo_types";

    static void register(AppServer s) {
        s.on("memo/index", c -> {
            List<Object> folders = new ArrayList<>();
            for (Map<String, Object> t : c.store().where(TYPES, "user_id", c.userId())) {
                folders.add(map("type", t.get("id"), "title", t.get("title"), "sum", c.store().find(MEMOS,
                        m -> text(m.get("user_id")).equals(text(c.userId())) && text(m.get("type")).equals(text(t.get("id")))).size(),
                        "system_type", 0, "is_edit", 1, "select", "unselect", "show", "gone"));
            }
            return ok(folders);
        });
        s.on("memo/type_add", c -> {
            String title = c.p("title").trim();
            if (title.isEmpty()) return fail("请输入标签名");
            if (!c.p("id").isEmpty()) {
                Map<String, Object> t = own(c, TYPES, c.p("id"));
                if (t == null) return fail("标签不存在");
                c.store().update(TYPES, ((Number) t.get("id")).longValue(), map("title", title));
                return reply("1", "修改成功");
            }
            c.store().add(TYPES, c.userId(), map("title", title));
            return reply("1", "创建成功");
        });
        s.on("memo/type_del", c -> {
            Map<String, Object> t = own(c, TYPES, c.p("type"));
            if (t == null) return fail("标签不存在");
            for (Map<String, Object> m : c.store().where(MEMOS, "type", t.get("id"))) {
                long id = ((Number) m.get("id")).longValue();
                if ("2".equals(c.p("del"))) c.store().remove(MEMOS, id);
                else c.store().update(MEMOS, id, map("type", "0"));
            }
            c.store().remove(TYPES, ((Number) t.get("id")).longValue());
            return reply("1", "删除成功");
        });
        s.on("memo/add", Memos::save);
        s.on("memo/lists", c -> {
            String type = c.p("type"), keywords = c.p("keywords");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> m : c.store().where(MEMOS, "user_id", c.userId())) {
                if (!type.isEmpty() && !type.equals("0") && !type.equals(text(m.get("type")))) continue;
                if (!keywords.isEmpty() && !text(m.get("title")).contains(keywords)) continue;
                rows.add(map("id", m.get("id"), "type", number(m.get("type"), 0), "title", m.get("title"),
                        "date_time", m.get("date_time"), "star", number(m.get("star"), 0), "memo_status", 0,
                        "img_count", m.get("img_count"), "voice_count", m.get("voice_count"), "is_select", "unselect"));
            }
            java.util.Collections.reverse(rows);
            rows.sort((a, b) -> ((Integer) b.get("star")) - ((Integer) a.get("star")));
            return ok(c.page(rows));
        });
        s.on("memo/detail", c -> {
            Map<String, Object> m = own(c, MEMOS, c.p("id"));
            if (m == null) return fail("备忘录不存在");
            JsonObject content = new JsonParser().parse(text(m.get("content"))).getAsJsonObject();
            return ok(map("title", m.get("title"), "img", AppServer.GSON.fromJson(content.get("img"), List.class),
                    "voice", AppServer.GSON.fromJson(content.get("voice"), List.class), "time_out", number(m.get("time_out"), 1),
                    "star", number(m.get("star"), 0), "type", number(m.get("type"), 0)));
        });
        s.on("memo/del", c -> {
            int n = 0;
            for (String id : c.p("ids").split(",")) {
                Map<String, Object> m = own(c, MEMOS, id.trim());
                if (m != null && c.store().remove(MEMOS, ((Number) m.get("id")).longValue())) n++;
            }
            return n == 0 ? fail("请选择要删除的备忘录") : reply("1", "删除成功");
        });
    }

    static Map<String, Object> own(AppServer.Call c, String collection, String id) {
        Map<String, Object> r = c.store().get(collection, number(id, 0));
        return r != null && text(r.get("user_id")).equals(text(c.userId())) ? r : null;
    }

    static Map<String, Object> save(AppServer.Call c) {
        JsonObject content;
        try {
            content = new JsonParser().parse(c.p("content")).getAsJsonObject();
        } catch (RuntimeException e) {
            return fail("内容格式不正确");
        }
        JsonArray img = content.has("img") && content.get("img").isJsonArray() ? content.getAsJsonArray("img") : new JsonArray();
        JsonArray voice = content.has("voice") && content.get("voice").isJsonArray() ? content.getAsJsonArray("voice") : new JsonArray();
        content.add("img", img);
        content.add("voice", voice);
        Map<String, Object> fields = map("type", c.p("type").isEmpty() ? "0" : c.p("type"), "time_out", c.p("time_out"),
                "star", c.p("star").isEmpty() ? "0" : c.p("star"), "content", content.toString(),
                "title", content.has("title") && !content.get("title").isJsonNull() ? content.get("title").getAsString() : "",
                "img_count", img.size(), "voice_count", voice.size());
        if (!c.p("id").isEmpty()) {
            Map<String, Object> m = own(c, MEMOS, c.p("id"));
            if (m == null) return fail("备忘录不存在");
            if (c.p("type").isEmpty() || "0".equals(c.p("type"))) fields.remove("type");
            c.store().update(MEMOS, ((Number) m.get("id")).longValue(), fields);
            return reply("1", "保存成功");
        }
        fields.put("date_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
        c.store().add(MEMOS, c.userId(), fields);
        return reply("1", "保存成功");
    }
}
