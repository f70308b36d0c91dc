// Replacement for the business servers the app's HttpRequestHelper posts to (biz-api, acs-api,
// stat-api) and for WeChat's sign-in API (api.weixin.qq.com), none of which can be had. One JDK
// HTTP server on 127.0.0.1 answers the routes the business SDK sends, computing each answer from
// the request and its per-device state (kept in a JSON file): packets from the reward tiers, a
// balance that claims raise and withdrawals lower, draws earned at the draw points, the withdraw
// red task, withdrawal records, and WeChat's code exchange and profile as a plain sign-in
// stand-in. It also serves a placeholder picture and sound for each quiz question of the
// assets.example content host. The reward tables are the ones the client carries in
// HttpRequestHelper, so what the client shows and what the server checks agree.
// Start: java -cp <test class path> busiserver.BusiServer [port=8090] [state file]; the app is
// pointed at it with -Dbusi.server.url=http://127.0.0.1:<port>.
package busiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.valvavo.android.answer.utils.QuizValueUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusiServer {

    static final String AES_KEY = "YOUR_AES_KEY";
    static final long REVIEW_MS = 60_000;
    static final long PACKET_LIFE_MS = 24 * 3600_000L;

    private final HttpServer http;
    private final File stateFile;
    private final JSONObject state;
    private final JSONObject tv;
    private final JSONObject draw;
    private final JSONObject check;
    private final JSONObject withdrawTable;
    private final Random random = new Random();

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        File file = new File(args.length > 1 ? args[1] : "target/busi-server-state.json");
        BusiServer server = new BusiServer(port, file);
        System.out.println("business server on http://127.0.0.1:" + server.port());
    }

    /** Starts on 127.0.0.1:port (0 = any free port); stateFile may be null to keep state in memory. */
    public BusiServer(int port, File stateFile) throws IOException {
        this.stateFile = stateFile;
        try {
            state = stateFile != null && stateFile.exists()
                    ? new JSONObject(new String(Files.readAllBytes(stateFile.toPath()), StandardCharsets.UTF_8))
                    : new JSONObject().put("users", new JSONObject()).put("seq", 0);
            tv = new JSONObject(table("configV4")).getJSONObject("data");
            draw = new JSONObject(table("config")).getJSONObject("data");
            check = new JSONObject(table("CheckConfigResultJson"));
            withdrawTable = new JSONObject(table("ReV2ResultJson") + "0}").getJSONObject("data");
        } catch (JSONException e) {
            throw new IOException(e);
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** A reply table the client carries in HttpRequestHelper. */
    private static String table(String name) throws IOException {
        try {
            Field field = Class.forName("com.valrera.android.xsbusi.network.HttpRequestHelper").getDeclaredField(name);
            field.setAccessible(true);
            return (String) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IOException(e);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String body = readAll(ex);
            if (path.startsWith("/chengyu/")) {
                byte[] asset = asset(path);
                send(ex, asset == null ? 404 : 200, asset == null ? new byte[0] : asset,
                        path.startsWith("/chengyu/img/") ? "image/png" : "audio/wav");
                return;
            }
            Object reply;
            synchronized (this) {
                reply = route(path, ex.getRequestURI().getRawQuery(), body, ex.getRequestHeaders().getFirst("Host"));
                if (reply != null) {
                    save();
                }
            }
            send(ex, reply == null ? 404 : 200, (reply == null ? "{}" : reply.toString()).getBytes(StandardCharsets.UTF_8),
                    "application/json; charset=utf-8");
        } catch (Exception e) {
            System.err.println("business server: " + e);
            send(ex, 500, new byte[0], "text/plain");
        }
    }

    private Object route(String path, String query, String body, String host) throws Exception {
        JSONObject req = body.trim().startsWith("{") ? new JSONObject(body) : new JSONObject();
        checkSign(path, req);
        switch (path) {
            case "/acs/app/feichang/register":
                return acsRegister(user(req));
            case "/loginyc/RegisterV2":
                return register(user(req));
            case "/biz/report":
                return report(user(req), req);
            case "/biz/reward":
                return reward(user(req), req);
            case "/biz/chou":
                return chou(user(req));
            case "/biz/taskShow":
                return ok(new JSONObject().put("redTask", offerTask(user(req))));
            case "/biz/taskReward":
                return taskReward(user(req), req);
            case "/loginyc/WxloginV2":
                return wxLogin(user(req), req, host);
            case "/sns/userinfo":
                return userInfo(query);
            case "/biz/withdraw03":
                return withdraw(req);
            case "/xs/dfdr/withdraw/config/v2":
                return withdrawConfig(user(req));
            case "/xs/dfdr/withdraw/record":
                return records(user(req));
            case "/report/event":
                user(req).getJSONArray("events").put(req);
                return ok(null);
            default:
                return null;
        }
    }

    // ---- users ----

    private JSONObject user(JSONObject req) throws JSONException {
        String phoneId = req.optString("phoneId");
        JSONObject users = state.getJSONObject("users");
        JSONObject u = users.optJSONObject(phoneId);
        if (u == null) {
            int seq = state.getInt("seq") + 1;
            state.put("seq", seq);
            u = new JSONObject().put("phoneId", phoneId).put("uid", "" + (10000000 + seq))
                    .put("createdAt", System.currentTimeMillis()).put("balance", 0).put("totalTrue", 0)
                    .put("days", new JSONObject()).put("packets", new JSONObject()).put("packetSeq", 0)
                    .put("drawsUsed", 0).put("quota", 0).put("taskSeq", 0).put("used", new JSONObject())
                    .put("records", new JSONArray()).put("events", new JSONArray());
            users.put(phoneId, u);
        }
        return u;
    }

    private JSONObject acsRegister(JSONObject u) throws JSONException {
        if (!u.has("acs")) {
            u.put("acs", new JSONObject().put("userId", "" + (20000000 + state.getInt("seq")))
                    .put("secret", hex(16)).put("registerTime", System.currentTimeMillis()));
        }
        return ok(new JSONObject(u.getJSONObject("acs").toString()));
    }

    private JSONObject register(JSONObject u) throws JSONException {
        int total = u.getInt("totalTrue");
        return ok(new JSONObject().put("uid", u.getString("uid")).put("balance", u.getDouble("balance"))
                .put("totalTrue", total).put("todayTrue", today(u)).put("daysLogin", daysLogin(u))
                .put("level", level(total)).put("bigPrice", bigPrice()));
    }

    // ---- red packets ----

    private JSONObject report(JSONObject u, JSONObject req) throws JSONException {
        int total = req.optInt("totalTrue");
        u.put("totalTrue", total);
        String day = day(LocalDate.now());
        int today = u.getJSONObject("days").optInt(day) + 1;
        u.getJSONObject("days").put(day, today);

        JSONObject anti = tv.getJSONObject("antiConfig");
        boolean antiMode = today > anti.getInt("dailyCount");
        double amount;
        int doubleValue;
        if (antiMode) {
            amount = anti.getDouble("antiReward");
            doubleValue = anti.getInt("doubleValue");
        } else {
            amount = uniform(tier(tv.getJSONArray("reward1Cfg"), total).getJSONArray("reward"));
            JSONArray dv = tv.getJSONArray("doublevalue");
            doubleValue = dv.getInt(0) + random.nextInt(dv.getInt(1) - dv.getInt(0) + 1);
        }
        boolean buffer = check.optBoolean("isBuffer") && !antiMode && total % tv.getInt("fullvideo") == 0;
        JSONObject r5 = tv.getJSONObject("reward5Cfg");
        int rate = Math.max(1, tier(r5.getJSONArray("forceCfgs"), total).getJSONArray("rate").getInt(0));
        int first = r5.getInt("first");
        boolean hasExtra = !antiMode && total >= first && (total - first) % rate == 0;

        int seq = u.getInt("packetSeq") + 1;
        u.put("packetSeq", seq);
        String configId = "w" + u.getString("uid") + "-" + seq;
        long now = System.currentTimeMillis();
        u.getJSONObject("packets").put(configId, new JSONObject().put("amount", amount).put("doubleValue", doubleValue)
                .put("kind", "win").put("created", now));
        Object extraConfig = JSONObject.NULL;
        if (hasExtra) {
            String extraId = "e" + u.getString("uid") + "-" + seq;
            double extraAmount = uniform(r5.getJSONArray("reward"));
            u.getJSONObject("packets").put(extraId, new JSONObject().put("amount", extraAmount).put("doubleValue", 1)
                    .put("kind", "extra").put("created", now));
            extraConfig = new JSONObject().put("configId", extraId).put("type", 1).put("amount", extraAmount);
        }
        return ok(new JSONObject().put("configId", configId).put("amount", amount).put("doubleValue", doubleValue)
                .put("antiMode", antiMode).put("huanChongStatus", buffer).put("hasExtraReward", hasExtra)
                .put("hasExtraRewardv2", false).put("type", 0).put("totalTrue", total).put("todayTrue", today)
                .put("extraConfig", extraConfig));
    }

    private JSONObject reward(JSONObject u, JSONObject req) throws JSONException {
        String configId = req.optString("configId");
        JSONObject p = u.getJSONObject("packets").optJSONObject(configId);
        if (p == null || p.optBoolean("claimed")
                || System.currentTimeMillis() - p.getLong("created") > PACKET_LIFE_MS) {
            return fail(1, "红包已领取", new JSONObject().put("amount", 0));
        }
        boolean isVideo = req.optBoolean("isVideo");
        boolean win = "win".equals(p.getString("kind"));
        if (!win && !isVideo) {
            return fail(2, "需观看视频", new JSONObject().put("amount", 0));
        }
        double amount = round(p.getDouble("amount") * (isVideo ? p.getInt("doubleValue") : 1));
        p.put("claimed", true);
        credit(u, amount);
        Object changed = JSONObject.NULL;
        JSONObject task = offerTask(u);
        if (win && task != null) {
            int status = task.getInt("status");
            if (status == 0) {
                task.put("status", 1);
                changed = task;
            } else if (status == 1) {
                task.put("progress", task.getInt("progress") + 1);
                if (task.getInt("progress") >= task.getInt("need")) {
                    task.put("status", 2);
                    changed = task;
                }
            }
        }
        return ok(new JSONObject().put("amount", amount).put("balance", u.getDouble("balance"))
                .put("configId", configId).put("redTask", changed));
    }

    // ---- lucky draw ----

    private JSONObject chou(JSONObject u) throws JSONException {
        int total = u.getInt("totalTrue");
        JSONObject cfg = draw.getJSONObject("rewardLuckDrawCfg");
        int earned = 0;
        for (int point = cfg.getInt("first"), k = 1; point <= total; k++) {
            earned++;
            point += drawRate(cfg, k);
        }
        int used = u.getInt("drawsUsed");
        if (earned <= used) {
            return fail(1, "继续答题获得抽奖机会", null);
        }
        u.put("drawsUsed", used + 1);
        int roll = random.nextInt(100);
        int rewardId = roll < 30 ? 2 : roll < 60 ? 7 : roll < 85 ? 3 : 1;
        JSONObject reward = null;
        JSONArray rewards = draw.getJSONArray("rewards");
        for (int i = 0; i < rewards.length(); i++) {
            if (rewards.getJSONObject(i).getInt("rewardId") == rewardId) {
                reward = new JSONObject(rewards.getJSONObject(i).toString());
            }
        }
        if (reward.getInt("rewardType") == 1) {
            double cash = uniform(tv.getJSONObject("chaiCfg").getJSONArray("reward"));
            credit(u, cash);
            reward.put("rewardValue", cash);
        } else {
            u.put("quota", round(u.getDouble("quota") + reward.getDouble("rewardValue")));
        }
        return ok(reward.put("balance", u.getDouble("balance")));
    }

    static int drawRate(JSONObject cfg, int k) throws JSONException {
        JSONArray ncfg = cfg.getJSONArray("ncfg");
        for (int i = 0; i < ncfg.length(); i++) {
            JSONArray t = ncfg.getJSONObject(i).getJSONArray("times");
            if ((t.getInt(0) == -1 || k >= t.getInt(0)) && (t.getInt(1) == -1 || k <= t.getInt(1))) {
                return ncfg.getJSONObject(i).getInt("rate");
            }
        }
        return cfg.getInt("rate");
    }

    // ---- withdraw red task ----

    /** The user's task; one is offered once 20 answers are right. */
    private JSONObject offerTask(JSONObject u) throws JSONException {
        JSONObject task = u.optJSONObject("redTask");
        if (task == null && u.getInt("totalTrue") >= 20) {
            task = newTask(u, 30);
        }
        return task;
    }

    private JSONObject newTask(JSONObject u, int need) throws JSONException {
        int id = u.getInt("taskSeq") + 1;
        u.put("taskSeq", id);
        JSONObject task = new JSONObject().put("id", id).put("sid", "t" + id).put("status", 0).put("need", need)
                .put("progress", 0).put("amount", uniform(tv.getJSONArray("dailyTaskReward")));
        u.put("redTask", task);
        return task;
    }

    private JSONObject taskReward(JSONObject u, JSONObject req) throws JSONException {
        JSONObject task = u.optJSONObject("redTask");
        if (task == null || task.getInt("status") != 2 || !task.getString("sid").equals(req.optString("sid"))) {
            return fail(1, "任务未完成", null);
        }
        double amount = task.getDouble("amount");
        credit(u, amount);
        JSONObject next = newTask(u, task.getInt("need") + 20);
        return ok(new JSONObject().put("amount", amount).put("balance", u.getDouble("balance")).put("redTask", next));
    }

    // ---- WeChat ----

    private JSONObject wxLogin(JSONObject u, JSONObject req, String host) throws Exception {
        if (req.optString("code").isEmpty()) {
            return fail(1, "授权失败", null);
        }
        String openid = "o" + md5(u.getString("phoneId")).substring(0, 27);
        JSONObject wx = u.optJSONObject("wx");
        if (wx == null) {
            String uid = u.getString("uid");
            wx = new JSONObject().put("nickname", "微信用户" + uid.substring(uid.length() - 4))
                    .put("headimgurl", "http://" + host + "/chengyu/img/" + openid + ".jpg");
            u.put("wx", wx);
        }
        // Any non-empty code is accepted, and the device always maps to the same openid, derived
        // from its phoneId. WeChat's code exchange accepts only a code it issued, and only once.
        wx.put("openid", openid).put("token", hex(16));
        // expires_in says 7200 s, but nothing here ever expires the token. It stays valid for the
        // profile route until the next sign-in replaces it, whereas WeChat rejects an access token
        // once its lifetime has passed.
        return ok(new JSONObject().put("openid", openid).put("access_token", wx.getString("token"))
                .put("expires_in", 7200).put("uid", u.getString("uid")).put("balance", u.getDouble("balance")));
    }

    private JSONObject userInfo(String query) throws Exception {
        Map<String, String> q = new HashMap<>();
        for (String pair : (query == null ? "" : query).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        JSONObject users = state.getJSONObject("users");
        for (Iterator<String> it = users.keys(); it.hasNext(); ) {
            JSONObject wx = users.getJSONObject(it.next()).optJSONObject("wx");
            if (wx != null && wx.optString("token").equals(q.get("access_token"))
                    && wx.optString("openid").equals(q.get("openid"))) {
                return new JSONObject().put("openid", wx.getString("openid")).put("nickname", wx.getString("nickname"))
                        .put("sex", 0).put("province", "").put("city", "").put("country", "")
                        .put("headimgurl", wx.getString("headimgurl")).put("privilege", new JSONArray())
                        .put("unionid", "u" + wx.getString("openid").substring(1));
            }
        }
        return new JSONObject().put("errcode", 40001).put("errmsg", "invalid credential");
    }

    // ---- withdrawals ----

    private JSONObject withdraw(JSONObject req) throws Exception {
        JSONObject body = new JSONObject(decrypt(req.optString("param")));
        JSONObject u = user(new JSONObject().put("phoneId", body.optString("phoneId")));
        JSONObject wx = u.optJSONObject("wx");
        if (wx == null || !wx.optString("openid").equals(body.optString("openid"))) {
            return fail(3, "请先绑定微信", null);
        }
        JSONObject info = new JSONObject(decrypt(body.optString("withdraw_report"))).getJSONObject("commonInfo");
        JSONObject acs = u.optJSONObject("acs");
        if (acs == null || !acs.getString("userId").equals(info.optString("userId"))
                || !acs.getString("secret").equals(info.optString("secret"))) {
            return fail(4, "账号异常", null);
        }
        JSONObject item = null;
        JSONArray items = withdrawTable.getJSONArray("withdrawConfigs");
        for (int i = 0; i < items.length(); i++) {
            if (Math.round(items.getJSONObject(i).getDouble("balance") * 100) == body.optInt("amount")) {
                item = items.getJSONObject(i);
            }
        }
        if (item == null) {
            return fail(5, "提现金额无效", null);
        }
        double amount = item.getDouble("balance");
        int used = u.getJSONObject("used").optInt("" + item.getInt("id"));
        int total = u.getInt("totalTrue");
        boolean allowed = item.getInt("type") == 1
                ? used < item.optInt("total", 1) && total >= 5
                : u.getDouble("balance") >= amount && daysLogin(u) >= item.getInt("totalDdays")
                && level(total) >= item.getInt("totalLevel");
        if (!allowed) {
            return fail(6, item.getString("tipBar1"), null);
        }
        if (u.getDouble("balance") < amount) {
            return fail(7, "余额不足", null);
        }
        credit(u, -amount);
        u.getJSONObject("used").put("" + item.getInt("id"), used + 1);
        JSONObject record = new JSONObject().put("amount", BigDecimal.valueOf(amount).stripTrailingZeros().toPlainString())
                .put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date()))
                .put("info", "审核中").put("status", 0).put("created", System.currentTimeMillis());
        u.getJSONArray("records").put(record);
        return ok(new JSONObject().put("balance", u.getDouble("balance")).put("record", record)).put("msg", "提现申请已提交");
    }

    private JSONObject withdrawConfig(JSONObject u) throws JSONException {
        JSONObject data = new JSONObject(withdrawTable.toString());
        int total = u.getInt("totalTrue");
        int level = level(total);
        int days = daysLogin(u);
        JSONArray items = data.getJSONArray("withdrawConfigs");
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            item.put("daysLogin", days);
            if (item.has("total")) {
                item.put("residue", item.getInt("total") - u.getJSONObject("used").optInt("" + item.getInt("id")));
            }
        }
        return ok(data.put("level", level).put("balance", BigDecimal.valueOf(u.getDouble("balance")).toPlainString())
                .put("nextLevelTitleCount", QuizValueUtil.getInstance().getLevelNeedTopics(level + 1) - total)
                .put("daysLogin", days));
    }

    private JSONObject records(JSONObject u) throws JSONException {
        JSONArray list = new JSONArray();
        JSONArray records = u.getJSONArray("records");
        for (int i = records.length() - 1; i >= 0; i--) {
            JSONObject r = records.getJSONObject(i);
            if (r.getInt("status") == 0 && System.currentTimeMillis() - r.getLong("created") >= REVIEW_MS) {
                r.put("status", 1).put("info", "提现成功");
            }
            list.put(r);
        }
        return ok(new JSONObject().put("list", list));
    }

    // ---- rules shared with the client ----

    private int bigPrice() throws JSONException {
        int big = Integer.MAX_VALUE;
        JSONArray items = withdrawTable.getJSONArray("withdrawConfigs");
        for (int i = 0; i < items.length(); i++) {
            if (items.getJSONObject(i).getInt("type") == 2) {
                big = Math.min(big, items.getJSONObject(i).getInt("balance"));
            }
        }
        return big;
    }

    private static int level(int totalTrue) {
        return QuizValueUtil.getInstance().getUserLevel(totalTrue);
    }

    private static int today(JSONObject u) throws JSONException {
        return u.getJSONObject("days").optInt(day(LocalDate.now()));
    }

    /** Consecutive days, ending today or yesterday, with at least titleCountConfig right answers. */
    private int daysLogin(JSONObject u) throws JSONException {
        int need = Integer.parseInt(withdrawTable.getString("titleCountConfig"));
        JSONObject days = u.getJSONObject("days");
        LocalDate d = LocalDate.now();
        if (days.optInt(day(d)) < need) {
            d = d.minusDays(1);
        }
        int run = 0;
        while (days.optInt(day(d)) >= need) {
            run++;
            d = d.minusDays(1);
        }
        return run;
    }

    private static String day(LocalDate d) {
        return d.toString().replace("-", "");
    }

    /** The entry of a times-table whose [from,to] holds n (-1 = open). */
    private static JSONObject tier(JSONArray table, int n) throws JSONException {
        for (int i = 0; i < table.length(); i++) {
            JSONArray t = table.getJSONObject(i).getJSONArray("times");
            if ((t.getInt(0) == -1 || n >= t.getInt(0)) && (t.getInt(1) == -1 || n <= t.getInt(1))) {
                return table.getJSONObject(i);
            }
        }
        return table.getJSONObject(table.length() - 1);
    }

    private double uniform(JSONArray range) throws JSONException {
        double lo = range.getDouble(0), hi = range.getDouble(1);
        return round(lo + random.nextDouble() * (hi - lo));
    }

    private static double round(double yuan) {
        return Math.round(yuan * 100) / 100.0;
    }

    private static void credit(JSONObject u, double amount) throws JSONException {
        u.put("balance", round(u.getDouble("balance") + amount));
    }

    // ---- protocol ----

    private static JSONObject ok(JSONObject data) throws JSONException {
        return new JSONObject().put("code", 0).put("msg", "success")
                .put("data", data == null ? new JSONObject() : data).put("timeStamp", System.currentTimeMillis());
    }

    private static JSONObject fail(int code, String msg, JSONObject data) throws JSONException {
        return ok(data).put("code", code).put("msg", msg);
    }

    /** The client's sign: md5 of the sorted key+value pairs with the body's own timestamp; logged only. */
    private static void checkSign(String path, JSONObject req) throws Exception {
        if (!req.has("sign")) {
            return;
        }
        TreeMap<String, Object> sorted = new TreeMap<>();
        sorted.put("timestamp", req.opt("timestamp"));
        for (Iterator<String> it = req.keys(); it.hasNext(); ) {
            String key = it.next();
            if (!"sign".equals(key)) {
                sorted.put(key, req.get(key));
            }
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> e : sorted.entrySet()) {
            sb.append(e.getKey()).append(e.getValue());
        }
        if (!md5(sb.toString()).equals(req.getString("sign"))) {
            System.err.println("business server: sign mismatch on " + path);
        }
    }

    /** The AES of the client's AcsAppAES: AES/ECB/PKCS5Padding keyed by the key's SHA-256, Base64. */
    static String decrypt(String base64) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(
                MessageDigest.getInstance("SHA-256").digest(AES_KEY.getBytes(StandardCharsets.UTF_8)), "AES"));
        return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
    }

    static String md5(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    private String hex(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) {
            sb.append(String.format("%02x", random.nextInt(256)));
        }
        return sb.toString();
    }

    private void save() throws IOException {
        if (stateFile != null) {
            Files.write(stateFile.toPath(), state.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String readAll(HttpExchange ex) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ex.getRequestBody().transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    // ---- placeholder question media of the content host ----

    /** /chengyu/img/<id>.jpg: a 16x16 picture in a colour of the id; /chengyu/audio/<id>.mp3: a tone of it. */
    static byte[] asset(String path) throws Exception {
        String name = path.substring(path.lastIndexOf('/') + 1);
        String id = name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
        if (id.isEmpty() || !id.matches("[A-Za-z0-9_-]+")) {
            return null;
        }
        int hash = id.hashCode();
        if (path.startsWith("/chengyu/img/")) {
            return png(0x404040 | (hash & 0xBFBFBF));
        }
        if (path.startsWith("/chengyu/audio/")) {
            return wav(300 + Math.floorMod(hash, 600));
        }
        return null;
    }

    private static byte[] png(int rgb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < 16; y++) {
            raw.write(0);
            for (int x = 0; x < 16; x++) {
                raw.write(rgb >> 16);
                raw.write(rgb >> 8);
                raw.write(rgb);
            }
        }
        ByteArrayOutputStream deflated = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflater = new DeflaterOutputStream(deflated)) {
            deflater.write(raw.toByteArray());
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(16).putInt(16).put((byte) 8).put((byte) 2).array());
        chunk(png, "IDAT", deflated.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** Half a second of 8 kHz 8-bit mono tone. */
    private static byte[] wav(int hz) {
        int n = 4000;
        ByteBuffer b = ByteBuffer.allocate(44 + n).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + n).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000)
                .putShort((short) 1).putShort((short) 8).put("data".getBytes(StandardCharsets.US_ASCII)).putInt(n);
        for (int i = 0; i < n; i++) {
            b.put((byte) (128 + 60 * Math.sin(2 * Math.PI * hz * i / 8000.0)));
        }
        return b.array();
    }
}
