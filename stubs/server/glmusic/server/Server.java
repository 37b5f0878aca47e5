// Stand-in for the app's server, which is outside the project: a JDK HttpServer on a loopback
// port that answers the paths the app calls, with its data in memory (Store), seeded from
// stubs/server/data.json, and the media files of stubs/server/media.
package glmusic.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Routes a request by the path after "/api/" (case does not matter; the host does not either) to
 * the handler that an Api class registered with {@link #route}. Handlers get the request's query
 * and form fields (urlencoded or multipart) in a {@link Request} and return what is sent back as
 * JSON. "/media/NAME" serves a media file and "/upload/NAME" a file uploaded before.
 */
public class Server {

    /** Answers a request; the returned object is sent as JSON, or as is when it is a byte[]. */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public final Store store;
    private final HttpServer http;
    private final Map<String, Handler> routes = new HashMap<>();

    private Server() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        store = new Store(this);
        AccountApi.register(this);
        MainApi.register(this);
        MusicApi.register(this);
        SingApi.register(this);
        FeedApi.register(this);
        NoticeApi.register(this);
        MeApi.register(this);
        http.createContext("/", this::serve);
    }

    /** Starts a server with a fresh store on a free loopback port. */
    public static Server start() throws IOException {
        Server server = new Server();
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    /** The origin to give the app in the glmusic.server setting, e.g. http://127.0.0.1:41234. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Registers a handler for "/api/PATH" (PATH like "user/login"). */
    public void route(String path, Handler handler) {
        routes.put(path.toLowerCase(), handler);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            Object answer;
            if (path.startsWith("/media/")) {
                answer = media(path.substring("/media/".length()));
            } else if (path.startsWith("/upload/")) {
                answer = store.uploads.get(path.substring("/upload/".length()));
            } else {
                String key = path.startsWith("/api/") ? path.substring(5) : path.substring(1);
                Handler handler = routes.get(key.toLowerCase());
                answer = handler == null ? null : handler.handle(new Request(this, exchange));
            }
            if (answer == null) {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else if (answer instanceof byte[]) {
                send(exchange, 200, path.endsWith(".mp3") ? "audio/mpeg" : "application/octet-stream", (byte[]) answer);
            } else {
                send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A file of stubs/server/media; a .krc lyric file is made from the .txt of the same name. */
    private byte[] media(String name) throws IOException {
        File dir = Store.dataDir("media");
        if (name.endsWith(".krc")) {
            File text = new File(dir, name.substring(0, name.length() - 4) + ".txt");
            return text.isFile() ? Krc.encode(new String(Files.readAllBytes(text.toPath()), StandardCharsets.UTF_8)) : null;
        }
        File file = new File(dir, name);
        return file.isFile() && file.getParentFile().equals(dir) ? Files.readAllBytes(file.toPath()) : null;
    }

    /** The app's answer in its usual form: code 0 and the data. */
    public static Map<String, Object> ok(Object data) {
        Map<String, Object> answer = answer(0, "success");
        answer.put("data", data);
        return answer;
    }

    /** An answer with the given code and message (1: refused; 2: not enough coins). */
    public static Map<String, Object> answer(int code, String msg) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("msg", msg);
        return answer;
    }

    /** A request's fields and uploaded files. */
    public static class Request {
        public final Server server;
        public final Map<String, String> params = new LinkedHashMap<>();
        /** Uploaded files by field name: the file name and the bytes. */
        public final Map<String, Map.Entry<String, byte[]>> files = new LinkedHashMap<>();

        Request(Server server, HttpExchange exchange) throws IOException {
            this.server = server;
            parseForm(exchange.getRequestURI().getRawQuery());
            byte[] body = readAll(exchange.getRequestBody());
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9));
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8));
            }
        }

        public String get(String name) {
            return params.get(name);
        }

        /** The field as a number, or the default when it is missing or not a number. */
        public int getInt(String name, int defaultValue) {
            try {
                return Integer.parseInt(params.get(name));
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }

        /** The user whose token the request carries, or null. */
        public Map<String, Object> user() {
            return server.store.userByToken(params.get("token"));
        }

        private void parseForm(String form) throws IOException {
            if (form == null || form.isEmpty()) {
                return;
            }
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }

        private void parseMultipart(byte[] body, String boundary) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split("--" + boundary)) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String head = part.substring(0, split);
                String content = part.substring(split + 4, part.length() - 2);
                String name = between(head, "name=\"", "\"");
                String fileName = between(head, "filename=\"", "\"");
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                if (fileName != null) {
                    files.put(name, new java.util.AbstractMap.SimpleEntry<>(fileName, bytes));
                } else if (name != null) {
                    params.put(name, new String(bytes, StandardCharsets.UTF_8));
                }
            }
        }

        private static String between(String text, String start, String end) {
            int from = text.indexOf(start);
            return from < 0 ? null : text.substring(from + start.length(), text.indexOf(end, from + start.length()));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int count;
        while ((count = in.read(buf)) != -1) {
            out.write(buf, 0, count);
        }
        return out.toByteArray();
    }

    /** Runs the server alone until it is stopped: prints its origin. */
    public static void main(String[] args) throws IOException {
        System.out.println("server: " + start().url());
    }
}
