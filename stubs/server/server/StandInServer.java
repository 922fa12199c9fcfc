// Server stand-in: the app's backends (server.example, api.example, backend.example, the lives API, the
// upload host and the news APIs) can't be had here. This small HTTP server answers their paths on this
// machine from its own data files (stubs/server/data/*.json) and keeps its state while it runs.
// The app reaches it through the Java system property hzs.server (e.g. http://127.0.0.1:8089).
// It also holds the helpers that the areas' endpoints (the *Api classes) share.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.Consumer;
import java.util.function.Predicate;

public final class StandInServer {
    /** One endpoint: returns the envelope's data, or throws ApiError for a non-200 envelope. */
    public interface Route {
        Object handle(Call call) throws IOException;
    }

    /** A non-200 answer: the callers show msg; 405 means not logged in. */
    public static class ApiError extends RuntimeException {
        public final int code;

        public ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public static final Gson GSON = new Gson();
    private static final String[] DATA = {"accounts", "home", "courses", "orders", "income", "projects", "lives", "liverooms", "mall", "messages", "news"};

    private final HttpServer http;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Route> prefixRoutes = new LinkedHashMap<>();
    private final Map<String, JsonArray> tables = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private long ids = 10000;

    private StandInServer(int port) throws IOException {
        for (String name : DATA) {
            InputStream in = StandInServer.class.getResourceAsStream("/server/data/" + name + ".json");
            if (in == null) continue;
            JsonObject data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : data.entrySet()) tables.put(e.getKey(), e.getValue().getAsJsonArray());
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/", this::serve);
        Apis.registerAll(this);
        http.start();
    }

    /** Starts the stand-in on the given port (0 for a free one). */
    public static StandInServer start(int port) throws IOException {
        return new StandInServer(port);
    }

    public static void main(String[] args) throws IOException {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("server stand-in on " + s.baseUrl());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** A route for every path that starts with prefix (files, news APIs with ids in the path). */
    public void prefix(String prefix, Route route) {
        prefixRoutes.put(prefix, route);
    }

    public synchronized JsonArray table(String name) {
        return tables.computeIfAbsent(name, k -> new JsonArray());
    }

    /** The row of table whose "id" is id, or null. */
    public synchronized JsonObject find(String table, Object id) {
        for (JsonElement e : table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("id") && o.get("id").getAsString().equals(String.valueOf(id))) return o;
        }
        return null;
    }

    /** The row of table whose "id" is id; an unknown id is refused with code and msg. */
    public JsonObject need(String table, Object id, int code, String msg) {
        JsonObject o = find(table, id);
        if (o == null) throw new ApiError(code, msg);
        return o;
    }

    /** The user's row of table whose "id" is id; an unknown id or another's row is refused with 404 and msg. */
    public JsonObject owned(String table, Object id, JsonObject user, String msg) {
        JsonObject o = find(table, id);
        if (o == null || !mine(user, o)) throw new ApiError(404, msg);
        return o;
    }

    public synchronized long nextId() {
        return ++ids;
    }

    /** Makes a login token for the user row. */
    public synchronized String login(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.get("id").getAsString());
        return token;
    }

    public synchronized void logout(String token) {
        tokens.remove(token);
    }

    /** Keeps an uploaded file; it is served at /files/key. */
    public synchronized String putFile(String key, byte[] bytes) {
        files.put(key, bytes);
        return baseUrl() + "/files/" + key;
    }

    public synchronized byte[] file(String key) {
        return files.get(key);
    }

    /** A page of rows (page numbers from 1) with "next" 1 while more follow. */
    public static JsonObject page(JsonArray rows, int page, int size) {
        JsonArray list = new JsonArray();
        int from = Math.max(0, (page - 1) * size);
        for (int i = from; i < Math.min(rows.size(), from + size); i++) list.add(rows.get(i));
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.addProperty("next", from + size < rows.size() ? 1 : 0);
        o.addProperty("page", page);
        o.addProperty("total", rows.size());
        return o;
    }

    /** A field as a string; "" when the row or the field is missing or null. */
    static String str(JsonObject o, String k) {
        return o == null || !o.has(k) || o.get(k).isJsonNull() ? "" : o.get(k).getAsString();
    }

    /** A path on the stand-in ("/files/...") as a full URL on it. */
    static String url(StandInServer s, String path) {
        return path.startsWith("/") ? s.baseUrl() + path : path;
    }

    /** A copy of the table's rows, safe to walk while other requests change it. */
    static List<JsonObject> rows(StandInServer s, String table) {
        return rows(s, table, r -> true);
    }

    /** The table's rows that keep accepts, in a list safe to walk while other requests change the table. */
    static List<JsonObject> rows(StandInServer s, String table, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (s) {
            for (JsonElement e : s.table(table)) if (keep.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** Copies of the rows of table that match. */
    static JsonArray filter(StandInServer s, String table, Predicate<JsonObject> which) {
        JsonArray out = new JsonArray();
        synchronized (s) {
            for (JsonObject r : rows(s, table, which)) out.add(r.deepCopy());
        }
        return out;
    }

    /** True when the row is the user's (its user_id is the user's id). */
    static boolean mine(JsonObject user, JsonObject row) {
        return str(user, "id").equals(str(row, "user_id"));
    }

    /** The user's first row of table that matches, or null. */
    static JsonObject mine(StandInServer s, String table, JsonObject user, Predicate<JsonObject> which) {
        synchronized (s) {
            for (JsonObject r : rows(s, table)) if (mine(user, r) && which.test(r)) return r;
        }
        return null;
    }

    /** Removes the user's row of table that matches and gives 0, or adds a row for the user, filled by fill, and gives 1. */
    static int toggle(StandInServer s, String table, JsonObject user, Predicate<JsonObject> which, Consumer<JsonObject> fill) {
        synchronized (s) {
            JsonObject r = mine(s, table, user, which);
            if (r != null) {
                s.table(table).remove(r);
                return 0;
            }
            r = row(s);
            r.addProperty("user_id", str(user, "id"));
            fill.accept(r);
            s.table(table).add(r);
            return 1;
        }
    }

    /** A new row with a fresh id. */
    static JsonObject row(StandInServer s) {
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(s.nextId()));
        return o;
    }

    /** An answer with its own msg (the callers read it), in the envelope. */
    static Raw answer(String msg, Object data) {
        return new Raw("application/json; charset=utf-8", envelope(200, msg, data));
    }

    static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    /** The time now as "yyyy-MM-dd HH:mm". */
    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date());
    }

    private void serve(HttpExchange ex) throws IOException {
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            Call call = new Call(this, ex, readAll(ex.getRequestBody()));
            String token = call.header("Authorization");
            if (token != null && token.startsWith("Bearer ")) {
                String uid;
                synchronized (this) {
                    uid = tokens.get(token.substring(7).trim());
                }
                if (uid != null) call.user = find("users", uid);
                call.token = token.substring(7).trim();
            }
            String path = ex.getRequestURI().getPath();
            Route route = routes.get(path);
            if (route == null) {
                for (Map.Entry<String, Route> e : prefixRoutes.entrySet()) {
                    if (path.startsWith(e.getKey())) {
                        route = e.getValue();
                        break;
                    }
                }
            }
            if (route == null) {
                ex.sendResponseHeaders(404, -1);
                ex.close();
                return;
            }
            Object data;
            try {
                data = route.handle(call);
            } catch (ApiError e) {
                out = envelope(e.code, e.getMessage(), null);
                send(ex, type, out);
                return;
            }
            if (data instanceof Raw) {
                Raw raw = (Raw) data;
                type = raw.type;
                out = raw.bytes;
            } else {
                out = envelope(200, "success", data);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
            ex.close();
            return;
        }
        send(ex, type, out);
    }

    private static void send(HttpExchange ex, String type, byte[] out) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] envelope(int code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data == null ? null : data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bos.write(buf, 0, n);
        return bos.toByteArray();
    }

    /** An answer sent as it is, outside the envelope (files, news APIs). */
    public static final class Raw {
        final String type;
        final byte[] bytes;

        public Raw(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }

        public static Raw json(Object o) {
            return new Raw("application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
        }
    }
}
