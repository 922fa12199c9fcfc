// Server stand-in: the app's backends (server.example, api.example, backend.example, the lives API, the
// upload host and the news APIs) can't be had here. This small HTTP server answers their paths on this
// machine from its own data files (stubs/server/data/*.json) and keeps its state while it runs.
// The app reaches it through the Java system property hzs.server (e.g. http://127.0.0.1:8089).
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
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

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
