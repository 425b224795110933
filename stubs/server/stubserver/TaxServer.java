/*
 * Stand-in for the app's backend server, which can't be had. It answers what net/ApiClient asks,
 * doing real work on its own in-memory state (users, codes, posts, replies, praises, bookings,
 * messages, uploaded images), starting from stubs/server/seed.json. No SMS can be sent, so
 * verification codes are printed to this server's log.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaxServer {
    private static final long HOUR = 3600_000L, DAY = 24 * HOUR;
    private final SecureRandom random = new SecureRandom();
    private HttpServer api, files;
    private ExecutorService pool;

    // State, guarded by "this" (route() is synchronized); images are read by the file listener.
    private long seq = 100;                          // one id sequence for all content (praise targets)
    private int userSeq = 0;
    private final Map<Integer, JSONObject> users = new LinkedHashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final List<JSONObject> offices = new ArrayList<>(), ads = new ArrayList<>(),
            consults = new ArrayList<>(), consultReplies = new ArrayList<>(), operations = new ArrayList<>(),
            operationReplies = new ArrayList<>(), messages = new ArrayList<>(), bespeaks = new ArrayList<>();
    private final Set<String> praises = new HashSet<>();
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();
    private JSONObject contacts, update;
    private JSONArray welcome;
    private String newUserType;

    public static TaxServer start(int apiPort, int filePort) {
        try {
            TaxServer s = new TaxServer();
            s.load(new String(Files.readAllBytes(Paths.get(System.getProperty("tax.server.seed", "stubs/server/seed.json"))),
                    StandardCharsets.UTF_8));
            InetAddress lo = InetAddress.getByName("127.0.0.1");
            s.pool = Executors.newCachedThreadPool();
            s.api = HttpServer.create(new InetSocketAddress(lo, apiPort), 0);
            s.files = HttpServer.create(new InetSocketAddress(lo, filePort), 0);
            s.api.createContext("/", s::serveApi);
            s.files.createContext("/", s::serveFiles);
            s.api.setExecutor(s.pool);
            s.files.setExecutor(s.pool);
            s.api.start();
            s.files.start();
            return s;
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("tax stand-in server failed to start: " + e, e);
        }
    }

    public int apiPort() { return api.getAddress().getPort(); }
    public int filePort() { return files.getAddress().getPort(); }
    public String apiUrl() { return "http://127.0.0.1:" + apiPort(); }
    public String filesUrl() { return "http://127.0.0.1:" + filePort(); }
    public synchronized String lastCode(String phone) { return codes.get(phone); }

    public void stop() {
        api.stop(0);
        files.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        TaxServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8192, args.length > 1 ? Integer.parseInt(args[1]) : 8191);
        System.out.println("Tax stand-in server: API " + s.apiUrl() + ", files " + s.filesUrl());
        System.out.println("Point the app's host names at it with stubs/hosts (-Djdk.net.hosts.file), or its API with"
                + " -Dtax.server.api=" + s.apiUrl() + " -Dtax.server.files=" + s.filesUrl()
                + " (from an emulator use 10.0.2.2 instead of 127.0.0.1, or `adb reverse tcp:" + s.apiPort() + " tcp:"
                + s.apiPort() + "` and the same for " + s.filePort() + ").");
        System.out.println("Verification codes are printed here, since no SMS can be sent. Ctrl-C stops it.");
    }

    // ---------------------------------------------------------------- seed

    private void load(String text) throws JSONException {
        JSONObject seed = new JSONObject(text);
        contacts = seed.getJSONObject("contacts").put("state", true);
        update = seed.getJSONObject("update").put("state", true);
        welcome = seed.optJSONArray("welcomeMessages");
        newUserType = seed.optString("newUserType", "1");
        long t = System.currentTimeMillis() - HOUR;
        JSONArray a = seed.getJSONArray("offices");
        for (int i = 0; i < a.length(); i++) offices.add(a.getJSONObject(i).put("addTime", t - DAY * 30));
        String[] lists = {"news", "consults", "operations"};
        List<List<JSONObject>> into = List.of(ads, consults, operations);
        for (int l = 0; l < lists.length; l++) {
            a = seed.getJSONArray(lists[l]);
            for (int i = 0; i < a.length(); i++) {
                JSONObject o = a.getJSONObject(i).put("id", ++seq).put("addTime", t - (seq - 100) * HOUR);
                if (o.opt("image") instanceof JSONArray) o.put("image", o.getJSONArray("image").toString());
                into.get(l).add(o);
                String img = o.optString("image");
                if (img.startsWith("[")) {
                    JSONArray names = new JSONArray(img);
                    for (int j = 0; j < names.length(); j++) placeholder(names.getString(j));
                } else if (!img.isEmpty()) placeholder(img);
            }
        }
    }

    /** A plain coloured picture for a seeded image name, so the app's image views have something to show. */
    private void placeholder(String name) {
        BufferedImage img = new BufferedImage(320, 200, BufferedImage.TYPE_INT_RGB);
        int h = name.hashCode(), rgb = ((80 + (h & 0x7f)) << 16) | ((80 + ((h >> 8) & 0x7f)) << 8) | (80 + ((h >> 16) & 0x7f));
        for (int y = 0; y < 200; y++)
            for (int x = 0; x < 320; x++) img.setRGB(x, y, y >= 150 && y < 162 && x >= 20 && x < 300 ? 0xffffff : rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, name.endsWith(".png") ? "png" : "jpg", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        images.put(name, out.toByteArray());
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void serveApi(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.startsWith("/app/html/")) {
                String page = html(path, ex.getRequestHeaders().getFirst("Host"));
                send(ex, page == null ? 404 : 200, "text/html; charset=UTF-8",
                        (page == null ? "<html><body>Not found</body></html>" : page).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> q = new HashMap<>();
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) for (String kv : raw.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) q.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
            }
            // The app declares a JSON body on GETs too; only POST bodies are read.
            String body = "POST".equals(ex.getRequestMethod())
                    ? new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim() : "";
            JSONObject reply;
            try {
                reply = route(path, 0, q, body);
                if (reply == null) {
                    int i = path.lastIndexOf('/');
                    reply = route(path.substring(0, i) + "/*", toInt(path.substring(i + 1)), q, body);
                }
            } catch (JSONException | RuntimeException e) {
                reply = fail("请求格式错误: " + e.getMessage());
            }
            System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> "
                    + (reply == null ? "404" : reply.optBoolean("state") + " " + reply.optString("message")));
            send(ex, reply == null ? 404 : 200, "application/json; charset=UTF-8",
                    (reply == null ? fail("没有这个接口") : reply).toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            send(ex, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private void serveFiles(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.equals("/html/contacts.txt") || path.equals("/html/update.txt")) {
            JSONObject o = path.endsWith("contacts.txt") ? contacts : update;
            send(ex, 200, "text/plain; charset=UTF-8", o.toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] img = null;
        if (path.startsWith("/tax-imgs/") || path.startsWith("/ad-imgs/")) img = images.get(path.substring(path.indexOf('/', 1) + 1));
        if (img == null) send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        else send(ex, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", img);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---------------------------------------------------------------- routes

    private synchronized JSONObject route(String key, int id, Map<String, String> q, String body) throws JSONException {
        JSONObject b = body.startsWith("{") ? new JSONObject(body) : new JSONObject();
        JSONObject u = users.get(id);
        switch (key) {
            case "/user/code": return sendCode(q.get("moblie"));
            case "/user/valid/moblie":
                return findPhone(q.get("moblie")) == null ? ok().put("message", "该手机号未注册") : fail("该手机号已注册");
            case "/user/valid/code": {
                String c = codes.get(q.get("moblie"));
                return c != null && c.equals(q.get("code")) ? ok() : fail("验证码错误");
            }
            case "/user/login": {
                JSONObject f = findPhone(b.optString("phone"));
                if (f == null || !f.getString("password").equalsIgnoreCase(b.optString("password"))) return fail("手机号或密码错误");
                return ok().put("data", pick(f, "id", "addTime", "icon", "nickname", "phone", "sex", "type"));
            }
            case "/user/register": return register(b);
            case "/user/reset": {
                JSONObject f = findPhone(b.optString("phone"));
                if (f == null) return fail("该手机号未注册");
                if (!checkCode(b)) return fail("验证码错误");
                if (b.optString("password").isEmpty()) return fail("密码不能为空");
                f.put("password", b.getString("password"));
                return ok();
            }
            case "/user/update/push": {
                JSONObject p = users.get(toInt(q.get("userId")));
                if (p == null) return fail("用户不存在");
                p.put("channelId", q.getOrDefault("channelId", "")).put("osType", q.getOrDefault("osType", ""));
                return ok();
            }
            case "/user/update/*": {
                if (u == null) return fail("用户不存在");
                if (b.has("icon")) u.put("icon", b.getString("icon"));
                if (b.has("nickname")) u.put("nickname", b.getString("nickname"));
                return ok();
            }
            case "/user/update/password/*": {
                if (u == null) return fail("用户不存在");
                if (!u.getString("password").equalsIgnoreCase(b.optString("oldPass"))) return fail("原密码错误");
                if (b.optString("newPass").isEmpty()) return fail("新密码不能为空");
                u.put("password", b.getString("newPass"));
                return ok();
            }
            case "/user/company/*":
                if (u == null) return fail("用户不存在");
                return ok().put("data", pick(u, "type", "icon", "companyName", "companyNO", "companyAddress", "companyImg", "name", "job", "tel"));
            case "/user/update/company/*": return saveCompany(u, b);
            case "/user/message/list/*": {
                if (u == null) return fail("用户不存在");
                List<JSONObject> mine = new ArrayList<>();
                for (JSONObject m : messages) if (m.getInt("userId") == id) mine.add(m);
                JSONArray out = new JSONArray();
                for (JSONObject m : page(mine, b)) out.put(pick(m, "id", "addTime", "type", "title", "content", "outTime"));
                return ok().put("data", out);
            }
            case "/user/message/confirm/*": {
                for (JSONObject m : messages)
                    if (m.getInt("userId") == id && m.getLong("id") == toLong(q.get("id"))) {
                        m.put("confirmed", true);
                        return ok();
                    }
                return fail("消息不存在");
            }
            case "/user/relation/revenue/*": {
                if (u == null) return fail("用户不存在");
                JSONObject r = office(u);
                long time = toLong(q.get("time"));
                long day = dayStart(time > 0 ? time : System.currentTimeMillis() + DAY);
                return ok().put("data", pick(r, "id", "name", "deptnames", "deptids", "address")
                        .put("remaining", String.valueOf(Math.max(0, r.getInt("dailyQuota") - booked(r, day)))));
            }
            case "/user/bespeak/*": return bespeak(u, b);
            case "/user/bespeak/list/*": {
                if (u == null) return fail("用户不存在");
                List<JSONObject> mine = new ArrayList<>();
                for (JSONObject o : bespeaks) if (o.getInt("userId") == id) mine.add(o);
                JSONArray out = new JSONArray();
                for (JSONObject o : page(mine, b))
                    out.put(pick(o, "id", "type", "number", "state", "bespeakRemnark", "deptName", "startTime", "endTime", "addTime")
                            .put("revenue", pick(officeById(o.getInt("revenueId")), "id", "name", "deptnames", "deptids", "address")));
                return ok().put("data", out);
            }
            case "/revenue/list": {
                JSONArray out = new JSONArray();
                for (JSONObject r : offices) {
                    int n = 0;
                    for (JSONObject o : bespeaks) if (o.getInt("revenueId") == r.getInt("id")) n++;
                    out.put(pick(r, "id", "name", "address", "tel", "workTime", "addTime", "lat", "lng")
                            .put("state", "1").put("num", n));
                }
                return ok().put("data", out);
            }
            case "/news/list": {
                List<JSONObject> sel = new ArrayList<>();
                for (JSONObject n : ads) if (n.getString("type").equals(b.optString("type"))) sel.add(n);
                JSONArray out = new JSONArray();
                for (JSONObject n : page(sel, b)) out.put(pick(n, "id", "image", "title", "uri", "type"));
                return ok().put("data", out);
            }
            case "/consult/list": {
                List<JSONObject> sel = new ArrayList<>();
                String kind = b.optString("kind");
                for (JSONObject c : consults)
                    if ((!b.has("type") || c.getString("type").equals(b.getString("type")))
                            && (kind.isEmpty() || kind.startsWith("-") || kind.equals(c.optString("kind")))
                            && (!b.has("item") || b.getString("item").equals(c.optString("item")))
                            && (!b.has("title") || c.getString("title").contains(b.getString("title")))
                            && (b.optInt("userid") <= 0 || c.optInt("userId") == b.optInt("userid")))
                        sel.add(c);
                JSONArray rows = new JSONArray();
                for (JSONObject c : page(sel, b)) rows.put(consultView(c));
                return ok().put("data", new JSONObject().put("total", sel.size()).put("row", rows));
            }
            case "/consult/save/*": {
                if (u == null) return fail("用户不存在");
                String context = b.optString("context").trim(), image = b.optString("image").trim();
                if (context.isEmpty()) return fail("内容不能为空");
                try {
                    if (!image.isEmpty()) new JSONArray(image);   // the list screens parse it as a JSON array of names
                } catch (JSONException e) {
                    return fail("图片格式错误");
                }
                consults.add(content(u).put("type", b.optString("type", "3")).put("title", b.optString("title"))
                        .put("context", context).put("image", image));
                return ok().put("message", "提交成功");
            }
            case "/consult/reply/list": return replies(consultReplies, "consultId", b);
            case "/consult/reply/*": return reply(u, consults, consultReplies, "consultId", b);
            case "/operation/reply/list": return replies(operationReplies, "operationId", b);
            case "/operation/reply/*": return reply(u, operations, operationReplies, "operationId", b);
            case "/consult/praise/*": return praise(u, b);
            case "/operation/list": {
                List<JSONObject> sel = new ArrayList<>();
                for (JSONObject o : operations) if (!b.has("type") || o.getString("type").equals(b.getString("type"))) sel.add(o);
                JSONArray out = new JSONArray();
                // A request without paging gets every row.
                for (JSONObject o : b.has("pageNo") ? page(sel, b) : newest(sel))
                    out.put(pick(o, "id", "addTime", "name", "context", "image", "url", "type", "address", "companyName", "group")
                            .put("user", ""));
                return ok().put("data", out);
            }
            case "/common/upload/base64": {
                JSONArray in = body.startsWith("[") ? new JSONArray(body) : new JSONArray();
                if (in.length() == 0) return fail("没有图片");
                Map<String, byte[]> got = new LinkedHashMap<>();
                for (int i = 0; i < in.length(); i++) {
                    JSONObject f = in.getJSONObject(i);
                    String suffix = f.optString("suffix");
                    if (!suffix.matches("\\.[A-Za-z0-9]{1,5}")) suffix = ".jpg";
                    byte[] bytes;
                    try {
                        bytes = Base64.getDecoder().decode(f.getString("base64").replaceAll("\\s", ""));
                    } catch (IllegalArgumentException e) {
                        bytes = new byte[0];
                    }
                    if (bytes.length == 0) return fail("图片数据无效");
                    got.put(String.format("%016x", random.nextLong()) + suffix, bytes);
                }
                images.putAll(got);
                return ok().put("data", new JSONArray(got.keySet()));
            }
            default: return null;
        }
    }

    // ---------------------------------------------------------------- users

    private JSONObject sendCode(String phone) throws JSONException {
        if (phone == null || phone.trim().isEmpty()) return fail("手机号不能为空");
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(phone, code);
        System.out.println("[SMS] verification code for " + phone + ": " + code);
        return ok();
    }

    private boolean checkCode(JSONObject b) {
        String c = codes.get(b.optString("phone"));
        if (c == null || !c.equals(b.optString("code"))) return false;
        codes.remove(b.optString("phone"));
        return true;
    }

    private JSONObject register(JSONObject b) throws JSONException {
        String phone = b.optString("phone").trim();
        if (phone.isEmpty() || b.optString("password").isEmpty()) return fail("手机号和密码不能为空");
        if (findPhone(phone) != null) return fail("该手机号已注册");
        if (!checkCode(b)) return fail("验证码错误");
        int id = ++userSeq;
        JSONObject u = new JSONObject().put("id", id).put("phone", phone).put("password", b.getString("password"))
                .put("nickname", "用户" + phone.substring(Math.max(0, phone.length() - 4))).put("icon", "").put("sex", "")
                .put("type", newUserType).put("addTime", System.currentTimeMillis())
                .put("revenueId", offices.get((id - 1) % offices.size()).getInt("id"));
        for (String k : new String[]{"companyName", "companyNO", "companyAddress", "companyImg", "name", "job", "tel"}) u.put(k, "");
        users.put(id, u);
        for (int i = 0; welcome != null && i < welcome.length(); i++)
            message(id, welcome.getJSONObject(i).getString("type"), welcome.getJSONObject(i).getString("title"),
                    welcome.getJSONObject(i).getString("content"), 0);
        return ok();
    }

    private JSONObject findPhone(String phone) {
        for (JSONObject u : users.values()) if (u.optString("phone").equals(phone)) return u;
        return null;
    }

    /** No review desk can be had: saved company details with an uploaded licence make the user a company ("5"). */
    private JSONObject saveCompany(JSONObject u, JSONObject b) throws JSONException {
        if (u == null) return fail("用户不存在");
        for (String k : new String[]{"companyName", "companyNO", "companyAddress", "companyImg", "name", "job", "tel"})
            if (b.has(k)) u.put(k, b.getString(k).trim());
        boolean complete = !u.getString("companyName").isEmpty() && images.containsKey(u.getString("companyImg"));
        if (complete && !"5".equals(u.getString("type"))) {
            u.put("type", "5");
            message(u.getInt("id"), "4", "Company verification approved", "企业“" + u.getString("companyName") + "”的资料已保存，现在可以预约办税。", 0);
        }
        return ok();
    }

    private void message(int userId, String type, String title, String content, long outTime) throws JSONException {
        JSONObject m = new JSONObject().put("id", ++seq).put("userId", userId).put("type", type).put("title", title)
                .put("content", content).put("addTime", System.currentTimeMillis()).put("confirmed", false);
        if (outTime > 0) m.put("outTime", outTime);
        messages.add(m);
    }

    // ---------------------------------------------------------------- offices and appointments

    private JSONObject office(JSONObject u) throws JSONException { return officeById(u.getInt("revenueId")); }

    private JSONObject officeById(int id) throws JSONException {
        for (JSONObject r : offices) if (r.getInt("id") == id) return r;
        return offices.get(0);
    }

    private static long dayStart(long millis) {
        ZoneId z = ZoneId.systemDefault();
        return LocalDate.ofInstant(Instant.ofEpochMilli(millis), z).atStartOfDay(z).toInstant().toEpochMilli();
    }

    private int booked(JSONObject office, long dayStart) throws JSONException {
        int n = 0;
        for (JSONObject o : bespeaks)
            if (o.getInt("revenueId") == office.getInt("id") && o.getLong("startTime") >= dayStart && o.getLong("startTime") < dayStart + DAY) n++;
        return n;
    }

    private JSONObject bespeak(JSONObject u, JSONObject b) throws JSONException {
        if (u == null) return fail("用户不存在");
        if (!"5".equals(u.getString("type"))) return fail("请先完善企业信息");
        long start = b.optLong("start"), end = b.optLong("end");
        if (start <= 0 || end < start) return fail("预约时间无效");
        JSONObject r = office(u);
        if (booked(r, dayStart(start)) >= r.getInt("dailyQuota")) return fail("该日号源已满");
        int number = 1;
        for (JSONObject o : bespeaks) if (o.getInt("revenueId") == r.getInt("id") && o.getLong("startTime") == start) number++;
        // No review desk can be had, so a booking is confirmed ("1") at once.
        bespeaks.add(new JSONObject().put("id", ++seq).put("userId", u.getInt("id")).put("revenueId", r.getInt("id"))
                .put("type", b.optString("type", "1")).put("number", number).put("state", "1")
                .put("bespeakRemnark", b.optString("bespeakRemnark")).put("deptName", b.optString("deptName"))
                .put("startTime", start).put("endTime", end).put("addTime", System.currentTimeMillis()));
        message(u.getInt("id"), "1", "预约成功", (r.getString("name") + " " + b.optString("deptName")).trim() + " "
                + new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(start)) + "，排队号 " + number, end);
        return ok().put("data", number);
    }

    // ---------------------------------------------------------------- consults, operations, replies, praises

    private JSONObject content(JSONObject u) throws JSONException {
        return new JSONObject().put("id", ++seq).put("addTime", System.currentTimeMillis()).put("userId", u.getInt("id"))
                .put("fineCount", 0).put("badCount", 0).put("reportCount", 0);
    }

    private JSONObject author(JSONObject item) throws JSONException {
        JSONObject u = users.get(item.optInt("userId"));
        if (u == null) {
            String a = item.optString("author", "管理员");
            return new JSONObject().put("name", a).put("nickname", a).put("icon", "");
        }
        return new JSONObject().put("name", u.getString("name").isEmpty() ? u.getString("nickname") : u.getString("name"))
                .put("nickname", u.getString("nickname")).put("icon", u.getString("icon"));
    }

    private JSONObject consultView(JSONObject c) throws JSONException {
        String context = c.optString("context");
        return pick(c, "id", "addTime", "title", "type", "kind", "item").put("context", context)
                .put("small", c.optString("small", context.length() > 40 ? context.substring(0, 40) + "…" : context))
                .put("image", c.optString("image")).put("url", c.optString("url")).put("bill", c.optString("bill"))
                .put("fineCount", c.optInt("fineCount")).put("badCount", c.optInt("badCount")).put("user", author(c));
    }

    private JSONObject replies(List<JSONObject> all, String parentKey, JSONObject b) throws JSONException {
        List<JSONObject> sel = new ArrayList<>();
        for (JSONObject r : all) if (r.getLong(parentKey) == b.optLong(parentKey)) sel.add(r);
        JSONArray out = new JSONArray();
        for (JSONObject r : page(sel, b)) out.put(pick(r, "id", "addTime", "context", "fineCount", "badCount").put("user", author(r)));
        return ok().put("total", sel.size()).put("data", out);
    }

    private JSONObject reply(JSONObject u, List<JSONObject> parents, List<JSONObject> all, String parentKey, JSONObject b)
            throws JSONException {
        if (u == null) return fail("用户不存在");
        String context = b.optString("context").trim();
        if (context.isEmpty()) return fail("内容不能为空");
        if (find(parents, b.optLong(parentKey)) == null) return fail("帖子不存在");
        all.add(content(u).put(parentKey, b.getLong(parentKey)).put("context", context));
        return ok();
    }

    private static JSONObject find(List<JSONObject> list, long id) {
        for (JSONObject o : list) if (o.optLong("id") == id) return o;
        return null;
    }

    /** state "1" like, "2" step on, "3" report; type "1" a post (consult or operation), "2" a reply to either. */
    private JSONObject praise(JSONObject u, JSONObject b) throws JSONException {
        if (u == null) return fail("用户不存在");
        String state = b.optString("state"), type = b.optString("type");
        long typeId = b.optLong("typeId");
        String counter = "1".equals(state) ? "fineCount" : "2".equals(state) ? "badCount" : "3".equals(state) ? "reportCount" : null;
        if (counter == null) return fail("操作无效");
        JSONObject target = "2".equals(type) ? find(consultReplies, typeId) : find(consults, typeId);
        if (target == null) target = "2".equals(type) ? find(operationReplies, typeId) : find(operations, typeId);
        if (target == null) return fail("内容不存在");
        if (!praises.add(u.getInt("id") + ":" + state + ":" + typeId))
            return fail("1".equals(state) ? "您已经赞过了" : "2".equals(state) ? "您已经踩过了" : "您已经举报过了");
        target.put(counter, target.optInt(counter) + 1);
        return ok();
    }

    // ---------------------------------------------------------------- pages for WebActivity

    private synchronized String html(String path, String host) throws JSONException {
        String[] p = path.split("/");   // "", "app", "html", kind, id
        if (path.equals("/app/html/declaration")) return declaration();
        if (p.length != 5) return null;
        boolean news = p[3].equals("news");
        JSONObject o = news ? find(ads, toLong(p[4])) : p[3].equals("consult") ? find(consults, toLong(p[4])) : null;
        if (o == null) return null;
        String base = "http://" + (host == null ? "127.0.0.1" : host.replaceFirst(":\\d+$", "")) + ":" + filePort()
                + (news ? "/ad-imgs/" : "/tax-imgs/");
        StringBuilder s = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><meta name=\"viewport\" "
                + "content=\"width=device-width,initial-scale=1\"><title>").append(esc(o.optString("title")))
                .append("</title></head><body><h2>").append(esc(o.optString("title"))).append("</h2><p>")
                .append(esc(news ? o.optString("content") : o.optString("context")).replace("\n", "<br>")).append("</p>");
        String img = o.optString("image");
        JSONArray names = img.startsWith("[") ? new JSONArray(img) : new JSONArray().put(img);
        for (int i = 0; i < names.length(); i++)
            if (!names.getString(i).isEmpty()) s.append("<img style=\"max-width:100%\" src=\"").append(base).append(esc(names.getString(i))).append("\">");
        return s.append("</body></html>").toString();
    }

    /** The online declaration page: the declaration guide items ("7"), each a link to its page. */
    private String declaration() throws JSONException {
        StringBuilder s = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><meta name=\"viewport\" "
                + "content=\"width=device-width,initial-scale=1\"><title>在线申报</title></head><body><h2>在线申报</h2>"
                + "<p>选择申报事项，查看办理说明和所需资料。</p><ul>");
        for (JSONObject c : newest(consults))
            if ("7".equals(c.optString("type")))
                s.append("<li><a href=\"consult/").append(c.getLong("id")).append("\">").append(esc(c.optString("title"))).append("</a></li>");
        return s.append("</ul></body></html>").toString();
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---------------------------------------------------------------- small helpers

    private static JSONObject ok() throws JSONException { return new JSONObject().put("state", true); }

    private static JSONObject fail(String message) {
        try {
            return new JSONObject().put("state", false).put("message", message).put("errorCode", "1");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A copy holding only the named keys that o has. */
    private static JSONObject pick(JSONObject o, String... keys) throws JSONException {
        JSONObject r = new JSONObject();
        for (String k : keys) if (o.has(k)) r.put(k, o.get(k));
        return r;
    }

    private static List<JSONObject> newest(List<JSONObject> list) {
        List<JSONObject> l = new ArrayList<>(list);
        l.sort((x, y) -> x.optLong("addTime") != y.optLong("addTime") ? Long.compare(y.optLong("addTime"), x.optLong("addTime"))
                : Long.compare(y.optLong("id"), x.optLong("id")));
        return l;
    }

    /** pageNo is 0-based, as every list screen of the app sends it; newest first. */
    private static List<JSONObject> page(List<JSONObject> list, JSONObject b) {
        int size = b.optInt("pageSize", 10), no = Math.max(0, b.optInt("pageNo", 0));
        if (size <= 0) size = 10;
        List<JSONObject> l = newest(list);
        long from = (long) no * size;
        return from >= l.size() ? new ArrayList<>() : l.subList((int) from, (int) Math.min(l.size(), from + size));
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static long toLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
