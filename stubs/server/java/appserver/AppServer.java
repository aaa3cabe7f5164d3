// The app server's in-memory replacement, for the tests and the start command: an HTTP/JSON server on
// 127.0.0.1 answering the app's calls by path alone, from state that earlier calls stored. It also
// serves the QR images it makes. Test-only methods stand for the other clients (payment, posts,
// evaluations, favourites, messages).
package appserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

public class AppServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final int PAGE = 10;
    /** Categories: id, t_name, px, from the shipped data file. */
    private static final JsonArray TYPES;

    static {
        InputStream in = AppServer.class.getResourceAsStream("/appserver/types.json");
        TYPES = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonArray();
    }

    static class User {
        String id, phone, name, password, pic, qr, typeId, info, cert;
    }

    static class Offer {
        String id, userId, hourLong, addr, status;
        int pubType;
        Long beginTime;
        double lat, lng, money;
        long createTime;
    }

    static class Order {
        String id, userId, teacherId, publishId, title, hourLong, addr, info, status, meetQr, refundComments,
                evalInfo;
        int pubType, stars;
        double money, lat, lng;
        long createTime;
        Long pBegin, payTime, meetCode, meetTime, cancelTime, refundTime, evalTime;
    }

    static class Say {
        String id, userId, text;
        long createTime;
    }

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Random random = new Random();

    private int seq;
    private long lastSayTime;
    private String latestOrder;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Offer> offers = new LinkedHashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, Say> says = new LinkedHashMap<>();
    /** Rows {id, userId, targetUserId}. */
    private final List<String[]> friends = new ArrayList<>();
    private final List<String[]> collects = new ArrayList<>();
    /** Rows {id, userId, subId, useful}. */
    private final List<String[]> likes = new ArrayList<>();
    /** Rows {toUserId, fromUserId, info, createTime}. */
    private final List<String[]> toasts = new ArrayList<>();
    private final Map<String, byte[]> images = new HashMap<>();

    private AppServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.setExecutor(pool);
        http.createContext("/", this::handle);
    }

    public static AppServer start() throws IOException {
        AppServer server = new AppServer();
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public synchronized void reset() {
        seq = 0;
        lastSayTime = 0;
        latestOrder = null;
        users.clear();
        offers.clear();
        orders.clear();
        says.clear();
        friends.clear();
        collects.clear();
        likes.clear();
        toasts.clear();
        images.clear();
    }

    // ---- test-only calls standing for other clients ----

    /** The billing side: marks the order paid, gives it a meet code and its QR image; returns the code. */
    public synchronized String markPaid(String orderId) {
        Order o = orders.get(orderId);
        if (o == null) {
            throw new IllegalArgumentException("no order " + orderId);
        }
        long code;
        do {
            code = 100000 + random.nextInt(900000);
        } while (meetOrder(code) != null);
        o.status = "payed";
        o.payTime = System.currentTimeMillis();
        o.meetCode = code;
        o.meetQr = qr("qr/meet_" + code + ".png", "{\"q_no\":\"" + code + "\",\"q_type\":\"qr_order_valid\"}");
        return String.valueOf(code);
    }

    public synchronized String latestOrderId() {
        return latestOrder;
    }

    public synchronized String userIdByPhone(String phone) {
        User u = byPhone(phone);
        return u == null ? null : u.id;
    }

    public synchronized void addCollect(String userId, String targetUserId) {
        collects.add(new String[]{next(), user(userId).id, user(targetUserId).id});
    }

    public synchronized void addSay(String userId, String text) {
        Say s = new Say();
        s.id = next();
        s.userId = user(userId).id;
        s.text = text;
        lastSayTime = Math.max(System.currentTimeMillis(), lastSayTime + 1);
        s.createTime = lastSayTime;
        says.put(s.id, s);
    }

    /** The student evaluates a met or paid order. */
    public synchronized void addEvaluation(String orderId, int stars, String info) {
        Order o = orders.get(orderId);
        if (o == null || !("meet".equals(o.status) || "payed".equals(o.status))) {
            throw new IllegalArgumentException("no met or paid order " + orderId);
        }
        o.stars = stars;
        o.evalInfo = info;
        o.evalTime = System.currentTimeMillis();
    }

    public synchronized void addToast(String toUserId, String fromUserId, String info) {
        toasts.add(new String[]{user(toUserId).id, user(fromUserId).id, info,
                String.valueOf(System.currentTimeMillis())});
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> p = new HashMap<>();
            form(ex.getRequestURI().getRawQuery(), p);
            form(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), p);
            byte[] body;
            String type = "application/json; charset=utf-8";
            synchronized (this) {
                byte[] image = images.get(path.substring(1));
                if (image != null) {
                    body = image;
                    type = "image/png";
                } else {
                    Object answer;
                    try {
                        answer = route(path, p);
                    } catch (RuntimeException e) {
                        answer = no("请求参数有误");
                    }
                    body = answer == null ? null : GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
                }
            }
            if (body == null) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, body.length);
            OutputStream out = ex.getResponseBody();
            out.write(body);
            out.close();
        } finally {
            ex.close();
        }
    }

    private static void form(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Answers one call; null for an unknown path. */
    private Object route(String path, Map<String, String> p) {
        switch (path) {
            case "/api/user/register": return register(p);
            case "/api/user/login": return login(p);
            case "/api/user/updateName": return updateName(p);
            case "/api/type": return types();
            case "/api/user/t/info/save": return saveTeacher(p);
            case "/api/user/t/info": return teacherInfo(p);
            case "/api/user/t/publish/save": return publish(p);
            case "/api/near": return near(p);
            case "/api/yuyue": return yuyue(p, null);
            case "/api/search": return yuyue(p, p.get("searchText"));
            case "/api/nearDetail": return nearDetail(p);
            case "/api/user/detail": return userDetail(p);
            case "/api/user/order/save": return saveOrder(p);
            case "/api/user/order/pay": return orders.containsKey(p.get("orderId")) ? no("订单未支付") : no("订单不存在");
            case "/api/user/order": return studentOrders(p);
            case "/api/user/order/detail": return orderDetail(p);
            case "/api/user/order/ca": return changeOrder(p, "init", "user_cancel");
            case "/api/user/order/refund": return changeOrder(p, "payed", "user_refund");
            case "/api/user/t/order/refund": return changeOrder(p, "payed", "user_t_refund");
            case "/api/user/t/order": return teacherOrders(p);
            case "/api/user/t/publish/history": return publishHistory(p);
            case "/api/user/fund": return fund(p);
            case "/api/user/t/order/validCheck": return meet(p, false);
            case "/api/user/t/order/valid": return meet(p, true);
            case "/v1/userFriends": return addFriend(p);
            case "/v1/userFriends/search/findAllByUserId": return targets("userFriends", friends, p);
            case "/v1/userCollects/search/findAllByUserId": return targets("userCollects", collects, p);
            case "/v1/userFriendSays/search/me": return friendSays(p);
            case "/v1/userFriendSayStatuss": return like(p);
            case "/api/user/order/evaluate": return evaluations(p);
            case "/api/user/order/evaluate/forMe": return evaluationsForMe(p);
            case "/api/user/toast": return userToasts(p);
            default: return null;
        }
    }

    // ---- account and teacher ----

    private Object register(Map<String, String> p) {
        if (byPhone(p.get("phone")) != null) {
            return no("该手机号已注册");
        }
        User u = new User();
        u.id = next();
        u.phone = p.get("phone");
        u.name = p.get("userName");
        u.password = p.get("password");
        u.qr = qr("qr/user_" + u.id + ".png", "{\"q_no\":\"" + u.id + "\",\"q_type\":\"qr_user\"}");
        users.put(u.id, u);
        return ok("注册成功", account(u));
    }

    private Object login(Map<String, String> p) {
        User u = byPhone(p.get("phone"));
        if (u == null || !u.password.equals(p.get("password"))) {
            return no("手机号或密码错误");
        }
        return ok("登录成功", account(u));
    }

    private static Map<String, Object> account(User u) {
        return m("id", u.id, "u_name", u.name, "pic_url", u.pic, "qr_url", u.qr);
    }

    private Object updateName(Map<String, String> p) {
        User u = users.get(p.get("userId"));
        if (u == null) {
            return no("用户不存在");
        }
        u.name = p.get("userName");
        return ok("修改成功", null);
    }

    private Object types() {
        List<JsonElement> rows = new ArrayList<>();
        TYPES.forEach(rows::add);
        rows.sort(Comparator.comparingInt(t -> t.getAsJsonObject().get("px").getAsInt()));
        return ok("成功", rows);
    }

    private static String typeName(String typeId) {
        for (JsonElement t : TYPES) {
            if (t.getAsJsonObject().get("id").getAsString().equals(typeId)) {
                return t.getAsJsonObject().get("t_name").getAsString();
            }
        }
        return null;
    }

    private Object saveTeacher(Map<String, String> p) {
        User u = users.get(p.get("userTId"));
        if (u == null) {
            return no("用户不存在");
        }
        if (typeName(p.get("typeId")) == null) {
            return no("请选择精通领域");
        }
        u.typeId = p.get("typeId");
        u.info = p.get("info");
        u.cert = p.get("certPicUrl");
        return ok("保存成功", null);
    }

    private Object teacherInfo(Map<String, String> p) {
        User u = users.get(p.get("userTId"));
        if (u == null || u.typeId == null) {
            return ok("成功", null);
        }
        return ok("成功", m("id", u.id, "t_name", typeName(u.typeId), "info", u.info, "cert_pic_url", u.cert));
    }

    // ---- offers ----

    private Object publish(Map<String, String> p) {
        User u = users.get(p.get("userId"));
        if (u == null || u.typeId == null) {
            return no("请先成为老师");
        }
        String pubType = p.get("pubType");
        Offer o = null;
        if ("0".equals(pubType)) {
            for (Offer each : offers.values()) {
                if (each.pubType == 0 && each.userId.equals(u.id)) {
                    o = each;
                }
            }
        } else if (!"1".equals(pubType)) {
            return no("发布类型有误");
        }
        double money = Double.parseDouble(p.get("money"));
        Double.parseDouble(p.get("hourLong"));
        double lat = coordinate(p.get("lat"));
        double lng = coordinate(p.get("lng"));
        Long beginTime = "1".equals(pubType) ? Long.valueOf(p.get("beginTime")) : null;
        boolean created = o == null;
        if (created) {
            o = new Offer();
            o.id = next();
            o.userId = u.id;
            o.pubType = Integer.parseInt(pubType);
            o.createTime = System.currentTimeMillis();
        }
        o.money = money;
        o.hourLong = p.get("hourLong");
        o.lat = lat;
        o.lng = lng;
        o.addr = p.get("addrInfo");
        o.beginTime = beginTime;
        o.status = created || "close".equals(o.status) ? "open" : "close";
        offers.put(o.id, o);
        return ok(o.pubType == 0 ? "操作成功" : "发布成功", o.pubType == 0 ? m("status", o.status) : m("id", o.id));
    }

    /** A location the app has not stored yet comes as ""; it stands for 0. */
    private static double coordinate(String s) {
        return s == null || s.isEmpty() ? 0 : Double.parseDouble(s);
    }

    private Object near(Map<String, String> p) {
        final double lat = Double.parseDouble(p.get("lat"));
        final double lng = Double.parseDouble(p.get("lng"));
        List<Offer> found = openOffers(0, p.get("type"));
        found.sort(Comparator.comparingDouble(o -> distance(lat, lng, o.lat, o.lng)));
        List<Object> rows = new ArrayList<>();
        for (Offer o : page(found, p.get("pageNum"))) {
            User t = users.get(o.userId);
            rows.add(m("id", o.id, "t_name", typeName(t.typeId), "uname", t.name, "hour_long", o.hourLong,
                    "money", Math.round(o.money), "distance", distance(lat, lng, o.lat, o.lng), "info", t.info,
                    "pic_url", t.pic, "lat", o.lat, "lng", o.lng));
        }
        return list(rows);
    }

    /** Great-circle distance in metres (haversine). */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    /** The appointment list; with a search text, only offers whose teacher, category or info contains it. */
    private Object yuyue(Map<String, String> p, String text) {
        List<Offer> found = openOffers(1, p.get("type"));
        found.sort(Comparator.comparingLong(o -> o.beginTime));
        List<Object> rows = new ArrayList<>();
        for (Offer o : found) {
            User t = users.get(o.userId);
            if (text == null || t.name.contains(text) || typeName(t.typeId).contains(text)
                    || (t.info != null && t.info.contains(text))) {
                rows.add(m("id", o.id, "pic_url", t.pic, "uname", t.name, "info", t.info,
                        "begin_time", o.beginTime, "ping_stars", stars(t.id)));
            }
        }
        return list(page(rows, p.get("pageNum")));
    }

    private List<Offer> openOffers(int pubType, String typeId) {
        List<Offer> found = new ArrayList<>();
        for (Offer o : offers.values()) {
            if (o.pubType == pubType && "open".equals(o.status)
                    && (typeId == null || typeId.isEmpty() || typeId.equals(users.get(o.userId).typeId))) {
                found.add(o);
            }
        }
        return found;
    }

    private Object nearDetail(Map<String, String> p) {
        Offer o = offers.get(p.get("nearId"));
        if (o == null) {
            return no("课程不存在");
        }
        User t = users.get(o.userId);
        return ok("成功", m("pic_url", t.pic, "uname", t.name, "title", typeName(t.typeId), "ping_stars", stars(t.id),
                "info", t.info, "begin_time", o.beginTime, "hour_long", num(Double.parseDouble(o.hourLong)),
                "money", num(o.money), "addr_info", o.addr));
    }

    /** The teacher's mean stars over the evaluated orders, rounded; 0 with none. */
    private int stars(String teacherId) {
        int sum = 0;
        int count = 0;
        for (Order o : orders.values()) {
            if (o.teacherId.equals(teacherId) && o.evalTime != null) {
                sum += o.stars;
                count++;
            }
        }
        return count == 0 ? 0 : Math.round((float) sum / count);
    }

    private Object publishHistory(Map<String, String> p) {
        List<Object> rows = new ArrayList<>();
        for (Offer o : offers.values()) {
            if (o.pubType == 1 && o.userId.equals(p.get("userId"))) {
                rows.add(0, m("id", o.id, "create_time", o.createTime, "hour_long", o.hourLong, "money", num(o.money)));
            }
        }
        return list(page(rows, p.get("pageNum")));
    }

    // ---- orders ----

    private Object saveOrder(Map<String, String> p) {
        User student = users.get(p.get("userId"));
        Offer offer = offers.get(p.get("publishId"));
        if (student == null) {
            return no("请先登录");
        }
        if (offer == null) {
            return no("课程不存在");
        }
        if (!"open".equals(offer.status)) {
            return no("课程已关闭");
        }
        User t = users.get(offer.userId);
        Order o = new Order();
        o.id = next();
        o.userId = student.id;
        o.teacherId = t.id;
        o.publishId = offer.id;
        o.title = typeName(t.typeId);
        o.info = t.info;
        o.hourLong = offer.hourLong;
        o.money = offer.money;
        o.pBegin = offer.beginTime;
        o.pubType = offer.pubType;
        o.addr = offer.addr;
        o.lat = offer.lat;
        o.lng = offer.lng;
        o.status = "init";
        o.createTime = System.currentTimeMillis();
        orders.put(o.id, o);
        latestOrder = o.id;
        return ok("下单成功", m("id", o.id));
    }

    private List<Order> ordersOf(String userId, boolean asTeacher) {
        List<Order> found = new ArrayList<>();
        for (Order o : orders.values()) {
            if ((asTeacher ? o.teacherId : o.userId).equals(userId)) {
                found.add(0, o);
            }
        }
        return found;
    }

    private Object studentOrders(Map<String, String> p) {
        List<Object> rows = new ArrayList<>();
        for (Order o : page(ordersOf(p.get("userId"), false), p.get("pageNum"))) {
            User t = users.get(o.teacherId);
            rows.add(m("id", o.id, "pic_url", t.pic, "user_t_name", t.name, "phone", t.phone, "type_name", o.title,
                    "title", o.title, "status", o.status, "p_begin_time", text(o.pBegin), "pub_type", o.pubType,
                    "user_name", users.get(o.userId).name, "hour_long", o.hourLong, "money", num(o.money),
                    "publish_id", o.publishId));
        }
        return list(rows);
    }

    private Object teacherOrders(Map<String, String> p) {
        List<Object> rows = new ArrayList<>();
        for (Order o : page(ordersOf(p.get("userTid"), true), p.get("pageNum"))) {
            User s = users.get(o.userId);
            rows.add(m("id", o.id, "pic_url", s.pic, "user_name", s.name, "phone", s.phone, "title", o.title,
                    "p_begin_time", text(o.pBegin), "status", o.status));
        }
        return list(rows);
    }

    private Object orderDetail(Map<String, String> p) {
        Order o = orders.get(p.get("orderId"));
        if (o == null) {
            return no("订单不存在");
        }
        User t = users.get(o.teacherId);
        Map<String, Object> d = m("id", o.id, "order_no", Long.parseLong(o.id), "user_id", o.userId,
                "user_name", users.get(o.userId).name, "user_t_id", t.id, "user_t_name", t.name, "phone", t.phone,
                "publish_id", o.publishId, "pub_type", o.pubType, "title", o.title, "type_name", o.title,
                "info", o.info, "hour_long", o.hourLong, "money", num(o.money), "status", o.status);
        d.putAll(m("create_time", o.createTime, "p_begin_time", text(o.pBegin),
                "p_end_time", o.pBegin == null ? null : text(o.pBegin + Math.round(Double.parseDouble(o.hourLong) * 3600000)),
                "addr_info", o.addr, "lat", o.lat, "lng", o.lng, "pay_time", o.payTime, "meet_code", o.meetCode,
                "meet_qr_url", o.meetQr, "meet_time", text(o.meetTime), "user_cancel_time", text(o.cancelTime),
                "user_refund_time", o.refundTime, "refund_comments", o.refundComments, "comments", o.evalInfo));
        return ok("成功", d);
    }

    /** Moves an order from one status to the next: cancel, student refund, teacher refund. */
    private Object changeOrder(Map<String, String> p, String from, String to) {
        Order o = orders.get(p.get("orderId"));
        if (o == null) {
            return no("订单不存在");
        }
        if (!from.equals(o.status)) {
            return no("当前订单状态不能进行此操作");
        }
        o.status = to;
        if ("user_cancel".equals(to)) {
            o.cancelTime = System.currentTimeMillis();
        } else {
            o.refundTime = System.currentTimeMillis();
            o.refundComments = p.get("refund_comments");
        }
        return ok("操作成功", null);
    }

    private Object userDetail(Map<String, String> p) {
        String id = p.get("userId");
        if (!users.containsKey(id)) {
            return no("用户不存在");
        }
        return ok("成功", m("statistics", m("yuyue_count", ordersOf(id, false).size(),
                "order_count", ordersOf(id, true).size())));
    }

    private Object fund(Map<String, String> p) {
        String id = p.get("userId");
        if (!users.containsKey(id)) {
            return no("用户不存在");
        }
        List<Order> taught = ordersOf(id, true);
        List<Order> booked = ordersOf(id, false);
        double in = 0;
        double out = 0;
        for (Order o : taught) {
            if ("meet".equals(o.status)) {
                in += o.money;
            }
        }
        for (Order o : booked) {
            if ("payed".equals(o.status) || "meet".equals(o.status)) {
                out += o.money;
            }
        }
        return ok("成功", m("total_money", num(in - out), "yuyue_count", booked.size(),
                "order_count", taught.size(), "in_money", num(in), "out_money", num(out)));
    }

    private Order meetOrder(long code) {
        for (Order o : orders.values()) {
            if (o.meetCode != null && o.meetCode == code) {
                return o;
            }
        }
        return null;
    }

    /** Checks (and with confirm, records) a meeting: a paid order of this teacher with that code. */
    private Object meet(Map<String, String> p, boolean confirm) {
        String code = p.get("meetCode");
        Order o = code == null || !code.matches("\\d{1,18}") ? null : meetOrder(Long.parseLong(code));
        if (o == null || !o.teacherId.equals(p.get("userId")) || !"payed".equals(o.status)) {
            return no("无效的见面码");
        }
        if (confirm) {
            o.status = "meet";
            o.meetTime = System.currentTimeMillis();
        }
        return ok(confirm ? "确认见面成功" : "见面码有效", m("user_name", users.get(o.userId).name, "money", num(o.money)));
    }

    // ---- evaluations and messages ----

    private Object evaluations(Map<String, String> p) {
        boolean written = "1".equals(p.get("isEvaluate"));
        List<Object> rows = new ArrayList<>();
        for (Order o : ordersOf(p.get("userId"), false)) {
            User t = users.get(o.teacherId);
            if (written && o.evalTime != null) {
                rows.add(m("id", o.id, "pic_url", t.pic, "user_t_name", t.name, "user_name", users.get(o.userId).name,
                        "evaluate_time", o.evalTime, "evaluate_info", o.evalInfo, "stars", o.stars,
                        "ping_stars", stars(t.id)));
            } else if (!written && o.evalTime == null && "meet".equals(o.status)) {
                rows.add(m("id", o.id, "pic_url", t.pic, "user_t_name", t.name, "title", o.title,
                        "hour_long", o.hourLong, "money", num(o.money), "meet_time", o.meetTime));
            }
        }
        return list(page(rows, p.get("pageNum")));
    }

    private Object evaluationsForMe(Map<String, String> p) {
        List<Object> rows = new ArrayList<>();
        for (Order o : ordersOf(p.get("userId"), true)) {
            if (o.evalTime != null) {
                User s = users.get(o.userId);
                rows.add(m("id", o.id, "pic_url", s.pic, "uname", s.name, "create_time", o.evalTime,
                        "info", o.evalInfo, "stars", o.stars));
            }
        }
        return list(page(rows, p.get("pageNum")));
    }

    private Object userToasts(Map<String, String> p) {
        List<Object> rows = new ArrayList<>();
        for (String[] t : toasts) {
            if (t[0].equals(p.get("userId"))) {
                User from = users.get(t[1]);
                rows.add(0, m("pic_url", from.pic, "send_user_name", from.name, "create_time", Long.parseLong(t[3]),
                        "info", t[2]));
            }
        }
        return list(page(rows, p.get("pageNum")));
    }

    // ---- classmates, favourites, classmate circle (HAL answers) ----

    private Object addFriend(Map<String, String> p) {
        String userId = p.get("userTId");
        String target = p.get("targetUserId");
        if (!users.containsKey(userId) || !users.containsKey(target)) {
            return no("用户不存在");
        }
        String[] row = null;
        for (String[] f : friends) {
            if (f[1].equals(userId) && f[2].equals(target)) {
                row = f;
            }
        }
        if (row == null) {
            row = new String[]{next(), userId, target};
            friends.add(row);
        }
        return m("id", row[0], "userId", userId, "targetUserId", target);
    }

    private Object targets(String name, List<String[]> rows, Map<String, String> p) {
        List<Object> found = new ArrayList<>();
        for (String[] r : rows) {
            if (r[1].equals(p.get("userId"))) {
                User t = users.get(r[2]);
                found.add(m("id", r[0], "targetUser", m("id", t.id, "uName", t.name, "picUrl", t.pic)));
            }
        }
        return hal(name, page(found, p.get("page")));
    }

    private Object friendSays(Map<String, String> p) {
        String me = p.get("userId");
        List<String> authors = new ArrayList<>();
        authors.add(me);
        for (String[] f : friends) {
            if (f[1].equals(me)) {
                authors.add(f[2]);
            }
        }
        List<Say> found = new ArrayList<>();
        for (Say s : says.values()) {
            if (authors.contains(s.userId)) {
                found.add(s);
            }
        }
        found.sort(Comparator.comparingLong((Say s) -> s.createTime).reversed());
        List<Object> rows = new ArrayList<>();
        for (Say s : page(found, p.get("page"))) {
            User u = users.get(s.userId);
            rows.add(m("id", s.id, "user", m("id", u.id, "uName", u.name, "picUrl", u.pic), "userSayInfo", s.text,
                    "usefulCount", countLikes(s.id, "1"), "uselessCount", countLikes(s.id, "0"),
                    "userSayImgs", null, "createTime", s.createTime));
        }
        return hal("userFriendSays", rows);
    }

    private int countLikes(String sayId, String useful) {
        int n = 0;
        for (String[] l : likes) {
            if (l[2].equals(sayId) && l[3].equals(useful)) {
                n++;
            }
        }
        return n;
    }

    private Object like(Map<String, String> p) {
        if (!users.containsKey(p.get("userId")) || !says.containsKey(p.get("subId"))) {
            return no("动态不存在");
        }
        String[] row = {next(), p.get("userId"), p.get("subId"), "1".equals(p.get("useful")) ? "1" : "0"};
        likes.add(row);
        return m("id", row[0], "userId", row[1], "subId", row[2], "useful", row[3]);
    }

    // ---- helpers ----

    private String next() {
        return String.valueOf(++seq);
    }

    private User byPhone(String phone) {
        for (User u : users.values()) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    private User user(String id) {
        User u = users.get(id);
        if (u == null) {
            throw new IllegalArgumentException("no user " + id);
        }
        return u;
    }

    /** Makes a QR image of the text, stores it under the path and returns the path. */
    private String qr(String path, String text) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            images.put(path, png.toByteArray());
            return path;
        } catch (WriterException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static <T> List<T> page(List<T> rows, String pageNum) {
        int from = (pageNum == null || pageNum.isEmpty() ? 0 : Integer.parseInt(pageNum)) * PAGE;
        return new ArrayList<>(rows.subList(Math.min(from, rows.size()), Math.min(from + PAGE, rows.size())));
    }

    /** Whole amounts go out as integers (50, not 50.0). */
    private static Object num(double d) {
        return d == Math.rint(d) ? (Object) (long) d : (Object) d;
    }

    private static String text(Long time) {
        return time == null ? null : String.valueOf(time);
    }

    private static Map<String, Object> m(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static Map<String, Object> ok(String msg, Object data) {
        return m("errorCode", 0, "errorMsg", msg, "data", data);
    }

    private static Map<String, Object> no(String msg) {
        return m("errorCode", -1, "errorMsg", msg, "data", null);
    }

    private static Map<String, Object> list(List<?> rows) {
        return m("code", 1, "result", m("list", rows));
    }

    private static Map<String, Object> hal(String name, List<?> rows) {
        return m("_embedded", m(name, rows));
    }
}
