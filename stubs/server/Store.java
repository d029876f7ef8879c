/*
 * Part of the stand-in app server (see AppServer): the one in-memory record store. Collections of records
 * (ordered maps, any keys the app sends are kept) with a numeric id, an owner (user_id) and times
 * (create_time, update_time, epoch seconds). Seeded from seed.json with what no screen can create.
 */
package server;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class Store {
    private final Map<String, Map<Long, Map<String, Object>>> collections = new HashMap<>();
    private final Map<String, Long> lastId = new HashMap<>();
    /** Collections that take their ids from another's run: member/plan_detail opens a finance order's own plan and a
     *  plan of the library by the id alone, so the two never share one. */
    private static final Map<String, String> ID_RUN = java.util.Collections.singletonMap("order_plans", "plans");

    public static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** Adds a record owned by userId (null: no owner); an "id" in fields is kept, else the next one is given. */
    public synchronized Map<String, Object> add(String collection, Long userId, Map<String, Object> fields) {
        Map<String, Object> r = new LinkedHashMap<>();
        String run = ID_RUN.getOrDefault(collection, collection);
        long id = fields.get("id") instanceof Number ? ((Number) fields.get("id")).longValue() : lastId.getOrDefault(run, 0L) + 1;
        lastId.put(run, Math.max(id, lastId.getOrDefault(run, 0L)));
        r.put("id", id);
        if (userId != null) r.put("user_id", userId);
        r.put("create_time", now());
        r.put("update_time", now());
        r.putAll(fields);
        r.put("id", id);
        col(collection).put(id, r);
        return r;
    }

    public synchronized Map<String, Object> get(String collection, long id) {
        return col(collection).get(id);
    }

    /** Sets the given fields on a record and stamps update_time; null if there is no such record. */
    public synchronized Map<String, Object> update(String collection, long id, Map<String, Object> fields) {
        Map<String, Object> r = col(collection).get(id);
        if (r == null) return null;
        r.putAll(fields);
        r.put("update_time", now());
        return r;
    }

    public synchronized boolean remove(String collection, long id) {
        return col(collection).remove(id) != null;
    }

    /** The records that match, in id order. */
    public synchronized List<Map<String, Object>> find(String collection, Predicate<Map<String, Object>> p) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : col(collection).values()) if (p.test(r)) out.add(r);
        out.sort((a, b) -> Long.compare(((Number) a.get("id")).longValue(), ((Number) b.get("id")).longValue()));
        return out;
    }

    /** The records whose field is set and reads as value (numbers and strings compare by their text). */
    public List<Map<String, Object>> where(String collection, String field, Object value) {
        return find(collection, r -> r.get(field) != null && text(r.get(field)).equals(text(value)));
    }

    public Map<String, Object> first(String collection, String field, Object value) {
        List<Map<String, Object>> l = where(collection, field, value);
        return l.isEmpty() ? null : l.get(0);
    }

    /** A value as text: 3 and 3.0 and "3" read alike, null reads as "". */
    public static String text(Object v) {
        if (v == null) return "";
        if (v instanceof Number && ((Number) v).doubleValue() == ((Number) v).longValue()) return String.valueOf(((Number) v).longValue());
        return String.valueOf(v);
    }

    private Map<Long, Map<String, Object>> col(String name) {
        return collections.computeIfAbsent(name, k -> new LinkedHashMap<>());
    }

    /** A store holding seed.json: from the working directory's stubs/server/, else from the class path. */
    public static Store seeded() {
        Store s = new Store();
        Path file = Paths.get("stubs", "server", "seed.json");
        try (InputStream in = Files.exists(file) ? Files.newInputStream(file) : Store.class.getResourceAsStream("seed.json")) {
            if (in == null) throw new IllegalStateException("seed.json is neither in stubs/server/ nor on the class path");
            Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
            Map<String, List<Map<String, Object>>> seed = AppServer.GSON.fromJson(reader,
                    new TypeToken<Map<String, List<Map<String, Object>>>>() { }.getType());
            for (Map.Entry<String, List<Map<String, Object>>> e : seed.entrySet()) {
                for (Map<String, Object> r : e.getValue()) {
                    Object owner = r.remove("user_id");
                    s.add(e.getKey(), owner == null ? null : ((Number) owner).longValue(), whole(r));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return s;
    }

    /** Gson reads every JSON number as a double: whole ones become longs, so ids and flags print as 3, not 3.0. */
    @SuppressWarnings("unchecked")
    private static <T> T whole(T v) {
        if (v instanceof Double && (Double) v == Math.rint((Double) v)) return (T) Long.valueOf(((Double) v).longValue());
        if (v instanceof Map) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet()) m.put(e.getKey(), whole(e.getValue()));
            return (T) m;
        }
        if (v instanceof List) {
            List<Object> l = new ArrayList<>();
            for (Object o : (List<Object>) v) l.add(whole(o));
            return (T) l;
        }
        return v;
    }
}
