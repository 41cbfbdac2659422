/*
 * Stand-in for the app's server (the real one is not to be had): a small HTTP server on
 * 127.0.0.1 that keeps its users, tokens and SMS codes in memory and answers the actions the app
 * posts to Constants.URLPREFIX + action, in the reply shapes the app parses ({"msg":"0", ...} for
 * success, {"msg":"1","type":"reason"} for a refusal). SMS codes are "sent" by printing them and
 * can be read with lastCode(phone). It also creates the IM accounts in the IM stand-in, as the
 * real server does with the IM service; and it serves the WeChat verification image and page that
 * the app loads from its outside host (the build's proxy setting sends that host here); friends
 * and groups are kept in Friends and Groups. It is also the OSS stand-in, as the bucket's own domain: PUT
 * /key stores the bytes and GET serves them back; and it serves the app's newest version info and its APK.
 */
package simi.android.microsixcall.stub;

import com.hyphenate.chat.EMClient;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StubServer {
    /** A signed-up user as the server keeps it. */
    public static class User {
        public final String id;
        public final String phone;
        public String password;
        public String imPassword;
        public String name;
        /** The user's own code, given at sign-up. */
        public String code;
        public String head = "";
        public String token;
        public String openDirectdial = "1";
        public String callMode = "0";
        public String callAppear = "0";
        public final List<String[]> collects = new ArrayList<>();
        /** Complaints sent: phone type and text. */
        public final List<String[]> complaints = new ArrayList<>();
        /**
         * Calls placed: callee, way ("callback", "sip" or "guoji"), whether it has ended ("0"/"1"),
         * start time (ms) and length in whole minutes once ended.
         */
        public final List<String[]> calls = new ArrayList<>();
        public String sipPassword;
        public double money;
        public double guojiMoney;
        public String accountExpiry = "";
        public String monthlyExpiry = "";
        /** The friend circle's cover (an OSS key) and the phones of the user's friends. */
        public String cover;
        public final java.util.Set<String> friends = new java.util.LinkedHashSet<>();

        User(String id, String phone, String password) {
            this.id = id;
            this.phone = phone;
            this.password = password;
            this.name = phone;
        }
    }

    interface Action {
        JSONObject handle(Map<String, String> p) throws Exception;
    }

    private static StubServer running;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    final Map<String, Action> actions = new HashMap<>();
    final FriendCircle circle;
    final Friends friends;
    final Groups groups;
    private final Map<String, byte[]> objects = new HashMap<>();
    /** Recharge cards: number to {password, amount, used ("0" or "1"), "guoji" or "local"}. */
    private final Map<String, String[]> cards = new HashMap<>();
    private String version = "1.0";
    /** The find page's two news lists: type "1" (the app's own) and type "0" (system news). */
    private final List<JSONObject> mileNews = new ArrayList<>();
    private final List<JSONObject> otherNews = new ArrayList<>();
    /** "0" makes the find page read its system news from the news feed (/news/NextJP). */
    private String isUseSystem = "1";
    private String versionContents = "";
    private HttpServer http;

    /** Starts the server on the address of the app's setting, once per process. */
    public static synchronized StubServer start(String base) throws IOException {
        if (running == null) {
            URI uri = URI.create(base);
            StubServer server = new StubServer();
            server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", uri.getPort()), 0);
            server.http.createContext("/", server::serve);
            server.http.start();
            running = server;
        }
        return running;
    }

    public StubServer() {
        actions.put("Verification", this::verification);
        actions.put("UserRegister", this::register);
        actions.put("UserLogin", this::login);
        actions.put("Forgetpassword", this::forgetPassword);
        actions.put("JudgeTokenOverdue", this::judgeToken);
        actions.put("ReviseUserHXPassword", this::reviseImPassword);
        actions.put("GetUserByPhoneList", this::usersByPhone);
        actions.put("AddCollect", this::addCollect);
        actions.put("Revisepass", this::revisePassword);
        actions.put("ReviseUserinfo", this::reviseUserInfo);
        actions.put("GetVersioninfo", this::versionInfo);
        actions.put("WeiLiuCall", p -> call(byToken(p.get("token")), p.get("callphone"), "callback"));
        actions.put("WeiLiuSipcall", this::sipCall);
        actions.put("WeiLiuHangup", p -> hangUp(byToken(p.get("token"))));
        actions.put("WeiLiuSipcancelcall", this::sipCancel);
        actions.put("WeiLiuCallSet", this::callSet);
        actions.put("/webvos/guoji/call.php", this::guojiCall);
        actions.put("/webvos/guoji/hangup.php", p -> hangUp(byToken(p.get("token"))));
        actions.put("CardRechange", this::cardRecharge);
        actions.put("UserComplaint", this::complaint);
        actions.put("GetMileDataInfo", this::mileData);
        circle = new FriendCircle(this);
        friends = new Friends(this);
        groups = new Groups(this);
        actions.put("MileFindData", this::findData);
        actions.put("WeiLiuQuery", this::query);
        actions.put("/webvos/guoji/pay.php", this::guojiPay);
    }

    /** Publishes a news row of the find page, type "1" or "0". */
    public synchronized void addNews(String type, String title) throws JSONException {
        List<JSONObject> list = "1".equals(type) ? mileNews : otherNews;
        list.add(new JSONObject().put("title", title).put("seoTitle", title).put("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()))
                .put("imgUrl", base() + "/img/news" + list.size() + ".png").put("linkUrl", base() + "/More/news" + list.size() + ".php"));
    }

    public synchronized int newsCount(String type) {
        return ("1".equals(type) ? mileNews : otherNews).size();
    }

    /** Whether the find page reads its system news from the news feed. */
    public synchronized void useNewsFeed(boolean feed) {
        isUseSystem = feed ? "0" : "1";
    }

    private String base() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Offers a new app version; its APK is served at downlink(). */
    public synchronized void publishVersion(String version, String contents, byte[] apk) {
        this.version = version;
        this.versionContents = contents;
        objects.put("/download/microsixcall.apk", apk);
    }

    public String downlink() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/download/microsixcall.apk";
    }

    /** A stored object (an OSS upload or a download), or null. */
    public synchronized byte[] object(String path) {
        return objects.get(path);
    }

    /** Issues a recharge card of amount yuan, domestic or international. */
    public synchronized void addCard(String number, String password, double amount, boolean international) {
        cards.put(number, new String[]{password, String.valueOf(amount), "0", international ? "guoji" : "local"});
    }

    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    /** Runs an action as a client would post it, e.g. for another user than the app's. */
    public synchronized JSONObject call(String action, Map<String, String> params) throws Exception {
        return actions.get(action).handle(params);
    }

    /** How many posts the user has in the friend circle. */
    public synchronized int circlePosts(User user) {
        return circle.postsOf(user).size();
    }

    synchronized java.util.Collection<User> allUsers() {
        return new ArrayList<>(users.values());
    }

    public synchronized User user(String phone) {
        return users.get(phone);
    }

    synchronized User byId(String id) {
        for (User user : users.values()) {
            if (user.id.equals(id)) {
                return user;
            }
        }
        return null;
    }

    /** Signs up a user directly, as if through Verification and UserRegister. */
    public synchronized User addUser(String phone, String password) {
        User user = new User(String.valueOf(users.size() + 1), phone, password);
        user.imPassword = newSecret();
        user.code = String.format("%06d", random.nextInt(1000000));
        users.put(phone, user);
        EMClient.getInstance().createAccount(phone, user.imPassword);
        return user;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if ("PUT".equals(exchange.getRequestMethod())) {
            byte[] data = readBody(exchange.getRequestBody());
            synchronized (this) {
                objects.put(path, data);
            }
            // The ETag is the hex form of Arrays.hashCode over the uploaded bytes. OSS instead
            // gives the MD5 of the content for a plain PUT, so the value here never matches a
            // digest the client computes itself.
            exchange.getResponseHeaders().set("ETag", "\"" + Integer.toHexString(java.util.Arrays.hashCode(data)) + "\"");
            exchange.getResponseHeaders().set("x-oss-request-id", newSecret());
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
            return;
        }
        byte[] stored = object(path);
        if (stored != null) {
            // A stored object is served back with no Content-Type or ETag header. OSS sends both
            // with every object it returns.
            exchange.sendResponseHeaders(200, stored.length);
            exchange.getResponseBody().write(stored);
            exchange.close();
            return;
        }
        Map<String, String> params = new HashMap<>();
        parseQuery(exchange.getRequestURI().getRawQuery(), params);
        parseQuery(new String(readBody(exchange.getRequestBody()), "UTF-8"), params);
        String body;
        String type = "application/json; charset=utf-8";
        if (path.equals("/help.php")) {
            type = "text/html; charset=utf-8";
            body = "<html><head><title>用户协议</title></head><body><h1>用户协议</h1></body></html>";
        } else if (path.equals("/dist/wxtxpage.html")) {
            type = "text/html; charset=utf-8";
            body = "<html><head><title>微信认证</title></head><body><img src=\"/wxweb/qrcode.jpg\"/></body></html>";
        } else if (path.equals("/wxweb/qrcode.jpg")) {
            byte[] image = qrCode("microsixcall-wxauth");
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, image.length);
            exchange.getResponseBody().write(image);
            exchange.close();
            return;
        } else if (path.equals("/getSystemGlobal.php")) {
            type = "text/plain; charset=utf-8";
            body = systemGlobal();
        } else if (path.equals("/news/NextJP")) {
            type = "text/plain; charset=utf-8";
            body = newsFeed(params.get("type"));
        } else if (path.startsWith("/img/")) {
            byte[] image = qrCode(path);
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, image.length);
            exchange.getResponseBody().write(image);
            exchange.close();
            return;
        } else if (path.startsWith("/More/")) {
            type = "text/html; charset=utf-8";
            String name = path.substring(6);
            body = "<html><head><title>" + name + "</title></head><body><h1>" + name + "</h1></body></html>";
        } else if (path.equals("/webvos/guoji/query_rate.php")) {
            type = "text/html; charset=utf-8";
            body = "<html><head><title>汇率查询</title></head><body><table><tr><td>USD</td><td>7.10</td></tr>"
                    + "<tr><td>EUR</td><td>7.70</td></tr><tr><td>GBP</td><td>9.00</td></tr></table></body></html>";
        } else {
            String name = path.substring(path.lastIndexOf('/') + 1);
            Action action = actions.containsKey(path) ? actions.get(path) : actions.get(name);
            if (action == null) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            try {
                synchronized (this) {
                    body = action.handle(params).toString();
                }
            } catch (Exception e) {
                body = fail(e.toString()).toString();
            }
        }
        byte[] bytes = body.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static byte[] readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseQuery(String query, Map<String, String> into) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    static JSONObject ok() throws JSONException {
        return new JSONObject().put("msg", "0");
    }

    static JSONObject fail(String reason) {
        try {
            return new JSONObject().put("msg", "1").put("type", reason);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private String newSecret() {
        return Long.toHexString(random.nextLong() & Long.MAX_VALUE);
    }

    /** The user whose token is given, or null. */
    User byToken(String token) {
        for (User user : users.values()) {
            if (token != null && token.equals(user.token)) {
                return user;
            }
        }
        return null;
    }

    /** Gives the user a new token, as signing in does. */
    public synchronized String login(User user) {
        user.token = newSecret();
        return user.token;
    }

    private JSONObject signedIn(User user) throws JSONException {
        login(user);
        JSONObject info = new JSONObject().put("Id", user.id).put("phone", user.phone).put("name", user.name)
                .put("headportrait", user.head).put("pass", user.imPassword).put("code", user.code)
                .put("call_mode", user.callMode).put("call_appear", user.callAppear);
        return ok().put("token", user.token).put("OpenDirectdial", user.openDirectdial).put("userinfo", info);
    }

    private JSONObject verification(Map<String, String> p) throws JSONException {
        String phone = p.get("phone");
        boolean known = users.containsKey(phone);
        if (phone == null || !phone.matches("1\\d{10}")) {
            return fail("手机号码格式不正确");
        }
        if ("0".equals(p.get("Vtype")) && known) {
            return fail("该手机号已注册");
        }
        if ("2".equals(p.get("Vtype")) && !known) {
            return fail("该手机号未注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("[stub sms] " + phone + ": " + code);
        return ok();
    }

    private boolean takeCode(String phone, String code) {
        if (code != null && code.equals(codes.get(phone))) {
            codes.remove(phone);
            return true;
        }
        return false;
    }

    private JSONObject register(Map<String, String> p) throws JSONException {
        String phone = p.get("phone");
        if (users.containsKey(phone)) {
            return fail("该手机号已注册");
        }
        if (!takeCode(phone, p.get("verification"))) {
            return fail("验证码错误");
        }
        return signedIn(addUser(phone, p.get("password")));
    }

    private JSONObject login(Map<String, String> p) throws JSONException {
        User user = users.get(p.get("phone"));
        if (user == null || !user.password.equals(p.get("password"))) {
            return fail("手机号或密码错误");
        }
        return signedIn(user);
    }

    private JSONObject forgetPassword(Map<String, String> p) throws JSONException {
        User user = users.get(p.get("phone"));
        if (user == null || !takeCode(user.phone, p.get("verification"))) {
            return fail("验证码错误");
        }
        return ok().put("password", user.password);
    }

    private JSONObject judgeToken(Map<String, String> p) throws Exception {
        User user = users.get(p.get("phone"));
        if (user == null || !md5(p.get("phone") + "wei6").equals(p.get("key"))) {
            return fail("token获取失败");
        }
        user.token = newSecret();
        return ok().put("token", user.token).put("OpenDirectdial", user.openDirectdial);
    }

    private JSONObject reviseImPassword(Map<String, String> p) throws JSONException {
        User user = users.get(p.get("phone"));
        if (user == null) {
            return fail("用户不存在");
        }
        user.imPassword = p.get("NewPassword");
        EMClient.getInstance().createAccount(user.phone, user.imPassword);
        return ok();
    }

    private JSONObject usersByPhone(Map<String, String> p) throws JSONException {
        User me = byToken(p.get("token"));
        if (me == null) {
            return fail("请重新登录");
        }
        JSONArray list = new JSONArray();
        for (String phone : String.valueOf(p.get("phones")).split(",")) {
            User user = users.get(phone.trim());
            if (user != null) {
                list.put(new JSONObject().put("Id", user.id).put("phone", user.phone).put("name", user.name)
                        .put("headportrait", user.head).put("isaccount", me.friends.contains(user.phone) ? "2" : "1"));
            } else if (!phone.trim().isEmpty()) {
                list.put(new JSONObject().put("phone", phone.trim()).put("name", "").put("headportrait", "").put("isaccount", "0"));
            }
        }
        return ok().put("PhoneList", list);
    }

    private JSONObject revisePassword(Map<String, String> p) throws JSONException {
        User user = byToken(p.get("token"));
        if (user == null) {
            return fail("请重新登录");
        }
        if (!user.password.equals(p.get("oldpassword"))) {
            return fail("原密码错误");
        }
        user.password = p.get("newpassword");
        user.token = null;
        return ok();
    }

    private JSONObject reviseUserInfo(Map<String, String> p) throws JSONException {
        User user = byToken(p.get("token"));
        if (user == null) {
            return fail("请重新登录");
        }
        if ("1".equals(p.get("key"))) {
            user.name = p.get("value");
        } else if ("2".equals(p.get("key"))) {
            user.head = p.get("value");
        } else {
            return fail("参数错误");
        }
        return ok();
    }

    private JSONObject versionInfo(Map<String, String> p) throws JSONException {
        if (byToken(p.get("token")) == null) {
            return fail("请重新登录");
        }
        return ok().put("versioninfo", new JSONObject().put("version", version)
                .put("contents", versionContents).put("downlink", downlink()));
    }

    /** A number's region as the call screens show it. */
    static String region(String number) {
        if (number.startsWith("00")) {
            return "国际";
        }
        return number.matches("1\\d{10}") ? "中国手机" : "中国固话";
    }

    private JSONObject call(User user, String callee, String way) throws JSONException {
        if (user == null) {
            return fail("请重新登录");
        }
        if (callee == null || callee.length() < 8) {
            return fail("呼叫号码不合法");
        }
        user.calls.add(new String[]{callee, way, "0", String.valueOf(System.currentTimeMillis()), "0"});
        return ok().put("type", new JSONObject().put("mobilegs", region(callee)));
    }

    private JSONObject hangUp(User user) throws JSONException {
        if (user == null) {
            return fail("请重新登录");
        }
        for (String[] call : user.calls) {
            if ("0".equals(call[2])) {
                call[2] = "1";
                call[4] = String.valueOf((System.currentTimeMillis() - Long.parseLong(call[3]) + 59999) / 60000);
                return ok();
            }
        }
        return fail("没有正在进行的通话");
    }

    private JSONObject sipCall(Map<String, String> p) throws Exception {
        User user = byToken(p.get("token"));
        JSONObject reply = call(user, p.get("callphone"), "sip");
        if ("0".equals(reply.getString("msg"))) {
            user.sipPassword = newSecret();
            reply.getJSONObject("type").put("password",
                    java.util.Base64.getEncoder().encodeToString(user.sipPassword.getBytes("UTF-8")));
        }
        return reply;
    }

    private JSONObject sipCancel(Map<String, String> p) throws JSONException {
        User user = byToken(p.get("token"));
        if (user == null) {
            return fail("请重新登录");
        }
        user.sipPassword = null;
        hangUp(user);
        return ok();
    }

    private JSONObject callSet(Map<String, String> p) throws JSONException {
        User user = byToken(p.get("token"));
        if (user == null) {
            return fail("请重新登录");
        }
        user.callMode = "1".equals(p.get("quickcall")) ? "1" : "0";
        user.callAppear = "1".equals(p.get("hidecall")) ? "1" : "0";
        return ok();
    }

    static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    /** The VOS international call: token = md5(md5(phone) + times), shake = md5(times + last 4 digits). */
    private JSONObject guojiCall(Map<String, String> p) throws Exception {
        String phone = String.valueOf(p.get("phone"));
        String times = String.valueOf(p.get("times"));
        String callee = String.valueOf(p.get("call"));
        String last4 = callee.length() <= 4 ? callee : callee.substring(callee.length() - 4);
        if (!md5(md5(phone) + times).equals(p.get("token")) || !md5(times + last4).equals(p.get("shake"))) {
            return fail("校验失败");
        }
        return call(users.get(phone), callee, "guoji");
    }

    /** Uses up a card of the kind; null when it is unknown, used or the password is wrong. */
    private Double takeCard(String number, String password, String kind) {
        String[] card = cards.get(number);
        if (card == null || !card[3].equals(kind) || !card[0].equals(password) || "1".equals(card[2])) {
            return null;
        }
        card[2] = "1";
        return Double.valueOf(card[1]);
    }

    private JSONObject cardRecharge(Map<String, String> p) throws JSONException {
        User target = users.get(p.get("phone"));
        if (byToken(p.get("token")) == null) {
            return fail("请重新登录");
        }
        if (target == null) {
            return fail("充值号码未注册");
        }
        String[] card = cards.get(p.get("cardnum"));
        if (card != null && "1".equals(card[2])) {
            return fail("该卡已使用");
        }
        Double amount = takeCard(p.get("cardnum"), p.get("password"), "local");
        if (amount == null) {
            return fail("卡号或密码错误");
        }
        target.money += amount;
        target.accountExpiry = new java.text.SimpleDateFormat("yyyy-MM-dd")
                .format(new java.util.Date(System.currentTimeMillis() + 365L * 24 * 3600 * 1000));
        return ok();
    }

    private JSONObject query(Map<String, String> p) throws JSONException {
        User user = byToken(p.get("token"));
        if (user == null) {
            return fail("请重新登录");
        }
        return ok().put("type", new JSONObject().put("money", String.format(java.util.Locale.US, "%.2f", user.money))
                .put("Accountexpirationtime", user.accountExpiry).put("baoyueduetime", user.monthlyExpiry));
    }

    private JSONObject guojiPay(Map<String, String> p) throws Exception {
        User user = users.get(p.get("phone"));
        if (user == null || !md5(md5(user.phone) + p.get("times")).equals(p.get("token"))) {
            return fail("校验失败");
        }
        Double amount = takeCard(p.get("kahao"), p.get("mima"), "guoji");
        if (amount == null) {
            return fail("卡号或密码错误");
        }
        user.guojiMoney += amount;
        return ok().put("type", String.format(java.util.Locale.US, "充值成功，国际余额%.2f元", user.guojiMoney));
    }

    /** A PNG of a QR code holding the text. */
    static byte[] qrCode(String text) throws IOException {
        try {
            com.google.zxing.common.BitMatrix matrix = new com.google.zxing.qrcode.QRCodeWriter()
                    .encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 200, 200);
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(200, 200, java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < 200; y++) {
                for (int x = 0; x < 200; x++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (com.google.zxing.WriterException e) {
            throw new IOException(e);
        }
    }

    private JSONObject complaint(Map<String, String> p) throws JSONException {
        User user = byToken(p.get("token"));
        if (user == null) {
            return fail("请重新登录");
        }
        if (p.get("txtcontext") == null || p.get("txtcontext").isEmpty()) {
            return fail("反馈内容不能为空");
        }
        user.complaints.add(new String[]{p.get("phone_type"), p.get("txtcontext")});
        return ok();
    }

    /** One page of the list; pageIndex counts from 1. */
    static <T> List<T> page(List<T> list, String pageIndex, String pageSize) {
        int size = Integer.parseInt(pageSize);
        int from = (Integer.parseInt(pageIndex) - 1) * size;
        return list.subList(Math.min(Math.max(0, from), list.size()), Math.min(Math.max(0, from + size), list.size()));
    }

    private JSONArray banners() throws JSONException {
        return new JSONArray().put(new JSONObject().put("imgUrl", base() + "/img/banner1.png").put("link", base() + "/More/mall.php"))
                .put(new JSONObject().put("imgUrl", base() + "/img/banner2.png").put("link", base() + "/More/help.php"));
    }

    private JSONObject findData(Map<String, String> p) throws JSONException {
        if (byToken(p.get("token")) == null) {
            return fail("请重新登录");
        }
        String pageIndex = p.get("pageIndex");
        String pageSize = p.get("pageSize");
        if ("1".equals(pageIndex)) {
            JSONArray menus = new JSONArray();
            for (String name : new String[]{"直播", "音乐", "游戏", "他趣", "商城", "全部"}) {
                menus.put(new JSONObject().put("nav_name", name).put("nav_link", base() + "/More/" + menus.length() + ".php"));
            }
            return ok().put("bannerlist", banners()).put("menulist", menus).put("IsUseSystem", isUseSystem)
                    .put("milenews", new JSONArray(page(mileNews, pageIndex, pageSize))).put("othernews", new JSONArray(page(otherNews, pageIndex, pageSize)));
        }
        return "1".equals(p.get("type")) ? ok().put("milenews", new JSONArray(page(mileNews, pageIndex, pageSize)))
                : ok().put("othernews", new JSONArray(page(otherNews, pageIndex, pageSize)));
    }

    /** The news feed's jsonp reply: up to 10 rows of system news of the type, newest first. */
    private synchronized String newsFeed(String type) throws IOException {
        try {
            JSONArray data = new JSONArray();
            for (int i = 0; i < Math.min(10, otherNews.size()); i++) {
                JSONObject news = new JSONObject(otherNews.get(i).toString());
                news.put("title", "[" + type + "] " + news.getString("title"));
                news.put("imgs", new JSONArray().put(new JSONObject().put("src", news.getString("imgUrl"))));
                data.put(news);
            }
            return "jsonp({\"endkey\":\"" + type + data.length() + "\",\"data\":" + data + "})";
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private synchronized String systemGlobal() throws IOException {
        try {
            return new JSONObject().put("extrafunc", new JSONArray()
                    .put(new JSONObject().put("annextxt", "查询余额").put("annexurl", base() + "/More/balance.php"))
                    .put(new JSONObject().put("annextxt", "资费说明").put("annexurl", base() + "/More/rate.php"))).toString();
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private JSONObject mileData(Map<String, String> p) throws JSONException {
        User user = byToken(p.get("token"));
        if (user == null) {
            return fail("请重新登录");
        }
        long minutes = 0;
        long dayStart = System.currentTimeMillis() - System.currentTimeMillis() % (24 * 3600 * 1000L);
        for (String[] call : user.calls) {
            if (Long.parseLong(call[3]) >= dayStart) {
                minutes += Long.parseLong(call[4]);
            }
        }
        JSONObject account = new JSONObject().put("code", user.code).put("SetWithdrawals", "0")
                .put("isrecharge", user.money > 0 ? "1" : "0").put("userhead", user.head).put("username", user.name)
                .put("phone", user.phone).put("VIPUrl", base() + "/More/vip.php").put("ruleUrl", base() + "/More/rule.php");
        return ok().put("account", account).put("bannerlist", banners())
                .put("callphonetime", String.valueOf(minutes))
                .put("callphonemoney", String.format(java.util.Locale.US, "%.2f", minutes * 0.1))
                .put("mileAd", new JSONObject().put("mileAd", "充值送话费，详情点击").put("mileAdlink", base() + "/More/ad.php"));
    }

    private JSONObject addCollect(Map<String, String> p) throws JSONException {
        User user = byToken(p.get("token"));
        if (user == null) {
            return fail("请重新登录");
        }
        user.collects.add(new String[]{p.get("title"), p.get("link")});
        return ok();
    }
}
