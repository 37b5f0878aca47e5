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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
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

    /** The field as a number (0 when missing). */
    public static long number(Map<String, Object> row, String field) {
        Object value = row.get(field);
        return value == null || String.valueOf(value).isEmpty() ? 0 : (long) Double.parseDouble(String.valueOf(value));
    }
}
