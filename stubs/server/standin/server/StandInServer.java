// Stand-in for the app's backend, written for tests and the start command: the HTTP server.
package standin.server;

import com.ellezo.pratt.utils.AESUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves the app's ApiService on 127.0.0.1: POST "ifinance/..." with the BaseReq envelope (its
 * body AES text), the two multipart uploads, the image captcha, generated images, pages and files.
 */
public class StandInServer {

    /** The key the app's BaseReq.setBody encrypts with. */
    static final String BODY_KEY = "REPLACE_WITH_KEY";
    /** The key the app's UpLoadModel encrypts the multipart "body" field with. */
    static final String UPLOAD_KEY = "YOUR_AES_KEY";
    static final String TOKEN_HEADER = "token";

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final State state;
    private final Router router = new Router();
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private HttpServer server;
    private ExecutorService executor;
    private String baseUrl;

    private final java.util.concurrent.atomic.AtomicInteger inFlight = new java.util.concurrent.atomic.AtomicInteger();
    private volatile long lastServed;

    public StandInServer() {
        System.setProperty("java.awt.headless", "true");
        state = new State(Catalogue.load());
        new HomeEndpoints(state).register(router);
        new UserEndpoints(state).register(router);
        new ProductEndpoints(state).register(router);
        new MineEndpoints(state).register(router);
        new IntegralEndpoints(state).register(router);
        new BankEndpoints(state).register(router);
        new OrderEndpoints(state).register(router);
        new UploadEndpoints(state, uploads).register(router);
    }

    /** Starts on 127.0.0.1 (port 0 = a free port) and returns the base URL, ending in "/". */
    public synchronized String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        state.cat.setBaseUrl(baseUrl);
        return baseUrl;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /** Whether the token's session is open. */
    public boolean isSessionOpen(String token) {
        return state.userForToken(token) != null;
    }

    /** The last SMS code sent to the phone, or null. */
    public String getLastSmsCode(String phone) {
        State.Sms s = state.lastSms(phone);
        return s == null ? null : s.code;
    }

    /** The code of the captcha image last served for the key, or null. */
    public String getCaptchaCode(String key) {
        return state.captcha(key);
    }

    /** Opens a session for the registered phone and returns its token (null for an unknown phone). */
    public String seedSession(String phone) {
        synchronized (state) {
            User u = state.userByPhone(phone);
            return u == null ? null : state.openSession(u);
        }
    }

    /** A day written in the data file ("yyyy-MM-dd") as this server presents it (moved to today's time). */
    public java.time.LocalDate seedDay(String date) {
        return state.cat.day(java.time.LocalDate.parse(date));
    }

    /** The user info a login hands the app, as JSON (what the app stores after a login). */
    public String userInfoJson(String phone) {
        synchronized (state) {
            return new com.google.gson.Gson().toJson(state.userByPhone(phone).info(state.cat));
        }
    }

    /** The points the phone's user holds. */
    public int getIntegration(String phone) {
        synchronized (state) {
            return state.userByPhone(phone).integration;
        }
    }

    /** How many shares the phone's user has had recorded. */
    public int getShareCount(String phone) {
        synchronized (state) {
            return state.userByPhone(phone).shareCount;
        }
    }

    /** The push message ids the phone's user confirmed as opened, in order. */
    public java.util.List<String> getConfirmedPushMessages(String phone) {
        synchronized (state) {
            return new java.util.ArrayList<>(state.userByPhone(phone).confirmedPushes);
        }
    }

    /** Whether the phone's user has confirmed the disclaimer. */
    public boolean isDisclaimerConfirmed(String phone) {
        synchronized (state) {
            return state.userByPhone(phone).disclaimerConfirmed;
        }
    }

    /** Publishes a newer Android build (buildCode) with its download file, forced when force is set. */
    public void publishAppVersion(int buildCode, boolean force) {
        synchronized (state) {
            JsonObject v = new JsonObject();
            v.addProperty("mobileType", 2);
            v.addProperty("buildCode", buildCode);
            v.addProperty("updateContent", "新版本" + buildCode);
            v.addProperty("downloadUrl", "file/app-" + buildCode + ".apk");
            v.addProperty("appDownloadChoice", 2);
            v.addProperty("updateForce", force ? 1 : 0);
            state.cat.array("appVersions").add(v);
        }
    }

    /** The port the stand-in takes when started alone; the app's environment dialog points there. */
    public static final int DEFAULT_PORT = 8080;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        StandInServer s = new StandInServer();
        System.out.println(s.start(port));
    }

    // ------------------------------------------------------------------ HTTP

    /** Milliseconds since the last request was answered; 0 while one is being answered. */
    public long quietMillis() {
        return inFlight.get() > 0 ? 0 : System.currentTimeMillis() - lastServed;
    }

    private void serve(HttpExchange ex) throws IOException {
        inFlight.incrementAndGet();
        try {
            // the path as sent ("//h5/..." is no authority), without its leading slashes
            String path = ex.getRequestURI().toString().replaceFirst("[?#].*", "").replaceFirst("^/+", "");
            if ("GET".equalsIgnoreCase(ex.getRequestMethod())) {
                serveGet(ex, path);
            } else if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
                servePost(ex, path);
            } else {
                send(ex, 405, "text/plain", new byte[0]);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
            lastServed = System.currentTimeMillis();
            inFlight.decrementAndGet();
        }
    }

    private void serveGet(HttpExchange ex, String path) throws IOException {
        if (path.equals("ifinance/sms/getVerify")) {
            String key = query(ex).get("key");
            if (key == null || key.isEmpty()) {
                send(ex, 400, "text/plain", new byte[0]);
                return;
            }
            String code;
            synchronized (state) {
                code = state.newCaptcha(key);
            }
            send(ex, 200, "image/png", Images.captcha(code));
        } else if (path.startsWith("img/") && path.endsWith(".png")) {
            send(ex, 200, "image/png", Images.solid(path.substring(4, path.length() - 4)));
        } else if (path.startsWith("page/")) {
            page(ex, decode(path.substring(5)));
        } else if (H5_PAGES.containsKey(path)) {
            page(ex, H5_PAGES.get(path));
        } else if (path.startsWith("file/")) {
            String name = decode(path.substring(5));
            if (name.endsWith(".pdf")) {
                send(ex, 200, "application/pdf", pdf(name));
            } else {
                send(ex, 200, "application/octet-stream", name.getBytes(StandardCharsets.UTF_8));
            }
        } else if (path.startsWith("upload/") && uploads.containsKey(path.substring(7))) {
            send(ex, 200, "image/jpeg", uploads.get(path.substring(7)));
        } else {
            send(ex, 404, "text/plain", new byte[0]);
        }
    }

    /** The pages common/WebUrl opens under "h5/" and their titles. */
    private static final Map<String, String> H5_PAGES = new LinkedHashMap<>();

    static {
        H5_PAGES.put("h5/privacyPolicys.html", "隐私政策");
        H5_PAGES.put("h5/inviteInfo/index.html", "推荐好友");
        H5_PAGES.put("h5/inviteInfo/detail.html", "我的推荐");
        H5_PAGES.put("h5/intRule.html", "积分规则");
        H5_PAGES.put("h5/help/index.html", "帮助中心");
        H5_PAGES.put("h5/productDetail.html", "产品详情");
        H5_PAGES.put("h5/agreeDetail-Exchange.html", "兑换协议");
        H5_PAGES.put("h5/user-rule.html", "用户规则");
        H5_PAGES.put("h5/rules/notMessage.html", "收不到验证码");
        H5_PAGES.put("h5/saydetail.html", "红包使用规则");
        H5_PAGES.put("h5/rules/safety.html", "免责声明");
        H5_PAGES.put("h5/feedBackApp/index.html", "意见反馈");
    }

    /**
     * A plain page with its title, and the links to the app's tabs that pages carry
     * (MainActivity's manifest entry takes pratt://main/type?id=N).
     */
    private void page(HttpExchange ex, String title) throws IOException {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h3>" + title + "</h3><p><a href=\"pratt://main/type?id=1\">首页</a> "
                + "<a href=\"pratt://main/type?id=2\">理财</a> <a href=\"pratt://main/type?id=3\">我的</a></p></body></html>";
        send(ex, 200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private void servePost(HttpExchange ex, String path) throws IOException {
        Router.Endpoint endpoint = router.find(path);
        if (endpoint == null) {
            sendJson(ex, 404, Reply.fail("404", "接口不存在: " + path));
            return;
        }
        byte[] in = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String token = ex.getRequestHeaders().getFirst(TOKEN_HEADER);
        Call call;
        try {
            if (type != null && type.toLowerCase().startsWith("multipart/")) {
                call = multipartCall(path, token, type, in);
            } else {
                JsonObject envelope = new JsonParser().parse(new String(in, StandardCharsets.UTF_8)).getAsJsonObject();
                call = new Call(state, path, token, envelope, decryptBody(envelope, BODY_KEY));
            }
        } catch (RuntimeException e) {
            sendJson(ex, 200, Reply.fail(ApiError.FAILED, "请求报文解析失败"));
            return;
        }
        Reply reply;
        try {
            synchronized (state) {
                reply = endpoint.handle(call);
            }
        } catch (ApiError e) {
            reply = Reply.fail(e.code, e.getMessage());
        }
        if (reply.token != null) {
            ex.getResponseHeaders().set(TOKEN_HEADER, reply.token);
        }
        sendJson(ex, 200, reply);
    }

    private static JsonObject decryptBody(JsonObject envelope, String key) {
        JsonElement b = envelope.get("body");
        if (b == null || b.isJsonNull() || b.getAsString().isEmpty()) {
            return new JsonObject();
        }
        String plain = AESUtil.decrypt(b.getAsString(), key);
        JsonElement body = new JsonParser().parse(plain);
        return body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
    }

    /** The plain form fields become the envelope; "body" is the upload-key AES text. */
    private Call multipartCall(String path, String token, String type, byte[] in) {
        String boundary = null;
        for (String p : type.split(";")) {
            p = p.trim();
            if (p.startsWith("boundary=")) {
                boundary = p.substring(9).replace("\"", "");
            }
        }
        if (boundary == null) {
            throw new IllegalArgumentException("no boundary");
        }
        JsonObject envelope = new JsonObject();
        byte[] file = null;
        String fileName = null;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(in, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < in.length && in[start] == '-' && in[start + 1] == '-') {
                break;
            }
            int headEnd = indexOf(in, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(in, delim, start);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = new String(in, start, headEnd - start, StandardCharsets.UTF_8);
            int dataStart = headEnd + 4;
            int dataEnd = next - 2; // the CRLF before the delimiter
            byte[] data = new byte[Math.max(0, dataEnd - dataStart)];
            System.arraycopy(in, dataStart, data, 0, data.length);
            String name = headerParam(head, "name");
            String filename = headerParam(head, "filename");
            if (filename != null) {
                file = data;
                fileName = filename;
            } else if (name != null) {
                envelope.addProperty(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
        Call call = new Call(state, path, token, envelope, decryptBody(envelope, UPLOAD_KEY));
        call.file = file;
        call.fileName = fileName;
        return call;
    }

    private static String headerParam(String head, String param) {
        String key = " " + param + "=\"";
        int i = head.indexOf(key);
        if (i < 0) {
            key = ";" + param + "=\"";
            i = head.indexOf(key);
        }
        if (i < 0) {
            return null;
        }
        int end = head.indexOf('"', i + key.length());
        return end < 0 ? null : head.substring(i + key.length(), end);
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private void sendJson(HttpExchange ex, int status, Reply reply) throws IOException {
        send(ex, status, "application/json; charset=UTF-8",
                gson.toJson(reply.toJson()).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> m = new LinkedHashMap<>();
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) {
            for (String kv : q.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) {
                    m.put(decode(kv.substring(0, i)), decode(kv.substring(i + 1)));
                }
            }
        }
        return m;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return s;
        }
    }

    /** A one-page PDF naming the file. */
    private static byte[] pdf(String title) {
        String text = title.replaceAll("[^A-Za-z0-9._ -]", "_");
        String stream = "BT /F1 18 Tf 40 780 Td (" + text + ") Tj ET";
        String[] objs = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"
        };
        StringBuilder b = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objs.length];
        for (int i = 0; i < objs.length; i++) {
            offsets[i] = b.length();
            b.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = b.length();
        b.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) {
            b.append(String.format("%010d 00000 n \n", off));
        }
        b.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return b.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
