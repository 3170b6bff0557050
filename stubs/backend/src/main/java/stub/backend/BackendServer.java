// Stand-in for the workspace backend server the app syncs with, which can't be had here. It speaks
// the protocol of /work/shared/backend-protocol.md (the client's storage/APINative.kt and
// logic/PropLoader.kt): global and workspace login, prop sync by modification counter (mt), soft
// delete/restore, file upload/download. State lives in memory and starts from seed.json.
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nimbusds.jwt.JWTClaimsSet;
import com.nimbusds.jwt.PlainJWT;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** path under the workspace -> {prop, op}; op is load, save, delete or restore. */
    private static final Map<String, String[]> ROUTES = new HashMap<>();
    /** Chrono props are keyed by (id, time), the others by id. */
    private static final Set<String> CHRONO =
            Set.of("user", "comment", "camera_image", "patrol_location", "live_data", "sensor_data", "setting");
    /** Props whose loads honour t1/t2 (long-lived entities are never time-filtered). */
    private static final Set<String> TIMED =
            Set.of("point", "comment", "patrol", "patrol_location", "sensor_data", "camera_image");

    static {
        route("pref", "/prefs/load_prefs", "/prefs/save_prefs", null, null);
        route("role", "/roles/load_roles", null, null, null);
        route("user", "/users/load_users", "/users/save_users", null, null);
        route("feature_category", "/features/load_categories", "/features/save_categories", null, null);
        route("feature", "/features/load_features", "/features/save_features", null, null);
        route("point", "/points/load_points", "/points/save_points", "/points/removePoint", "/points/restorePoint");
        route("comment", "/points/load_point_comments", "/points/save_points_comments",
                "/points/remove_points_comments", "/points/restore_points_comments");
        route("patrol", "/patrols/load_patrols", "/patrols/save_patrols", "/patrols/removePatrol", "/patrols/restorePatrol");
        route("patrol_location", "/patrols/load_patrol_locations", "/patrols/save_locations", null, null);
        route("ble", "/ble/load_ble", "/ble/save_ble", null, null);
        route("sensor", "/sensors/load_sensors", "/sensors/save_sensors", null, null);
        route("sensor_data", "/sensors/load_data", "/sensors/save_data", null, null);
        route("camera", "/cameras/load_cameras", "/cameras/save_cameras", null, null);
        route("camera_image", "/cameras/load_camera_images", null, null, null);
        route("live_data", null, "/live/save_live_data", null, null);
    }

    private static void route(String prop, String load, String save, String delete, String restore) {
        String[] paths = {load, save, delete, restore}, ops = {"load", "save", "delete", "restore"};
        for (int i = 0; i < 4; i++) if (paths[i] != null) ROUTES.put(paths[i], new String[]{prop, ops[i]});
    }

    /** A stored object, the mt of its last change and, for prefs, the user it belongs to (0 = shared). */
    private static final class Row {
        JsonObject obj;
        long mt;
        final long uid;

        Row(JsonObject obj, long mt, long uid) { this.obj = obj; this.mt = mt; this.uid = uid; }

        long time() { return lng(obj, "time", 0); }
    }

    private static final class Session {
        final String token, ws, device;
        final long uid;

        Session(String token, String ws, long uid, String device) {
            this.token = token; this.ws = ws; this.uid = uid; this.device = device;
        }
    }

    private static final class Ws {
        String id, name;
        JsonObject modules;
        long mt = 1;
        final Map<String, LinkedHashMap<String, Row>> props = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final List<JsonObject> lifepulses = new ArrayList<>();

        LinkedHashMap<String, Row> rows(String prop) { return props.computeIfAbsent(prop, k -> new LinkedHashMap<>()); }
    }

    /** An error reply: {"message": ...} with this status. */
    private static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) { super(message); this.code = code; }
    }

    private static final class Reply {
        final int code;
        final byte[] body;
        final String type;

        Reply(int code, byte[] body, String type) { this.code = code; this.body = body; this.type = type; }

        static Reply json(int code, JsonObject o) {
            return new Reply(code, GSON.toJson(o).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        }
    }

    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Ws> workspaces = new LinkedHashMap<>();
    private final Map<String, JsonObject> accounts = new LinkedHashMap<>();   // by login
    private final Map<String, Session> sessions = new HashMap<>();            // by token
    private final Map<String, Long> jwts = new HashMap<>();                   // global token -> user id
    private String clientVersion = "v1.0";
    private long seedCounter = 0;

    private BackendServer(String host, int port) throws IOException {
        loadSeed();
        http = HttpServer.create(new InetSocketAddress(host, port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(executor);
        http.start();
    }

    /** Starts on 127.0.0.1; port 0 takes a free port. */
    public static BackendServer start(int port) { return start("127.0.0.1", port); }

    public static BackendServer start(String host, int port) {
        try {
            return new BackendServer(host, port);
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in could not start: " + e, e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    public String url() { return "http://127.0.0.1:" + port(); }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** `java stub.backend.BackendServer [port [host]]`: port defaults to 8080, host to 127.0.0.1. */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BackendServer s = start(args.length > 1 ? args[1] : "127.0.0.1", port);
        System.out.println("Backend stand-in listening on " + s.url() + " (workspaces " + s.workspaces.keySet()
                + ", logins admin/admin123 and ranger/ranger123)");
    }

    // ---------------------------------------------------------------- read accessors for tests

    /** Copies of the objects of one prop in a workspace, oldest change first. */
    public synchronized List<JsonObject> items(String ws, String prop) {
        List<JsonObject> out = new ArrayList<>();
        for (Row r : sorted(ws(ws).rows(prop).values())) out.add(r.obj.deepCopy());
        return out;
    }

    /** Stored bytes at a path under the workspace (e.g. "file/A1.jpg"), or null. */
    public synchronized byte[] file(String ws, String path) {
        byte[] b = ws(ws).files.get(strip(path));
        return b == null ? null : b.clone();
    }

    /** Life pulses received: the posted object plus "user_id" and "received" (ms). */
    public synchronized List<JsonObject> lifepulses(String ws) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : ws(ws).lifepulses) out.add(o.deepCopy());
        return out;
    }

    /** Rows saved on /live/save_live_data. */
    public List<JsonObject> liveData(String ws) { return items(ws, "live_data"); }

    /** The workspace's modification counter. */
    public synchronized long mt(String ws) { return ws(ws).mt; }

    /** How many valid sessions the user holds in the workspace. */
    public synchronized int sessionCount(String ws, long userId) {
        int n = 0;
        for (Session s : sessions.values()) if (s.ws.equals(ws) && s.uid == userId) n++;
        return n;
    }

    /** A change made on the server side (as a dashboard would): upserts rows with one new mt. */
    public synchronized long put(String ws, String prop, JsonObject... rows) {
        JsonArray a = new JsonArray();
        for (JsonObject r : rows) a.add(r.deepCopy());
        return save(ws(ws), prop, a, 0);
    }

    public synchronized void putFile(String ws, String path, byte[] data) { ws(ws).files.put(strip(path), data.clone()); }

    private Ws ws(String id) {
        Ws w = workspaces.get(id);
        if (w == null) throw new IllegalArgumentException("no workspace " + id);
        return w;
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) {
        Reply reply;
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            String cookie = null, header = ex.getRequestHeaders().getFirst("Cookie");
            if (header != null)
                for (String part : header.split(";"))
                    if (part.trim().startsWith("session=")) cookie = part.trim().substring(8);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            synchronized (this) {
                reply = dispatch(ex.getRequestMethod(), ex.getRequestURI().getPath(), body, cookie,
                        type != null && type.startsWith("application/octet-stream"));
            }
        } catch (Fail f) {
            reply = Reply.json(f.code, message(f.getMessage()));
        } catch (RuntimeException | IOException e) {
            reply = Reply.json(400, message("Bad request: " + e));
        }
        try (ex) {
            ex.getResponseHeaders().set("Content-Type", reply.type);
            ex.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
            if (reply.body.length > 0) ex.getResponseBody().write(reply.body);
        } catch (IOException ignored) {
            // the client went away
        }
    }

    private Reply dispatch(String method, String path, byte[] body, String cookie, boolean octets) {
        List<String> seg = new ArrayList<>();
        for (String s : path.split("/")) if (!s.isEmpty()) seg.add(s);
        boolean get = method.equals("GET"), post = method.equals("POST");
        if (seg.isEmpty() && get) {
            JsonObject v = new JsonObject();
            v.addProperty("app", clientVersion);
            JsonObject o = new JsonObject();
            o.add("clientVersions", v);
            return Reply.json(200, o);
        }
        if (seg.isEmpty()) throw new Fail(405, "Method not allowed");
        if (seg.size() == 2 && seg.get(0).equals("auth") && seg.get(1).equals("login") && post)
            return Reply.json(200, globalLogin(json(body)));
        Ws ws = workspaces.get(seg.get(0));
        if (ws == null) throw new Fail(404, "Unknown workspace " + seg.get(0));
        if (seg.size() == 1 && get) {
            JsonObject o = new JsonObject();
            o.addProperty("id", ws.id);
            o.addProperty("name", ws.name);
            return Reply.json(200, o);
        }
        String rest = String.join("/", seg.subList(1, seg.size()));
        if (get && rest.startsWith("logo/")) return fileReply(ws, rest);
        if (rest.equals("auth/login") && post) return Reply.json(200, workspaceLogin(ws, json(body)));
        if (rest.equals("auth/logout") && get) {
            Session s = cookie == null ? null : sessions.get(cookie);
            if (s != null && s.ws.equals(ws.id)) sessions.remove(cookie);
            return Reply.json(200, new JsonObject());
        }
        if (rest.equals("auth/info") && get) return Reply.json(200, info(ws, cookie));

        Session s = cookie == null ? null : sessions.get(cookie);
        if (s == null || !s.ws.equals(ws.id)) throw new Fail(401, "Session is not valid");
        if (get) return fileReply(ws, rest);
        if (!post) throw new Fail(405, "Method not allowed");
        if (octets) {
            ws.files.put(rest, body);
            return Reply.json(200, new JsonObject());
        }
        JsonObject req = json(body);
        if (rest.equals("users/lifepulse")) {
            JsonObject p = req.deepCopy();
            p.addProperty("user_id", s.uid);
            p.addProperty("received", System.currentTimeMillis());
            ws.lifepulses.add(p);
            return Reply.json(200, new JsonObject());
        }
        String[] r = ROUTES.get("/" + rest);
        if (r == null) throw new Fail(404, "Unknown path /" + rest);
        JsonObject out = new JsonObject();
        switch (r[1]) {
            case "load":
                return Reply.json(200, load(ws, r[0], req, s.uid));
            case "save":
                JsonArray values = req.has("values") && req.get("values").isJsonArray() ? req.getAsJsonArray("values") : new JsonArray();
                out.addProperty("mt", save(ws, r[0], values, s.uid));
                return Reply.json(200, out);
            default:
                out.addProperty("mt", flag(ws, r[0], req, r[1].equals("delete")));
                return Reply.json(200, out);
        }
    }

    private static Reply fileReply(Ws ws, String path) {
        byte[] b = ws.files.get(path);
        if (b == null) throw new Fail(404, "File not found: " + path);
        String type = path.endsWith("svg") ? "image/svg+xml" : path.endsWith("jpg") || path.endsWith(".jpeg")
                ? "image/jpeg" : "application/octet-stream";
        return new Reply(200, b, type);
    }

    // ---------------------------------------------------------------- auth

    private JsonObject account(JsonObject req) {
        String login = str(req, "username") != null ? str(req, "username") : str(req, "login");
        JsonObject acc = login == null ? null : accounts.get(login);
        if (acc == null || !acc.get("password").getAsString().equals(str(req, "password")))
            throw new Fail(401, "Wrong login or password");
        return acc;
    }

    /** The user's current row in the workspace (the last one saved), or null when not a member. */
    private Row userRow(Ws ws, long uid) {
        Row found = null;
        for (Row r : sorted(ws.rows("user").values())) if (lng(r.obj, "id", 0) == uid) found = r;
        return found == null || lng(found.obj, "rm", 0) != 0 ? null : found;
    }

    private JsonObject roleOf(Ws ws, JsonObject user) {
        long roleId = lng(user, "role_id", 0);
        for (Row r : ws.rows("role").values()) if (lng(r.obj, "id", 0) == roleId) return r.obj.deepCopy();
        JsonObject none = new JsonObject();
        none.addProperty("id", roleId);
        none.addProperty("time", 0);
        none.addProperty("name", "none");
        none.add("permissions", new JsonObject());
        return none;
    }

    private JsonObject globalLogin(JsonObject req) {
        JsonObject acc = account(req);
        long uid = acc.get("id").getAsLong();
        List<Map<String, Object>> perms = new ArrayList<>();
        String name = null, role = null;
        for (Ws ws : workspaces.values()) {
            Row u = userRow(ws, uid);
            if (u == null) continue;
            if (name == null) {
                name = str(u.obj, "name");
                role = str(roleOf(ws, u.obj), "name");
            }
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("workspaceId", ws.id);
            p.put("workspaceName", ws.name);
            perms.add(p);
        }
        Date now = new Date();
        JWTClaimsSet claims = new JWTClaimsSet.Builder().subject(String.valueOf(uid))
                .claim("username", acc.get("login").getAsString()).claim("name", name).claim("role", role)
                .claim("workspacePermissions", perms).issueTime(now)
                .expirationTime(new Date(now.getTime() + 24L * 3600 * 1000)).build();
        String token = new PlainJWT(claims).serialize();
        jwts.put(token, uid);
        JsonObject o = new JsonObject();
        o.addProperty("token", token);
        return o;
    }

    private JsonObject workspaceLogin(Ws ws, JsonObject req) {
        long uid = account(req).get("id").getAsLong();
        if (userRow(ws, uid) == null) throw new Fail(403, "No access to workspace " + ws.id);
        String device = str(req, "device_id") == null ? "" : str(req, "device_id");
        boolean force = req.has("force_logout") && req.get("force_logout").getAsBoolean();
        List<String> others = new ArrayList<>();
        for (Session s : sessions.values()) if (s.uid == uid && !s.device.equals(device)) others.add(s.token);
        if (!others.isEmpty() && !force) throw new Fail(409, "User already logged in on another device");
        others.forEach(sessions::remove);
        return auth(ws, newSession(ws, uid, device));
    }

    /** E7: the cookie is a workspace session or the global JWT. */
    private JsonObject info(Ws ws, String cookie) {
        Session s = cookie == null ? null : sessions.get(cookie);
        if (s != null && s.ws.equals(ws.id)) return auth(ws, s);
        Long uid = cookie == null ? null : jwts.get(cookie);
        if (uid == null) throw new Fail(401, "Session is not valid");
        if (userRow(ws, uid) == null) throw new Fail(403, "No access to workspace " + ws.id);
        return auth(ws, newSession(ws, uid, ""));
    }

    private Session newSession(Ws ws, long uid, String device) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder t = new StringBuilder("s-");
        for (byte x : b) t.append(String.format("%02x", x));
        Session s = new Session(t.toString(), ws.id, uid, device);
        sessions.put(s.token, s);
        return s;
    }

    private JsonObject auth(Ws ws, Session s) {
        JsonObject user = userRow(ws, s.uid).obj.deepCopy();
        JsonObject a = new JsonObject();
        a.addProperty("token", s.token);
        a.addProperty("id", s.uid);
        a.addProperty("id_seed", ++seedCounter << 32);   // fresh, non-overlapping, below 2^53
        a.add("user", user);
        a.add("role", roleOf(ws, user));
        a.add("modules", ws.modules.deepCopy());
        JsonObject prefs = new JsonObject();
        for (Row r : visiblePrefs(ws, s.uid)) prefs.add(String.valueOf(lng(r.obj, "id", 0)), r.obj.get("value"));
        a.add("prefs", prefs);
        return a;
    }

    // ---------------------------------------------------------------- sync

    private static String key(String prop, JsonObject o, long uid) {
        String k = String.valueOf(lng(o, "id", 0));
        if (CHRONO.contains(prop)) k += "@" + lng(o, "time", 0);
        if (prop.equals("pref")) k += "#" + uid;
        return k;
    }

    /**
     * Upserts the values with one new mt. A saved object replaces the stored one as sent, less its
     * JSON nulls: the only key the server sets on saved props, "removed", is sent by the app with
     * every point and patrol.
     */
    private long save(Ws ws, String prop, JsonArray values, long uid) {
        long mt = ++ws.mt;
        long owner = prop.equals("pref") ? uid : 0;
        LinkedHashMap<String, Row> rows = ws.rows(prop);
        for (JsonElement e : values) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.entrySet().removeIf(en -> en.getValue().isJsonNull());
            rows.put(key(prop, o, owner), new Row(o, mt, owner));
        }
        return mt;
    }

    /** Sets the release that GET / reports as the app's current one. */
    public synchronized void clientVersion(String version) { clientVersion = version; }

    /** Delete (flag 1) or restore (flag 0) every row with the id; "removed" for points and patrols, else "rm". */
    private long flag(Ws ws, String prop, JsonObject req, boolean delete) {
        if (!req.has("id")) throw new Fail(400, "id is missing");
        long id = req.get("id").getAsLong();
        String name = prop.equals("point") || prop.equals("patrol") ? "removed" : "rm";
        List<Row> hit = new ArrayList<>();
        for (Row r : ws.rows(prop).values()) if (lng(r.obj, "id", 0) == id) hit.add(r);
        if (hit.isEmpty()) throw new Fail(404, "No " + prop + " with id " + id);
        long mt = ++ws.mt;
        for (Row r : hit) {
            r.obj.addProperty(name, delete ? 1 : 0);
            r.mt = mt;
        }
        return mt;
    }

    private JsonObject load(Ws ws, String prop, JsonObject req, long uid) {
        Long after = req.has("mt") && !req.get("mt").isJsonNull() ? req.get("mt").getAsLong() : null;
        Set<Long> exclude = new HashSet<>();
        if (req.has("exclude_mt") && req.get("exclude_mt").isJsonArray())
            for (JsonElement e : req.getAsJsonArray("exclude_mt")) exclude.add(e.getAsLong());
        boolean timed = TIMED.contains(prop);
        Long t1 = timed && req.has("t1") ? req.get("t1").getAsLong() : null;
        Long t2 = timed && req.has("t2") ? req.get("t2").getAsLong() : null;
        Collection<Row> rows = prop.equals("pref") ? visiblePrefs(ws, uid) : ws.rows(prop).values();
        JsonArray results = new JsonArray();
        for (Row r : sorted(rows)) {
            if (after != null && r.mt <= after || exclude.contains(r.mt)) continue;
            if (t1 != null && r.time() < t1 || t2 != null && r.time() > t2) continue;
            results.add(r.obj.deepCopy());
        }
        JsonObject o = new JsonObject();
        o.addProperty("mt", ws.mt);
        o.add("results", results);
        return o;
    }

    /** The user's own prefs, and the shared ones the user has not overridden. */
    private List<Row> visiblePrefs(Ws ws, long uid) {
        Set<Long> own = new HashSet<>();
        for (Row r : ws.rows("pref").values()) if (r.uid == uid) own.add(lng(r.obj, "id", 0));
        List<Row> out = new ArrayList<>();
        for (Row r : ws.rows("pref").values())
            if (r.uid == uid || r.uid == 0 && !own.contains(lng(r.obj, "id", 0))) out.add(r);
        return sorted(out);
    }

    private static List<Row> sorted(Collection<Row> rows) {
        List<Row> l = new ArrayList<>(rows);
        l.sort(Comparator.comparingLong((Row r) -> r.mt).thenComparingLong(Row::time));
        return l;
    }

    // ---------------------------------------------------------------- seed

    private void loadSeed() throws IOException {
        JsonObject seed;
        try (InputStream in = BackendServer.class.getResourceAsStream("/seed.json")) {
            if (in == null) throw new IOException("seed.json is missing from the classpath");
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        if (seed.has("clientVersion")) clientVersion = seed.get("clientVersion").getAsString();
        for (JsonElement a : seed.getAsJsonArray("accounts"))
            accounts.put(a.getAsJsonObject().get("login").getAsString(), a.getAsJsonObject());
        long now = System.currentTimeMillis();
        for (JsonElement e : seed.getAsJsonArray("workspaces")) {
            JsonObject w = e.getAsJsonObject();
            Ws ws = new Ws();
            ws.id = w.get("id").getAsString();
            ws.name = w.get("name").getAsString();
            ws.modules = w.has("modules") ? w.getAsJsonObject("modules") : new JsonObject();
            if (w.has("files"))
                for (Map.Entry<String, JsonElement> f : w.getAsJsonObject("files").entrySet()) {
                    JsonObject spec = f.getValue().getAsJsonObject();
                    if (spec.has("text")) ws.files.put(f.getKey(), spec.get("text").getAsString().getBytes(StandardCharsets.UTF_8));
                    else {
                        JsonArray j = spec.getAsJsonArray("jpeg");
                        ws.files.put(f.getKey(), jpeg(j.get(0).getAsInt(), j.get(1).getAsInt(), j.get(2).getAsString()));
                    }
                }
            if (w.has("prefs"))
                for (Map.Entry<String, JsonElement> p : w.getAsJsonObject("prefs").entrySet()) {
                    JsonObject row = new JsonObject();
                    row.addProperty("id", Long.parseLong(p.getKey()));
                    row.addProperty("time", now);
                    row.add("value", p.getValue());
                    ws.rows("pref").put(key("pref", row, 0), new Row(row, 1, 0));
                }
            if (w.has("data"))
                for (Map.Entry<String, JsonElement> d : w.getAsJsonObject("data").entrySet())
                    for (JsonElement r : d.getValue().getAsJsonArray()) {
                        JsonObject row = r.getAsJsonObject().deepCopy();
                        if (row.has("ago")) row.addProperty("time", now - row.remove("ago").getAsLong() * 60000);
                        if (d.getKey().equals("camera_image")) {
                            // the image is served under its file name and under its id
                            String dir = "cameras/images/" + str(row, "cameraId") + "/";
                            byte[] img = ws.files.get(dir + str(row, "file"));
                            if (img != null) {
                                ws.files.put(dir + lng(row, "id", 0), img);
                                if (!row.has("size")) row.addProperty("size", img.length);
                            }
                        }
                        ws.rows(d.getKey()).put(key(d.getKey(), row, 0), new Row(row, 1, 0));
                    }
            workspaces.put(ws.id, ws);
        }
    }

    /** A tiny JPEG: the colour shaded diagonally. */
    static byte[] jpeg(int w, int h, String colour) throws IOException {
        int c = Integer.decode(colour) & 0xFFFFFF;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++) {
                int k = 60 + 40 * (x + y) / (w + h);
                int r = ((c >> 16) & 255) * k / 80, g = ((c >> 8) & 255) * k / 80, b = (c & 255) * k / 80;
                img.setRGB(x, y, Math.min(r, 255) << 16 | Math.min(g, 255) << 8 | Math.min(b, 255));
            }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (!ImageIO.write(img, "jpg", out)) throw new IOException("no JPEG writer");
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- JSON helpers

    private static JsonObject json(byte[] body) {
        String s = new String(body, StandardCharsets.UTF_8).trim();
        if (s.isEmpty()) return new JsonObject();
        JsonElement e = JsonParser.parseString(s);
        if (!e.isJsonObject()) throw new Fail(400, "Body must be a JSON object");
        return e.getAsJsonObject();
    }

    private static JsonObject message(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("message", text);
        return o;
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null;
    }

    private static long lng(JsonObject o, String k, long def) {
        try {
            return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsLong() : def;
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static String strip(String path) { return path.startsWith("/") ? path.substring(1) : path; }
}
