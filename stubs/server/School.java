/*
 * Part of the stand-in app server (see AppServer): the school (学堂) and its community feed (公海). A user publishes
 * posts (text, images and voice in one content JSON, a location, labels, a city, cards of shared news, products and
 * listings, a meeting room) with a scope: 5 the public feed, 6 friends, 7 his own school page, 1 only himself;
 * status 1 published, 2 a draft. Others see what the scope lets them, like (toggle) and comment; owners edit,
 * delete and sort posts into folders. Search keywords are kept per user; labels and user-guide articles are seed.
 */
package server;

import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static server.AppServer.fail;
import static server.AppServer.map;
import static server.AppServer.ok;
import static server.AppServer.reply;
import static server.Member.number;
import static server.Store.text;

/**
 * Routes each school endpoint to a static handler through register, and each handler reads request
 * parameters with c.p and reads or writes rows of c.store() tables whose owner is their user_id.
 * The detail, like and comment handlers share one visibility check built from visible, published
 * and scope. The feed and list handlers both pass their rows to listing, which walks them from
 * last to first, applies the keyword, label and city filters and shapes each post with row.
 */
public class School {
    static final String POSTS = "school_posts", COMMENTS = "school_comments", LIKES = "school_likes", FOLDERS = "school_types";
    static final List<String> CARDS = Arrays.asList("news_content", "product_content", "buy_content", "rent_content", "fapai_content");
    static final Map<String, String> SCOPES = new HashMap<>();

    static {
        SCOPES.put("5", "才窝公海");
        SCOPES.put("6", "好友公海");
        SCOPES.put("7", "我的公海");
        SCOPES.put("1", "私密");
    }

    static void register(AppServer s) {
        s.on("school/add", School::add);
        s.on("school/school_public", School::feed);
        s.on("school/school_list", School::list);
        s.on("school/detail", School::detail);
        s.on("school/zan", School::like);
        s.on("school/comment_add", School::comment);
        s.on("school/comment_del", School::deleteComment);
        s.on("school/comment_list", School::commentsToMe);
        s.on("school/del", School::delete);
        s.on("school/index", School::folders);
        s.on("school/type_add", School::addFolder);
        s.on("school/type_del", School::deleteFolder);
        s.on("school/lists", c -> ok(c.page(c.store().where("school_guides", "type", c.p("type")))));
        s.on("school/school_keywords", School::keywords);
        s.on("school/school_keywords_del", School::clearKeywords);
        s.on("school/school_label", c -> ok(c.store().where("school_labels", "type", c.p("type"))));
        s.on("qingteng/member_count", c -> map("code", "1", "msg", "success",
                "member_count", String.valueOf(c.store().find("users", u -> !u.get("id").equals(c.user.get("id"))).size())));
        s.on("complaints/index", School::complain);
    }

    /** school/add: a new post, or (with the id of one of the user's own) its new text. */
    static Map<String, Object> add(AppServer.Call c) {
        Map<String, Object> old = null;
        if (!c.p("id").isEmpty()) {
            old = c.store().first(POSTS, "id", c.p("id"));
            if (old == null || !mine(c, old)) return fail("该公海不存在");
        }
        Map<String, Object> body = json(c.p("content"));
        Map<String, Object> f = map("content", c.p("content"), "title", text(body.get("title")),
                "img", body.get("img") == null ? new ArrayList<>() : body.get("img"),
                "voice", body.get("voice") == null ? new ArrayList<>() : body.get("voice"),
                "scope", c.p("scope").isEmpty() ? "5" : c.p("scope"), "status", c.p("status").isEmpty() ? "1" : c.p("status"),
                "type", c.p("type").isEmpty() ? "0" : c.p("type"), "school_title", c.p("school_title"), "extension", c.p("extension"),
                "roomid", c.p("roomid"), "city_id", c.p("city_id"), "school_label_1", c.p("school_label_1"),
                "school_label_2", c.p("school_label_2"), "lat", c.p("lat"), "lng", c.p("lng"), "location", c.p("location"));
        boolean card = !c.p("roomid").isEmpty();
        for (String k : CARDS) {
            Map<String, Object> v = json(c.p(k));
            f.put(k, v.isEmpty() ? null : v);
            card |= !v.isEmpty();
        }
        if (!SCOPES.containsKey(text(f.get("scope")))) return fail("请选择可见范围");
        if (text(f.get("title")).isEmpty() && ((List<?>) f.get("img")).isEmpty() && ((List<?>) f.get("voice")).isEmpty() && !card) {
            return fail("请输入内容");
        }
        if (old == null) c.store().add(POSTS, c.userId(), f);
        else c.store().update(POSTS, ((Number) old.get("id")).longValue(), f);
        return reply("1", old == null ? "发布成功" : "修改成功");
    }

    /** school/school_public: tab 1 the public feed, tab 2 the posts of the user's friends; newest first, filtered. */
    static Map<String, Object> feed(AppServer.Call c) {
        boolean friends = c.p("tab").equals("2");
        Set<Long> circle = friendIds(c);
        circle.add(c.userId());
        List<Map<String, Object>> posts = c.store().find(POSTS, r -> published(r) && (friends
                ? circle.contains(owner(r)) && (scope(r).equals("5") || scope(r).equals("6"))
                : scope(r).equals("5")));
        if (number(c.p("per_page"), 0) < 10) c.params.put("per_page", "10");
        return listing(c, posts, c.user);
    }

    /** school/school_list: someone's posts (Identifier) or the user's own, of one folder (type) and status. */
    static Map<String, Object> list(AppServer.Call c) {
        Map<String, Object> who = c.p("Identifier").isEmpty() ? c.user : c.store().first("users", "identifier", c.p("Identifier"));
        if (who == null) return fail("用户不存在");
        long id = ((Number) who.get("id")).longValue();
        boolean self = id == c.userId();
        boolean friend = friendIds(c).contains(id);
        String status = c.p("status").isEmpty() ? "1" : c.p("status");
        String type = c.p("type");
        List<Map<String, Object>> posts = c.store().find(POSTS, r -> owner(r) == id && text(r.get("status")).equals(status)
                && (type.isEmpty() || type.equals("0") || text(r.get("type")).equals(type))
                && (self || (published(r) && (scope(r).equals("5") || scope(r).equals("7") || (friend && scope(r).equals("6"))))));
        return listing(c, posts, who);
    }

    /** The page of rows after the keyword, label and city filters, with the filter panel and the user's header. */
    static Map<String, Object> listing(AppServer.Call c, List<Map<String, Object>> posts, Map<String, Object> who) {
        String k = c.p("keywords");
        if (!k.isEmpty()) c.store().add("school_keywords", c.userId(), map("keywords", k));
        List<String> label1 = ids(c.p("school_label_1")), label2 = ids(c.p("school_label_2")), cities = ids(c.p("city_id"));
        List<Map<String, Object>> rows = new ArrayList<>();
        Set<String> postCities = new LinkedHashSet<>();
        for (int i = posts.size() - 1; i >= 0; i--) {
            Map<String, Object> r = posts.get(i);
            if (!text(r.get("city_id")).isEmpty()) postCities.add(text(r.get("city_id")));
            if (!k.isEmpty() && !searchText(c, r).contains(k)) continue;
            if (!label1.isEmpty() && !label1.contains(text(r.get("school_label_1")))) continue;
            if (!label2.isEmpty() && !label2.contains(text(r.get("school_label_2")))) continue;
            if (!cities.isEmpty() && !cities.contains(text(r.get("city_id")))) continue;
            rows.add(row(c, r));
        }
        Map<String, Object> data = c.page(rows);
        List<Map<String, Object>> l1 = new ArrayList<>(), l2 = new ArrayList<>(), city = new ArrayList<>(), cityList = new ArrayList<>();
        for (Map<String, Object> l : c.store().where("school_labels", "type", 1)) l1.add(map("school_label_1", l.get("id"), "title", l.get("title")));
        for (Map<String, Object> l : c.store().where("school_labels", "type", 2)) l2.add(map("school_label_2", l.get("id"), "title", l.get("title")));
        for (String id : postCities) city.add(map("city_id", Long.parseLong(id), "name", Member.name(c, "regions", id)));
        for (Map<String, Object> r : c.store().where("regions", "level", 2)) cityList.add(map("city_id", r.get("id"), "name", r.get("name")));
        data.put("label_1", l1);
        data.put("label_2", l2);
        data.put("city", city);
        data.put("city_list", cityList);
        data.put("user_info", map("user_name", Nearby.name(who), "headerimg", text(who.get("headerimg")), "is_pay_member", Member.vipState(who)));
        data.put("is_pay_member", Member.vipState(who));
        List<Map<String, Object>> unread = new ArrayList<>();
        for (Map<String, Object> m : c.store().where(COMMENTS, "school_user_id", c.userId())) {
            if (number(m.get("is_read"), 0) == 0 && owner(m) != c.userId()) unread.add(0, commentRow(c, m, null));
        }
        data.put("comment_all", map("comment_count", unread.size(), "comment_new", unread));
        Map<String, Object> r = ok(data);
        r.put("qrcode_pic", c.server.baseUrl() + "static/qrcode/user" + who.get("id") + ".png");
        return r;
    }

    /** school/detail: a post the user may see, its likes and one page of its comments; each view counts. */
    static Map<String, Object> detail(AppServer.Call c) {
        Map<String, Object> r = visible(c, c.p("id"));
        if (r == null) return fail("该公海不存在");
        c.store().update(POSTS, ((Number) r.get("id")).longValue(), map("view_count", number(r.get("view_count"), 0) + 1));
        Map<String, Object> d = row(c, r);
        Map<String, Object> u = c.store().get("users", owner(r));
        d.put("user_id", owner(r));
        d.put("img", r.get("img") == null ? new ArrayList<>() : r.get("img"));
        d.put("voice", r.get("voice") == null ? new ArrayList<>() : r.get("voice"));
        d.put("scope", scope(r));
        d.put("scope_name", SCOPES.get(scope(r)));
        d.put("extension", text(r.get("extension")));
        d.put("view_count", number(r.get("view_count"), 0));
        d.put("username", Nearby.name(u));
        d.put("is_pay_member", Member.vipState(u));
        d.put("user_info", map("user_name", Nearby.name(u), "mobile", text(u.get("mobile")), "headerimg", text(u.get("headerimg")),
                "company_name", text(u.get("company_name")), "experience", text(u.get("experience")), "im_Identifier", u.get("identifier")));
        d.put("qrcode_pic", c.server.baseUrl() + "static/qrcode/user" + owner(r) + ".png");
        List<Map<String, Object>> likes = new ArrayList<>();
        for (Map<String, Object> l : c.store().where(LIKES, "school_id", r.get("id"))) {
            Map<String, Object> lu = c.store().get("users", owner(l));
            likes.add(map("user_id", text(lu.get("id")), "user_info", map("headerimg", text(lu.get("headerimg")),
                    "im_Identifier", lu.get("identifier"), "user_name", Nearby.name(lu), "is_pay_member", String.valueOf(Member.vipState(lu)))));
        }
        d.put("zan_user_list", likes);
        d.put("human_count", likes.size());
        List<Map<String, Object>> comments = new ArrayList<>();
        for (Map<String, Object> m : c.store().where(COMMENTS, "school_id", r.get("id"))) comments.add(commentRow(c, m, r));
        d.put("comment", c.page(comments));
        return ok(d);
    }

    /** school/zan: likes a post, or takes the like back; the first like of a post is_first. */
    static Map<String, Object> like(AppServer.Call c) {
        Map<String, Object> r = visible(c, c.p("school_id"));
        if (r == null) return fail("该公海不存在");
        List<Map<String, Object>> likes = c.store().where(LIKES, "school_id", r.get("id"));
        for (Map<String, Object> l : likes) {
            if (owner(l) == c.userId()) {
                c.store().remove(LIKES, ((Number) l.get("id")).longValue());
                return ok(map("is_first", 0, "money", "0"));
            }
        }
        c.store().add(LIKES, c.userId(), map("school_id", r.get("id")));
        return ok(map("is_first", likes.isEmpty() ? 1 : 0, "money", "0"));
    }

    /** school/comment_add: a comment on a post the user may see; unread for the post's owner, who gets a 学堂提醒 message. */
    static Map<String, Object> comment(AppServer.Call c) {
        Map<String, Object> r = visible(c, c.p("school_id"));
        if (r == null) return fail("该公海不存在");
        if (c.p("content").isEmpty()) return fail("请输入评论内容");
        Map<String, Object> m = c.store().add(COMMENTS, c.userId(), map("school_id", r.get("id"), "content", c.p("content"),
                "school_user_id", owner(r), "is_read", owner(r) == c.userId() ? 1 : 0));
        if (owner(r) != c.userId()) {
            Messages.send(c.store(), owner(r), "5", map("title", Nearby.name(c.user) + "评论了您的公海", "content", c.p("content"),
                    "school_id", text(r.get("id"))));
        }
        Map<String, Object> out = ok(map("unid", m.get("id"), "user_id", text(c.userId())));
        out.put("msg", "评论成功");
        return out;
    }

    /** school/comment_del: the writer of a comment or the owner of its post removes it. */
    static Map<String, Object> deleteComment(AppServer.Call c) {
        Map<String, Object> m = c.store().first(COMMENTS, "id", c.p("unid"));
        if (m == null || (owner(m) != c.userId() && number(m.get("school_user_id"), 0) != c.userId())) return fail("评论不存在");
        c.store().remove(COMMENTS, ((Number) m.get("id")).longValue());
        return reply("1", "删除成功");
    }

    /** school/comment_list: what others wrote on the user's posts, newest first; they count as read from now on. */
    static Map<String, Object> commentsToMe(AppServer.Call c) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : c.store().where(COMMENTS, "school_user_id", c.userId())) {
            if (owner(m) == c.userId()) continue;
            Map<String, Object> post = c.store().get(POSTS, ((Number) m.get("school_id")).longValue());
            Map<String, Object> row = commentRow(c, m, post);
            row.put("is_pay_member", Member.vipState(c.store().get("users", owner(m))));
            row.put("imgs", post == null || post.get("img") == null ? new ArrayList<>() : post.get("img"));
            out.add(0, row);
            c.store().update(COMMENTS, ((Number) m.get("id")).longValue(), map("is_read", 1));
        }
        return ok(out);
    }

    /** school/del: the user's own posts of ids (comma separated), with their likes and comments. */
    static Map<String, Object> delete(AppServer.Call c) {
        List<Long> gone = new ArrayList<>();
        for (String id : ids(c.p("ids"))) {
            Map<String, Object> r = c.store().first(POSTS, "id", id);
            if (r == null || !mine(c, r)) return fail("该公海不存在");
            gone.add(((Number) r.get("id")).longValue());
        }
        if (gone.isEmpty()) return fail("请选择要删除的公海");
        for (long id : gone) {
            c.store().remove(POSTS, id);
            for (String k : new String[]{LIKES, COMMENTS}) {
                for (Map<String, Object> x : c.store().where(k, "school_id", id)) c.store().remove(k, ((Number) x.get("id")).longValue());
            }
        }
        return reply("1", "删除成功");
    }

    /**
     * school/index: the folders of a school (Identifier, else the user's): the public feed (system_type -1), the
     * user-guide kinds (1), all posts (0/0) and the owner's own folders (2), each with its count.
     */
    static Map<String, Object> folders(AppServer.Call c) {
        Map<String, Object> who = c.p("Identifier").isEmpty() ? c.user : c.store().first("users", "identifier", c.p("Identifier"));
        if (who == null) return fail("用户不存在");
        long id = ((Number) who.get("id")).longValue();
        List<Map<String, Object>> own = c.store().find(POSTS, r -> owner(r) == id && published(r));
        List<Map<String, Object>> out = new ArrayList<>();
        out.add(folder(-1, -1, "才窝公海", c.store().find(POSTS, r -> published(r) && scope(r).equals("5")).size(), 0));
        Map<String, String> kinds = new LinkedHashMap<>();
        for (Map<String, Object> g : c.store().find("school_guides", g -> true)) kinds.put(text(g.get("type")), text(g.get("type_title")));
        for (Map.Entry<String, String> e : kinds.entrySet()) {
            out.add(folder(1, Integer.parseInt(e.getKey()), e.getValue(), c.store().where("school_guides", "type", e.getKey()).size(), 0));
        }
        out.add(folder(0, 0, "全部", own.size(), 0));
        for (Map<String, Object> f : c.store().find(FOLDERS, f -> owner(f) == id)) {
            String type = text(f.get("id"));
            out.add(folder(2, ((Number) f.get("id")).intValue(), text(f.get("title")),
                    (int) own.stream().filter(r -> text(r.get("type")).equals(type)).count(), id == c.userId() ? 1 : 0));
        }
        return ok(out);
    }

    /** school/type_add: a new folder of the user's, or (with the id of one) its new title. */
    static Map<String, Object> addFolder(AppServer.Call c) {
        if (c.p("title").isEmpty()) return fail("请输入标签名");
        if (c.p("id").isEmpty()) {
            c.store().add(FOLDERS, c.userId(), map("title", c.p("title")));
            return reply("1", "创建成功");
        }
        Map<String, Object> f = c.store().first(FOLDERS, "id", c.p("id"));
        if (f == null || owner(f) != c.userId()) return fail("文件夹不存在");
        c.store().update(FOLDERS, ((Number) f.get("id")).longValue(), map("title", c.p("title")));
        return reply("1", "修改成功");
    }

    /** school/type_del: removes a folder of the user's; del 1 moves its posts to no folder, del 2 deletes them too. */
    static Map<String, Object> deleteFolder(AppServer.Call c) {
        Map<String, Object> f = c.store().first(FOLDERS, "id", c.p("type"));
        if (f == null || owner(f) != c.userId()) return fail("文件夹不存在");
        if (!c.p("del").equals("1") && !c.p("del").equals("2")) return fail("删除方式错误");
        for (Map<String, Object> r : c.store().find(POSTS, r -> owner(r) == c.userId() && text(r.get("type")).equals(c.p("type")))) {
            long id = ((Number) r.get("id")).longValue();
            if (c.p("del").equals("2")) c.store().remove(POSTS, id);
            else c.store().update(POSTS, id, map("type", "0"));
        }
        c.store().remove(FOLDERS, ((Number) f.get("id")).longValue());
        return reply("1", "删除成功");
    }

    /** school/school_keywords: the user's latest distinct searches and the most searched words of all users. */
    static Map<String, Object> keywords(AppServer.Call c) {
        Set<String> mine = new LinkedHashSet<>();
        List<Map<String, Object>> all = c.store().find("school_keywords", r -> true);
        for (int i = all.size() - 1; i >= 0 && mine.size() < 10; i--) {
            if (owner(all.get(i)) == c.userId()) mine.add(text(all.get(i).get("keywords")));
        }
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Map<String, Object> r : all) counts.merge(text(r.get("keywords")), 1, Integer::sum);
        List<String> hot = new ArrayList<>(counts.keySet());
        hot.sort((a, b) -> counts.get(b) - counts.get(a));
        List<Map<String, Object>> history = new ArrayList<>(), top = new ArrayList<>();
        for (String k : mine) history.add(map("keywords", k));
        for (String k : hot.subList(0, Math.min(10, hot.size()))) top.add(map("keywords", k));
        return ok(map("history", history, "hot", top));
    }

    static Map<String, Object> clearKeywords(AppServer.Call c) {
        for (Map<String, Object> r : c.store().find("school_keywords", r -> owner(r) == c.userId())) {
            c.store().remove("school_keywords", ((Number) r.get("id")).longValue());
        }
        return reply("1", "清除成功");
    }

    /** complaints/index: a report (on complainant_user_id) with its kind, text (complainant_type_content), images and mobile. */
    static Map<String, Object> complain(AppServer.Call c) {
        if (c.p("complainant_type_name").isEmpty()) return fail("请选择举报类型");
        if (c.p("complainant_type_content").isEmpty()) return fail("请输入举报内容");
        c.store().add("complaints", c.userId(), map("complainant_user_id", c.p("complainant_user_id"),
                "complainant_type_name", c.p("complainant_type_name"), "complainant_type_content", c.p("complainant_type_content"),
                "content", c.p("content"), "img1", c.p("img1"), "img2", c.p("img2"), "img3", c.p("img3"), "mobile", c.p("mobile")));
        return reply("1", "提交成功");
    }

    // ---- helpers ----

    /**
     * A post as the lists show it: its text, pictures, owner (is_active: seen within a week), counts (no like yet reads
     * 抢首赞, as the screens count it), labels, city, distance and cards.
     */
    static Map<String, Object> row(AppServer.Call c, Map<String, Object> r) {
        Map<String, Object> u = c.store().get("users", owner(r));
        List<?> img = r.get("img") instanceof List ? (List<?>) r.get("img") : new ArrayList<>();
        List<?> voice = r.get("voice") instanceof List ? (List<?>) r.get("voice") : new ArrayList<>();
        Date created = new Date(((Number) r.get("create_time")).longValue() * 1000);
        Map<String, Object> row = map("id", r.get("id"), "type", number(r.get("type"), 0), "status", number(r.get("status"), 1),
                "title", text(r.get("title")), "school_title", text(r.get("school_title")), "imgs", img, "img_count", img.size(),
                "voice_count", voice.size(), "user_name", Nearby.name(u), "headerimg", text(u.get("headerimg")),
                "im_Identifier", u.get("identifier"), "mobile", text(u.get("mobile")), "company_name", text(u.get("company_name")),
                "experience", text(u.get("experience")), "is_pay_member", String.valueOf(Member.vipState(u)),
                "is_active", Store.now() - number(u.get("update_time"), 0) < 7 * 86400 ? "1" : "0",
                "is_firend", friendIds(c).contains(owner(r)) ? 1 : 0, "is_edit", mine(c, r) ? 1 : 0,
                "location", text(r.get("location")), "juli", r.get("lat") == null || text(r.get("lat")).isEmpty() ? ""
                        : Nearby.distanceText(c.p("lat"), c.p("lng"), r),
                "city_name", Member.name(c, "regions", r.get("city_id")),
                "school_label_title_1", label(c, r.get("school_label_1")), "school_label_title_2", label(c, r.get("school_label_2")),
                "date_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(created),
                "date", new SimpleDateFormat("yyyy-MM-dd").format(created), "time", new SimpleDateFormat("HH:mm").format(created),
                "roomid", text(r.get("roomid")));
        List<Map<String, Object>> likes = c.store().where(LIKES, "school_id", r.get("id"));
        row.put("zan_count", likes.isEmpty() ? "抢首赞" : String.valueOf(likes.size()));
        row.put("is_zan", likes.stream().anyMatch(l -> owner(l) == c.userId()) ? 1 : 0);
        row.put("comment_count", String.valueOf(c.store().where(COMMENTS, "school_id", r.get("id")).size()));
        for (String k : CARDS) if (r.get(k) != null) row.put(k, r.get(k));
        for (String k : new String[]{"nearby_people", "nearby_land"}) if (r.get(k) != null) row.put(k, r.get(k));
        Map<String, Object> room = text(r.get("roomid")).isEmpty() ? null : c.store().first("chatrooms", "roomId", r.get("roomid"));
        if (room != null) {
            Map<String, Object> ru = c.store().get("users", owner(room));
            row.put("chatroom", map("RoomId", text(room.get("roomId")), "title", text(room.get("title")), "notice", text(room.get("notice")),
                    "backimg", text(room.get("backimg")), "headerimg", text(ru.get("headerimg")), "im_Identifier", ru.get("identifier"),
                    "username", Nearby.name(ru)));
        }
        return row;
    }

    /** A comment with its writer; is_del 1 when the user may delete it (his own, or on his post). */
    static Map<String, Object> commentRow(AppServer.Call c, Map<String, Object> m, Map<String, Object> post) {
        Map<String, Object> u = c.store().get("users", owner(m));
        return map("unid", m.get("id"), "school_id", m.get("school_id"), "user_id", owner(m), "content", text(m.get("content")),
                "create_time", m.get("create_time"), "school_user_id", m.get("school_user_id"), "is_read", number(m.get("is_read"), 0),
                "username", Nearby.name(u), "user_name", Nearby.name(u), "nickname", text(u.get("nickname")),
                "headerimg", text(u.get("headerimg")), "im_Identifier", u.get("identifier"), "mobile", text(u.get("mobile")),
                "is_pay_member", String.valueOf(Member.vipState(u)), "is_firend", friendIds(c).contains(owner(m)) ? 1 : 0,
                "date_time", Nearby.date(m.get("create_time")),
                "is_del", owner(m) == c.userId() || (post != null && mine(c, post)) ? 1 : 0);
    }

    /** The post of that id if the user may see it: his own, or published and in a scope open to him. */
    static Map<String, Object> visible(AppServer.Call c, String id) {
        Map<String, Object> r = id.isEmpty() ? null : c.store().first(POSTS, "id", id);
        if (r == null || mine(c, r)) return r;
        if (!published(r) || scope(r).equals("1")) return null;
        return scope(r).equals("6") && !friendIds(c).contains(owner(r)) ? null : r;
    }

    static boolean published(Map<String, Object> r) {
        return r.get("status") == null || text(r.get("status")).equals("1");
    }

    static String scope(Map<String, Object> r) {
        return r.get("scope") == null ? "5" : text(r.get("scope"));
    }

    static long owner(Map<String, Object> r) {
        return ((Number) r.get("user_id")).longValue();
    }

    static boolean mine(AppServer.Call c, Map<String, Object> r) {
        return owner(r) == c.userId();
    }

    static Set<Long> friendIds(AppServer.Call c) {
        Set<Long> out = new LinkedHashSet<>();
        for (Map<String, Object> f : c.store().where("friends", "user_id", c.userId())) out.add(((Number) f.get("friend_id")).longValue());
        return out;
    }

    static String label(AppServer.Call c, Object id) {
        Map<String, Object> l = id == null || text(id).isEmpty() ? null : c.store().first("school_labels", "id", id);
        return l == null ? "" : text(l.get("title"));
    }

    /** The words a keyword search looks in: the text, the location, the owner and the titles of the cards. */
    static String searchText(AppServer.Call c, Map<String, Object> r) {
        StringBuilder s = new StringBuilder(text(r.get("title")) + text(r.get("content")) + text(r.get("location"))
                + Nearby.name(c.store().get("users", owner(r))));
        for (String k : CARDS) if (r.get(k) instanceof Map) s.append(((Map<?, ?>) r.get(k)).values());
        return s.toString();
    }

    static List<String> ids(String list) {
        List<String> out = new ArrayList<>();
        for (String s : list.split(",")) if (!s.trim().isEmpty()) out.add(s.trim());
        return out;
    }

    /** A JSON object sent as text, or an empty map for "" and text that is no object. */
    static Map<String, Object> json(String s) {
        try {
            Map<String, Object> m = AppServer.GSON.fromJson(s, new TypeToken<Map<String, Object>>() { }.getType());
            return m == null ? new LinkedHashMap<>() : m;
        } catch (RuntimeException e) {
            return new LinkedHashMap<>();
        }
    }

    static Map<String, Object> folder(int systemType, int type, String title, int sum, int editable) {
        return map("system_type", systemType, "type", type, "title", title, "sum", sum, "is_edit", editable);
    }
}
