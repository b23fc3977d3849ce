// Stand-in for the game's backend server (the app's API host and the house-ad config host): a small
// local HTTP server on 127.0.0.1 that answers the app's JSON POSTs with the envelope
// {"code":0,"msg":"ok","data":...,"timestamp":<server seconds>} from the request and in-memory state.
// Received event reports, behaviour reports and install referrers are printed ("server events ...").
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Users are found by the {@code token} header that login issued. Error codes: 1000 unknown token,
 * 1001 insufficient balance, 1002 bad request, 1003 unknown invite code, 1004 bind refused,
 * 404 unknown path. A reward scene adds to the asset its sceneCode starts with (CHIP, CH,
 * TICKET or GOLD, PROTECT_CHIP, case-insensitive), else to CHIP. Withdrawals take {@code amount}
 * from the CH balance.
 */
public final class GameServer {
    public static final List<String> ASSETS = Arrays.asList("CHIP", "CH", "TICKET", "PROTECT_CHIP");
    static final List<String> COMMON = Arrays.asList("pkg", "aid", "gaid", "user_id", "timestamp", "pvn", "pvc",
            "svc", "dvc", "mobileOs", "mobileName", "mobileBrand", "mobileModel");
    static final String[][] AD_SLOTS = {{"banner_1", "320", "50"}, {"interstitial_1", "0", "0"},
            {"interstitial_2", "0", "0"}, {"rewarded_1", "0", "0"}, {"rewarded_2", "0", "0"}, {"mrec_1", "300", "250"}};
    static final String[] HOUSE_ADS = {"banner_1", "interstitial_1", "rewarded_1"};
    /** A bare ISO-BMFF "ftyp" box: enough bytes for the house-ad video prefetch. */
    static final byte[] VIDEO = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0,
            'i', 's', 'o', 'm', 'm', 'p', '4', '1'};

    public static final class User {
        public int userId, headIdx, maxLv = 1;
        public String token, nickName, code, label = "0", inviter = "";
        public boolean black;
        public final Map<String, Double> assets = new LinkedHashMap<>();
        public final Map<String, Integer> counts = new LinkedHashMap<>();
        public final List<JSONObject> orders = new CopyOnWriteArrayList<>();
    }

    /** One received request: its path, token header (or null) and JSON body. */
    public static final class Call {
        public final String path, token;
        public final JSONObject body;
        Call(String path, String token, JSONObject body) { this.path = path; this.token = token; this.body = body; }
    }

    static final class ApiError extends RuntimeException {
        final int code;
        ApiError(int code, String msg) { super(msg); this.code = code; }
    }

    public final List<Call> calls = new CopyOnWriteArrayList<>();
    public final List<JSONObject> events = new CopyOnWriteArrayList<>();
    public final List<JSONObject> behaviors = new CopyOnWriteArrayList<>();
    public final List<JSONObject> adRevenues = new CopyOnWriteArrayList<>();
    public final List<String> referrers = new CopyOnWriteArrayList<>();
    /** By token. */
    public final Map<String, User> users = new ConcurrentHashMap<>();
    /** Values of /service/app/dic/val by code; an unknown code answers "". */
    public final Map<String, String> dicValues = new ConcurrentHashMap<>();
    /** Balances a new user starts with. */
    public final Map<String, Double> startAssets = new LinkedHashMap<>();
    /** Seconds the server's clock runs ahead of this machine's (the envelope's timestamp). */
    public volatile long clockAhead;
    public final JSONArray exchangeConfig = new JSONArray();
    private final Map<String, User> byDevice = new ConcurrentHashMap<>();
    private final HttpServer http;

    private GameServer(HttpServer http) {
        this.http = http;
        startAssets.put("CHIP", 1000.0);
        startAssets.put("CH", 10.0);
        startAssets.put("TICKET", 100.0);
        startAssets.put("PROTECT_CHIP", 100.0);
        // develop label -> percent of rewarded shows that use rewarded_2
        dicValues.put("AdRaConfig", "{\"0\":30,\"1\":50}");
        try {
            exchangeConfig.put(exchange(1, "CHIP", 100, "TICKET", 5)).put(exchange(2, "TICKET", 10, "CHIP", -1))
                    .put(exchange(3, "PROTECT_CHIP", 50, "CHIP", 1));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static GameServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            GameServer server = new GameServer(http);
            http.createContext("/", server::handle);
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The user holding this token, or null. */
    public User user(String token) {
        return token == null ? null : users.get(token);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String type = "application/json; charset=utf-8";
        byte[] out;
        if (path.startsWith("/img/")) {
            out = png(path.substring(5));
            type = "image/png";
        } else if (path.startsWith("/video/")) {
            out = VIDEO;
            type = "video/mp4";
        } else {
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String token = ex.getRequestHeaders().getFirst("token");
            JSONObject env = new JSONObject();
            try {
                try {
                    JSONObject body = text.trim().isEmpty() ? new JSONObject() : new JSONObject(text);
                    calls.add(new Call(path, token, body));
                    Object data;
                    synchronized (this) {
                        data = answer(path, token, body);
                    }
                    env.put("code", 0).put("msg", "ok").put("data", data);
                } catch (ApiError e) {
                    env.put("code", e.code).put("msg", e.getMessage());
                } catch (JSONException e) {
                    env.put("code", 1002).put("msg", "bad request: " + e.getMessage());
                }
                env.put("timestamp", System.currentTimeMillis() / 1000 + clockAhead);
            } catch (JSONException e) {
                throw new IOException(e);
            }
            out = env.toString().getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private Object answer(String path, String token, JSONObject body) throws JSONException {
        switch (path) {
            case "/service/user/login": {
                String device = body.optString("pkg") + "|" + body.optString("aid") + "|" + body.optString("gaid");
                User u = byDevice.get(device);
                if (u == null) byDevice.put(device, u = newUser());
                return profile(u).put("token", u.token);
            }
            case "/service/app/dic/val": {
                String value = dicValues.get(body.optString("code"));
                return value == null ? "" : value;
            }
            case "/ad/getConfig":
                return new JSONObject().put("adConfig", adConfig());
            case "/ad/getMaxAdConfig":
                return houseAdConfig();
            case "/service/report/reportEvent": {
                JSONArray infos = body.optJSONArray("eventInfos");
                for (int i = 0; infos != null && i < infos.length(); i++) events.add(infos.getJSONObject(i));
                System.out.println("server events " + infos);
                return new JSONObject();
            }
            case "/service/userBehavior/report": {
                JSONArray list = body.optJSONArray("behaviors");
                for (int i = 0; list != null && i < list.length(); i++) behaviors.add(list.getJSONObject(i));
                System.out.println("server behaviors " + list);
                return new JSONObject();
            }
            case "/service/report/adRevenue":
                adRevenues.add(params(body));
                return new JSONObject();
            default:
                return answerUser(path, me(token), body);
        }
    }

    private Object answerUser(String path, User u, JSONObject body) throws JSONException {
        switch (path) {
            case "/service/user/getAsset":
                return assets(u);
            case "/service/user/getAdditionalInfo":
                return new JSONObject().put("maxLv", u.maxLv);
            case "/service/user/getDevelopLabel":
                return new JSONObject().put("label", u.label);
            case "/service/user/updateName":
                if (body.optString("name").isEmpty()) throw new ApiError(1002, "empty name");
                u.nickName = body.optString("name");
                return profile(u);
            case "/service/user/updateHead":
                u.headIdx = body.optInt("headId");
                return profile(u);
            case "/service/app/rwd/scene": {
                String scene = body.optString("sceneCode");
                double amount = body.has("rwd") ? body.optDouble("rwd") : body.has("val") ? body.optDouble("val") : 0;
                if (scene.isEmpty() || Double.isNaN(amount)) throw new ApiError(1002, "bad scene reward");
                String type = sceneType(scene);
                add(u, type, amount);
                u.counts.merge("scene:" + scene, 1, Integer::sum);
                return new JSONObject().put("sceneCode", scene).put("type", type).put("rwd", amount).put("ble", u.assets.get(type));
            }
            case "/service/app/rwd/getScene": {
                JSONArray codes = body.optJSONArray("sceneCodes"), list = new JSONArray();
                for (int i = 0; codes != null && i < codes.length(); i++) {
                    list.put(new JSONObject().put("sceneCode", codes.getString(i))
                            .put("num", u.counts.getOrDefault("scene:" + codes.getString(i), 0)));
                }
                return new JSONObject().put("sceneList", list);
            }
            case "/service/exchange/config":
                return new JSONObject().put("configList", exchangeConfig);
            case "/service/user/exchange": {
                String from = body.optString("fromType"), to = body.optString("toType");
                double amount = body.optDouble("fromAmt", 0);
                if (!ASSETS.contains(from) || !ASSETS.contains(to) || !(amount > 0)) throw new ApiError(1002, "unknown exchange");
                add(u, from, -amount);
                add(u, to, amount);
                return new JSONObject().put("fromType", from).put("fromAmt", amount).put("toType", to)
                        .put("assetList", assets(u).get("assetList"));
            }
            case "/game/v1/start":
            case "/game/v1/settle": {
                String key = path.substring(9) + ":" + body.optString("gameCode");
                return params(body).put(path.substring(9) + "Num", u.counts.merge(key, 1, Integer::sum));
            }
            case "/game/v1/info": {
                String game = body.optString("gameCode");
                return new JSONObject().put("gameCode", game).put("startNum", u.counts.getOrDefault("start:" + game, 0))
                        .put("settleNum", u.counts.getOrDefault("settle:" + game, 0));
            }
            case "/game/v1/user":
                u.maxLv = Math.max(u.maxLv, body.optInt("level"));
                return params(body).put("maxLv", u.maxLv);
            case "/service/share/getBindUser":
                return new JSONObject().put("code", u.code).put("inviter", u.inviter).put("bound", !u.inviter.isEmpty());
            case "/service/share/bind": {
                String code = body.optString("code");
                User inviter = null;
                for (User o : users.values()) if (o.code.equals(code)) inviter = o;
                if (inviter == null) throw new ApiError(1003, "unknown invite code");
                if (inviter == u || !u.inviter.isEmpty()) throw new ApiError(1004, "cannot bind this code");
                u.inviter = code;
                return new JSONObject().put("code", code).put("userId", inviter.userId).put("nickName", inviter.nickName);
            }
            case "/service/share/entrance":
                return new JSONObject().put("show", u.inviter.isEmpty());
            case "/service/share/link": {
                String platform = body.optString("platform");
                return new JSONObject().put("platform", platform)
                        .put("link", url() + "/share?code=" + u.code + "&platform=" + platform);
            }
            case "/service/share/friendRwd":
                return new JSONObject().put("friendNum", friends(u).length());
            case "/service/share/friendList":
                return new JSONObject().put("friendList", friends(u));
            case "/service/share/bindByRef":
                referrers.add(body.optString("referrer"));
                System.out.println("server referrer " + body.optString("referrer"));
                return new JSONObject().put("referrer", body.optString("referrer"));
            case "/service/withdraw/type":
                return new JSONObject().put("typeList", new JSONArray().put("PAYPAL").put("GIFT_CARD"));
            case "/service/withdraw/info":
                return new JSONObject().put("assetType", "CH").put("ble", u.assets.get("CH"))
                        .put("amountList", new JSONArray().put(1).put(5).put(10));
            case "/service/withdraw/check": {
                double amount = body.optDouble("amount", 0);
                return new JSONObject().put("amount", amount).put("ble", u.assets.get("CH"))
                        .put("canEx", amount > 0 && amount <= u.assets.get("CH"));
            }
            case "/service/withdraw/order": {
                double amount = body.optDouble("amount", 0);
                if (!(amount > 0)) throw new ApiError(1002, "bad amount");
                if (amount > u.assets.get("CH")) throw new ApiError(1001, "insufficient balance");
                add(u, "CH", -amount);
                JSONObject order = params(body).put("orderId", u.userId + "-" + (u.orders.size() + 1))
                        .put("status", "PENDING").put("ctime", System.currentTimeMillis());
                u.orders.add(order);
                return order;
            }
            case "/service/withdraw/record":
                return new JSONObject().put("recordList", new JSONArray(u.orders));
            default:
                throw new ApiError(404, "unknown path " + path);
        }
    }

    private User me(String token) {
        User u = user(token);
        if (u == null) throw new ApiError(1000, "token invalid");
        return u;
    }

    private User newUser() {
        User u = new User();
        u.userId = 10001 + users.size();
        u.token = UUID.randomUUID().toString();
        u.nickName = "Player" + u.userId;
        u.code = "C" + u.userId;
        u.assets.putAll(startAssets);
        users.put(u.token, u);
        return u;
    }

    private static JSONObject profile(User u) throws JSONException {
        return new JSONObject().put("userId", u.userId).put("nickName", u.nickName).put("headIdx", u.headIdx)
                .put("code", u.code).put("black", u.black).put("maxLv", u.maxLv);
    }

    private static JSONObject assets(User u) throws JSONException {
        JSONArray list = new JSONArray();
        for (Map.Entry<String, Double> e : u.assets.entrySet()) {
            list.put(new JSONObject().put("type", e.getKey()).put("ble", e.getValue()));
        }
        return new JSONObject().put("assetList", list);
    }

    private static void add(User u, String type, double amount) {
        double balance = u.assets.get(type) + amount;
        if (balance < 0) throw new ApiError(1001, "insufficient balance");
        u.assets.put(type, balance);
    }

    private static String sceneType(String scene) {
        String s = scene.toUpperCase();
        if (s.startsWith("PROTECT")) return "PROTECT_CHIP";
        if (s.startsWith("CHIP")) return "CHIP";
        if (s.startsWith("CH")) return "CH";
        if (s.startsWith("TICKET") || s.startsWith("GOLD")) return "TICKET";
        return "CHIP";
    }

    /** The request's own params: the body without the common params. */
    private static JSONObject params(JSONObject body) throws JSONException {
        JSONObject p = new JSONObject();
        for (Iterator<String> it = body.keys(); it.hasNext(); ) {
            String k = it.next();
            if (!COMMON.contains(k)) p.put(k, body.get(k));
        }
        return p;
    }

    private JSONArray friends(User u) throws JSONException {
        JSONArray list = new JSONArray();
        for (User o : users.values()) {
            if (o.inviter.equals(u.code)) {
                list.put(new JSONObject().put("userId", o.userId).put("nickName", o.nickName).put("headIdx", o.headIdx));
            }
        }
        return list;
    }

    private static JSONObject exchange(int id, String from, int amount, String to, int times) throws JSONException {
        return new JSONObject().put("id", id).put("fromType", from).put("fromAmt", amount).put("toType", to).put("times", times);
    }

    /** The adConfig string: one MAX unit ("max_" + slot) per slot, and the rewarded load timeout in ms. */
    private static String adConfig() throws JSONException {
        JSONArray providers = new JSONArray();
        for (String[] s : AD_SLOTS) {
            JSONObject unit = new JSONObject().put("access", "max_" + s[0]).put("adLevel", 1)
                    .put("width", Integer.parseInt(s[1])).put("height", Integer.parseInt(s[2]));
            providers.put(new JSONObject().put("adType", s[0]).put("provider", new JSONArray().put(unit)));
        }
        return new JSONObject().put("space_interval", 30000).put("providers", providers).toString();
    }

    /** House-ad config as a string {"adValue":{"ad_config":[...]}}, media served from here. */
    private String houseAdConfig() throws JSONException {
        JSONArray items = new JSONArray();
        for (String name : HOUSE_ADS) {
            JSONObject item = new JSONObject().put("ad_name", name).put("img_url", url() + "/img/" + name + ".png")
                    .put("c_url", url() + "/click/" + name);
            if (name.startsWith("rewarded_")) item.put("vd_url", url() + "/video/" + name + ".mp4");
            items.put(item);
        }
        return new JSONObject().put("adValue", new JSONObject().put("ad_config", items)).toString();
    }

    /** A 64x64 PNG in one colour taken from the name. */
    private static byte[] png(String name) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = name.hashCode() & 0xffffff;
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
