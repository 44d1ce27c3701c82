// Stand-in for the app's content backend and the pay SDK's sign-in, service-auth and billing servers (tests only).
package com.jaldaza.gke.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * One HTTP server on 127.0.0.1:80 for every host in stubs/hosts. Content comes from
 * stubs/catalogue.json; tokens, orders and comments are kept in memory. Nothing is paid unless a
 * test calls setOrdersPaid(true).
 */
public class StubServer {
    private static final String USER_ID = "10001", USERNUM = "13800000001";
    private static final String MEDIA = "http://sdk.valrerex.example/media/";
    private static HttpServer server;
    private static boolean ordersPaid;
    private static String channel;
    private static volatile boolean contentDown;
    private static JSONObject cat;
    private static byte[] png;
    private static final Set<String> tokens = new HashSet<>();
    // each: order (as sent), orderId, externalOrderId, userId, resourceId, validId (MOBILE_BOSS)
    private static final List<JSONObject> orders = new ArrayList<>();
    private static final Map<String, List<JSONObject>> comments = new HashMap<>();

    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            cat = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/catalogue.json")), StandardCharsets.UTF_8));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", out);
            png = out.toByteArray();
            HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
            s.createContext("/", StubServer::handle);
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r);
                t.setDaemon(true);
                return t;
            }));
            // started from a daemon thread, so the dispatcher thread is a daemon too
            Thread t = new Thread(s::start);
            t.setDaemon(true);
            t.start();
            t.join();
            server = s;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** While true, an order that validate or getOrder touches becomes paid. */
    public static synchronized void setOrdersPaid(boolean paid) {
        ordersPaid = paid;
    }

    /** While set, a new order is to be paid through this channel, whatever payment was bid. */
    public static synchronized void setPaymentChannel(String code) {
        channel = code;
    }

    /** While true, the content backend answers 503 with a plain-text body, as a server that is down. */
    public static synchronized void setContentDown(boolean down) {
        contentDown = down;
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> q = params(ex.getRequestURI().getRawQuery());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            q.putAll(params(body));
        }
        byte[] out;
        int code = 200;
        type = "application/json; charset=utf-8";
        if (path.startsWith("/img/")) {
            out = png;
            type = "image/png";
        } else if (contentDown && path.startsWith("/gke/index.php/")) {
            code = 503;
            out = "service unavailable".getBytes(StandardCharsets.UTF_8);
            type = "text/plain";
        } else if (path.startsWith("/media/")) {
            out = new byte[16];
            type = "video/mp4";
        } else {
            JSONObject r;
            synchronized (StubServer.class) {
                r = path.startsWith("/gke/index.php/") ? content(path.substring(15), q) : sdk(path, q, body);
            }
            if (r == null) {
                code = 404;
                r = new JSONObject().fluentPut("error", "not found: " + path);
            }
            out = JSON.toJSONString(r, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static Map<String, String> params(String s) {
        Map<String, String> m = new HashMap<>();
        if (s != null && !s.isEmpty()) {
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                m.put(dec(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : dec(kv.substring(i + 1)));
            }
        }
        return m;
    }

    private static String dec(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    // ---- content: {errcode, errmsg, data} ----

    private static JSONObject content(String op, Map<String, String> q) {
        try {
            switch (op) {
                case "home/search":
                    JSONArray focus = new JSONArray(), channel = new JSONArray();
                    for (Object o : cat.getJSONArray("focus")) {
                        JSONObject f = (JSONObject) o;
                        focus.add(new JSONObject().fluentPut("title", f.get("title")).fluentPut("image", f.get("image"))
                                .fluentPut("item", item(f.getString("item"))));
                    }
                    for (Object id : cat.getJSONArray("channels")) {
                        channel.add(new JSONObject().fluentPut("id", id).fluentPut("title", category(id.toString()))
                                .fluentPut("items", sorted(inCategory(id.toString()), "bynew").subList(0, 4)));
                    }
                    return data(new JSONObject().fluentPut("focus", focus).fluentPut("channel", channel));
                case "category/search":
                    if (q.containsKey("itemId")) {
                        // suggestions: the item's neighbours in its category, hottest first
                        JSONObject it = item(q.get("itemId"));
                        List<JSONObject> l = sorted(inCategory(it.getString("category")), "byhot");
                        l.remove(it);
                        return data(l);
                    }
                    category(q.get("categoryId"));
                    List<JSONObject> l = sorted(inCategory(q.get("categoryId")), q.get("order"));
                    int size = cat.getIntValue("pageSize"), from = Integer.parseInt(q.get("pageIndex")) * size;
                    return data(l.subList(Math.min(from, l.size()), Math.min(from + size, l.size())));
                case "active/search":
                    return data(sorted(inCategory(null), q.get("order")));
                case "comment/search":
                    item(q.get("itemId"));
                    return data(comments.getOrDefault(q.get("itemId"), new ArrayList<>()));
                case "comment/add":
                    item(q.get("itemId"));
                    String text = q.get("content");
                    if (text == null || text.trim().isEmpty()) {
                        return err(2, "评论内容不能为空");
                    }
                    JSONObject c = new JSONObject().fluentPut("content", text)
                            .fluentPut("create_at", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
                    comments.computeIfAbsent(q.get("itemId"), k -> new ArrayList<>()).add(0, c);
                    return data(c);
                default:
                    return null;
            }
        } catch (RuntimeException e) {
            return err(1, "参数错误：" + e.getMessage());
        }
    }

    private static JSONObject data(Object data) {
        return new JSONObject().fluentPut("errcode", 0).fluentPut("errmsg", "").fluentPut("data", data);
    }

    private static JSONObject err(int code, String msg) {
        return new JSONObject().fluentPut("errcode", code).fluentPut("errmsg", msg);
    }

    private static String category(String id) {
        String name = cat.getJSONObject("categories").getString(id);
        if (name == null) {
            throw new IllegalArgumentException("no category " + id);
        }
        return name;
    }

    private static JSONObject item(String id) {
        for (JSONObject it : inCategory(null)) {
            if (it.getString("id").equals(id)) {
                return it;
            }
        }
        throw new IllegalArgumentException("no item " + id);
    }

    /** Items of a category, or all items for null. */
    private static List<JSONObject> inCategory(String id) {
        List<JSONObject> l = new ArrayList<>();
        for (Object o : cat.getJSONArray("items")) {
            if (id == null || ((JSONObject) o).getString("category").equals(id)) {
                l.add((JSONObject) o);
            }
        }
        return l;
    }

    /** bynew: date desc; byhot: hits desc; ties by id desc. */
    private static List<JSONObject> sorted(List<JSONObject> l, String order) {
        Comparator<JSONObject> c;
        if ("bynew".equals(order)) {
            c = Comparator.comparing(o -> o.getString("date"));
        } else if ("byhot".equals(order)) {
            c = Comparator.comparing(o -> o.getIntValue("hits"));
        } else {
            throw new IllegalArgumentException("order must be bynew or byhot");
        }
        l.sort(c.thenComparing(o -> o.getIntValue("id")).reversed());
        return l;
    }

    // ---- SDK: {resultCode, resultDesc, ...} ----

    private static JSONObject sdk(String path, Map<String, String> q, String body) {
        try {
            // order calls: JSON body (POST) or the request parameter (GET); all but validate carry the user
            JSONObject b = path.startsWith("/order/") ? JSON.parseObject(body.isEmpty() ? q.get("request") : body) : null;
            if (b != null && !path.equals("/order/validate") && !user(b.getString("userId"), b.getString("accessToken"))) {
                return res("ERR_USER_NOT_VALID", "user or token not valid");
            }
            switch (path) {
                case "/user/authorize":
                    if (empty(q.get("appId")) || empty(q.get("appSecret"))) {
                        return res("AUTH_FAILED", "appId/appSecret missing");
                    }
                    String token = UUID.randomUUID().toString().replace("-", "");
                    tokens.add(token);
                    return res("SUCCESS", "ok").fluentPut("accessToken", token).fluentPut("userId", USER_ID)
                            .fluentPut("usernum", USERNUM).fluentPut("expiresIn", 86400);
                case "/service/auth":
                    if (!user(q.get("userId"), q.get("accessToken"))) {
                        return res("ERR_USER_NOT_VALID", "user or token not valid");
                    }
                    String rid = q.get("resourceId");
                    JSONObject play = new JSONObject().fluentPut("playUrl4Trial", MEDIA + rid + ".mp4?trial=1");
                    for (JSONObject o : orders) {
                        if (o.getString("userId").equals(q.get("userId")) && o.getString("resourceId").equals(rid)
                                && "SUCCESS".equals(o.getJSONObject("order").getString("status"))) {
                            return res("SUCCESS", "ok").fluentPut("playExtResponse", play.fluentPut("playUrl", MEDIA + rid + ".mp4"))
                                    .fluentPut("authInfo", new JSONObject().fluentPut("resourceId", rid)
                                            .fluentPut("resourceType", q.get("resourceType")));
                        }
                    }
                    return res("AUTH_FAILED", "not ordered").fluentPut("playExtResponse", play);
                case "/sales/price":
                    JSONObject pricing = new JSONObject();
                    for (Object o : JSON.parseArray(q.get("request"))) {
                        String gid = ((JSONObject) o).getString("goodsId");
                        JSONArray services = new JSONArray();
                        JSONArray goods = cat.getJSONObject("goods").getJSONArray(gid);
                        for (Object s : goods == null ? new JSONArray() : goods) {
                            services.add(service(gid, (JSONObject) s));
                        }
                        pricing.put(gid, services);
                    }
                    return res("ACCEPTED", "ok").fluentPut("pricing", pricing);
                case "/order/subscribe":
                    return subscribe(b);
                case "/order/validate":
                    JSONObject v = find("validId", b.getString("validId"));
                    if (v == null || empty(b.getString("validCode"))) {
                        return res("VALID_CODE_ERROR", "validId unknown or code empty");
                    }
                    return pay(v) ? accepted(v) : res("ORDER_UNPAID", "order not paid");
                case "/order/getOrder":
                    JSONObject g = b.getString("orderId") != null ? find("orderId", b.getString("orderId"))
                            : find("externalOrderId", b.getString("externalOrderId"));
                    if (g == null) {
                        return res("ORDER_NOT_FOUND", "no such order");
                    }
                    pay(g);
                    return accepted(g);
                case "/order/queryOrders":
                    List<Object> mine = new ArrayList<>();
                    for (JSONObject o : orders) {
                        if (o.getString("userId").equals(b.getString("userId"))) {
                            mine.add("asc".equals(b.getString("sort")) ? mine.size() : 0, o.get("order"));
                        }
                    }
                    int num = Math.max(b.getIntValue("pageNum"), 1), size = b.getIntValue("pageSize");
                    int from = Math.min((num - 1) * size, mine.size());
                    return res("ACCEPTED", "ok").fluentPut("totalCount", mine.size()).fluentPut("pageNum", num)
                            .fluentPut("orders", mine.subList(from, Math.min(from + size, mine.size())));
                case "/log/writeLog":
                    return JSON.parseObject(body).getString("value").isEmpty() ? res("ERR_NOT_VALID_PARAMETERS", "empty log") : res("SUCCESS", "ok");
                default:
                    return null;
            }
        } catch (RuntimeException e) {
            return res("ERR_UNKNOWN", String.valueOf(e));
        }
    }

    /** A GoodsService; each charge's operType is the authorization's authType. */
    private static JSONObject service(String gid, JSONObject s) {
        String auth = s.getString("authType");
        JSONArray pays = new JSONArray();
        for (Object o : s.getJSONArray("payments")) {
            pays.add(new JSONObject(new HashMap<>((JSONObject) o)).fluentPut("autoSubscriptionSupport", false)
                    .fluentPut("charge", new JSONObject().fluentPut("cpCode", "600001").fluentPut("productId", gid)
                            .fluentPut("operCode", gid + "_" + auth).fluentPut("operType", auth)));
        }
        return new JSONObject().fluentPut("resultCode", "SUCCESS").fluentPut("count", 1)
                .fluentPut("lastPrice", pays.getJSONObject(0).get("amount")).fluentPut("payments", pays)
                .fluentPut("serviceInfo", new JSONObject().fluentPut("name", s.get("name"))
                        .fluentPut("supportProlongAuth", false).fluentPut("autoSubscriptionSupport", false))
                .fluentPut("mainDeliveryItem", new JSONObject().fluentPut("authorization",
                        new JSONObject().fluentPut("authType", auth)));
    }

    /** New order, WAIT2PAY: MOBILE_BOSS asks for the captcha, the others go to third-party payment. */
    private static JSONObject subscribe(JSONObject b) {
        JSONObject bid = b.getJSONArray("bids").getJSONObject(0);
        String code = bid.getString("paymentCode"), n = String.valueOf(orders.size() + 1);
        String ext = empty(b.getString("externalOrderId")) ? "E" + n : b.getString("externalOrderId");
        JSONObject sub = new JSONObject().fluentPut("paymentCode", channel != null ? channel : code).fluentPut("amount", bid.getIntValue("amount"))
                .fluentPut("extData", new JSONObject().fluentPut("orderInfo",
                        "out_trade_no=P" + n + "&total_fee=" + bid.getIntValue("amount") / 100.0));
        JSONObject order = new JSONObject().fluentPut("orderId", "O" + n).fluentPut("status", "WAIT2PAY")
                .fluentPut("externalOrderId", ext).fluentPut("currentPaymentInfo", new JSONObject()
                        .fluentPut("paymentId", "P" + n).fluentPut("subPaymentInfoList", new JSONArray().fluentAdd(sub)));
        JSONObject rec = new JSONObject().fluentPut("order", order).fluentPut("userId", b.getString("userId"))
                .fluentPut("resourceId", b.getJSONObject("extInfo").getString("resourceId"))
                .fluentPut("orderId", "O" + n).fluentPut("externalOrderId", ext);
        if ("MOBILE_BOSS".equals(code)) {
            orders.add(rec.fluentPut("validId", "V" + n));
            StringBuilder hex = new StringBuilder();
            for (byte x : png) {
                hex.append(String.format("%02X", x));
            }
            return res("NEED_VALIDATE_ORDER", "enter the code").fluentPut("validId", "V" + n).fluentPut("outputStream", hex.toString());
        }
        if ("ALI_PAY".equals(code) || "SUNNY_MOBILE_BOSS".equals(code)) {
            orders.add(rec);
            return accepted(rec);
        }
        return res("ERR_NOT_VALID_PARAMETERS", "payment not supported: " + code);
    }

    private static boolean pay(JSONObject rec) {
        if (ordersPaid) {
            rec.getJSONObject("order").put("status", "SUCCESS");
        }
        return "SUCCESS".equals(rec.getJSONObject("order").getString("status"));
    }

    private static JSONObject accepted(JSONObject rec) {
        return res("ACCEPTED", "ok").fluentPut("externalOrderId", rec.get("externalOrderId")).fluentPut("order", rec.get("order"));
    }

    private static JSONObject find(String key, String value) {
        for (JSONObject o : orders) {
            if (value != null && value.equals(o.getString(key))) {
                return o;
            }
        }
        return null;
    }

    private static boolean user(String userId, String token) {
        return USER_ID.equals(userId) && tokens.contains(token);
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static JSONObject res(String code, String desc) {
        return new JSONObject().fluentPut("resultCode", code).fluentPut("resultDesc", desc);
    }
}
