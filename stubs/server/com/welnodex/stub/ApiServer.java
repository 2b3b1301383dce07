// Stands in for the car-booking backend's HTTP server (URLConstant.base_url): the JSON POST API
// under /appApi/... with the response envelope and the token check, the files it serves by GET
// (head images, car-type images, the APK behind VersionInfo.loadUrl, the use-rules page), and the
// admin calls (/admin/...) that tests use where the driver app would move an order on.
package com.welnodex.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

class ApiServer {

    interface Handler {
        JsonElement handle(Call call) throws Fail;
    }

    /** 业务失败：以 HTTP 200 + success=false 的信封返回 */
    static class Fail extends Exception {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** 一次请求：JSON 请求体与 token 对应的登录用户 */
    static class Call {
        final JsonObject body;
        final Store.User user;

        Call(JsonObject body, Store.User user) {
            this.body = body;
            this.user = user;
        }

        /** 第一个非空的键值，数字 2.0 读作 "2"，去掉多余的引号 */
        String str(String... keys) {
            for (String key : keys) {
                JsonElement e = body.get(key);
                if (e == null || !e.isJsonPrimitive()) continue;
                JsonPrimitive p = e.getAsJsonPrimitive();
                String s;
                if (p.isNumber() && p.getAsDouble() == Math.rint(p.getAsDouble())) {
                    s = String.valueOf(p.getAsLong());
                } else {
                    s = p.getAsString().replace("\"", "").trim();
                }
                if (!s.isEmpty() && !s.equals("null")) return s;
            }
            return null;
        }

        int num(String key, int def) {
            double d = dbl(key, def);
            return (int) Math.round(d);
        }

        double dbl(String key, double def) {
            String s = str(key);
            if (s == null) return def;
            try {
                return Double.parseDouble(s);
            } catch (NumberFormatException e) {
                return def;
            }
        }

        String need(String key, String what) throws Fail {
            String s = str(key);
            if (s == null) throw new Fail(400, what + "不能为空");
            return s;
        }
    }

    static final String USER = "/appApi/auth/1.0/";
    static final String ORDER = "/appApi/ord/1.0/";
    static final String COMP = "/appApi/comp/1.0/";
    static final String SYS = "/appApi/sys/1.0/";
    static final String CAR = "/appApi/car/1.0/";
    static final String DICT = "/appApi/dict/1.0/";
    static final String FEE = "/appApi/ord_fee/1.0/";
    static final String LOGIN = USER + "login";

    final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    final Map<String, Handler> routes = new HashMap<>();
    final HttpServer http;
    final String seedPath;
    final String baseUrl;
    final OrderApi orderApi = new OrderApi(this);
    Store store;

    ApiServer(String host, int port, String seedPath) throws Exception {
        this.seedPath = seedPath;
        http = HttpServer.create(new InetSocketAddress(host, port), 0);
        http.createContext("/", this::serve);
        baseUrl = "http://" + host + ":" + http.getAddress().getPort();
        new AccountApi(this).register(routes);
        orderApi.register(routes);
        reset();
    }

    void start() {
        http.start();
    }

    void stop() {
        http.stop(0);
    }

    /** 回到种子数据：清空登录、订单、上传文件，重新生成车型图片、安装包和规则页 */
    synchronized void reset() throws Exception {
        store = new Store(seedPath);
        for (JsonObject type : store.seed.dicts.get("car_type")) {
            store.files.put(type.get("imgUrl").getAsString(), carImage(type.get("key").getAsInt()));
        }
        page("/h5/rules.html", "用车规则", store.seed.useCarRules);
        page("/h5/agreement.html", "用户协议", store.seed.userAgreement);
        page("/h5/privacy.html", "隐私政策", store.seed.userPrivacy);
        publish(store.version);
    }

    /** 生成一个条文网页 */
    private void page(String path, String title, List<String> items) {
        // The rule, agreement and privacy pages are generated here as a single numbered list of
        // the seed's items.
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3><ol>");
        for (String item : items) {
            html.append("<li>").append(item).append("</li>");
        }
        store.files.put(path, html.append("</ol></body></html>").toString().getBytes(StandardCharsets.UTF_8));
    }

    /** 发布版本：生成该版本的安装包文件，loadUrl 指向本服务 */
    void publish(Store.Version version) throws IOException {
        // The package is only a zip holding a version note and 64 KiB of zeros, so it downloads
        // like a file but is not an installable app.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("assets/version.txt"));
            zip.write((version.version + " (" + version.versionCode + ")\n").getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("assets/padding.bin"));
            zip.setLevel(0);
            zip.write(new byte[64 * 1024]);
        }
        store.files.put(apkPath(version), bytes.toByteArray());
        store.version = version;
    }

    private static String apkPath(Store.Version version) {
        return "/apk/welnodex_p_" + version.versionCode + ".apk";
    }

    /** VersionInfo：loadUrl 是本服务上该版本的安装包 */
    JsonObject versionInfo() {
        JsonObject o = gson.toJsonTree(store.version).getAsJsonObject();
        o.addProperty("loadUrl", url(apkPath(store.version)));
        o.addProperty("ossUrl", url(apkPath(store.version)));
        return o;
    }

    /**
     * Car-type images are drawn placeholders: a rounded bar on two wheels, with its hue set by the
     * type key.
     */
    private static byte[] carImage(int key) throws IOException {
        BufferedImage image = new BufferedImage(120, 60, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 120, 60);
        g.setColor(Color.getHSBColor(key * 0.23f, 0.6f, 0.8f));
        g.fillRoundRect(10, 18, 100, 26, 12, 12);
        g.setColor(Color.DARK_GRAY);
        g.fillOval(24, 38, 16, 16);
        g.fillOval(80, 38, 16, 16);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** base64 图片（可带 data: 前缀、可分行）存为文件，返回其 http 地址 */
    String saveImage(String dir, String base64) throws Fail {
        int comma = base64.indexOf(',');
        if (base64.startsWith("data:") && comma > 0) base64 = base64.substring(comma + 1);
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(base64);
        } catch (IllegalArgumentException e) {
            throw new Fail(400, "图片格式不正确");
        }
        if (bytes.length == 0) throw new Fail(400, "图片格式不正确");
        boolean png = bytes.length > 1 && bytes[0] == (byte) 0x89 && bytes[1] == 'P';
        return url(store.saveFile(dir, png ? "png" : "jpg", bytes));
    }

    String url(String path) {
        return path == null || path.isEmpty() || path.startsWith("http") ? path : baseUrl + path;
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if ("GET".equals(exchange.getRequestMethod())) {
                byte[] file;
                synchronized (this) {
                    file = store.files.get(path);
                }
                if (file == null) {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, contentType(path), file);
                }
                return;
            }
            JsonObject body = readBody(exchange.getRequestBody());
            JsonObject envelope;
            synchronized (this) {
                envelope = path.startsWith("/admin/") ? admin(path.substring(7), body) : api(path, exchange.getRequestHeaders().getFirst("token"), body);
            }
            if (envelope == null) {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json;charset=utf-8", gson.toJson(envelope).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private JsonObject api(String path, String token, JsonObject body) {
        Handler handler = routes.get(path);
        if (handler == null) return null;
        try {
            Store.User user = null;
            if (!path.equals(LOGIN)) {
                String userId = token == null ? null : store.tokens.get(token);
                user = userId == null ? null : store.user(userId);
                if (user == null) throw new Fail(401, "登录信息已过期，请重新登录");
            }
            return envelope(200, "ok", handler.handle(new Call(body, user)));
        } catch (Fail f) {
            return envelope(f.code, f.getMessage(), null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return envelope(400, "请求参数不正确", null);
        }
    }

    static JsonObject envelope(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("success", code == 200);
        o.addProperty("msg", msg);
        o.addProperty("codeMsg", msg);
        o.add("data", data);
        return o;
    }

    /** 管理调用：订单推进（代替司机端）、发布新版本、重置为种子数据 */
    private JsonObject admin(String name, JsonObject body) throws Exception {
        Call call = new Call(body, null);
        try {
            switch (name) {
                case "orderState":
                    return envelope(200, "ok", orderApi.driverStep(call));
                case "publishVersion": {
                    Store.Version v = new Store.Version();
                    v.appName = store.version.appName;
                    v.versionCode = call.num("versionCode", store.version.versionCode + 1);
                    v.version = call.str("version") != null ? call.str("version") : "1." + v.versionCode;
                    v.forceUpdate = call.num("forceUpdate", 0);
                    v.content = call.str("content") != null ? call.str("content") : "";
                    v.type = store.version.type;
                    v.becomeTime = store.version.becomeTime;
                    publish(v);
                    return envelope(200, "ok", versionInfo());
                }
                case "reset":
                    reset();
                    return envelope(200, "ok", null);
                default:
                    return null;
            }
        } catch (Fail f) {
            return envelope(f.code, f.getMessage(), null);
        }
    }

    private static JsonObject readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[65536];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        String text = new String(out.toByteArray(), StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) return new JsonObject();
        JsonElement e = new JsonParser().parse(text);
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static String contentType(String path) {
        if (path.endsWith(".png")) return "image/png";
        if (path.endsWith(".jpg")) return "image/jpeg";
        if (path.endsWith(".apk")) return "application/vnd.android.package-archive";
        if (path.endsWith(".html")) return "text/html;charset=utf-8";
        return "application/octet-stream";
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** 分页：{total,size,pages,current,pageHead,pageList}，pageNum 从 1 开始 */
    static JsonObject page(Call call, List<JsonObject> rows, int defaultSize) {
        int size = Math.max(1, call.num("pageSize", defaultSize));
        int current = Math.max(1, call.num("pageNum", 1));
        JsonObject o = new JsonObject();
        o.addProperty("total", rows.size());
        o.addProperty("size", size);
        o.addProperty("pages", (rows.size() + size - 1) / size);
        o.addProperty("current", current);
        o.add("pageHead", null);
        JsonArray list = new JsonArray();
        for (int i = (current - 1) * size; i < rows.size() && i < current * size; i++) {
            list.add(rows.get(i));
        }
        o.add("pageList", list);
        return o;
    }
}
