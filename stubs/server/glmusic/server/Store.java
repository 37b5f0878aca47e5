// Part of the server stand-in: its data, in memory, seeded from stubs/server/data.json.
package glmusic.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Tables of rows (field name to value, as in the JSON the app reads). Ids are strings. A string
 * of the data file that starts with "/media/" becomes an address on this server.
 */
public class Store {

    private static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    private final Server server;
    private final Map<String, List<Map<String, Object>>> tables;
    private final Map<String, String> tokens = new HashMap<>();
    /** Uploaded files by the name they are served under, /upload/NAME. */
    final Map<String, byte[]> uploads = new HashMap<>();

    Store(Server server) throws IOException {
        this.server = server;
        try (Reader reader = new InputStreamReader(new FileInputStream(dataDir("data.json")), StandardCharsets.UTF_8)) {
            tables = GSON.fromJson(reader, new TypeToken<Map<String, List<Map<String, Object>>>>() {
            }.getType());
        }
        for (List<Map<String, Object>> rows : tables.values()) {
            for (Map<String, Object> row : rows) {
                for (Map.Entry<String, Object> field : row.entrySet()) {
                    if (String.valueOf(field.getValue()).startsWith("/media/")) {
                        field.setValue(url((String) field.getValue()));
                    }
                }
            }
        }
    }

    /** A file of stubs/server, found from the project's root. */
    static File dataDir(String name) {
        return new File("stubs/server", name);
    }

    /** An address on this server for the path. */
    public String url(String path) {
        return server.url() + path;
    }

    /** The rows of a table, made empty when it does not exist yet; callers may change it. */
    public synchronized List<Map<String, Object>> table(String name) {
        List<Map<String, Object>> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(name, rows);
        }
        return rows;
    }

    /** The first row whose field has the value (compared as text), or null. */
    public Map<String, Object> find(String table, String field, Object value) {
        List<Map<String, Object>> rows = findAll(table, field, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The rows whose field has the value (compared as text), in table order. */
    public synchronized List<Map<String, Object>> findAll(String table, String field, Object value) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> row : table(table)) {
            if (String.valueOf(value).equals(String.valueOf(row.get(field)))) {
                found.add(row);
            }
        }
        return found;
    }

    /** The first row whose two fields have the values (compared as text), or null. */
    public Map<String, Object> find(String table, String field1, Object value1, String field2, Object value2) {
        for (Map<String, Object> row : findAll(table, field1, value1)) {
            if (String.valueOf(value2).equals(String.valueOf(row.get(field2)))) {
                return row;
            }
        }
        return null;
    }

    /** Adds the row with the next free id (when it has none) and returns it. */
    public synchronized Map<String, Object> insert(String table, Map<String, Object> row) {
        if (!row.containsKey("id")) {
            long max = 0;
            for (Map<String, Object> other : table(table)) {
                max = Math.max(max, Long.parseLong(String.valueOf(other.get("id"))));
            }
            row.put("id", String.valueOf(max + 1));
        }
        table(table).add(row);
        return row;
    }

    /** Adds a row of the user and the value when there is none (true), else removes it (false). */
    public synchronized boolean toggle(String table, Object uid, String field, Object value) {
        Map<String, Object> row = find(table, "uid", uid, field, value);
        if (row != null) {
            table(table).remove(row);
            return false;
        }
        row = new LinkedHashMap<>();
        row.put("uid", uid);
        row.put(field, value);
        row.put("created_at", now());
        insert(table, row);
        return true;
    }

    /** A new token for the user. */
    public synchronized String signIn(Map<String, Object> user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, String.valueOf(user.get("id")));
        return token;
    }

    public synchronized Map<String, Object> userByToken(String token) {
        String id = token == null ? null : tokens.get(token);
        return id == null ? null : find("users", "id", id);
    }

    /** Keeps an uploaded file and returns its address. */
    public synchronized String upload(String fileName, byte[] bytes) {
        String name = uploads.size() + 1 + "_" + fileName;
        uploads.put(name, bytes);
        return url("/upload/" + name);
    }

    /** The user of the id, or an empty row when there is none. */
    public Map<String, Object> user(Object id) {
        Map<String, Object> user = find("users", "id", id);
        return user == null ? new LinkedHashMap<>() : user;
    }

    /** The feed's song, or an empty row when there is none. */
    public Map<String, Object> song(Map<String, Object> feed) {
        Map<String, Object> song = find("songs", "id", feed.get("song_id"));
        return song == null ? new LinkedHashMap<>() : song;
    }

    /** The avatar of the feed's singer; "" when there is no feed. */
    public Object avatar(Map<String, Object> feed) {
        return feed == null ? "" : user(feed.get("uid")).get("avatar");
    }

    /** The coins the feed was given, by gifts and rewards. */
    public long coins(Map<String, Object> feed) {
        long coins = 0;
        for (Map<String, Object> record : findAll("gift_records", "feed_id", feed.get("id"))) {
            coins += number(record, "coins");
        }
        return coins;
    }

    /** Puts the feed's numbers of lauds, comments and coins into the row, as text. */
    public void counts(Map<String, Object> row, Map<String, Object> feed) {
        row.put("lauds_num", String.valueOf(findAll("lauds", "feed_id", feed.get("id")).size()));
        row.put("comments_num", String.valueOf(findAll("comments", "feed_id", feed.get("id")).size()));
        row.put("coins_num", String.valueOf(coins(feed)));
    }

    /**
     * Puts who gave the feed gifts or coins into the row: coin_count, how many, and coin_list, the
     * uid and avatar of the first five, in the order they gave.
     */
    public void givers(Map<String, Object> row, Map<String, Object> feed) {
        List<Object> uids = new ArrayList<>();
        List<Map<String, Object>> givers = new ArrayList<>();
        for (Map<String, Object> record : findAll("gift_records", "feed_id", feed.get("id"))) {
            Object uid = record.get("from_uid");
            if (!uids.contains(uid)) {
                uids.add(uid);
                Map<String, Object> giver = new LinkedHashMap<>();
                giver.put("uid", uid);
                giver.put("avatar", user(uid).get("avatar"));
                givers.add(giver);
            }
        }
        row.put("coin_count", String.valueOf(givers.size()));
        row.put("coin_list", page(givers, 1, 5));
    }

    /** Puts the user's latitude and longitude into the row: "0" (unknown) where none is stored. */
    public static void coordinates(Map<String, Object> row, Map<String, Object> user) {
        for (String field : new String[]{"latitude", "longitude"}) {
            Object value = user.get(field);
            row.put(field, value == null || "".equals(value) ? "0" : value);
        }
    }

    /** A copy of the rows, newest first (by created_at, then by id). */
    public static List<Map<String, Object>> newest(List<Map<String, Object>> rows) {
        List<Map<String, Object>> sorted = new ArrayList<>(rows);
        sorted.sort(Comparator.comparing((Map<String, Object> row) -> String.valueOf(row.get("created_at")))
                .thenComparing(row -> number(row, "id")).reversed());
        return sorted;
    }

    /** The time now as the rows keep it: "yyyy-MM-dd HH:mm:ss". */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /** A new map with the named fields of the row. */
    public static Map<String, Object> pick(Map<String, Object> row, String... fields) {
        Map<String, Object> copy = new LinkedHashMap<>();
        for (String field : fields) {
            copy.put(field, row.get(field));
        }
        return copy;
    }

    /** Page p (from 1) of the list, size rows a page. */
    public static <T> List<T> page(List<T> list, int p, int size) {
        int from = Math.max(0, (p - 1) * size);
        return new ArrayList<>(list.subList(Math.min(from, list.size()), Math.min(from + size, list.size())));
    }

    /** The request's page of the list: "p" (from 1), "page" rows a page (size when not given). */
    public static <T> List<T> page(List<T> list, Server.Request req, int size) {
        return page(list, req.getInt("p", 1), req.getInt("page", size));
    }

    /** The field as a number (0 when missing). */
    public static long number(Map<String, Object> row, String field) {
        Object value = row.get(field);
        return value == null || String.valueOf(value).isEmpty() ? 0 : (long) Double.parseDouble(String.valueOf(value));
    }
}
