/*
 * Stand-in for the app's own backend, which can't be had: a small working replacement on the JDK's
 * com.sun.net.httpserver, in memory. Routes answer at /apiapp/v215/<path>; each area registers its handlers
 * (Account, Member, Lookups, Uploads, ...) and keeps its records in the one Store. Replies are the envelope
 * {"code","msg","data",...} the app reads: "1" success, "0" with msg, "101" without a valid token.
 * Tests: String base = server.start(); ... server.stop(). Command line: java server.AppServer [port].
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppServer {
    /** One route: computes the reply (a map, serialised as JSON) from the call. */
    public interface Handler {
        Map<String, Object> handle(Call c) throws Exception;
    }

    static final String PREFIX = "/apiapp/v215/";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    public final Store store = Store.seeded();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Set<String> open = new HashSet<>();
    private HttpServer http;
    private ExecutorService pool;
    private Path uploadDir;
    private String base;

    public AppServer() {
        Account.register(this);
        Member.register(this);
        Lookups.register(this);
        Uploads.register(this);
        Wallet.register(this);
        Mine.register(this);
        Home.register(this);
        Messages.register(this);
        Nearby.register(this);
        Live.register(this);
        School.register(this);
        Customers.register(this);
        Products.register(this);
        Memos.register(this);
        Houses.register(this);
        Library.register(this);
        HouseOrders.register(this);
        Matching.register(this);
        Valuation.register(this);
        Auctions.register(this);
        FinanceOrders.register(this);
        AuctionOrders.register(this);
    }

    /** A route that needs a valid token; without one it answers code "101". */
    public void on(String path, Handler h) {
        routes.put(path, h);
    }

    /** A route open to callers without a token (login, look-ups, ...). */
    public void open(String path, Handler h) {
        routes.put(path, h);
        open.add(path);
    }

    /** Starts on 127.0.0.1 and a free port; returns the base URL "http://127.0.0.1:PORT/". */
    public String start() throws IOException {
        return start(0);
    }

    public String start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        uploadDir = Files.createTempDirectory("appserver-uploads");
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "appserver");
            t.setDaemon(true);
            return t;
        });
        http.createContext("/", this::serve);
        http.setExecutor(pool);
        http.start();
        return base;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public String baseUrl() {
        return base;
    }

    /** The last SMS code sent to a mobile (the server's only "SMS" besides its log); for tests. */
    public String smsCode(String mobile) {
        Map<String, Object> r = store.first("sms", "mobile", mobile);
        return r == null ? null : (String) r.get("code");
    }

    public static void main(String[] args) throws Exception {
        AppServer s = new AppServer();
        System.out.println("app server at " + s.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080));
        s.pool.awaitTermination(Long.MAX_VALUE, java.util.concurrent.TimeUnit.DAYS);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
        Map<String, Object> reply;
        int status = 200;
        byte[] body;
        try {
            if (path.startsWith("/uploads/")) {
                Path f = uploadDir.resolve(path.substring(9)).normalize();
                if (!f.startsWith(uploadDir) || !Files.isRegularFile(f)) {
                    send(ex, 404, "text/plain", new byte[0]);
                } else {
                    send(ex, 200, Files.probeContentType(f), Files.readAllBytes(f));
                }
                return;
            }
            if (path.startsWith("/static/qrcode/")) { // the invite QR pictures that the member pages hand out
                byte[] qr = Mine.qrPicture(this, path.substring(15));
                send(ex, qr == null ? 404 : 200, "image/png", qr == null ? new byte[0] : qr);
                return;
            }
            String route = path.startsWith(PREFIX) ? path.substring(PREFIX.length()) : path.substring(1);
            while (route.startsWith("/")) route = route.substring(1);
            Handler h = routes.get(route);
            Call c = new Call(this, route, ex);
            if (h == null) {
                status = 404;
                reply = fail("no such route: " + route);
            } else if (c.user == null && !open.contains(route)) {
                reply = reply("101", "请先登录");
            } else {
                reply = h.handle(c);
            }
            body = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            body = GSON.toJson(fail("server error: " + e)).getBytes(StandardCharsets.UTF_8);
        }
        send(ex, status, "application/json; charset=utf-8", body);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(body);
        }
    }

    // ---- replies ----

    public static Map<String, Object> reply(String code, String msg) {
        return map("code", code, "msg", msg);
    }

    public static Map<String, Object> ok(Object data) {
        Map<String, Object> r = reply("1", "success");
        r.put("data", data);
        return r;
    }

    public static Map<String, Object> fail(String msg) {
        return reply("0", msg);
    }

    /** code "0" with show_buy_vip 1: the screen opens the buy-VIP popup instead of the toast. */
    public static Map<String, Object> vipOnly(String msg) {
        Map<String, Object> r = fail(msg);
        r.put("show_buy_vip", 1);
        return r;
    }

    /** A map from key, value, key, value, ... */
    public static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** One request: its params (query and body, form or multipart, keys trimmed), uploaded files and user. */
    public static class Call {
        public final AppServer server;
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        /** Field name -> URLs of the files uploaded under it. */
        public final Map<String, List<String>> files = new HashMap<>();
        public final String token;
        public final Map<String, Object> user;

        Call(AppServer server, String path, HttpExchange ex) throws IOException {
            this.server = server;
            this.path = path;
            parseForm(ex.getRequestURI().getRawQuery());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(ex.getRequestBody());
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8));
            }
            String t = ex.getRequestHeaders().getFirst("token");
            if (t == null || t.isEmpty()) t = p("token").isEmpty() ? p("user_token") : p("token");
            token = t;
            Map<String, Object> tok = t.isEmpty() ? null : server.store.first("tokens", "token", t);
            user = tok == null ? null : server.store.get("users", ((Number) tok.get("user_id")).longValue());
        }

        /** A param, trimmed; a missing one reads as "". */
        public String p(String key) {
            String v = params.get(key);
            return v == null ? "" : v.trim();
        }

        public long userId() {
            return ((Number) user.get("id")).longValue();
        }

        public Store store() {
            return server.store;
        }

        /** A list page as the paged beans read it: {total, per_page, current_page, last_page, data}. */
        public Map<String, Object> page(List<?> all) {
            int per = Math.max(5, p("per_page").isEmpty() ? 20 : Integer.parseInt(p("per_page")));
            int page = Math.max(1, p("page").isEmpty() ? 1 : Integer.parseInt(p("page")));
            int from = Math.min(all.size(), (page - 1) * per);
            return map("total", all.size(), "per_page", per, "current_page", page,
                    "last_page", Math.max(1, (all.size() + per - 1) / per),
                    "data", new ArrayList<>(all.subList(from, Math.min(all.size(), from + per))));
        }

        private void parseForm(String s) throws IOException {
            if (s == null || s.isEmpty()) return;
            for (String pair : s.split("&")) {
                int i = pair.indexOf('=');
                if (i < 0) continue;
                params.put(URLDecoder.decode(pair.substring(0, i), "UTF-8").trim(),
                        URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }

        private void parseMultipart(byte[] body, String boundary) throws IOException {
            String text = new String(body, StandardCharsets.ISO_8859_1); // one char per byte
            for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
                int head = part.indexOf("\r\n\r\n");
                if (head < 0) continue;
                String headers = part.substring(0, head);
                String content = part.substring(head + 4, Math.max(head + 4, part.length() - 2)); // drops the CRLF
                String name = attr(headers, "name");
                if (name == null) continue;
                String filename = attr(headers, "filename");
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                if (filename == null) {
                    params.put(name.trim(), new String(bytes, StandardCharsets.UTF_8));
                } else {
                    String ext = filename.contains(".") ? filename.substring(filename.lastIndexOf('.')) : "";
                    String stored = UUID.randomUUID().toString().replace("-", "") + ext.replaceAll("[^.A-Za-z0-9]", "");
                    Files.write(server.uploadDir.resolve(stored), bytes);
                    files.computeIfAbsent(name.trim(), k -> new ArrayList<>()).add(server.base + "uploads/" + stored);
                }
            }
        }

        private static String attr(String headers, String key) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
            return m.find() ? new String(m.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8) : null;
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }
}
