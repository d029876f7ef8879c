/*
 * Part of the stand-in app server (see AppServer): uploads. The file is kept in the server's upload folder
 * and the reply gives its URL on this server (served under /uploads/).
 */
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static server.AppServer.fail;
import static server.AppServer.map;
import static server.AppServer.ok;

public class Uploads {
    static void register(AppServer s) {
        s.on("uploads/up", Uploads::one);
        s.on("uploads/up2", Uploads::one);
        s.on("uploads/ups", Uploads::many);
    }

    /** One file under "file" -> {data:{img_url}, sms}. */
    static Map<String, Object> one(AppServer.Call c) {
        List<String> urls = c.files.get("file");
        if (urls == null) return fail("请选择上传的文件");
        Map<String, Object> r = ok(map("img_url", urls.get(0)));
        r.put("sms", "上传成功");
        return r;
    }

    /** Files under "file[]" (or "file") -> {data:[{url}]}. */
    static Map<String, Object> many(AppServer.Call c) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String key : new String[] {"file[]", "file"}) {
            for (String url : c.files.getOrDefault(key, new ArrayList<>())) out.add(map("url", url));
        }
        return out.isEmpty() ? fail("请选择上传的图片") : ok(out);
    }
}
