// Stands in for the hospital's server (https://.../Server.ashx and the pages, images and files its replies
// point to): a small HTTP server on 127.0.0.1 speaking the app's protocol. A POST to /Server.ashx carries the
// form field requestData = Base64(DES(JSON RequestBase)); the reply is Base64(DES(JSON {Code, Msg, Data})),
// Code 1 on success. The operations work on the in-memory Store; see the *Ops classes.
// Start: HospServer.start(port) in-process, or main (port from -Dhospserver.port, default 8765).
package hospserver;

import com.elsaria.wsmobilehosp.logic.util.DesCipher;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class HospServer {
    private final HttpServer http;
    private Store store;
    /** DES key: the app's ThisApp.appId. Empty means plain JSON both ways, as the app does then. */
    private final String key = System.getProperty("hospserver.key", "YOUR_APP_ID");
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private List<Ops> areas;

    private HospServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        reset();
        http.createContext("/", this::handle);
    }

    /** Starts over from the seed data (tests call it before each test). */
    public synchronized void reset() {
        store = new Store(baseUrl());
        areas = Arrays.asList(new AccountOps(this), new HospitalOps(this), new ReportOps(this), new PayOps(this),
                new MiscOps(this));
    }

    public static HospServer start(int port) throws IOException {
        HospServer s = new HospServer(port);
        s.http.start();
        return s;
    }

    public static void main(String[] args) throws IOException {
        HospServer s = start(Integer.getInteger("hospserver.port", 8765));
        System.out.println("[hospserver] listening on " + s.serverUrl() + " (base " + s.baseUrl() + ")");
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public String serverUrl() {
        return baseUrl() + "/Server.ashx";
    }

    public synchronized Store store() {
        return store;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if ("POST".equals(ex.getRequestMethod()) && path.endsWith("/Server.ashx")) {
                String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), data = "";
                for (String pair : body.split("&")) {
                    if (pair.startsWith("requestData=")) data = URLDecoder.decode(pair.substring(12), "UTF-8");
                }
                send(ex, 200, "text/plain; charset=utf-8", answer(data).getBytes(StandardCharsets.UTF_8));
            } else if ("GET".equals(ex.getRequestMethod())) {
                serveFile(ex, path);
            } else {
                send(ex, 405, "text/plain", "method not allowed".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Decrypts one request, runs its operation and encrypts the reply. */
    String answer(String requestData) throws GeneralSecurityException {
        Rec req = null, reply;
        try {
            String json = key.isEmpty() ? requestData
                    : new String(new DesCipher(key).decrypt(Base64.getMimeDecoder().decode(requestData)), StandardCharsets.UTF_8);
            req = (Rec) Rec.conv(gson.fromJson(json, Map.class));
        } catch (GeneralSecurityException | RuntimeException e) {
            System.out.println("[hospserver] unreadable request: " + e);
        }
        String op = req == null ? "?" : req.s("OpName");
        try {
            reply = req == null ? reply(0, "请求数据无法解析", null) : dispatch(op, req);
        } catch (Ops.Fail f) {
            reply = reply(0, f.getMessage(), null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = reply(0, "服务器处理异常：" + e, null);
        }
        System.out.println("[hospserver] " + op + " -> " + reply.s("Code") + " " + reply.s("Msg"));
        String out;
        synchronized (store) {
            out = gson.toJson(reply);
        }
        return key.isEmpty() ? out
                : Base64.getEncoder().encodeToString(new DesCipher(key).encrypt(out.getBytes(StandardCharsets.UTF_8)));
    }

    private Rec dispatch(String op, Rec req) {
        Rec data = req.get("Data") instanceof Rec ? (Rec) req.get("Data") : new Rec();
        synchronized (store) {
            // requests of a logged-in user carry its id and token; before login both are absent
            String user = req.s("CheckUser"), token = req.s("CheckToken");
            if (!user.isEmpty() && !token.isEmpty() && !user.equals(store.tokens.get(token))) {
                return reply(0, "登录已失效，请重新登录", null);
            }
            for (Ops area : areas) {
                Object result = area.call(op, data);
                if (result != Ops.NONE) return reply(1, "操作成功", result);
            }
        }
        return reply(0, "不支持的操作：" + op, null);
    }

    private static Rec reply(int code, String msg, Object data) {
        return new Rec().set("Code", code).set("Msg", msg).set("Data", data);
    }

    /** GET: images (/img/*.png), news and message pages, uploaded files and the update's download. */
    private void serveFile(HttpExchange ex, String path) throws IOException {
        byte[] body = null;
        String type = "application/octet-stream";
        if (path.startsWith("/img/")) {
            body = png(path);
            type = "image/png";
        } else if (path.startsWith("/news/") || path.startsWith("/msg/")) {
            String id = path.substring(path.lastIndexOf('/') + 1).replace(".html", "");
            Rec r;
            synchronized (store) {
                r = path.startsWith("/news/") ? store.find(store.news, "DynamicId", id) : store.find(store.sysMessages, "MsgId", id);
            }
            if (r != null) {
                body = ("<html><head><meta charset=\"utf-8\"><title>" + r.s("Title") + "</title></head><body><h3>"
                        + r.s("Title") + "</h3><p>" + r.s("PushDateTime") + "</p><p>" + r.s("Content") + "</p></body></html>")
                        .getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=utf-8";
            }
        } else if (path.startsWith("/upload/")) {
            synchronized (store) {
                body = store.files.get(path);
            }
            if (path.matches("(?i).*\\.(png|gif)")) type = "image/" + path.substring(path.length() - 3).toLowerCase();
            if (path.matches("(?i).*\\.jpe?g")) type = "image/jpeg";
        } else if (path.startsWith("/download/") && !path.contains("..")) {
            body = Store.resourceBytes("/hospserver/data/files/" + path.substring(10));
            type = "application/vnd.android.package-archive";
        }
        if (body == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        else send(ex, 200, type, body);
    }

    /** A small one-colour PNG, the colour taken from the name so different pictures differ. */
    private static byte[] png(String name) throws IOException {
        BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        int rgb = name.hashCode() & 0x7f7f7f | 0x404040;
        for (int y = 0; y < 48; y++) for (int x = 0; x < 48; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
