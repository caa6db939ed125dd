// Stand-in for the SDK server (a game's server, not rebuilt here): a small HTTP server on this
// machine, at the port of ML_URL in the app's SDK config. It checks each request's X-App-Sign with
// the app key and computes its answers from the request: init config (or a newer package to
// download), channel login verification, role events, pings, orders, and the pages that the app
// shows (the game, customer service, pay, messages). Its pay page is a billing stand-in: every
// order stays unpaid.
package com.melredor.server;

import com.melredor.sdk.utils.MLHttpUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkServer {
    private final HttpServer http;
    private final String base;
    private final String appKey;
    private volatile int latestVersion;
    private volatile long pingInterval = 60000;
    private final Map<String, Integer> users = new ConcurrentHashMap<String, Integer>();
    private final Map<String, Integer> sessions = new ConcurrentHashMap<String, Integer>();
    private final Map<String, Map<String, String>> orders = new ConcurrentHashMap<String, Map<String, String>>();
    private final Queue<JSONObject> pingAnswers = new ConcurrentLinkedQueue<JSONObject>();
    private final Map<String, List<Map<String, String>>> received = new ConcurrentHashMap<String, List<Map<String, String>>>();

    private SdkServer(Properties config) throws IOException {
        this.base = config.getProperty("ML_URL");
        this.appKey = config.getProperty("ML_APPKEY");
        this.latestVersion = Integer.parseInt(config.getProperty("ML_SDK_VERSION_CODE"));
        this.http = HttpServer.create(new InetSocketAddress("localhost", URI.create(base).getPort()), 0);
        this.http.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (Exception e) {
                e.printStackTrace();
                answer(exchange, 500, "text/plain", String.valueOf(e));
            }
        });
    }

    /**
     * Starts the server for the app's SDK config (ML_URL, ML_APPKEY, ML_SDK_VERSION_CODE).
     */
    public static SdkServer start(File sdkConfig) throws IOException {
        Properties config = new Properties();
        try (InputStream in = new FileInputStream(sdkConfig)) {
            config.load(in);
        }
        SdkServer server = new SdkServer(config);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    /** The newest package version: an init from an older SDK version is sent to download it. */
    public void setLatestVersion(int version) {
        latestVersion = version;
    }

    /** The next ping is answered 302: a notice, after which the game goes on or, with closeFlag, quits. */
    public void queueNotice(String title, String message, boolean closeFlag) throws JSONException {
        pingAnswers.add(new JSONObject().put("result", 302).put("msg", message)
                .put("data", new JSONObject().put("title", title).put("closeFlag", closeFlag)));
    }

    /** The next ping is answered 301: the app opens this server's message page with that title. */
    public void queueMessage(String title, String text) throws JSONException {
        pingAnswers.add(new JSONObject().put("result", 301).put("data", new JSONObject().put("title", title)
                .put("url", base + "/message?text=" + URLEncoder.encode(text, StandardCharsets.UTF_8))));
    }

    /** The parameters of each signed request to that path, oldest first. */
    public List<Map<String, String>> requests(String path) {
        return received.getOrDefault(path, new ArrayList<Map<String, String>>());
    }

    private void handle(HttpExchange exchange) throws IOException, JSONException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        if (!"POST".equals(exchange.getRequestMethod())) {
            page(exchange, path, query);
            return;
        }
        Map<String, String> params = form(new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
        Map<String, String> headers = new HashMap<String, String>();
        for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
            headers.put(header.getKey(), header.getValue().get(0));
        }
        JSONObject result;
        if (!MLHttpUtils.Sign(params, headers, appKey).equals(headers.get("X-app-sign"))) {
            result = fail(403, "签名错误");
        } else {
            received.computeIfAbsent(path, p -> new CopyOnWriteArrayList<Map<String, String>>()).add(params);
            result = api(path, params, headers);
        }
        answer(exchange, 200, "application/json; charset=utf-8", result.toString());
    }

    private JSONObject api(String path, Map<String, String> params, Map<String, String> headers) throws JSONException {
        JSONObject data = new JSONObject();
        switch (path) {
            case "/v2/Sdk/Init":
                int version = Integer.parseInt(headers.get("X-sdk-version"));
                if (version < latestVersion) {
                    data.put("url", base + "/download/game-" + latestVersion + ".apk");
                    return new JSONObject().put("result", 301).put("data", data);
                }
                data.put("time", System.currentTimeMillis() / 1000);
                data.put("publicKey", md5("public:" + appKey));
                data.put("extInfo", "visits=" + params.get("visits"));
                break;
            case "/v2/User/VerifyChannel":
                String channelToken = params.get("ch_userToken");
                if (channelToken == null) {
                    return fail(400, "缺少渠道令牌");
                }
                boolean registered = !users.containsKey(channelToken);
                if (registered) {
                    users.put(channelToken, users.size() + 1);
                }
                String accessToken = UUID.randomUUID().toString();
                sessions.put(accessToken, users.get(channelToken));
                boolean guest = channelToken.startsWith("guest-");
                data.put("userId", String.valueOf(users.get(channelToken)));
                data.put("chUserId", md5(channelToken).substring(0, 16));
                data.put("userToken", md5(accessToken + appKey));
                data.put("accessToken", accessToken);
                data.put("realNameFlag", guest ? 0 : 1);
                data.put("guestFlag", guest ? 1 : 0);
                data.put("regFlag", registered ? 1 : 0);
                break;
            case "/v2/User/SubmitExtraData":
                if (!sessions.containsKey(String.valueOf(params.get("accessToken")))) {
                    return fail(401, "请先登录");
                }
                break;
            case "/v2/User/Ping":
                JSONObject queued = pingAnswers.poll();
                if (queued != null) {
                    return queued;
                }
                data.put("nextPing", pingInterval);
                break;
            case "/v2/Pay/GetOrder":
                if (params.get("productId") == null || Integer.parseInt(params.get("price")) <= 0) {
                    return fail(400, "订单参数不正确");
                }
                String orderId = "ML" + (orders.size() + 1);
                orders.put(orderId, params);
                data.put("orderId", orderId);
                data.put("payUrl", base + "/pay?orderId=" + orderId);
                break;
            default:
                return fail(404, "no such api: " + path);
        }
        return new JSONObject().put("result", 200).put("data", data);
    }

    private void page(HttpExchange exchange, String path, Map<String, String> query) throws IOException {
        if (path.equals("/start")) {
            exchange.getResponseHeaders().add("Location", base + "/game");
            answer(exchange, 302, "text/plain", "");
        } else if (path.equals("/game")) {
            html(exchange, "游戏", "<script>window.MLSdk = { nativeCallback: function (id, state, data) {"
                    + " document.body.innerText = id + ' ' + state + ' ' + data; } };</script>游戏加载中");
        } else if (path.equals("/kf")) {
            html(exchange, "客服中心", "服务器 " + query.get("serverName") + "，角色 " + query.get("roleName")
                    + "（" + query.get("roleId") + "）：请描述您的问题");
        } else if (path.equals("/pay") && orders.containsKey(String.valueOf(query.get("orderId")))) {
            Map<String, String> order = orders.get(query.get("orderId"));
            html(exchange, "充值", "订单 " + query.get("orderId") + "：" + order.get("productName") + "，"
                    + order.get("price") + " 分，未支付");
        } else if (path.equals("/message")) {
            html(exchange, "消息", String.valueOf(query.get("text")));
        } else if (path.startsWith("/download/")) {
            answer(exchange, 200, "application/vnd.android.package-archive", "game package " + path.substring(10));
        } else {
            answer(exchange, 404, "text/plain", "not found: " + path);
        }
    }

    private static JSONObject fail(int result, String msg) throws JSONException {
        return new JSONObject().put("result", result).put("msg", msg);
    }

    private static void html(HttpExchange exchange, String title, String body) throws IOException {
        answer(exchange, 200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                + title + "</title></head><body>" + body + "</body></html>");
    }

    private static void answer(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes("UTF-8");
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> form(String text) throws UnsupportedEncodingException {
        Map<String, String> map = new HashMap<String, String>();
        if (text == null || text.isEmpty()) {
            return map;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    /** The digest that signing uses, of "key=" and the text. */
    private static String md5(String text) {
        return MLHttpUtils.Sign(new HashMap<String, String>(), new HashMap<String, String>(), text);
    }
}
