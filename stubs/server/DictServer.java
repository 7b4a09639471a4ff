/*
 * Stand-in for the app's own server, which can't be had: a small working replacement on a loopback
 * port. It answers the paths of the app's Retrofit interfaces (api.*, app.api.*, network.LoginApi)
 * and the raw calls of FeedbackActivity, FeedbackActivity1 and PrivacyNewActivity, all under the base
 * URL the app reads from its "server_base_url" setting. It keeps feedback, error reports, captcha
 * sessions, users, orders and each user's sync changes in memory; the app version, the products and
 * the legal pages are its own data (DATA). Sign-in and billing are not rebuilt: a WeChat code gets a
 * plain user, payment answers unpaid (the order stays unpaid), and a user has no VIP end date unless
 * a test sets one with setVipEndDate. A test publishes another app version with setAppVersion.
 * Tests: server = new DictServer(0).start(); PrefsUtil.put(ctx, "server_base_url", server.baseUrl()).
 * By hand (port 8080 unless given; a version code and name publish that version):
 *     mvn -B -q compile org.codehaus.mojo:exec-maven-plugin:3.5.0:java
 *     -Dexec.mainClass=server.DictServer [-Dexec.args="PORT [VERSION_CODE VERSION_NAME]"]
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

public class DictServer {
    private static final String DATA = """
            {"version": {"id": 2, "versionCode": 2, "versionName": "1.1",
                         "upgradeDesc": "修复已知问题，提升稳定性。", "downloadUrl": ""},
             "products": [{"id": 1, "name": "月度会员", "validPeriod": 31, "currentPrice": 6.0, "originPrice": 10.0},
                          {"id": 2, "name": "年度会员", "validPeriod": 366, "currentPrice": 38.0, "originPrice": 60.0},
                          {"id": 3, "name": "终身会员", "validPeriod": 36500, "currentPrice": 68.0, "originPrice": 128.0}],
             "pages": {"privacy_detail.html": "<h3>隐私政策</h3><p>本应用只在您登录、同步和反馈时把必要的数据发送到服务器。</p>",
                       "contract_detail.html": "<h3>用户协议</h3><p>使用本应用即表示您同意本协议。</p>",
                       "vip_service_contract.html": "<h3>会员服务协议</h3><p>会员在有效期内可使用全部会员功能。</p>"}}
            """;
    /** Sync tables and the fields that key a row in each (as the app's DataSyncer matches them). */
    private static final Map<String, String[]> SYNC_KEYS = Map.of(
            "books", new String[]{"bookId"}, "bookItems", new String[]{"bookItemId"},
            "folders", new String[]{"folderId"}, "favs", new String[]{"itemId", "folderId"},
            "sentences", new String[]{"itemId"}, "notes", new String[]{"itemId"},
            "profiles", new String[]{"profileId"});

    private final HttpServer http;
    private final JsonObject data = JsonParser.parseString(DATA).getAsJsonObject();
    private final Gson gson = new Gson();
    private final Random random = new Random();
    /** Captcha code per cookie session. */
    private final Map<String, String> captchas = new ConcurrentHashMap<>();
    private volatile String lastCaptcha;
    public final List<Map<String, String>> feedbacks = new CopyOnWriteArrayList<>();
    public final List<JsonObject> issues = new CopyOnWriteArrayList<>();
    /** Stand-in switch: an upload that holds rows of this table answers 503, as a server down for it would. */
    public volatile String refuseSyncOf;
    private final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    private final Map<String, java.sql.Date> vipEndDates = new ConcurrentHashMap<>();
    private final List<JsonObject> orders = new CopyOnWriteArrayList<>();
    /** token → table → row key → row; each row carries the server time it was stored at. */
    private final Map<String, Map<String, Map<String, JsonObject>>> syncRows = new HashMap<>();
    private long clock;

    public DictServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
    }

    public DictServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    /** The code of the captcha issued last (what the image shows). */
    public String lastCaptcha() {
        return lastCaptcha;
    }

    public void setVipEndDate(String openId, String yyyyMMdd) {
        vipEndDates.put(openId, java.sql.Date.valueOf(yyyyMMdd));
    }

    /** The app version that /app/version answers from now on. */
    public void setAppVersion(int versionCode, String versionName) {
        data.getAsJsonObject("version").addProperty("versionCode", versionCode);
        data.getAsJsonObject("version").addProperty("versionName", versionName);
    }

    public static void main(String[] args) throws IOException {
        DictServer server = new DictServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080).start();
        if (args.length > 2) server.setAppVersion(Integer.parseInt(args[1]), args[2]);
        System.out.println("DictServer on " + server.baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = parseForm(ex.getRequestURI().getRawQuery());
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            switch (path) {
                case "/app/version" -> json(ex, data.get("version"));
                case "/product/list" -> json(ex, data.get("products"));
                case "/pay/prepay" -> json(ex, prePay(JsonParser.parseString(body).getAsJsonObject()));
                case "/vip/endDate" -> {
                    java.sql.Date date = vipEndDates.get(q.getOrDefault("openId", ""));
                    if (date == null) send(ex, 404, "text/plain", "no vip");
                    else json(ex, gson.toJsonTree(date));
                }
                case "/vip/orders" -> {
                    JsonArray list = new JsonArray();
                    orders.stream().filter(o -> o.get("openId").getAsString().equals(q.get("openId"))).forEach(list::add);
                    json(ex, list);
                }
                case "/user/wxLogin" -> json(ex, login(q.get("code")));
                case "/user/qrLogin" -> json(ex, login(q.get("authCode")));
                case "/user/refreshToken" -> {
                    JsonObject user = users.get(q.getOrDefault("openid", ""));
                    boolean valid = user != null && user.get("refreshToken").getAsString().equals(q.get("refreshToken"));
                    json(ex, gson.toJsonTree(valid ? "ok" : "{\"errcode\":40030,\"errmsg\":\"invalid refresh_token\"}"));
                }
                case "/user/logout" -> {
                    // Signing out ends the user's grant: the refresh token no longer renews.
                    JsonObject user = users.get(q.getOrDefault("openId", ""));
                    if (user != null) user.addProperty("refreshToken", "");
                    json(ex, gson.toJsonTree(user != null));
                }
                case "/user/delete" -> {
                    String openId = q.getOrDefault("openId", "");
                    users.remove(openId);
                    synchronized (syncRows) {
                        syncRows.remove(openId);
                    }
                    json(ex, gson.toJsonTree(true));
                }
                case "/issue/add" -> {
                    JsonObject issue = JsonParser.parseString(body).getAsJsonObject();
                    issue.addProperty("openId", q.get("openId"));
                    issues.add(issue);
                    json(ex, gson.toJsonTree(issues.size()));
                }
                case "/sync/changes" -> {
                    JsonObject changes = ex.getRequestMethod().equals("POST") ? JsonParser.parseString(body).getAsJsonObject() : null;
                    if (changes != null && refuseSyncOf != null && changes.has(refuseSyncOf) && changes.get(refuseSyncOf).isJsonArray()
                            && !changes.getAsJsonArray(refuseSyncOf).isEmpty()) {
                        send(ex, 503, "text/plain", "unavailable");
                    } else if (changes != null) {
                        json(ex, gson.toJsonTree(storeChanges(q.get("token"), changes)));
                    } else {
                        json(ex, changesAfter(q.get("token"), Long.parseLong(q.get("lastSyncTime"))));
                    }
                }
                case "/feedback/kaptcha/code" -> captchaImage(ex);
                case "/feedback/kaptcha/checkCode" -> {
                    String session = session(ex);
                    String code = session == null ? null : captchas.get(session);
                    boolean ok = code != null && code.equalsIgnoreCase(q.getOrDefault("inputCode", ""));
                    if (ok) captchas.remove(session);
                    json(ex, gson.toJsonTree(ok));
                }
                case "/feedback/android-feedback" -> {
                    feedbacks.add(parseForm(body));
                    send(ex, 200, "text/plain; charset=utf-8", "ok");
                }
                case "/feedback/feedback" -> send(ex, 200, "text/html; charset=utf-8",
                        "<html><body><h3>意见反馈</h3><form method='post' action='android-feedback'>"
                                + "<input type='hidden' name='namespace' value='" + q.get("namespace") + "'/>"
                                + "<input type='hidden' name='channel' value='" + q.get("channel") + "'/>"
                                + "<input type='hidden' name='userid' value='" + q.get("userid") + "'/>"
                                + "<input type='hidden' name='type' value='其他'/>"
                                + "<textarea name='content'></textarea><input name='contact'/>"
                                + "<button type='submit'>提交</button></form></body></html>");
                default -> {
                    String prefix = "/privacy/bugly/chengyudict/";
                    JsonElement page = path.startsWith(prefix) ? data.getAsJsonObject("pages").get(path.substring(prefix.length())) : null;
                    if (page == null) send(ex, 404, "text/plain", "not found");
                    else send(ex, 200, "text/html; charset=utf-8", "<html><body>" + page.getAsString() + "</body></html>");
                }
            }
        } catch (RuntimeException e) {
            send(ex, 400, "text/plain", String.valueOf(e));
        }
    }

    private JsonObject login(String code) {
        String openId = "wx_" + code;
        return users.computeIfAbsent(openId, id -> {
            JsonObject user = new JsonObject();
            user.addProperty("id", users.size() + 1);
            user.addProperty("userId", 80001 + users.size());
            user.addProperty("openid", id);
            user.addProperty("nickname", "微信用户" + (users.size() + 1));
            user.addProperty("headimgurl", "");
            user.addProperty("accessToken", UUID.randomUUID().toString());
            user.addProperty("refreshToken", UUID.randomUUID().toString());
            user.addProperty("status", 1);
            return user;
        });
    }

    /** Records the order as unpaid and answers that no payment was made. */
    private JsonObject prePay(JsonObject payment) {
        int userId = payment.get("userId").getAsInt();
        String openId = users.values().stream().filter(u -> u.get("userId").getAsInt() == userId)
                .map(u -> u.get("openid").getAsString()).findFirst().orElse("");
        JsonObject order = new JsonObject();
        order.addProperty("id", orders.size() + 1);
        order.addProperty("outTradeNo", "T" + System.currentTimeMillis() + orders.size());
        order.addProperty("orderStatus", 0);
        order.addProperty("actualAmount", payment.get("actualAmount").getAsDouble());
        for (JsonElement p : data.getAsJsonArray("products")) {
            if (p.getAsJsonObject().get("id").getAsInt() == payment.get("productId").getAsInt()) {
                order.add("productName", p.getAsJsonObject().get("name"));
            }
        }
        order.addProperty("openId", openId);
        orders.add(order);
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 402);
        answer.addProperty("message", "未支付：本服务器不收款");
        answer.add("data", new JsonObject());
        return answer;
    }

    /** Keeps, per row key, the row with the newest modifiedTime; answers the server time of the store. */
    private long storeChanges(String token, JsonObject changes) {
        synchronized (syncRows) {
            long now = clock = Math.max(clock + 1, System.currentTimeMillis());
            Map<String, Map<String, JsonObject>> tables = syncRows.computeIfAbsent(token, t -> new HashMap<>());
            for (Map.Entry<String, String[]> table : SYNC_KEYS.entrySet()) {
                JsonArray rows = changes.has(table.getKey()) && changes.get(table.getKey()).isJsonArray()
                        ? changes.getAsJsonArray(table.getKey()) : new JsonArray();
                Map<String, JsonObject> stored = tables.computeIfAbsent(table.getKey(), t -> new LinkedHashMap<>());
                for (JsonElement element : rows) {
                    JsonObject row = element.getAsJsonObject();
                    StringBuilder key = new StringBuilder();
                    for (String field : table.getValue()) key.append(row.get(field)).append('/');
                    JsonObject old = stored.get(key.toString());
                    if (old == null || old.get("modifiedTime").getAsLong() <= row.get("modifiedTime").getAsLong()) {
                        row.addProperty("storedAt", now);
                        stored.put(key.toString(), row);
                    }
                }
            }
            return now;
        }
    }

    private JsonObject changesAfter(String token, long lastSyncTime) {
        synchronized (syncRows) {
            JsonObject changes = new JsonObject();
            Map<String, Map<String, JsonObject>> tables = syncRows.getOrDefault(token, Map.of());
            for (String table : SYNC_KEYS.keySet()) {
                JsonArray list = new JsonArray();
                for (JsonObject row : tables.getOrDefault(table, Map.of()).values()) {
                    if (row.get("storedAt").getAsLong() > lastSyncTime) list.add(row);
                }
                changes.add(table, list);
            }
            return changes;
        }
    }

    private void captchaImage(HttpExchange ex) throws IOException {
        String session = session(ex);
        if (session == null) {
            session = UUID.randomUUID().toString();
            ex.getResponseHeaders().add("Set-Cookie", "SESSION=" + session + "; Path=/");
        }
        String code = String.valueOf(1000 + random.nextInt(9000));
        captchas.put(session, code);
        lastCaptcha = code;
        BufferedImage image = new BufferedImage(80, 30, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 80, 30);
        g.setColor(Color.DARK_GRAY);
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 22));
        g.drawString(code, 10, 23);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        ex.getResponseHeaders().add("Content-Type", "image/png");
        ex.sendResponseHeaders(200, png.size());
        ex.getResponseBody().write(png.toByteArray());
        ex.close();
    }

    private static String session(HttpExchange ex) {
        for (String cookies : ex.getRequestHeaders().getOrDefault("Cookie", List.of())) {
            for (String cookie : cookies.split(";")) {
                String[] kv = cookie.trim().split("=", 2);
                if (kv[0].equals("SESSION") && kv.length == 2) return kv[1];
            }
        }
        return null;
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return map;
    }

    private void json(HttpExchange ex, JsonElement value) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(value));
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }
}
