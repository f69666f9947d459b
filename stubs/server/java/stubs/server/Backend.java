// Stand-in for the app's backend (no real one can be had): the JDK's HTTP server, state kept in memory,
// seeded from stubs/server/seed.json. Each endpoint reads the posted form, changes or reads that state and
// answers the JSON the app parses ({"code":"0","message":..,"data":..}). Start: Backend <port> [seed file].
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Backend {

    /** One endpoint: reads the request, answers a JSON body. */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** The posted form (text fields and uploaded files) and the query of one request. */
    public static class Req {
        public final Map<String, String> form = new LinkedHashMap<>();
        public final Map<String, File> files = new LinkedHashMap<>();
        public final Map<String, String> query = new LinkedHashMap<>();

        public String get(String name) {
            String v = form.get(name);
            return v != null ? v : query.getOrDefault(name, "");
        }

        public int getInt(String name, int dflt) {
            try {
                return Integer.parseInt(get(name).trim());
            } catch (NumberFormatException e) {
                return dflt;
            }
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();
    /** Items a list answers at a time. */
    public static final int PAGE = 10;

    private final HttpServer server;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    private final Map<String, Handler> routes = new HashMap<>();
    /** The whole state: named lists of records and a few counters, as seeded. */
    public final JsonObject state;
    /** The last captcha sent to each mobile number (the SMS gateway's stand-in prints it too). */
    public final Map<String, String> captchas = new HashMap<>();
    final File uploads;

    public Backend(int port, File seed) throws IOException {
        state = JsonParser.parseString(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        uploads = Files.createTempDirectory("umedicine-uploads").toFile();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(pool);
        server.createContext("/", this::serve);
        Account.register(this);
        Catalog.register(this);
        Orders.register(this);
        Mine.register(this);
        Messages.register(this);
    }

    /** Starts a server on the given port (0: a free one) seeded from stubs/server/seed.json. */
    public static Backend start(int port) throws IOException {
        Backend b = new Backend(port, new File(System.getProperty("umedicine.seed", "stubs/server/seed.json")));
        b.server.start();
        return b;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        if (args.length > 1) System.setProperty("umedicine.seed", args[1]);
        Backend b = start(port);
        System.out.println("umedicine backend stand-in on http://127.0.0.1:" + b.port());
    }

    /** Route for /api/json?x=..&y=..&z=..: key "x/y/z" (z may be empty); other paths: the path after /api/.
     *  Returns the key's handler before, or null. */
    public Handler route(String key, Handler h) {
        return routes.put(key, h);
    }

    // ---- answers

    public static JsonObject ok(Object data) {
        return answer("0", "成功", data);
    }

    public static JsonObject fail(String code, String message) {
        return answer(code, message, null);
    }

    public static JsonObject answer(String code, String message, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return o;
    }

    // ---- state

    /** The named list of records, made empty when the seed has none. */
    public JsonArray list(String name) {
        if (!state.has(name)) state.add(name, new JsonArray());
        return state.getAsJsonArray(name);
    }

    /** The record of the list whose field has the value, or null. */
    public JsonObject find(String list, String field, String value) {
        List<JsonObject> found = where(list, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    public List<JsonObject> all(String list) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(list)) out.add(e.getAsJsonObject());
        return out;
    }

    /** The records of the list whose field has the value, in list order. */
    public List<JsonObject> where(String list, String field, String value) {
        List<JsonObject> out = all(list);
        out.removeIf(o -> !o.has(field) || !str(o, field).equals(value));
        return out;
    }

    /** The member's record of the list whose field has the value, or null (also when member is empty). */
    public JsonObject owned(String list, String field, String value, String member) {
        for (JsonObject o : where(list, field, value)) if (!member.isEmpty() && str(o, "member_id").equals(member)) return o;
        return null;
    }

    /** A new id for the list: one more than the largest number the records hold in the field. */
    public String nextId(String list, String field) {
        long max = 0;
        for (JsonElement e : list(list)) max = Math.max(max, toLong(str(e.getAsJsonObject(), field)));
        return String.valueOf(max + 1);
    }

    public static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    /** The field as a number, 0 when it is none. */
    public static double num(JsonObject o, String field) {
        try {
            return Double.parseDouble(str(o, field).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The whole number the text holds, or -1. */
    public static long toLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", Math.max(0, v));
    }

    /** Now, in seconds (the app's timestamps). */
    public static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** The member the request names ("user", else "member_id"), or null. */
    public JsonObject member(Req req) {
        String id = req.get("user");
        if (id.isEmpty()) id = req.get("member_id");
        return find("members", "id", id);
    }

    /** Copies the records to a new array, items [from, from + size) only. */
    public static JsonArray page(Iterable<? extends JsonElement> all, int from, int size) {
        JsonArray out = new JsonArray();
        int i = 0;
        for (JsonElement e : all) if (i++ >= Math.max(0, from) && out.size() < size) out.add(e);
        return out;
    }

    /** One page (PAGE items) of those after the item whose field is last; from the first when last is empty. */
    public static JsonArray after(Iterable<? extends JsonElement> items, String field, String last) {
        int from = last.isEmpty() ? 0 : Integer.MAX_VALUE, i = 0;
        for (JsonElement e : items) {
            i++;
            if (!last.isEmpty() && str(e.getAsJsonObject(), field).equals(last)) from = i;
        }
        return page(items, from, PAGE);
    }

    /** The records sorted newest (largest number in the field) first. */
    public static List<JsonObject> newestFirst(List<JsonObject> items, String field) {
        List<JsonObject> out = new ArrayList<>(items);
        out.sort((x, y) -> Long.compare(toLong(str(y, field)), toLong(str(x, field))));
        return out;
    }

    // ---- HTTP

    private void serve(HttpExchange ex) throws IOException {
        // Each answer closes its connection, so no request is sent on a connection kept open for reuse.
        ex.getResponseHeaders().set("Connection", "close");
        Object body;
        try {
            Req req = parse(ex);
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/upload/")) {
                sendFile(ex, new File(uploads, path.substring("/upload/".length())));
                return;
            }
            String key = path.startsWith("/api/") ? path.substring(5) : path.substring(1);
            if (key.equals("json")) key = req.query.getOrDefault("x", "") + "/" + req.query.getOrDefault("y", "") + "/" + req.query.getOrDefault("z", "");
            Handler h = routes.get(key);
            if (h == null) {
                send(ex, 404, "{\"code\":\"404\",\"message\":\"no such endpoint: " + key + "\"}");
                return;
            }
            synchronized (this) {
                body = h.handle(req);
            }
        } catch (Exception e) {
            e.printStackTrace();
            body = fail("500", String.valueOf(e));
        }
        send(ex, 200, body instanceof String ? (String) body : GSON.toJson(body));
    }

    private static void send(HttpExchange ex, int status, String text) throws IOException {
        byte[] b = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }

    private static void sendFile(HttpExchange ex, File f) throws IOException {
        if (!f.isFile()) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        byte[] b = Files.readAllBytes(f.toPath());
        ex.sendResponseHeaders(200, b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req req = new Req();
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) decodeForm(q, req.query);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), req);
        } else if (body.length > 0) {
            decodeForm(new String(body, StandardCharsets.UTF_8), req.form);
        }
        return req;
    }

    private static void decodeForm(String s, Map<String, String> into) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private void parseMultipart(byte[] body, String boundary, Req req) throws IOException {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + boundary)) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            String content = part.substring(head + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String name = attr(headers, "name");
            String filename = attr(headers, "filename");
            if (name == null) continue;
            if (filename != null) {
                File f = new File(uploads, System.nanoTime() + "-" + filename.replaceAll("[^A-Za-z0-9._-]", "_"));
                Files.write(f.toPath(), content.getBytes(StandardCharsets.ISO_8859_1));
                req.files.put(name, f);
            } else {
                req.form.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String attr(String headers, String name) {
        int i = headers.indexOf(" " + name + "=\"");
        if (i < 0) i = headers.indexOf(";" + name + "=\"");
        if (i < 0) return null;
        int start = i + name.length() + 3;
        return headers.substring(start, headers.indexOf('"', start));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
