package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Routing and the two reply forms of the stand-in backend.
 * <ul>
 * <li>{@link Form#WRAP}: the Retrofit envelope {code, message, data} (code 0 = success) that
 * BaseResult reads; used by the sso/ and persistence/ paths and the [R]-only api paths.</li>
 * <li>{@link Form#BARE}: the raw body of the OkGo layer — the payload itself on success, plain
 * text with a non-2xx status on error. While a forced update is set, object bodies also carry
 * {"code":600,"message":..,"data":{"url":..}}, which the OkGo layer turns into its update dialog.</li>
 * <li>{@link Form#BOTH}: paths both layers call: bare payloads (which BaseResult also accepts, as an
 * object without a "data" key, an array or a primitive), no update marker.</li>
 * </ul>
 * Routes marked {@code login} answer HTTP 401 when the request has no valid Teldezo-Token.
 */
final class Routes implements HttpHandler {

    enum Form { WRAP, BARE, BOTH }

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    static final class Route {
        final String method;
        final String path;
        final String[] segments;
        final Form form;
        final boolean login;
        final Handler handler;

        Route(String method, String path, Form form, boolean login, Handler handler) {
            this.method = method;
            this.path = path;
            this.segments = path.substring(1).split("/");
            this.form = form;
            this.login = login;
            this.handler = handler;
        }

        boolean templated() {
            return path.contains("{") || path.endsWith("*");
        }
    }

    private final Map<String, Route> exact = new LinkedHashMap<>();
    private final List<Route> templates = new ArrayList<>();
    private final Store store;
    private final List<String> log = new ArrayList<>();

    Routes(Store store) {
        this.store = store;
    }

    /** Registers "METHOD /path" ({name} matches one segment, a trailing * the rest) for a public call. */
    void open(String spec, Form form, Handler h) {
        add(spec, form, false, h);
    }

    /** Registers a call that needs a log-in. */
    void user(String spec, Form form, Handler h) {
        add(spec, form, true, h);
    }

    private void add(String spec, Form form, boolean login, Handler h) {
        String[] mp = spec.split(" ", 2);
        Route r = new Route(mp[0], normalize(mp[1]), form, login, h);
        if (r.templated()) {
            templates.add(r);
        } else if (exact.put(r.method + " " + r.path, r) != null) {
            throw new IllegalStateException("route twice: " + spec);
        }
    }

    int size() {
        return exact.size() + templates.size();
    }

    List<String> specs() {
        List<String> out = new ArrayList<>(exact.keySet());
        for (Route r : templates) {
            out.add(r.method + " " + r.path);
        }
        return out;
    }

    List<String> requestLog() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    void clearLog() {
        synchronized (log) {
            log.clear();
        }
    }

    static String normalize(String path) {
        String p = path.replaceAll("/{2,}", "/");
        if (!p.startsWith("/")) {
            p = "/" + p;
        }
        if (p.length() > 1 && p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p;
    }

    private Route find(String method, String path, Map<String, String> params) {
        Route r = exact.get(method + " " + path);
        if (r != null) {
            return r;
        }
        String[] segs = path.substring(1).split("/");
        Route wildcard = null;
        for (Route t : templates) {
            if (!t.method.equals(method)) {
                continue;
            }
            if (t.path.endsWith("*")) {
                String prefix = t.path.substring(0, t.path.length() - 1);
                if (path.startsWith(prefix) && wildcard == null) {
                    wildcard = t;
                }
                continue;
            }
            if (t.segments.length != segs.length) {
                continue;
            }
            Map<String, String> found = new LinkedHashMap<>();
            boolean ok = true;
            for (int i = 0; i < segs.length && ok; i++) {
                String ts = t.segments[i];
                if (ts.startsWith("{") && ts.endsWith("}")) {
                    found.put(ts.substring(1, ts.length() - 1), segs[i]);
                } else {
                    ok = ts.equals(segs[i]);
                }
            }
            if (ok) {
                params.putAll(found);
                return t;
            }
        }
        if (wildcard != null) {
            // the tail with its leading slash: "/persistence/*" and "/persistence/c/x" give "/c/x"
            params.put("*", path.substring(wildcard.path.length() - 2));
        }
        return wildcard;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod().toUpperCase();
            java.net.URI uri = ex.getRequestURI();
            String rawPath = uri.getPath() == null ? "/" : uri.getPath();
            if (uri.getScheme() == null && uri.getAuthority() != null) {
                // "//api/..." (a base URL with a trailing slash) parses as an authority: put it back
                rawPath = "/" + uri.getAuthority() + rawPath;
            }
            String path = normalize(rawPath);
            byte[] body = Req.readAll(ex.getRequestBody());
            Req req = new Req(method, path, ex.getRequestURI().getRawQuery(), ex.getRequestHeaders(), body, store);
            Route route = find(method, path, req.params);
            int status;
            if (route == null) {
                status = exact.keySet().stream().anyMatch(k -> k.endsWith(" " + path)) ? 405 : 404;
                send(ex, status, "text/plain; charset=utf-8", status == 405 ? "method not allowed" : "not found");
            } else {
                status = serve(ex, route, req);
            }
            if (Boolean.getBoolean("standin.log")) {
                System.out.println("[stand-in backend] " + method + " " + path + " -> " + status);
            }
            synchronized (log) {
                log.add(method + " " + path + " " + status);
                if (log.size() > 2000) {
                    log.remove(0);
                }
            }
        } finally {
            ex.close();
        }
    }

    private int serve(HttpExchange ex, Route route, Req req) throws IOException {
        Object result;
        synchronized (store) {
            try {
                req.token = req.findToken();
                req.user = store.sessionUser(req.token);
                if (route.login && req.user == null) {
                    throw ApiError.login();
                }
                result = route.handler.handle(req);
            } catch (ApiError e) {
                return sendError(ex, route.form, e);
            } catch (Exception e) {
                System.err.println("[stand-in] " + req.method + " " + req.path + " failed: " + e);
                e.printStackTrace();
                return sendError(ex, route.form, new ApiError(500, 500, "服务器错误"));
            }
        }
        if (result instanceof byte[]) {
            // a file download (e.g. the app package): the bytes as they are
            return sendBytes(ex, 200, "application/octet-stream", (byte[]) result);
        }
        JsonElement payload = J.tree(result);
        if (route.form == Form.WRAP) {
            JsonObject env = J.obj("code", 0, "message", req.message == null ? "成功" : req.message);
            env.add("data", payload);
            return send(ex, 200, "application/json; charset=utf-8", J.write(env));
        }
        if (route.form == Form.BARE && payload.isJsonObject() && store.forceUpdateUrl != null) {
            JsonObject marked = payload.getAsJsonObject().deepCopy();
            marked.addProperty("code", 600);
            marked.addProperty("message", store.forceUpdateMessage);
            marked.add("data", J.obj("url", store.forceUpdateUrl));
            payload = marked;
        }
        if (payload.isJsonNull()) {
            payload = new JsonObject();
        }
        return send(ex, 200, "application/json; charset=utf-8", J.write(payload));
    }

    private int sendError(HttpExchange ex, Form form, ApiError e) throws IOException {
        String msg = e.getMessage() == null ? "error" : e.getMessage();
        if (form == Form.WRAP) {
            JsonObject env = J.obj("code", e.code, "message", msg);
            env.add("data", JsonNull.INSTANCE);
            return send(ex, e.status == 401 || e.status >= 500 ? e.status : 200, "application/json; charset=utf-8", J.write(env));
        }
        return send(ex, e.status, "text/plain; charset=utf-8", msg);
    }

    private static int send(HttpExchange ex, int status, String type, String text) throws IOException {
        return sendBytes(ex, status, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static int sendBytes(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
        return status;
    }

    static List<String> sorted(List<String> in) {
        List<String> out = new ArrayList<>(in);
        Collections.sort(out);
        return out;
    }
}
