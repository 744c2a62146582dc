/*
 * Stand-in of the app's HTTP backend (which can't be had here): <base>/api.php?s=<route>&<query>
 * (the fields may come as a form body too), answering {"status":200,"msg":"...","result":...}.
 * Java, the JDK's HttpServer and Gson. Sample content comes from stubs/server/data.json (read from
 * the working directory); accounts, points, likes, favourites, comments, purchases and orders are
 * kept in memory. Verification codes are printed on the console (the stand-in of the SMS gateway).
 * Payment orders stay unpaid.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

public class BackendServer {
    private static final String[] KIND_NAMES = {"迷你课程", "会员专享", "精品课程", "线下课程"};
    private static BackendServer running;

    private final HttpServer server;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new Random();
    private final JsonObject data;
    private final Map<Integer, JsonObject> courses = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> lessons = new HashMap<>();
    private final Map<Integer, JsonObject> articles = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> resources = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> comments = new HashMap<>();
    private final List<User> users = new ArrayList<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<String, String> queries = new HashMap<>();
    private int nextId = 1000;

    /** One account and what it did. */
    private static class User {
        int id;
        int mark;
        String phone;
        String password;
        String openid;
        String inviteCode = "";
        String memberBegin = "";
        String memberEnd = "";
        String signDate = "";
        final JsonObject profile = new JsonObject();
        final Set<String> liked = new HashSet<>();
        final Map<String, String> favourites = new LinkedHashMap<>();
        final Map<String, String> shares = new LinkedHashMap<>();
        final Map<Integer, String> bought = new LinkedHashMap<>();
        final Set<Integer> resources = new HashSet<>();
        final List<JsonObject> marks = new ArrayList<>();
        final List<JsonObject> messages = new ArrayList<>();
        final Map<Integer, JsonObject> records = new LinkedHashMap<>();
        final List<JsonObject> orders = new ArrayList<>();
    }

    /** A refused request: its status and message go into the reply. */
    private static class Fail extends RuntimeException {
        final int status;

        Fail(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    private BackendServer(HttpServer server) throws IOException {
        this.server = server;
        try (Reader in = new InputStreamReader(Files.newInputStream(Paths.get("stubs/server/data.json")),
                StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(in).getAsJsonObject();
        }
        for (JsonElement e : data.getAsJsonArray("courses")) {
            JsonObject c = e.getAsJsonObject();
            courses.put(c.get("id").getAsInt(), c);
            indexComments(c);
            int offset = 0;
            for (JsonElement l : list(c, "lessons")) {
                JsonObject lesson = l.getAsJsonObject();
                lesson.addProperty("course", c.get("id").getAsInt());
                lesson.addProperty("offset", ++offset);
                lessons.put(lesson.get("id").getAsInt(), lesson);
                indexComments(lesson);
            }
        }
        for (JsonElement e : data.getAsJsonArray("articles")) {
            articles.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
            indexComments(e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("resources")) {
            resources.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = newUser(o.get("phone").getAsString(), o.get("password").getAsString(), str(o, "nickname"));
            u.mark = o.get("mark").getAsInt();
            u.openid = o.has("openid") ? str(o, "openid") : null;
            u.memberBegin = str(o, "member_begin_time");
            u.memberEnd = str(o, "member_end_time");
            u.profile.addProperty("area", str(o, "area"));
            for (JsonElement b : list(o, "bought")) {
                u.bought.put(b.getAsInt(), now());
            }
            for (JsonElement r : list(o, "resources")) {
                u.resources.add(r.getAsInt());
            }
            for (JsonElement m : list(o, "marks")) {
                u.marks.add(m.getAsJsonObject());
            }
            for (JsonElement r : list(o, "records")) {
                JsonObject rec = r.getAsJsonObject();
                record(u, rec.get("course").getAsInt(), rec.get("lesson").getAsInt(), rec.get("type").getAsInt());
            }
        }
    }

    /**
     * Starts on 127.0.0.1 at the given port (0 = a free one).
     */
    public static synchronized BackendServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        BackendServer backend = new BackendServer(http);
        http.createContext("/", backend::handle);
        http.start();
        running = backend;
        return backend;
    }

    public static synchronized BackendServer running() {
        return running;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The last verification code made for the phone (the one printed on the console), or null.
     */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    /**
     * The URL query of the route's last request (what server and proxy logs keep), or null.
     */
    public synchronized String lastQuery(String route) {
        return queries.get(route);
    }

    /**
     * Adds a points row to the account, for tests that need more rows than the routes make in a day.
     */
    public synchronized void addMark(String phone, int cid, String title, int mark) {
        addMark(byPhone(phone), cid, title, mark);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.endsWith("/api.php")) {
                byte[] body = api(exchange).getBytes(StandardCharsets.UTF_8);
                send(exchange, 200, "application/json; charset=utf-8", body);
            } else {
                file(exchange, path);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String api(HttpExchange exchange) throws IOException {
        Map<String, String> q = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        // A form body's fields count as the query's do.
        String form = type != null && type.startsWith("application/x-www-form-urlencoded")
                ? new String(body, StandardCharsets.UTF_8) : "";
        for (String pair : ((raw == null ? "" : raw) + "&" + form).split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            q.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        String route = str(q, "s").replaceAll("/+", "/");
        if (route.length() > 1 && route.endsWith("/")) {
            route = route.substring(0, route.length() - 1);
        }
        JsonObject reply = new JsonObject();
        synchronized (this) {
            queries.put(route, raw);
            User user = tokens.get(exchange.getRequestHeaders().getFirst("token"));
            try {
                if (route.startsWith("/My/") && user == null) {
                    throw new Fail(9999, "登录已过期，请重新登录");
                }
                Object result = route(route, q, user, body, type);
                reply.addProperty("status", 200);
                reply.addProperty("msg", "操作成功");
                reply.add("result", gson.toJsonTree(result));
            } catch (Fail f) {
                reply.addProperty("status", f.status);
                reply.addProperty("msg", f.getMessage());
            }
        }
        return gson.toJson(reply);
    }

    private Object route(String s, Map<String, String> q, User user, byte[] body, String type) {
        int id = num(q, "id", 0);
        switch (s) {
            // ---- accounts ----
            case "/Common/verifyPhone":
            case "/Common/verifyUser": {
                String phone = str(q, "phone");
                if (!phone.matches("1\\d{10}")) {
                    throw new Fail(400, "请输入正确的手机号");
                }
                if (s.endsWith("User") && byPhone(phone) == null) {
                    throw new Fail(400, "该手机号未注册");
                }
                String code = String.valueOf(100000 + random.nextInt(900000));
                codes.put(phone, code);
                System.out.println("[sms] verification code for " + phone + ": " + code);
                return "验证码已发送";
            }
            case "/Common/register": {
                String phone = str(q, "phone");
                if (byPhone(phone) != null) {
                    throw new Fail(400, "该手机号已注册");
                }
                if (str(q, "nickname").isEmpty() || str(q, "password").isEmpty()) {
                    throw new Fail(400, "请填写昵称和密码");
                }
                checkCode(phone, q);
                User u = newUser(phone, str(q, "password"), str(q, "nickname"));
                u.inviteCode = str(q, "invite_code");
                if (!str(q, "openid").isEmpty()) {
                    u.openid = str(q, "openid");
                    u.profile.addProperty("photo", str(q, "photo_path") + str(q, "photo_name"));
                }
                message(u, "注册成功", "欢迎加入，" + u.profile.get("nickname").getAsString());
                return token(u);
            }
            case "/Common/login": {
                User u = byPhone(str(q, "phone"));
                if (u == null || !u.password.equals(str(q, "password"))) {
                    throw new Fail(400, "手机号或密码错误");
                }
                return token(u);
            }
            case "/Common/changePassword": {
                User u = byPhone(str(q, "phone"));
                if (u == null || str(q, "password").isEmpty()) {
                    throw new Fail(400, u == null ? "该手机号未注册" : "请输入新密码");
                }
                checkCode(u.phone, q);
                u.password = str(q, "password");
                return token(u);
            }
            // WeChat gives an openid for a login code only when the code is exchanged with
            // WeChat's servers using the app's id and secret; here the openid is made from the
            // code alone, with no call to WeChat.
            case "/Common/wxLogin": {
                String code = str(q, "code");
                String openid = "wx_" + code;
                for (User u : users) {
                    if (openid.equals(u.openid)) {
                        return token(u);
                    }
                }
                JsonObject wx = new JsonObject();
                wx.addProperty("openid", openid);
                wx.addProperty("nickname", "微信用户" + code);
                wx.addProperty("photo_path", url() + "img/");
                wx.addProperty("photo_name", openid + ".png");
                JsonObject result = new JsonObject();
                result.addProperty("is_new", 1);
                result.add("user", wx);
                return result;
            }
            // ---- mine ----
            case "/My/index": {
                JsonObject o = profile(user);
                o.addProperty("phone", user.phone);
                o.addProperty("mark", user.mark);
                o.addProperty("is_member", member(user));
                o.addProperty("is_sign", today().equals(user.signDate) ? 1 : 0);
                return o;
            }
            case "/My/editUserData":
                for (String key : new String[]{"nickname", "position", "industry", "brand", "company", "nature",
                        "company_scale", "team_scale", "area", "wechat", "qq"}) {
                    if (q.containsKey(key)) {
                        user.profile.addProperty(key, q.get(key));
                    }
                }
                return new JsonObject();
            case "/My/editUserPhoto": {
                byte[] image = part(body, type);
                String name = "upload/" + user.id + "-" + (++nextId) + ".jpg";
                uploads.put("/" + name, image);
                user.profile.addProperty("photo", url() + name);
                return url() + name;
            }
            case "/My/sign":
                if (today().equals(user.signDate)) {
                    throw new Fail(400, "今天已经签到过了");
                }
                user.signDate = today();
                addMark(user, 0, "每日签到", 3);
                return user.mark;
            case "/My/myMark": {
                JsonObject rules = data.getAsJsonObject("mark_rules");
                JsonObject keep = rules.getAsJsonObject("continue").deepCopy();
                keep.addProperty("今日签到", today().equals(user.signDate) ? "已签到" : "未签到");
                JsonObject o = new JsonObject();
                o.addProperty("mark", user.mark);
                o.add("continue", keep);
                o.add("interrupt", rules.getAsJsonObject("interrupt"));
                return o;
            }
            case "/My/markList": {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject m : user.marks) {
                    if (m.get("cid").getAsInt() == num(q, "cid", 0)) {
                        rows.add(0, m);
                    }
                }
                return page(rows, q);
            }
            case "/My/myFavorite":
            case "/My/myShare": {
                Map<String, String> keys = s.endsWith("Favorite") ? user.favourites : user.shares;
                List<JsonObject> rows = new ArrayList<>();
                for (Map.Entry<String, String> e : keys.entrySet()) {
                    String key = e.getKey();
                    int ref = Integer.parseInt(key.substring(1));
                    JsonObject o;
                    if (num(q, "tags", 0) == 1 && key.startsWith("c")) {
                        JsonObject c = courses.get(ref);
                        o = pick(c, "id", "title", "photo");
                        o.addProperty("pid", c.get("kind").getAsInt());
                        o.addProperty("cid", list(c, "lessons").size() > 0 ? 1 : 0);
                        o.addProperty("course_number", list(c, "lessons").size());
                    } else if (num(q, "tags", 0) != 1 && key.startsWith("a")) {
                        o = pick(articles.get(ref), "id", "cid", "title", "photo");
                        o.addProperty("pid", 0);
                    } else {
                        continue;
                    }
                    o.addProperty("photo", photo(key.startsWith("c") ? "course" : "article", ref));
                    o.addProperty("create_time", e.getValue());
                    rows.add(0, o);
                }
                return page(rows, q);
            }
            case "/Common/userMessage": {
                List<JsonObject> rows = new ArrayList<>();
                if (user != null) {
                    rows.addAll(user.messages);
                }
                int mine = rows.size();
                for (JsonElement e : data.getAsJsonArray("messages")) {
                    rows.add(mine, e.getAsJsonObject());
                }
                return page(rows, q);
            }
            case "/My/courseRecord": {
                List<JsonObject> rows = new ArrayList<>(user.records.values());
                Collections.reverse(rows);
                return page(rows, q);
            }
            case "/My/myCertificate": {
                boolean member = member(user) == 1;
                JsonObject o = new JsonObject();
                o.add("nickname", user.profile.get("nickname"));
                o.addProperty("member_begin_time", member ? user.memberBegin : "");
                o.addProperty("member_end_time", member ? user.memberEnd : "");
                return o;
            }
            case "/My/member": {
                JsonObject o = new JsonObject();
                o.addProperty("is_member", member(user));
                o.addProperty("price", str(data, "member_price"));
                o.addProperty("member_end_time", member(user) == 1 ? user.memberEnd : "");
                return o;
            }
            case "/My/joinMember": {
                JsonObject o = new JsonObject();
                o.addProperty("price", str(data, "member_price"));
                o.addProperty("member_end_time", memberEndAfterJoin(user));
                return o;
            }
            case "/My/memberPay":
                return order(user, "member", 0, "会员一年", Double.parseDouble(str(data, "member_price")), q, false);
            case "/My/payment":
                return new JsonObject();
            case "/My/courseOrder": {
                int cid = num(q, "cid", 0);
                List<JsonObject> rows = new ArrayList<>();
                for (Map.Entry<Integer, String> e : user.bought.entrySet()) {
                    JsonObject c = courses.get(e.getKey());
                    int kind = c.get("kind").getAsInt();
                    if ((cid == 0 && kind == 0) || (cid == 1 && kind == 2) || (cid == 2 && kind == 3)) {
                        JsonObject o = course(c, user);
                        o.addProperty("create_time", e.getValue());
                        rows.add(0, o);
                    }
                }
                return page(rows, q);
            }
            // ---- industry ----
            case "/Industry/index": {
                JsonObject o = new JsonObject();
                JsonArray banners = new JsonArray();
                int i = 0;
                for (JsonElement e : data.getAsJsonArray("industry_banner")) {
                    JsonObject b = e.getAsJsonObject().deepCopy();
                    b.addProperty("photo", photo("banner-i", ++i));
                    banners.add(b);
                }
                o.add("banner", banners);
                o.add("category", categories("industry_category", "category-i"));
                o.add("news", gson.toJsonTree(articleList(0, "", user).subList(0, 3)));
                o.add("study", gson.toJsonTree(articleList(1, "", user).subList(0, 3)));
                o.add("brand", gson.toJsonTree(articleList(2, "", user)));
                return o;
            }
            case "/Industry/articleList":
                return page(articleList(q.containsKey("cid") ? num(q, "cid", 0) : -1, str(q, "keyword"), user), q);
            case "/Industry/brandList":
                return page(articleList(2, "", user), q);
            case "/Industry/articleView": {
                JsonObject a = find(articles, id, "文章不存在");
                a.addProperty("read_number", a.get("read_number").getAsInt() + 1);
                JsonObject o = article(a, user);
                o.addProperty("cid", a.get("cid").getAsInt());
                o.addProperty("comment_number", list(a, "comments").size());
                o.add("comment", commentList(a));
                o.addProperty("url", url() + "page/article/" + id + ".html");
                return o;
            }
            case "/Industry/like":
                return String.valueOf(like(login(user), "a", find(articles, id, "文章不存在")));
            case "/Industry/favorite":
                return String.valueOf(favourite(login(user), "a" + find(articles, id, "文章不存在").get("id")));
            case "/Industry/share":
                return String.valueOf(share(login(user), "a" + find(articles, id, "文章不存在").get("id")));
            case "/Industry/comment":
            case "/Course/comment":
                return comment(login(user), s.startsWith("/Industry") ? find(articles, id, "文章不存在") : target(q), q);
            case "/Common/commentLike":
                return String.valueOf(like(login(user), "m", find(comments, id, "评论不存在")));
            // ---- courses ----
            case "/Course/index": {
                JsonObject o = new JsonObject();
                JsonArray banners = new JsonArray();
                int i = 0;
                for (JsonElement e : data.getAsJsonArray("course_banner")) {
                    JsonObject b = e.getAsJsonObject().deepCopy();
                    b.addProperty("photo", photo("banner-c", ++i));
                    banners.add(b);
                }
                o.add("banner", banners);
                o.add("category", categories("course_category", "category-c"));
                o.add("wei", gson.toJsonTree(courseList(0, user, q)));
                o.add("classic", gson.toJsonTree(courseList(2, user, q)));
                o.add("member", gson.toJsonTree(courseList(1, user, q)));
                o.add("recommend", gson.toJsonTree(recommend(user)));
                List<JsonObject> hot = courseList(-1, user, q);
                Collections.sort(hot, byNumber("play_number", true));
                o.add("hot", gson.toJsonTree(hot.subList(0, Math.min(5, hot.size()))));
                return o;
            }
            case "/Course/recommendList":
                return recommend(user);
            case "/Course/weiList":
            case "/Course/memberList": {
                JsonObject o = new JsonObject();
                o.addProperty("is_member", member(user));
                o.add("list", gson.toJsonTree(page(courseList(s.endsWith("weiList") ? 0 : 1, user, q), q)));
                return o;
            }
            case "/Course/classicList":
                return page(courseList(2, user, q), q);
            case "/Course/lineList":
                return page(courseList(3, user, q), q);
            case "/Course/searchList": {
                JsonObject o = new JsonObject();
                o.add("wei", gson.toJsonTree(courseList(0, user, q)));
                o.add("classic", gson.toJsonTree(courseList(2, user, q)));
                o.add("member", gson.toJsonTree(courseList(1, user, q)));
                return o;
            }
            case "/Common/searchKey": {
                JsonObject keywords = data.getAsJsonObject("keywords");
                String cid = String.valueOf(num(q, "cid", 0));
                return keywords.has(cid) ? keywords.get(cid) : new JsonArray();
            }
            case "/Course/courseView": {
                JsonObject c = find(courses, id, "课程不存在");
                JsonObject o = course(c, user);
                o.add("course_list", gson.toJsonTree(lessonList(c, user)));
                o.add("comment", commentList(c));
                o.addProperty("comment_number", list(c, "comments").size());
                o.addProperty("is_member", member(user));
                o.add("crowd", c.has("crowd") ? c.get("crowd") : new JsonArray());
                o.add("calendar", c.get("calendar"));
                return o;
            }
            case "/Course/courseListView": {
                JsonObject l = find(lessons, id, "课程不存在");
                JsonObject c = courses.get(l.get("course").getAsInt());
                JsonObject o = lesson(l, user);
                o.addProperty("is_member", member(user));
                o.addProperty("comment_number", list(l, "comments").size());
                o.add("teacher", teacher(c));
                o.add("comment", commentList(l));
                o.add("crowd", c.has("crowd") ? c.get("crowd") : new JsonArray());
                o.add("the_course", course(c, user));
                o.addProperty("offset", l.get("offset").getAsInt());
                return o;
            }
            case "/Course/like":
                return like(login(user), num(q, "cid", 0) == 1 ? "l" : "c", target(q));
            case "/Course/favorite":
                return favourite(login(user), (num(q, "cid", 0) == 1 ? "l" : "c") + target(q).get("id"));
            case "/Course/share":
                return String.valueOf(share(login(user), (num(q, "cid", 0) == 1 ? "l" : "c") + target(q).get("id")));
            case "/Course/courseAccount": {
                JsonObject c = find(courses, id, "课程不存在");
                JsonObject o = pick(c, "id", "title", "mark", "duration", "price");
                o.addProperty("type", KIND_NAMES[c.get("kind").getAsInt()]);
                return o;
            }
            case "/Course/audioVideoPlay": {
                JsonObject item = target(q);
                JsonObject c = num(q, "cid", 0) == 1 ? courses.get(item.get("course").getAsInt()) : item;
                if (!(num(q, "cid", 0) == 1 && item.get("is_free").getAsInt() == 1) && !canPlay(c, user)) {
                    throw new Fail(400, "请先购买该课程");
                }
                item.addProperty("play_number", item.get("play_number").getAsInt() + 1);
                if (user != null) {
                    record(user, c.get("id").getAsInt(), item == c ? 0 : id, num(q, "type", 0));
                }
                return url() + "media/" + (item == c ? "course-" : "lesson-") + id
                        + (num(q, "type", 0) == 1 ? "-video" : "-audio") + ".wav";
            }
            case "/Course/coursePay": {
                JsonObject c = find(courses, id, "课程不存在");
                if (login(user).bought.containsKey(id)) {
                    throw new Fail(400, "您已购买过该课程");
                }
                if (num(q, "payment", 0) != 0) {
                    String price = member(user) == 1 ? str(c, "member_price") : str(c, "price");
                    return order(user, "course", id, str(c, "title"), Double.parseDouble(price), q, false);
                }
                int cost = c.get("mark").getAsInt();
                if (cost <= 0) {
                    throw new Fail(400, "该课程不支持积分兑换");
                }
                if (user.mark < cost) {
                    throw new Fail(400, "积分不足");
                }
                addMark(user, 1, "兑换课程：" + str(c, "title"), -cost);
                buy(user, c, 1);
                message(user, "兑换成功", "您已兑换课程《" + str(c, "title") + "》");
                JsonObject o = new JsonObject();
                o.addProperty("surplus_mark", user.mark);
                o.addProperty("user_mark", cost);
                return o;
            }
            case "/Course/lineClassAccount": {
                JsonObject c = find(courses, id, "课程不存在");
                String phone = str(q, "phone").isEmpty() && user != null ? user.phone : str(q, "phone");
                User attendee = byPhone(phone);
                JsonObject o = pick(c, "id", "title", "locale", "city", "start_time");
                o.addProperty("type", KIND_NAMES[3]);
                o.addProperty("phone", phone);
                o.addProperty("is_member", member(attendee));
                o.addProperty("price", member(attendee) == 1 ? str(c, "member_price") : str(c, "price"));
                return o;
            }
            case "/Course/lineClassPay": {
                JsonObject c = find(courses, id, "课程不存在");
                login(user);
                if (!str(c, "start_time").isEmpty() && str(c, "start_time").compareTo(today()) < 0) {
                    throw new Fail(400, "课程已开课");
                }
                String[] phones = str(q, "phone").split(",");
                double total = 0;
                for (String phone : phones) {
                    total += Double.parseDouble(member(byPhone(phone)) == 1 ? str(c, "member_price") : str(c, "price"));
                }
                Object result = order(user, "line", id, str(c, "title"), total, q, total == 0);
                if (total == 0) {
                    buy(user, c, phones.length);
                }
                return result;
            }
            // ---- resources ----
            case "/Resource/resourceList": {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject r : resources.values()) {
                    if (r.get("cid").getAsInt() == num(q, "cid", 0)) {
                        rows.add(resource(r, user));
                    }
                }
                return page(rows, q);
            }
            case "/Resource/resourceView": {
                JsonObject o = resource(find(resources, id, "资源不存在"), user);
                o.addProperty("size", String.format("%.1fKB", pdf(o).length / 1024.0));
                o.addProperty("my_mark", user == null ? 0 : user.mark);
                return o;
            }
            case "/Resource/resourceExchange": {
                JsonObject r = find(resources, id, "资源不存在");
                if (login(user).resources.contains(id)) {
                    throw new Fail(400, "您已兑换过该资源");
                }
                int cost = r.get("mark").getAsInt();
                if (user.mark < cost) {
                    throw new Fail(400, "积分不足");
                }
                addMark(user, 1, "兑换资源：" + str(r, "title"), -cost);
                user.resources.add(id);
                r.addProperty("buy_number", r.get("buy_number").getAsInt() + 1);
                return user.mark;
            }
            case "/Resource/fileDownload": {
                JsonObject r = find(resources, id, "资源不存在");
                if (r.get("mark").getAsInt() > 0 && !login(user).resources.contains(id)) {
                    throw new Fail(400, "请先兑换该资源");
                }
                return url() + "file/resource-" + id + "." + str(r, "format");
            }
            default:
                throw new Fail(404, "接口不存在");
        }
    }

    // ---- accounts and state ----

    private User newUser(String phone, String password, String nickname) {
        User u = new User();
        u.id = users.size() + 1;
        u.phone = phone;
        u.password = password;
        u.profile.addProperty("nickname", nickname);
        u.profile.addProperty("photo", photo("user", u.id));
        users.add(u);
        return u;
    }

    private User byPhone(String phone) {
        for (User u : users) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    private String token(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u);
        return token;
    }

    private void checkCode(String phone, Map<String, String> q) {
        if (!codes.containsKey(phone) || !codes.get(phone).equals(str(q, "verify_code"))) {
            throw new Fail(400, "验证码错误");
        }
        codes.remove(phone);
    }

    private static User login(User user) {
        if (user == null) {
            throw new Fail(401, "请先登录");
        }
        return user;
    }

    private JsonObject profile(User u) {
        JsonObject o = new JsonObject();
        for (String key : new String[]{"nickname", "photo", "industry", "company", "company_scale", "position",
                "team_scale", "wechat", "qq", "area", "nature", "brand"}) {
            o.addProperty(key, str(u.profile, key));
        }
        return o;
    }

    private static int member(User u) {
        return u != null && !u.memberEnd.isEmpty() && u.memberEnd.compareTo(today()) >= 0 ? 1 : 0;
    }

    private static String memberEndAfterJoin(User u) {
        Calendar end = Calendar.getInstance();
        if (member(u) == 1) {
            try {
                end.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(u.memberEnd));
            } catch (java.text.ParseException e) {
                throw new IllegalStateException(e);
            }
        }
        end.add(Calendar.YEAR, 1);
        return new SimpleDateFormat("yyyy-MM-dd").format(end.getTime());
    }

    private void addMark(User u, int cid, String title, int mark) {
        u.mark += mark;
        JsonObject row = new JsonObject();
        row.addProperty("cid", cid);
        row.addProperty("title", title);
        // The app writes the sign before the number (cid 0 "+", else "-"), so the number has none.
        row.addProperty("mark", Math.abs(mark));
        row.addProperty("create_time", now());
        u.marks.add(row);
    }

    private void message(User u, String title, String content) {
        JsonObject m = new JsonObject();
        m.addProperty("fid", u.id);
        m.addProperty("cid", 0);
        m.addProperty("title", title);
        m.addProperty("content", content);
        m.addProperty("create_time", now());
        u.messages.add(0, m);
    }

    private void buy(User u, JsonObject c, int count) {
        u.bought.put(c.get("id").getAsInt(), now());
        c.addProperty("buy_number", c.get("buy_number").getAsInt() + count);
    }

    private boolean canPlay(JsonObject c, User u) {
        if (u != null && u.bought.containsKey(c.get("id").getAsInt())) {
            return true;
        }
        return Double.parseDouble(member(u) == 1 ? str(c, "member_price") : str(c, "price")) == 0;
    }

    private void record(User u, int courseId, int lessonId, int type) {
        JsonObject c = courses.get(courseId);
        JsonObject l = lessons.get(lessonId);
        JsonObject rec = pick(c, "id", "title");
        rec.addProperty("photo", photo("course", courseId));
        rec.addProperty("cid", list(c, "lessons").size() > 0 ? 1 : 0);
        rec.addProperty("pid", c.get("kind").getAsInt());
        rec.addProperty("course_number", list(c, "lessons").size());
        rec.addProperty("type", type);
        JsonObject at = new JsonObject();
        at.addProperty("id", l == null ? courseId : lessonId);
        at.addProperty("offset", l == null ? 0 : l.get("offset").getAsInt());
        at.addProperty("title", str(l == null ? c : l, "title"));
        rec.add("record", at);
        rec.addProperty("update_time", now());
        u.records.remove(courseId);
        u.records.put(courseId, rec);
    }

    /** Records a money order, unpaid unless it costs nothing, and answers the payment SDK's input. */
    private Object order(User u, String kind, int id, String title, double amount, Map<String, String> q, boolean paid) {
        int payment = num(q, "payment", 0);
        if (payment != 1 && payment != 2) {
            throw new Fail(400, "不支持的支付方式");
        }
        String no = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (++nextId);
        JsonObject o = new JsonObject();
        o.addProperty("order_no", no);
        o.addProperty("kind", kind);
        o.addProperty("id", id);
        o.addProperty("amount", String.format("%.2f", amount));
        o.addProperty("payment", payment);
        o.addProperty("paid", paid);
        for (String key : new String[]{"phone", "name", "sex", "brand", "area", "position"}) {
            if (q.containsKey(key)) {
                o.addProperty(key, q.get(key));
            }
        }
        u.orders.add(o);
        System.out.println("[pay] order " + gson.toJson(o));
        // The sign is an MD5 hex of the order string even though sign_type says RSA2; Alipay's app
        // payment expects an RSA2 signature made with the merchant's private key, over an order
        // string that also carries fields such as app_id and biz_content, which this one does not
        // have.
        if (payment == 2) {
            String info = "out_trade_no=" + no + "&subject=" + title + "&total_amount=" + str(o, "amount");
            return info + "&sign_type=RSA2&sign=" + md5(info);
        }
        // The appid and partnerid are fixed values, the prepayid is made here rather than returned
        // by WeChat's unified order call, and sign is an uppercase MD5 of this object's JSON;
        // WeChat Pay signs the sorted key=value pairs together with the merchant's API key.
        JsonObject wx = new JsonObject();
        wx.addProperty("appid", "YOUR_WECHAT_APP_ID");
        wx.addProperty("partnerid", "1900000000");
        wx.addProperty("prepayid", "wx" + no);
        wx.addProperty("package", "Sign=WXPay");
        wx.addProperty("noncestr", md5(no).substring(0, 16));
        wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        wx.addProperty("sign", md5(gson.toJson(wx)).toUpperCase());
        return wx;
    }

    private int like(User u, String prefix, JsonObject item) {
        if (u.liked.add(prefix + item.get("id").getAsInt())) {
            item.addProperty("praise_number", item.get("praise_number").getAsInt() + 1);
        }
        return item.get("praise_number").getAsInt();
    }

    private int favourite(User u, String key) {
        if (u.favourites.remove(key) != null) {
            return 0;
        }
        u.favourites.put(key, now());
        return 1;
    }

    private int share(User u, String key) {
        u.shares.remove(key);
        u.shares.put(key, now());
        return u.shares.size();
    }

    private JsonObject comment(User u, JsonObject item, Map<String, String> q) {
        if (str(q, "content").trim().isEmpty()) {
            throw new Fail(400, "请输入评论内容");
        }
        JsonObject c = new JsonObject();
        c.addProperty("nickname", str(u.profile, "nickname"));
        c.addProperty("content", str(q, "content"));
        c.addProperty("create_time", now());
        c.addProperty("praise_number", 0);
        c.addProperty("user", u.id);
        if (!item.has("comments")) {
            item.add("comments", new JsonArray());
        }
        item.getAsJsonArray("comments").add(c);
        indexComments(item);
        JsonObject o = pick(c, "nickname", "content");
        o.addProperty("photo", str(u.profile, "photo"));
        return o;
    }

    // ---- views of the data ----

    /** The course (cid 0) or lesson (cid 1) that the query names. */
    private JsonObject target(Map<String, String> q) {
        return num(q, "cid", 0) == 1 ? find(lessons, num(q, "id", 0), "课程不存在")
                : find(courses, num(q, "id", 0), "课程不存在");
    }

    private JsonObject course(JsonObject c, User u) {
        int id = c.get("id").getAsInt();
        JsonObject o = pick(c, "id", "title", "content", "price", "member_price", "mark", "duration", "play_number",
                "praise_number", "buy_number", "create_time", "start_time", "locale", "city");
        o.addProperty("cid", c.get("kind").getAsInt());
        o.addProperty("photo", photo("course", id));
        o.add("teacher", teacher(c));
        o.addProperty("course_number", list(c, "lessons").size());
        o.addProperty("is_favorite", u != null && u.favourites.containsKey("c" + id) ? 1 : 0);
        o.addProperty("is_buy", u != null && u.bought.containsKey(id) ? 1 : 0);
        o.addProperty("is_expire", c.has("start_time") && str(c, "start_time").compareTo(today()) < 0 ? 1 : 0);
        return o;
    }

    private JsonObject lesson(JsonObject l, User u) {
        JsonObject o = pick(l, "id", "title", "content", "duration", "is_free", "play_number", "praise_number");
        o.addProperty("photo", photo("lesson", l.get("id").getAsInt()));
        o.addProperty("is_favorite", u != null && u.favourites.containsKey("l" + l.get("id").getAsInt()) ? 1 : 0);
        return o;
    }

    private List<JsonObject> lessonList(JsonObject c, User u) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : list(c, "lessons")) {
            rows.add(lesson(e.getAsJsonObject(), u));
        }
        return rows;
    }

    /** Courses of one kind (-1: all), filtered by keyword and ordered by sort (price; play count for VIP). */
    private List<JsonObject> courseList(int kind, User u, Map<String, String> q) {
        String keyword = str(q, "keyword");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : courses.values()) {
            if ((kind < 0 || c.get("kind").getAsInt() == kind)
                    && (str(c, "title").contains(keyword) || str(c, "content").contains(keyword))) {
                rows.add(course(c, u));
            }
        }
        int sort = num(q, "sort", 0);
        if (sort != 0) {
            Collections.sort(rows, byNumber(kind == 1 ? "play_number" : "price", sort == 2));
        }
        return rows;
    }

    private List<JsonObject> recommend(User u) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("recommend")) {
            rows.add(course(courses.get(e.getAsInt()), u));
        }
        return rows;
    }

    private JsonObject teacher(JsonObject c) {
        JsonObject t = data.getAsJsonObject("teachers").getAsJsonObject(str(c, "teacher")).deepCopy();
        t.addProperty("photo", url() + "img/teacher-" + str(c, "teacher") + ".png");
        return t;
    }

    private JsonObject article(JsonObject a, User u) {
        int id = a.get("id").getAsInt();
        JsonObject o = pick(a, "id", "title", "content", "source", "create_time", "read_number", "praise_number");
        o.addProperty("photo", photo("article", id));
        o.addProperty("is_favorite", u != null && u.favourites.containsKey("a" + id) ? 1 : 0);
        return o;
    }

    /** Articles of one cid (-1: all) whose title or content holds the keyword, newest first. */
    private List<JsonObject> articleList(int cid, String keyword, User u) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : articles.values()) {
            if ((cid < 0 || a.get("cid").getAsInt() == cid)
                    && (str(a, "title").contains(keyword) || str(a, "content").contains(keyword))) {
                rows.add(article(a, u));
            }
        }
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return str(b, "create_time").compareTo(str(a, "create_time"));
            }
        });
        return rows;
    }

    private JsonObject resource(JsonObject r, User u) {
        JsonObject o = pick(r, "id", "cid", "title", "format", "mark", "buy_number");
        o.addProperty("is_buy", u != null && u.resources.contains(r.get("id").getAsInt()) ? 1 : 0);
        return o;
    }

    private JsonArray categories(String key, String photo) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : data.getAsJsonArray(key)) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.addProperty("photo", photo(photo, o.get("id").getAsInt()));
            rows.add(o);
        }
        return rows;
    }

    private void indexComments(JsonObject item) {
        for (JsonElement e : list(item, "comments")) {
            JsonObject c = e.getAsJsonObject();
            if (!c.has("id")) {
                c.addProperty("id", ++nextId);
                comments.put(c.get("id").getAsInt(), c);
            }
        }
    }

    /** Comments newest first, each with the photo of its writer. */
    private JsonArray commentList(JsonObject item) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : list(item, "comments")) {
            JsonObject c = pick(e.getAsJsonObject(), "id", "nickname", "content", "create_time", "praise_number");
            JsonElement writer = e.getAsJsonObject().get("user");
            c.addProperty("photo", writer != null ? str(users.get(writer.getAsInt() - 1).profile, "photo")
                    : url() + "img/avatar-" + Math.abs(str(c, "nickname").hashCode()) + ".png");
            rows.add(c);
        }
        JsonArray newest = new JsonArray();
        for (int i = rows.size() - 1; i >= 0; i--) {
            newest.add(rows.get(i));
        }
        return newest;
    }

    private String photo(String kind, int id) {
        return url() + "img/" + kind + "-" + id + ".png";
    }

    // ---- files served from this server's own address ----

    private void file(HttpExchange exchange, String path) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1);
        String stem = name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
        if (uploads.containsKey(path)) {
            send(exchange, 200, "image/jpeg", uploads.get(path));
        } else if (path.startsWith("/img/")) {
            send(exchange, 200, "image/png", png(stem));
        } else if (path.startsWith("/media/")) {
            send(exchange, 200, "audio/wav", wav());
        } else if (path.startsWith("/file/resource-") && resources.containsKey(num(stem.substring(9)))) {
            send(exchange, 200, "application/pdf", pdf(resources.get(num(stem.substring(9)))));
        } else if (path.startsWith("/page/article/") && articles.containsKey(num(stem))) {
            JsonObject a = articles.get(num(stem));
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + str(a, "title")
                    + "</title></head><body><h1>" + str(a, "title") + "</h1><p>" + str(a, "source") + " "
                    + str(a, "create_time") + "</p><img src=\"" + photo("article", num(stem)) + "\"><p>"
                    + str(a, "content") + "</p></body></html>";
            send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A 16x16 PNG of one colour, chosen by the name. */
    private static byte[] png(String name) throws IOException {
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 16; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** One second of silence: 8 kHz, 8-bit mono PCM. */
    private static byte[] wav() throws IOException {
        byte[] silence = new byte[8000];
        java.util.Arrays.fill(silence, (byte) 0x80);
        AudioInputStream in = new AudioInputStream(new ByteArrayInputStream(silence),
                new AudioFormat(8000, 8, 1, false, false), silence.length);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        AudioSystem.write(in, AudioFileFormat.Type.WAVE, out);
        return out.toByteArray();
    }

    /** A valid one-page PDF naming the resource. */
    private static byte[] pdf(JsonObject r) {
        String text = "BT /F1 18 Tf 72 720 Td (Resource " + r.get("id").getAsInt() + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R"
                        + " /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }

    /** The bytes of the first part of a multipart/form-data body. */
    private static byte[] part(byte[] body, String type) {
        if (type == null || !type.contains("boundary=")) {
            throw new Fail(400, "请上传图片");
        }
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        int start = text.indexOf("\r\n\r\n", text.indexOf(boundary)) + 4;
        int end = text.indexOf("\r\n" + boundary, start);
        if (start < 4 || end < 0) {
            throw new Fail(400, "请上传图片");
        }
        return text.substring(start, end).getBytes(StandardCharsets.ISO_8859_1);
    }

    // ---- small helpers ----

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String key : keys) {
            if (src.has(key)) {
                o.add(key, src.get(key));
            }
        }
        return o;
    }

    private static JsonArray list(JsonObject o, String key) {
        return o.has(key) ? o.getAsJsonArray(key) : new JsonArray();
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static String str(Map<String, String> q, String key) {
        return q.containsKey(key) ? q.get(key) : "";
    }

    private static int num(Map<String, String> q, String key, int def) {
        try {
            return q.containsKey(key) ? Integer.parseInt(q.get(key).trim()) : def;
        } catch (NumberFormatException e) {
            throw new Fail(400, "参数错误：" + key);
        }
    }

    private static int num(String s) {
        return s.matches("\\d{1,9}") ? Integer.parseInt(s) : -1;
    }

    private static JsonObject find(Map<Integer, JsonObject> map, int id, String missing) {
        if (!map.containsKey(id)) {
            throw new Fail(400, missing);
        }
        return map.get(id);
    }

    private static List<JsonObject> page(List<JsonObject> rows, Map<String, String> q) {
        int size = Math.max(1, num(q, "size", 10));
        int from = Math.min(rows.size(), Math.max(0, num(q, "page", 0)) * size);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    private static Comparator<JsonObject> byNumber(final String key, final boolean descending) {
        return new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int c = Double.compare(Double.parseDouble(str(a, key)), Double.parseDouble(str(b, key)));
                return descending ? -c : c;
            }
        };
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend stand-in at " + backend.url());
    }
}
