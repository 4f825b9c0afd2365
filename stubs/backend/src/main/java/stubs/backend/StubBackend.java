// Stand-in for the app's backend (not project code): serves the app's HTTP API (api/BackendApi)
// on 127.0.0.1 with the JDK's HttpServer, and its chat WebSocket on the next port, over an
// in-memory store seeded from seed.json.
//
// Every answer is the envelope that the app's ApiCallManager and AuthInterceptor read:
//   {"success": true, "status": 200, "data": ..., "requestId": "...", "nextPageToken": "..."}
//   {"success": false, "status": 401, "errorInfo": {"internalCode": 500085,
//    "additionalInfo": "...", "data": {...}}, "requestId": "..."}
// with internalCode a value of app.model.ApiErrorCode, and an "etag" header on cached reads
// (304 and no body when the request's "etag" header is current).
//
// From tests: StubBackend.start(8787) ... StubBackend.stop(). Standalone:
//   mvn -B -o -q -pl stubs/backend exec:java [-Dexec.args="HTTP_PORT WS_PORT SEED_FILE"]
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.Executors;

public final class StubBackend {
    public static final int HTTP_PORT = 8787;
    public static final int WS_PORT = 8788;

    private static StubBackend running;

    private final Store store;
    private final Routes routes;
    private final HttpServer http;
    private final ChatSocket socket;
    private boolean verbose;
    /** While set, every call is answered as the backend answers during maintenance. */
    private volatile boolean maintenance;
    /** While set, the callers come through a VPN, which the backend refuses. */
    private volatile boolean vpn;
    /** The oldest app version (webel-platform-version) still served, or null for any. */
    private volatile String minimumVersion;

    private StubBackend(int httpPort, int wsPort, Path seed) throws IOException {
        store = Store.load(seed);
        socket = new ChatSocket(store, wsPort);
        routes = new Routes(store, socket::push);
        socket.routes(routes);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
    }

    /** Starts HTTP on port and the WebSocket on port + 1, with the seed on the class path. */
    public static synchronized void start(int port) throws IOException {
        start(port, port + 1, null);
    }

    public static synchronized void start(int httpPort, int wsPort, Path seed) throws IOException {
        if (running != null) stop();
        // Several test runs on one machine take turns at the port: wait up to a minute for it.
        StubBackend backend = null;
        for (long end = System.currentTimeMillis() + 60_000; backend == null; ) {
            try {
                backend = new StubBackend(httpPort, wsPort, seed);
            } catch (java.net.BindException e) {
                if (System.currentTimeMillis() > end) throw e;
                try {
                    Thread.sleep(200);
                } catch (InterruptedException interrupted) {
                    Thread.currentThread().interrupt();
                    throw e;
                }
            }
        }
        backend.http.start();
        backend.socket.start();
        running = backend;
    }

    public static synchronized void stop() {
        if (running == null) return;
        running.http.stop(0);
        ((java.util.concurrent.ExecutorService) running.http.getExecutor()).shutdownNow();
        try {
            running.socket.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        running = null;
    }

    /** The last phone verification code made for a user (no SMS leaves this backend). */
    public static synchronized String phoneCode(String userId) {
        return running == null ? null : running.store.phoneCode(userId);
    }

    /** Puts the backend in maintenance (every call answers AppInMaintenance) or takes it out. */
    public static synchronized void maintenance(boolean on) {
        if (running != null) running.maintenance = on;
    }

    /** Puts the callers behind a VPN (every call answers VPNBlocked) or takes them out. */
    public static synchronized void vpn(boolean on) {
        if (running != null) running.vpn = on;
    }

    /** The oldest app version served: an older one's calls answer EndpointPermanentlyDisabled. */
    public static synchronized void minimumVersion(String version) {
        if (running != null) running.minimumVersion = version;
    }

    /** Lifetime of the API tokens handed out from now on (default 3600 s). */
    public static synchronized void tokenTtlSeconds(long seconds) {
        if (running != null) running.store.tokenTtlSeconds = seconds;
    }

    public static void main(String[] args) throws Exception {
        int httpPort = args.length > 0 ? Integer.parseInt(args[0]) : HTTP_PORT;
        int wsPort = args.length > 1 ? Integer.parseInt(args[1]) : WS_PORT;
        Path seed = args.length > 2 ? Path.of(args[2]) : null;
        start(httpPort, wsPort, seed);
        running.verbose = true;
        System.out.println("[stub backend] http://127.0.0.1:" + httpPort + "/ and ws://127.0.0.1:" + wsPort
                + "/ (" + running.routes.table().size() + " routes); Ctrl-C stops it");
        Runtime.getRuntime().addShutdownHook(new Thread(StubBackend::stop));
        Thread.currentThread().join();
    }

    // ------------------------------------------------------------------ HTTP

    private void serve(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = Routes.trim(ex.getRequestURI().getRawPath());
        Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        ex.getRequestHeaders().forEach((k, v) -> headers.put(k, v.isEmpty() ? "" : v.get(0)));
        String token = headers.getOrDefault("Authorization", "").replaceFirst("^Bearer ", "");
        int http;
        JsonObject envelope = new JsonObject();
        Call call = null;
        try {
            if (maintenance) throw new Call.ApiError(503, Call.APP_IN_MAINTENANCE, "In maintenance");
            if (vpn) throw new Call.ApiError(403, Call.VPN_BLOCKED, "VPN not allowed");
            String version = headers.get("webel-platform-version");
            if (minimumVersion != null && version != null && older(version, minimumVersion)) {
                throw new Call.ApiError(410, Call.ENDPOINT_PERMANENTLY_DISABLED, "Version " + version + " no longer served");
            }
            Routes.Match match = routes.find(method, path);
            if (match == null) {
                throw new Call.ApiError(routes.knowsPath(path) ? 405 : 404, Call.UNKNOWN, "No such endpoint: " + method + " /" + path);
            }
            call = new Call(store, method, path, match.params(), query(ex.getRequestURI().getRawQuery()),
                    body(ex), headers, token.isEmpty() ? null : token);
            JsonElement data;
            synchronized (store) {
                data = match.route().handler().handle(call);
            }
            http = call.status;
            envelope.addProperty("success", true);
            envelope.addProperty("status", http);
            envelope.add("data", data == null ? new JsonObject() : data.deepCopy());
            if (call.nextPageToken != null) envelope.addProperty("nextPageToken", call.nextPageToken);
        } catch (Call.ApiError e) {
            http = e.http;
            error(envelope, e.http, e.code, e.getMessage(), e.errorData);
        } catch (RuntimeException e) {
            http = 500;
            error(envelope, 500, Call.INTERNAL_SERVER, String.valueOf(e), null);
            e.printStackTrace();
        }
        envelope.addProperty("requestId", UUID.randomUUID().toString());
        if (verbose) System.out.println("[stub backend] " + method + " /" + path + " -> " + http);

        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        if (call != null && call.etag != null) ex.getResponseHeaders().set("etag", call.etag);
        if (http == 304) {
            ex.sendResponseHeaders(304, -1);
            ex.close();
            return;
        }
        if (call != null && call.redirect != null) {
            ex.getResponseHeaders().set("Location", call.redirect);
            ex.sendResponseHeaders(302, -1);
            ex.close();
            return;
        }
        if (call != null && call.page != null) ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        byte[] bytes = (call != null && call.page != null ? call.page : envelope.toString()).getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(http, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Whether dotted version a is older than b (2.55.10 older than 2.56.0). */
    private static boolean older(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].trim()) : 0, q = i < y.length ? Integer.parseInt(y[i].trim()) : 0;
            if (p != q) return p < q;
        }
        return false;
    }

    private static void error(JsonObject envelope, int http, int code, String info, JsonObject errorData) {
        envelope.addProperty("success", false);
        envelope.addProperty("status", http);
        JsonObject errorInfo = new JsonObject();
        errorInfo.addProperty("internalCode", code);
        errorInfo.addProperty("additionalInfo", info);
        if (errorData != null) errorInfo.add("data", errorData);
        envelope.add("errorInfo", errorInfo);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return out;
    }

    private static JsonObject body(HttpExchange ex) throws IOException, Call.ApiError {
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (text.isBlank()) return new JsonObject();
        // A web page's form (the website stand-in's) posts its fields as a query string.
        if (String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).startsWith("application/x-www-form-urlencoded")) {
            JsonObject form = new JsonObject();
            query(text).forEach(form::addProperty);
            return form;
        }
        try {
            JsonElement el = JsonParser.parseString(text);
            return el.isJsonObject() ? el.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            throw new Call.ApiError(400, Call.MISSING_VALUES, "Body is not JSON");
        }
    }
}
