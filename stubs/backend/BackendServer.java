/* Stand-in for the app's backend (the .aspx API of ApiClient/ApiClient2) and the outside hosts the app and its vendor
 * parts call (vivo upgrade check, report and tracking, font and image downloads, the QQ/Weibo OAuth look-ups): a small
 * working HTTP server on 127.0.0.1. Its state lives in BackendState, loaded from stubs/backend/seed.json. Test-only hooks
 * sit under /stub/ (markPaid, lastSms, reset, events). */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class BackendServer {

    private static HttpServer server;
    private static String url;
    static volatile BackendState state;

    /** Starts the server once per JVM and returns its base URL (also set as system property reader.backend). */
    public static synchronized String start() {
        if (url != null) return url;
        String given = System.getProperty("reader.backend");
        if (given != null && !given.trim().isEmpty()) return url = given;
        try {
            state = new BackendState(loadSeed());
            final int port = Integer.parseInt(System.getProperty("reader.backend.port", "0").trim());
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            server.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange ex) throws IOException {
                    serve(ex);
                }
            });
            ExecutorService pool = Executors.newFixedThreadPool(8, new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "reader-backend");
                    t.setDaemon(true);
                    return t;
                }
            });
            server.setExecutor(pool);
            // The dispatcher thread inherits daemon status from the thread that starts the server.
            Thread starter = new Thread(new Runnable() {
                @Override
                public void run() {
                    server.start();
                }
            });
            starter.setDaemon(true);
            starter.start();
            starter.join();
            url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            state.base = url;
            System.setProperty("reader.backend", url);
            return url;
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in failed to start", e);
        }
    }

    public static void main(String[] args) throws Exception {
        System.out.println(start());
        new CountDownLatch(1).await();
    }

    static JsonObject loadSeed() throws IOException {
        String prop = System.getProperty("reader.backend.seed");
        if (prop != null && new File(prop).isFile()) return read(Files.newInputStream(Paths.get(prop)));
        File local = new File("stubs/backend/seed.json");
        if (local.isFile()) return read(Files.newInputStream(local.toPath()));
        for (String res : new String[]{"/backend/seed.json", "/stubs/backend/seed.json", "/seed.json"}) {
            InputStream in = BackendServer.class.getResourceAsStream(res);
            if (in != null) return read(in);
        }
        throw new IOException("seed.json not found (set -Dreader.backend.seed)");
    }

    private static JsonObject read(InputStream in) throws IOException {
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        }
    }

    private static void serve(HttpExchange ex) throws IOException {
        byte[] body;
        String type = "application/json;charset=utf-8";
        int status = 200;
        try {
            java.net.URI uri = ex.getRequestURI();
            String raw = (uri.getScheme() == null && uri.getRawAuthority() != null ? "/" + uri.getRawAuthority() : "") + uri.getRawPath();
            String path = URLDecoder.decode(raw, "UTF-8").replaceAll("/+", "/");
            while (path.startsWith("/")) path = path.substring(1);
            String route = path.toLowerCase();
            Map<String, String> q = new HashMap<>();
            parse(ex.getRequestURI().getRawQuery(), q);
            if (!"GET".equalsIgnoreCase(ex.getRequestMethod())) {
                String text = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
                String ct = ex.getRequestHeaders().getFirst("Content-Type");
                if (ct != null && ct.contains("json")) q.put("body", text);
                else parse(text, q);
            }
            BackendState st = state;
            if (route.startsWith("img/")) {
                byte[] up = st.upload(route);
                body = up != null ? up : png(route);
                type = up != null ? "image/jpeg" : "image/png";
            } else if (route.startsWith("font/")) {
                body = font();
                type = "application/octet-stream";
            } else if (route.startsWith("apk/")) {
                body = apk(st);
                type = "application/vnd.android.package-archive";
            } else if (route.startsWith("page/")) {
                body = st.page(route).getBytes(StandardCharsets.UTF_8);
                type = "text/html;charset=utf-8";
            } else if (route.equals("oauth2.0/me")) {
                body = st.qqMe(q).getBytes(StandardCharsets.UTF_8);
                type = "text/plain;charset=utf-8";
            } else if (route.equals("stub/reset")) {
                state = new BackendState(loadSeed());
                state.base = url;
                body = "{\"reset\":true}".getBytes(StandardCharsets.UTF_8);
            } else {
                JsonElement reply;
                synchronized (st) {
                    if (route.equals("appselfupgrade") || route.equals("openapi/checkupgrade")) {
                        reply = st.upgrade(q, apkMd5(st), apk(st).length);
                    } else {
                        reply = st.handle(route, q, ex.getRequestHeaders().getFirst("UN"), ex.getRequestHeaders().getFirst("ClientId"));
                    }
                }
                if (reply == null) {
                    status = 404;
                    System.out.println("[backend] no handler for /" + path);
                    reply = st.fail("404", "no handler for /" + path);
                }
                body = st.expand(reply).toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            body = ("{\"ret_result\":{\"ret_code\":\"9999\",\"ret_message\":\"" + e.toString().replace("\"", "'") + "\"}}").getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parse(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            String k = URLDecoder.decode(pair.substring(0, eq), "UTF-8").toLowerCase();
            if (!into.containsKey(k)) into.put(k, URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** A solid-colour PNG whose colour and shape follow the requested name (banners wide, tab icons square, the rest book-shaped). */
    static byte[] png(String name) throws IOException {
        boolean wide = name.contains("banner") || name.contains("topic") || name.contains("welfare");
        int w = wide ? 300 : 90, h = wide ? 120 : 120, c = name.hashCode();
        byte r = (byte) (80 + (c & 0x7f)), g = (byte) (80 + ((c >> 8) & 0x7f)), b = (byte) (80 + ((c >> 16) & 0x7f));
        if (name.startsWith("img/menu_")) { // bottom tab icons: the selected one red, the others grey, whichever the tab
            w = h = 48;
            c = name.endsWith("_on.png") ? 0xF06A6A : 0xBDBDBD;
            r = (byte) (c >> 16);
            g = (byte) (c >> 8);
            b = (byte) c;
        }
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            byte[] row = new byte[1 + w * 3];
            for (int x = 0; x < w; x++) {
                row[1 + x * 3] = r;
                row[2 + x * 3] = g;
                row[3 + x * 3] = b;
            }
            for (int y = 0; y < h; y++) z.write(row);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        byte[] ihdr = {0, 0, (byte) (w >> 8), (byte) w, 0, 0, (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0};
        chunk(out, "IHDR", ihdr);
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String kind, byte[] data) throws IOException {
        int len = data.length;
        out.write(new byte[]{(byte) (len >>> 24), (byte) (len >>> 16), (byte) (len >>> 8), (byte) len});
        byte[] k = kind.getBytes(StandardCharsets.US_ASCII);
        out.write(k);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(k);
        crc.update(data);
        long v = crc.getValue();
        out.write(new byte[]{(byte) (v >>> 24), (byte) (v >>> 16), (byte) (v >>> 8), (byte) v});
    }

    /** A copy of a TrueType font from the machine, or a generated body when there is none. */
    private static byte[] font() throws IOException {
        File f = new File("/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf");
        if (f.isFile()) return Files.readAllBytes(f.toPath());
        byte[] b = new byte[4096];
        b[1] = 1;
        for (int i = 12; i < b.length; i++) b[i] = (byte) (i * 31);
        return b;
    }

    /** The APK the seed's upgrade entry publishes: a small generated body. */
    static byte[] apk(BackendState st) {
        // The body is repeated text, not the ZIP archive a real APK is. It can be downloaded, and
        // its length and MD5 are the ones handed to the upgrade reply, but Android cannot install
        // it.
        StringBuilder sb = new StringBuilder();
        String tag = "reader upgrade stand-in " + st.upgradeName() + "\n";
        while (sb.length() < 2048) sb.append(tag);
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }

    static String apkMd5(BackendState st) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(apk(st))) sb.append(String.format("%02x", b));
        return sb.toString();
    }
}
