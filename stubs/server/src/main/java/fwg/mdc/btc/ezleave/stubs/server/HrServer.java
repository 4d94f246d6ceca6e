/*
 * Stand-in for the HR server (not the real one). It serves the endpoints the leave app calls
 * (ArticlesApiClient) from an in-memory store seeded from seed.json, on 127.0.0.1 only.
 *
 *   java -cp <classes>:<gson.jar> fwg.mdc.btc.ezleave.stubs.server.HrServer [port]   (default 8080)
 *
 * In-process (tests): HrServer s = HrServer.start(0); s.url(); s.requests(); s.stop();
 */
package fwg.mdc.btc.ezleave.stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class HrServer {
    private static final String HANDLER = "/ezmobile/rest/handler/";
    private static final String UPLOAD = "/ezmobile/rest/upload/";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService pool;
    private final HrStore store;

    private HrServer(HttpServer http, ExecutorService pool, HrStore store) {
        this.http = http;
        this.pool = pool;
        this.store = store;
    }

    /**
     * Starts a server on 127.0.0.1 with a fresh store from seed.json. Port 0 picks any free port.
     */
    public static HrServer start(int port) throws IOException {
        HrStore store = HrStore.fromSeedResource();
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        AtomicInteger n = new AtomicInteger();
        ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "hr-stand-in-" + n.incrementAndGet());
            t.setDaemon(true);
            return t;
        });
        HrServer server = new HrServer(http, pool, store);
        http.createContext("/", server::handle);
        http.setExecutor(pool);
        http.start();
        return server;
    }

    /** The base URL, e.g. {@code http://127.0.0.1:8080/}. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Stops serving at once and frees the port. */
    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** A snapshot of every stored request, in the order they were made. */
    public List<Request> requests() {
        return store.requests();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HrServer server = start(port);
        System.out.println(server.url());
        System.out.flush();
        // The HTTP dispatcher thread keeps the JVM alive until the process is killed.
    }

    // ------------------------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            Map<String, String> q = decodeForm(ex.getRequestURI().getRawQuery());
            JsonObject answer;
            boolean post = false;
            switch (path) {
                case HANDLER + "ez001/login":
                    answer = store.login(q.get("username"), q.get("password"));
                    break;
                case HANDLER + "ez001/getmodulelist":
                    answer = store.moduleList(q.get("userid"), q.get("site"));
                    break;
                case HANDLER + "ez004/viewabsencebalance":
                    answer = store.balance(q.get("userid"), q.get("yearly"));
                    break;
                case HANDLER + "ez005/requestabsence":
                    answer = store.reasons(q.get("userid"), q.get("absenceid"));
                    break;
                case HANDLER + "ez009/viewabsencehistory":
                    answer = store.history(q.get("userid"), q.get("yearly"), q.get("absenceid"));
                    break;
                case HANDLER + "ez006/cancelabsence":
                    answer = store.cancel(q.get("userid"), q.get("absenceid"), q.get("absencedate"));
                    break;
                case HANDLER + "ez009/getabsencetype":
                    answer = store.absenceTypes(q.get("userid"));
                    break;
                case HANDLER + "ez007/getapprovallist":
                    answer = store.approvalList(q.get("userid"));
                    break;
                case HANDLER + "ez010/viewteamabsence":
                    answer = store.team(q.get("userid"));
                    break;
                case HANDLER + "ez008/submitapproveall": {
                    post = true;
                    if (!"POST".equals(method)) {
                        answer = null;
                        break;
                    }
                    Map<String, String> form = decodeForm(new String(readBody(ex), StandardCharsets.UTF_8));
                    answer = store.approveAll(form.get("approver"), form.get("approvelist"));
                    break;
                }
                case UPLOAD + "ez006/submitabsence": {
                    post = true;
                    if (!"POST".equals(method)) {
                        answer = null;
                        break;
                    }
                    String boundary = Multipart.boundary(ex.getRequestHeaders().getFirst("Content-Type"));
                    if (boundary == null) {
                        send(ex, 400, "text/plain", "multipart/form-data with a boundary expected");
                        return;
                    }
                    Map<String, byte[]> parts;
                    try {
                        parts = Multipart.parse(readBody(ex), boundary);
                    } catch (IllegalArgumentException e) {
                        send(ex, 400, "text/plain", e.getMessage());
                        return;
                    }
                    Map<String, String> fields = new HashMap<>();
                    for (Map.Entry<String, byte[]> p : parts.entrySet()) {
                        if (!"attachfile".equals(p.getKey())) {
                            fields.put(p.getKey(), new String(p.getValue(), StandardCharsets.UTF_8));
                        }
                    }
                    answer = store.submit(fields, parts.get("attachfile"));
                    break;
                }
                default:
                    send(ex, 404, "text/plain", "no such endpoint: " + path);
                    return;
            }
            if (answer == null || (!post && !"GET".equals(method))) {
                send(ex, 405, "text/plain", (post ? "POST" : "GET") + " expected");
                return;
            }
            send(ex, 200, "application/json; charset=UTF-8", GSON.toJson(answer));
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type.startsWith("text/") ? type + "; charset=UTF-8" : type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readBody(HttpExchange ex) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] chunk = new byte[8192];
            int n;
            while ((n = in.read(chunk)) > 0) {
                buf.write(chunk, 0, n);
            }
        }
        return buf.toByteArray();
    }

    /** Decodes a query string or a form-url-encoded body; the first value of each name wins. */
    private static Map<String, String> decodeForm(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return out;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            out.putIfAbsent(name, value);
        }
        return out;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }
}
